/*
 * Tests the MyKView chart widget with a host listener that records each getKLineData request and
 * keeps its callback, so each test answers requests by hand. Candle data is built from a
 * Gson-parsed k_map reply the way the market screens build it and handed to onSuccess. The main
 * looper is then idled so the view can apply the data. Drawing uses Robolectric's native graphics
 * at a fixed screen size, and checks read pixel colours at points mapped from chart values.
 */
package com.zc.mychart.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.KLineItemBean;
import com.fenvolin.model.KLineListBean;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointD;
import com.google.gson.Gson;
import com.zc.mychart.R;
import com.zc.mychart.model.EntryData;
import com.zc.mychart.model.KTimeType;
import com.zc.mychart.model.KViewMode;
import com.zc.mychart.model.MACDEntrys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * MyKView fed the way the market screens feed it: the host answers getKLineData with the reply of
 * goods/k_map turned into entries, candles for a K-line period, prices for the time-sharing chart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class MyKViewTest {

    /**
     * Candle count of the default reply; with closes of 100 + i, the newest close is 139.
     */
    private static final int CANDLES = 40;

    private Activity activity;
    private MyKView kView;
    /**
     * Every period asked for through getKLineData, in order; the last entry is the period the view
     * currently shows.
     */
    private final List<KTimeType> requested = new ArrayList<>();
    /**
     * Kept in step with requested, so a test answers a request by calling the callback at the same
     * index.
     */
    private final List<MyChartCallBack> callBacks = new ArrayList<>();
    /**
     * Counts goImageUrl calls, which a click on the locked indicator cover makes.
     */
    private int imageUrlClicks;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created with no AttributeSet, then given the recording listener in K-line mode.
        kView = new MyKView(activity, null);
        kView.init(new MyChartListener() {
            @Override
            public void getKLineData(KTimeType type, MyChartCallBack callBack) {
                requested.add(type);
                callBacks.add(callBack);
            }

            @Override
            public void goImageUrl() {
                imageUrlClicks++;
            }
        }, KViewMode.MODE_KLINE);
        kView.setLightBg();
        // A fixed 720 × 1100 layout keeps pixel positions the same on every run.
        activity.setContentView(kView, new ViewGroup.LayoutParams(720, 1100));
        // After onResume and an idle, the first request is recorded; the time-sharing tests expect
        // it to be MIN1.
        kView.onResume();
        idle();
    }

    private void idle() {
        // Runs every task queued on the paused main looper, including work the chart posts after
        // new data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static KLineListBean kMapReply() {
        return kMapReply(CANDLES);
    }

    /** A goods/k_map reply as the backend sends it: rising closes 100, 101, ...; even candles fall. */
    private static KLineListBean kMapReply(int count) {
        // Prices and times are written as JSON strings so Gson parses them as it would the
        // backend's answer.
        StringBuilder json = new StringBuilder("{\"pro_code\":\"XAG\",\"type\":2,\"min\":99,\"max\":140,\"list\":[");
        for (int i = 0; i < count; i++) {
            // Candle i closes at 100 + i. An even candle opens 0.6 above its close and falls; an
            // odd one opens 0.6 below and rises. For example, candle 20 runs from 120.6 down to
            // 120, and candle 21 from 120.4 up to 121.
            float close = 100 + i;
            float open = i % 2 == 0 ? close + 0.6f : close - 0.6f;
            // Candles are 300 seconds apart, with high and low 0.3 beyond the body.
            json.append(i == 0 ? "" : ",")
                    .append("{\"time\":\"").append(1700000000L + i * 300L)
                    .append("\",\"open\":\"").append(open)
                    .append("\",\"high\":\"").append(Math.max(open, close) + 0.3f)
                    .append("\",\"low\":\"").append(Math.min(open, close) - 0.3f)
                    .append("\",\"close\":\"").append(close)
                    .append("\",\"now\":\"").append(close).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), KLineListBean.class);
    }

    /** Candles as the market screens build them from the reply: x is the running index. */
    private static List<CandleEntry> candles(KLineListBean bean) {
        List<CandleEntry> list = new ArrayList<>();
        for (KLineItemBean item : bean.list) {
            // list.size() before the add is the running x 0, 1, 2, ..., which is also used in the
            // label text, while the reply's time goes into EntryData.
            list.add(new CandleEntry(list.size(), Float.parseFloat(item.high), Float.parseFloat(item.low),
                    Float.parseFloat(item.open), Float.parseFloat(item.close), new EntryData("11-14 " + list.size(), item.time)));
        }
        return list;
    }

    private Bitmap draw(View chart) {
        // Renders the view into a bitmap of its laid-out size so single pixels can be read.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    private static boolean reddish(int c) {
        // A loose red test that allows for anti-aliasing against the light background.
        return Color.red(c) > 200 && Color.green(c) < 170 && Color.blue(c) < 170;
    }

    /**
     * A down, two moves and an up at a fixed y, 100 ms apart, form a horizontal drag from fromX to
     * toX.
     */
    private void drag(View chart, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, toX, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private void tap(View chart, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        chart.dispatchTouchEvent(down);
        chart.dispatchTouchEvent(up);
    }

    private List<CandleEntry> showFiveMinuteKLine() {
        return showFiveMinuteKLine(CANDLES);
    }

    /** Shows the 5-minute K line and answers its request with the k_map reply. */
    private List<CandleEntry> showFiveMinuteKLine(int count) {
        kView.findViewById(R.id.rb_5_min).performClick();
        idle();
        // The 5-minute button must issue a MIN5 request, which is answered through the newest
        // callback.
        assertEquals(KTimeType.MIN5, requested.get(requested.size() - 1));
        List<CandleEntry> candles = candles(kMapReply(count));
        // The period passed with the reply lets the view drop replies for a period it no longer
        // shows.
        callBacks.get(callBacks.size() - 1).onSuccess(candles, KTimeType.MIN5);
        idle();
        return candles;
    }

    @Test
    public void kLineDrawsCandlesWithIndicatorsAndSelectsACandle() {
        List<CandleEntry> candles = showFiveMinuteKLine();
        MyKChart kChart = kView.findViewById(R.id.mKChart);
        MyBarChart barChart = kView.findViewById(R.id.mBarChart);
        // In K-line mode the time-sharing line chart stays hidden, and once data has arrived the
        // loading panel is gone.
        assertEquals(View.GONE, kView.findViewById(R.id.mLineChart).getVisibility());
        assertEquals(View.GONE, kView.findViewById(R.id.rl_loading).getVisibility());
        draw(kChart);

        // candles: candle 20 falls (filled green), candle 21 rises (hollow red)
        Bitmap k = draw(kChart);
        // 120.3 lies between candle 20's close of 120 and open of 120.6, so the pixel is inside
        // its filled body.
        MPPointD falling = kChart.getPixelForValues(20, 120.3f, YAxis.AxisDependency.LEFT);
        assertEquals(color(R.color.mychart_fall_green), k.getPixel((int) falling.x, (int) falling.y));
        // Candle 21's body spans 120.4 to 121, so 120.7 is inside it.
        MPPointD rising = kChart.getPixelForValues(21, 120.7f, YAxis.AxisDependency.LEFT);
        // beside the shadow line through its middle, the body is hollow
        assertEquals(color(R.color.mychart_white_background), k.getPixel((int) rising.x + 4, (int) rising.y));
        boolean redEdge = false;
        // Scanning 10 pixels to either side finds the red outline without relying on the exact
        // body width.
        for (int x = (int) rising.x - 10; x <= rising.x + 10; x++) {
            redEdge |= reddish(k.getPixel(x, (int) rising.y));
        }
        assertTrue("rising candle outline", redEdge);

        // main-chart indicator SMA: three averages, legend at the newest candle
        assertEquals(3, kChart.getLineData().getDataSetCount());
        assertEquals("SMA5=137", kChart.getLineData().getDataSetByIndex(0).getLabel()); // (135..139)/5
        // SMA20 at the newest candle averages closes 120 to 139: (120 + 139) / 2 = 129.5.
        assertEquals("SMA20=129.5", kChart.getLineData().getDataSetByIndex(2).getLabel());
        assertEquals(3, kChart.getLegend().getEntries().size());

        // sub chart: MACD bars in the sign's colour
        draw(barChart);
        Bitmap b = draw(barChart);
        // MACDEntrys recomputes the expected values from the same candles, so the chart is
        // compared with that class's results.
        MACDEntrys macd = new MACDEntrys(candles);
        float bar = macd.getMACDs().get(30).getY();
        assertTrue(bar > 0);
        // Bar 30 is positive, so it is drawn rose red, and half its height lands inside the bar.
        MPPointD barCentre = barChart.getPixelForValues(30, bar / 2, YAxis.AxisDependency.LEFT);
        assertEquals(color(R.color.mychart_rose_red), b.getPixel((int) barCentre.x, (int) barCentre.y));
        // Without a selection, the DIF label shows the newest candle's value to two decimals.
        assertEquals("DIF=" + String.format("%.2f", macd.getDIFs().get(CANDLES - 1).getY()),
                barChart.getLineData().getDataSetByIndex(0).getLabel());

        // a tap on candle 12 selects it: the legend shows its averages, the sub chart highlights it
        final List<Integer> highlighted = new ArrayList<>();
        // The bar chart's own listener is wrapped so each index is recorded and still passed on,
        // keeping the sub chart in step with the K chart.
        final MyKChart.HighLightListener barListener = barChart.getLightListener();
        kChart.setOnHighLightListener(new MyKChart.HighLightListener() {
            @Override
            public void onHighLightX(int index) {
                highlighted.add(index);
                barListener.onHighLightX(index);
            }
        });
        // Candle 12 closes at 112, so this point lies on it.
        MPPointD candle12 = kChart.getPixelForValues(12, 112f, YAxis.AxisDependency.LEFT);
        tap(kChart, (float) candle12.x, (float) candle12.y);
        assertTrue(kChart.valuesToHighlight());
        assertTrue(barChart.valuesToHighlight());
        // At candle 12, SMA5 averages closes 108 to 112 to give 110, and SMA10 averages 103 to 112
        // to give 107.5.
        assertEquals("SMA5=" + FormatUtil.formatDouble2(110), kChart.getLineData().getDataSetByIndex(0).getLabel());
        assertEquals("SMA10=" + FormatUtil.formatDouble2(107.5), kChart.getLineData().getDataSetByIndex(1).getLabel());
        draw(kChart);
        assertEquals(12, (int) highlighted.get(highlighted.size() - 1));
        assertEquals("DIF=" + String.format("%.2f", macd.getDIFs().get(12).getY()),
                barChart.getLineData().getDataSetByIndex(0).getLabel());

        // a second tap clears the selection
        tap(kChart, (float) candle12.x, (float) candle12.y);
        // Tapping the selected candle again turns the highlight off in both charts.
        assertFalse(kChart.valuesToHighlight());
        assertFalse(barChart.valuesToHighlight());

        // the first candle is a selection like any other
        MPPointD candle0 = kChart.getPixelForValues(0, 100f, YAxis.AxisDependency.LEFT);
        tap(kChart, (float) candle0.x, (float) candle0.y);
        draw(kChart);
        assertEquals(0, (int) highlighted.get(highlighted.size() - 1));
        assertEquals("DIF=0.00", barChart.getLineData().getDataSetByIndex(0).getLabel());
    }

    @Test
    public void timeSharingDrawsPriceLineAndLastCloseLine() {
        // The request made during setUp is for the one-minute time-sharing chart.
        assertEquals(KTimeType.MIN1, requested.get(0));
        // the host hands the prices ("now") with last close 100, day high 104, day low 98;
        // minutes still to come are 0
        KLineListBean reply = kMapReply();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Minutes 0 to 44 rise from 99 by 1/11 each, so minute 44 is 103. Minutes 45 to 59 are
            // 0.
            float now = i < 45 ? 99 + i / 11f : 0;
            // Times are taken from the reply and wrap every 40 entries.
            entries.add(new Entry(i, now, new EntryData(reply.list.get(i % CANDLES).time)));
        }
        // The time-sharing form of onSuccess also takes the last close of 100, the day high of 104
        // and the day low of 98.
        callBacks.get(0).onSuccess(entries, 100, 104, 98, KTimeType.MIN1);
        idle();
        MyLineChart lineChart = kView.findViewById(R.id.mLineChart);
        assertEquals(View.VISIBLE, lineChart.getVisibility());
        draw(lineChart);
        Bitmap bitmap = draw(lineChart);
        int background = color(R.color.mychart_white_background);

        // the axis is centred on the last close, which the dashed red line marks
        MPPointD lastClose = lineChart.getPixelForValues(0, 100, YAxis.AxisDependency.LEFT);
        float centre = lineChart.getViewPortHandler().getContentRect().centerY();
        assertEquals(centre, lastClose.y, 1.0);
        // Counts columns with a red pixel within one row of the last-close line; even a dashed
        // line must cover more than a quarter of the width.
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (reddish(bitmap.getPixel(x, (int) lastClose.y + dy))) {
                    red++;
                    break;
                }
            }
        }
        assertTrue("last close line, red pixels: " + red, red > bitmap.getWidth() / 4);

        // the price line, filled below it and not above it
        MPPointD point = lineChart.getPixelForValues(40, entries.get(40).getY(), YAxis.AxisDependency.LEFT);
        // Six pixels below minute 40's price is the fill, which is bluish rather than background.
        int below = bitmap.getPixel((int) point.x, (int) point.y + 6);
        assertTrue("fill below the line", below != background && Color.blue(below) > Color.red(below));
        // Twelve pixels above the line is plain background.
        assertEquals(background, bitmap.getPixel((int) point.x, (int) point.y - 12));
        // no fill where the prices are still 0
        MPPointD future = lineChart.getPixelForValues(55, 97, YAxis.AxisDependency.LEFT);
        assertEquals(background, bitmap.getPixel((int) future.x, (int) future.y));
    }

    @Test
    public void timeLabelsFollowThePointsWhenTheFirstMinutesHaveNoPrice() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // The first three points have price 0, and labels run 09:00 to 09:09 by index.
            entries.add(new Entry(i, i < 3 ? 0 : 101, new EntryData("09:0" + i)));
        }
        callBacks.get(0).onSuccess(entries, 100, 104, 98, KTimeType.MIN1);
        idle();
        MyLineChart lineChart = kView.findViewById(R.id.mLineChart);
        // The label at x = 5 is that point's own time, not one moved by the three empty minutes.
        assertEquals("09:05", lineChart.getXAxis().getValueFormatter().getFormattedValue(5, lineChart.getXAxis()));
    }

    @Test
    public void repliesForAnotherPeriodAreDroppedAndFailuresClear() {
        showFiveMinuteKLine();
        MyKChart kChart = kView.findViewById(R.id.mKChart);
        // This one callback is used for every later reply, which are told apart only by the period
        // passed with them.
        MyChartCallBack callBack = callBacks.get(callBacks.size() - 1);

        // a late reply for a period no longer shown changes nothing
        callBack.onSuccess(candles(kMapReply(10)), KTimeType.MIN15);
        callBack.onFailed(KTimeType.MIN15);
        assertEquals(CANDLES, kView.getCandleEntries().size());
        assertEquals(CANDLES, kChart.getCandleData().getDataSetByIndex(0).getEntryCount());

        // a failed time-sharing request empties the line chart
        kView.findViewById(R.id.rb_1_min).performClick();
        idle();
        assertEquals(KTimeType.MIN1, requested.get(requested.size() - 1));
        MyLineChart lineChart = kView.findViewById(R.id.mLineChart);
        List<Entry> prices = new ArrayList<>();
        prices.add(new Entry(0, 101, new EntryData("1700000000")));
        // After the 1-minute click, MIN1 is the shown period, so this reply is applied.
        callBack.onSuccess(prices, 100, 104, 98, KTimeType.MIN1);
        assertNotNull(lineChart.getData());
        callBack.onFailed(KTimeType.MIN1);
        // A failure for the shown period sets the line chart's data back to null.
        assertEquals(null, lineChart.getData());
    }

    @Test
    public void dragOnSubChartPansBothCharts() {
        // 80 candles, 40 on screen, the newest at the right edge
        showFiveMinuteKLine(80);
        MyKChart kChart = kView.findViewById(R.id.mKChart);
        MyBarChart barChart = kView.findViewById(R.id.mBarChart);
        assertEquals(79.5f, kChart.getHighestVisibleX(), 0.01f);
        assertEquals(40f, kChart.getVisibleXRange(), 0.01f);

        // the sub chart hands its touches to the K chart, whose pan the sub chart follows
        drag(barChart, 200, 500, barChart.getHeight() / 2f);
        float lowest = kChart.getLowestVisibleX();
        assertTrue("panned to older candles: " + lowest, lowest < 30f);
        // After the pan, both charts must show the same x window.
        assertEquals(lowest, barChart.getLowestVisibleX(), 0.01f);
        assertEquals(kChart.getHighestVisibleX(), barChart.getHighestVisibleX(), 0.01f);
    }

    @Test
    public void lockedIndicatorShowsCoverThatOpensItsPage() {
        showFiveMinuteKLine();
        View hjgdCover = kView.findViewById(R.id.rl_hjgd_cover);
        // The cover starts hidden. Choosing the hjgd indicator shows it, one click on it calls
        // goImageUrl once, and choosing BOLL hides it again.
        assertEquals(View.GONE, hjgdCover.getVisibility());
        kView.findViewById(R.id.rb_hjgd).performClick();
        assertEquals(View.VISIBLE, hjgdCover.getVisibility());
        hjgdCover.performClick();
        assertEquals(1, imageUrlClicks);
        kView.findViewById(R.id.rb_boll).performClick();
        assertEquals(View.GONE, hjgdCover.getVisibility());
    }
}
