/*
 * Draws one technical-indicator panel under a price chart, computed from a list of candle entries.
 * The panel shows either MACD bars with DIF and DEA lines, three KDJ lines, three RSI lines, or
 * one trend signal line with three fixed limit lines. Callers run initView for styling and then
 * setBarData, which builds the indicator series and hands them to setData; setData rebuilds the
 * renderers for the current draw order. After every draw, drawMarkers rewrites the legend labels
 * to the values at the last visible bar. The listener from getLightListener rewrites them for a
 * highlighted index instead. Touch handling keeps a scrolling parent from taking horizontal drags
 * while the chart is zoomed in.
 */
package com.zc.mychart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.zc.mychart.R;
import com.zc.mychart.model.BuySellSignalEntrys;
import com.zc.mychart.model.KDJEntrys;
import com.zc.mychart.model.KViewMode;
import com.zc.mychart.model.LineType;
import com.zc.mychart.model.MACDEntrys;
import com.zc.mychart.model.RSIEntrys;

import java.util.ArrayList;
import java.util.List;

public class MyBarChart extends CombinedChart {

    /**
     * calculateScale passes this to setVisibleXRangeMinimum, so pinch zoom can never show fewer
     * than 20 x units.
     */
    private final float MIN_VISIBLE_COUNT = 20;//最少显示的蜡烛图数量
    private Context mContext;
    private int lineColor;//线条颜色
    private int bgColor;//背景颜色
    private int textColor;//文字颜色
    /**
     * Number of x units to show after a reset, 40 by default. setBarData replaces it with the
     * current visible range whenever that is non-zero, so reloading data keeps the user's zoom
     * level.
     */
    private float xVisibleRange = 40;
    private float lowX = 0;

    private List<CandleEntry> candleEntryList = new ArrayList<>();
    private MACDEntrys macdEntrys;
    private KDJEntrys kdjEntrys;
    private RSIEntrys rsiEntrys;
    private BuySellSignalEntrys mSignalEntries;

    /**
     * Chooses which indicator series updateDataLabel reads. Only setBarData changes it, and only
     * when it is given non-empty data.
     */
    private LineType currentType = LineType.MACD;
    private YAxis mYAxis;
    private MyKChart.HighLightListener lightListener;

    private KViewMode mKlineMode = KViewMode.MODE_KLINE;

    public MyBarChart(Context context) {
        super(context);
        mContext = context;
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    public void setLightBg() {
        this.lineColor = ContextCompat.getColor(mContext, R.color.mychart_gray_k_line);
        this.bgColor = ContextCompat.getColor(mContext, R.color.mychart_white_background);
        this.textColor = ContextCompat.getColor(mContext, R.color.mychart_text_gray_01);
        setColors();
    }

    /**
     * The mode only chooses between the two dark background colours; line and text colours are the
     * same in both cases.
     */
    public void setDarkBg(KViewMode mode) {
        this.lineColor = ContextCompat.getColor(mContext, R.color.mychart_k_line);
        if (mode == KViewMode.MODE_KLINE) {
            this.bgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        } else {
            this.bgColor = ContextCompat.getColor(mContext, R.color.mychart_train_camp_bg);
        }
        this.textColor = ContextCompat.getColor(mContext, R.color.mychart_white);
        setColors();
    }

    /**
     * Pushes the three colour fields to the background, the border, the left axis labels and the
     * legend. The callers assign the fields first, so the order of those steps matters.
     */
    private void setColors() {
        setBackgroundColor(bgColor);
        setBorderColor(lineColor);
        mAxisLeft.setTextColor(textColor);
        mLegend.setTextColor(textColor);
    }

    /**
     * Chart constructors call init from the superclass constructor, before mContext is assigned.
     * Code here must therefore rely only on state the superclass has already created.
     */
    @Override
    protected void init() {
        super.init();
        //默认画自己的renderer
        mRenderer = new MyCombinedChartRenderer(this, mAnimator, mViewPortHandler);
        //默认画自己的axis
        // 保留左侧axis，并且画在子内。
        mAxisRendererLeft = new MyYAxisRender(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        //默认画自己的legend
        mLegendRenderer = new MyLegendRenderer(mViewPortHandler, mLegend);
        // When another chart reports a highlighted index, the legend labels here switch to the
        // indicator values at that same index.
        lightListener = new MyKChart.HighLightListener() {
            @Override
            public void onHighLightX(int currentIndex) {
                updateDataLabel(currentIndex);
            }
        };
    }

    /**
     * Must run before setBarData, because mYAxis is only assigned here and setBarData dereferences
     * it.
     */
    public void initView() {
        this.lineColor = ContextCompat.getColor(mContext, R.color.mychart_k_line);
        this.bgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        this.textColor = ContextCompat.getColor(mContext, R.color.mychart_white);

        // Zero minimum offset, together with labels drawn inside the chart, lets the plot fill the
        // whole view without reserved margins.
        setMinOffset(0);

        setDrawBorders(true);
        setBorderColor(lineColor);
        setBorderWidth(1);

        // 缩放
        setPinchZoom(true);
        // 禁止y轴缩放
        setScaleYEnabled(false);
        //自动缩放 MinMax
        setAutoScaleMinMaxEnabled(true);

        //空数据显示文本内容
        setNoDataText("");

        // 隐藏右下角的 描述标签
        getDescription().setEnabled(false);

        setBackgroundColor(bgColor);
        //拖拽有加速。
        setDragDecelerationFrictionCoef(0.95f);
        //禁用双击缩放
        setDoubleTapToZoomEnabled(false);

        //横坐标,不显示xAxis
        mXAxis.setDrawAxisLine(false);
        mXAxis.setDrawGridLines(false);
        mXAxis.setDrawLabels(false);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        //left Y 轴无网格、间距
        mYAxis = getAxisLeft();    // 取左边Y轴
        mYAxis.setTextSize(8f);
        mAxisLeft.setSpaceTop(0f);

        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setDrawGridLines(false);
        mAxisLeft.setTextColor(textColor);
        // Keeps exactly three left-axis labels for the auto-scaled indicators; the MMXH branch
        // later calls setLabelCount(3, false), which drops the forcing.
        mAxisLeft.setLabelCount(3);    //固定3个
        mAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        //右侧Y轴不可用
        //不绘线，不显文字，不设置最大最小值，间距
        mAxisRight.setEnabled(false);

        //图例
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(true);
        mLegend.setForm(Legend.LegendForm.LINE);
        mLegend.setTextColor(textColor);
        mLegend.setXOffset(50);
    }

    /**
     * If data is null or empty, the chart is cleared and nothing else changes, so currentType and
     * the old indicator series stay as they were. With reset true the zoom is rebuilt from
     * xVisibleRange and the view scrolls to the right end; with reset false the chart only redraws
     * at its current viewport.
     */
    public void setBarData(LineType type, List<CandleEntry> data, boolean reset) {
        if (data == null || data.size() <= 0) {
            clear();
            return;
        }
        this.currentType = type;
        this.candleEntryList = data;

        // The visible range is read before new data replaces the old. It is 0 before any data has
        // been shown, and in that case the default of 40 is kept.
        float visibleXRange = getVisibleXRange();
        if (visibleXRange != 0) {
            xVisibleRange = visibleXRange;
        }
        lowX = getLowestVisibleX();

        resetTracking();


        //获取macd 并且更新所有坐标
        CombinedData combinedData = new CombinedData();
        LineData lineData = new LineData();
        // The limit lines and fixed bounds set in the MMXH branch are removed first, so the other
        // indicators scale to their own data again.
        mYAxis.removeAllLimitLines();
        mYAxis.resetAxisMaximum();
        mYAxis.resetAxisMinimum();
        switch (type) {
            case MACD:
                // Bars are drawn before lines, so the DIF and DEA lines sit on top of the MACD
                // histogram.
                setDrawOrder(new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE});
                macdEntrys = new MACDEntrys(data);
                BarData barData = generateBarData(macdEntrys.getMACDs(), macdEntrys.getBarColors(), "MACD");
                // Each initial legend label shows the last value of its series with two decimals.
                // These labels stay until the first updateDataLabel call.
                String difLabel = "DIF=" + String.format("%.2f", macdEntrys.getDIFs().get(macdEntrys.getDIFs().size() - 1).getY());
                String deaLabel = "DEA=" + String.format("%.2f", macdEntrys.getDEAs().get(macdEntrys.getDEAs().size() - 1).getY());
                lineData.addDataSet(generateLineDataSet(macdEntrys.getDIFs(), ContextCompat.getColor(mContext, R.color.mychart_k_line_macd_dif), difLabel));
                lineData.addDataSet(generateLineDataSet(macdEntrys.getDEAs(), ContextCompat.getColor(mContext, R.color.mychart_k_line_macd_dea), deaLabel));
                //Combined Data
                combinedData.setData(barData);
                combinedData.setData(lineData);
                break;
            case KDJ:
                setDrawOrder(new DrawOrder[]{DrawOrder.LINE});
                kdjEntrys = new KDJEntrys(data);
                String klabel = "K=" + String.format("%.2f", kdjEntrys.getKs().get(kdjEntrys.getKs().size() - 1).getY());
                String dlabel = "D=" + String.format("%.2f", kdjEntrys.getDs().get(kdjEntrys.getDs().size() - 1).getY());
                String jlabel = "J=" + String.format("%.2f", kdjEntrys.getJs().get(kdjEntrys.getJs().size() - 1).getY());
                lineData.addDataSet(generateLineDataSet(kdjEntrys.getKs(), ContextCompat.getColor(mContext, R.color.mychart_k_line_kdj_k), klabel));
                lineData.addDataSet(generateLineDataSet(kdjEntrys.getDs(), ContextCompat.getColor(mContext, R.color.mychart_k_line_kdj_d), dlabel));
                lineData.addDataSet(generateLineDataSet(kdjEntrys.getJs(), ContextCompat.getColor(mContext, R.color.mychart_k_line_kdj_j), jlabel));
                //Combined Data
                combinedData.setData(lineData);
                break;
            case RSI:
                setDrawOrder(new DrawOrder[]{DrawOrder.LINE});
                rsiEntrys = new RSIEntrys(data);
                String rsi6Label = "R6=" + String.format("%.2f", rsiEntrys.getRSI6s().get(rsiEntrys.getRSI6s().size() - 1).getY());
                String rsi12Label = "R12=" + String.format("%.2f", rsiEntrys.getRSI12s().get(rsiEntrys.getRSI12s().size() - 1).getY());
                String rsi24Label = "R24=" + String.format("%.2f", rsiEntrys.getRSI24s().get(rsiEntrys.getRSI24s().size() - 1).getY());
                lineData.addDataSet(generateLineDataSet(rsiEntrys.getRSI6s(), ContextCompat.getColor(mContext, R.color.mychart_k_line_rsi6), rsi6Label));
                lineData.addDataSet(generateLineDataSet(rsiEntrys.getRSI12s(), ContextCompat.getColor(mContext, R.color.mychart_k_line_rsi12), rsi12Label));
                lineData.addDataSet(generateLineDataSet(rsiEntrys.getRSI24s(), ContextCompat.getColor(mContext, R.color.mychart_k_line_rsi24), rsi24Label));
                //Combined Data
                combinedData.setData(lineData);
                break;
            case MMXH:
                setDrawOrder(new DrawOrder[]{DrawOrder.LINE});
                mSignalEntries = new BuySellSignalEntrys(data);
                String mmxhLabel = "趋势线=" + String.format("%.2f", mSignalEntries.getSignalList().get(mSignalEntries.getSignalList().size() - 1).getY());
                lineData.addDataSet(generateLineDataSet(mSignalEntries.getSignalList(), ContextCompat.getColor(mContext, R.color.mychart_k_line_rsi6), mmxhLabel));
                // The y axis is fixed to the range 0 to 4.8, with reference lines at 3.5, 0.3 and
                // 1.6. All three are drawn behind the signal line.
                float limitValue = 3.5f;
                LimitLine ll1 = new LimitLine(limitValue);
                ll1.setLineColor(ContextCompat.getColor(mContext, R.color.mychart_fall_green));
                ll1.setLineWidth(0.5f);
                LimitLine ll2 = new LimitLine(0.3f);
                ll2.setLineColor(ContextCompat.getColor(mContext, R.color.mychart_k_line_rsi12));
                ll2.setLineWidth(0.5f);
                LimitLine ll3 = new LimitLine(1.6f);
                ll3.setLineColor(ContextCompat.getColor(mContext, R.color.mychart_dark_high_light_line));
                ll3.setLineWidth(0.5f);
                mYAxis.setAxisMaximum(4.8f);
                mYAxis.setAxisMinimum(0f);
                mYAxis.addLimitLine(ll1);
                mYAxis.addLimitLine(ll2);
                mYAxis.addLimitLine(ll3);
                mYAxis.setDrawLimitLinesBehindData(true);
                mYAxis.setLabelCount(3, false);
                //Combined Data
                combinedData.setData(lineData);
                break;
        }
        // This call goes through the override below, so the renderers are rebuilt for the draw
        // order just chosen.
        setData(combinedData);

        //设置X轴范围 在此之前setData
        mXAxis.setAxisMinimum(-0.5f);
        mXAxis.setAxisMaximum(data.size() - 0.5f);


        //设置缩放比
        if (reset) {
            // Applies the saved visible range, then scrolls to the highest x so that the newest
            // entries are in view.
            calculateScale();
            moveViewToX(getXChartMax());
        } else {
            invalidate();
        }
    }

    /**
     * The draw order changes between MACD (bars and lines) and the other types (lines only).
     * Recreating the sub-renderers before setting the data keeps the renderers in step with the
     * data types being drawn.
     */
    @Override
    public void setData(CombinedData data) {
        ((CombinedChartRenderer) mRenderer).createRenderers();
        super.setData(data);
    }

    /**
     * Builds the zoom from scratch instead of adding to the current one. For example, with an x
     * range of 100 and xVisibleRange of 40, the x scale becomes 2.5, so 40 units fit in the view.
     * refresh applies the matrix to the viewport, and calculateOffsets then recomputes the content
     * area.
     */
    private void calculateScale() {

        setVisibleXRangeMinimum(MIN_VISIBLE_COUNT);

        Matrix matrix = new Matrix();

        matrix.setScale(getXRange() / xVisibleRange, 1f);

        mViewPortHandler.refresh(matrix, this, false);

        calculateOffsets();
    }

    /**
     * Colours are applied per bar from the list given. Highlighting is turned off so that touch
     * highlights land only on the line series.
     */
    private BarData generateBarData(List<BarEntry> barEntries, List<Integer> colors, String label) {
        BarDataSet barDataSet = new BarDataSet(barEntries, label);
        barDataSet.setColors(colors);
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData result = new BarData();
        result.addDataSet(barDataSet);
        return result;
    }


    /**
     * Every line is thin, with no circles and no value text. Highlighting is enabled so that a
     * touch can select an x position on these lines.
     */
    private LineDataSet generateLineDataSet(List<Entry> data, int color, String label) {
        LineDataSet lineDataSet = new LineDataSet(data, label);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(0.45f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.mychart_high_light_line));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSet;
    }

    public MyKChart.HighLightListener getLightListener() {
        return lightListener;
    }

    /**
     * Runs on every draw after the markers are drawn, so the legend returns to the last visible
     * bar's values each time the chart redraws.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        super.drawMarkers(canvas);
        updateDataLabel(-1);
    }

    /**
     * currentIndex below 0 falls back to the last visible bar (rounded highest visible x
     * minus 1). Any lookup failure, including a missing entry from getDataForX, is caught and
     * printed rather than thrown during drawing.
     */
    private void updateDataLabel(int currentIndex) {
        try {
            // Fallback example: a highest visible x of 59.6 rounds to 60, which gives index 59.
            int curIndex = Math.round(getHighestVisibleX()) - 1;
            curIndex = currentIndex >= 0 ? currentIndex : curIndex;
            List<ILineDataSet> dataSets;
            LineDataSet lineDataSet, lineDataSet1, lineDataSet2;
            switch (currentType) {
                case MACD:
                    // The data sets are read in the same order setBarData added them, so index 0
                    // is DIF and index 1 is DEA; the other cases follow the same pattern.
                    dataSets = getLineData().getDataSets();
                    lineDataSet = (LineDataSet) dataSets.get(0);
                    lineDataSet1 = (LineDataSet) dataSets.get(1);
                    setDataSetLabel(lineDataSet, "DIF=" + String.format("%.2f", getDataForX(macdEntrys.getDIFs(), curIndex).getY()));
                    setDataSetLabel(lineDataSet1, "DEA=" + String.format("%.2f", getDataForX(macdEntrys.getDEAs(), curIndex).getY()));
                    break;
                case KDJ:
                    dataSets = getLineData().getDataSets();
                    lineDataSet = (LineDataSet) dataSets.get(0);
                    lineDataSet1 = (LineDataSet) dataSets.get(1);
                    lineDataSet2 = (LineDataSet) dataSets.get(2);
                    setDataSetLabel(lineDataSet, "K=" + String.format("%.2f", getDataForX(kdjEntrys.getKs(), curIndex).getY()));
                    setDataSetLabel(lineDataSet1, "D=" + String.format("%.2f", getDataForX(kdjEntrys.getDs(), curIndex).getY()));
                    setDataSetLabel(lineDataSet2, "J=" + String.format("%.2f", getDataForX(kdjEntrys.getJs(), curIndex).getY()));
                    break;
                case RSI:
                    dataSets = getLineData().getDataSets();
                    lineDataSet = (LineDataSet) dataSets.get(0);
                    lineDataSet1 = (LineDataSet) dataSets.get(1);
                    lineDataSet2 = (LineDataSet) dataSets.get(2);
                    setDataSetLabel(lineDataSet, "R6=" + String.format("%.2f", getDataForX(rsiEntrys.getRSI6s(), curIndex).getY()));
                    setDataSetLabel(lineDataSet1, "R12=" + String.format("%.2f", getDataForX(rsiEntrys.getRSI12s(), curIndex).getY()));
                    setDataSetLabel(lineDataSet2, "R24=" + String.format("%.2f", getDataForX(rsiEntrys.getRSI24s(), curIndex).getY()));
                    break;
                case MMXH:
                    dataSets = getLineData().getDataSets();
                    lineDataSet = (LineDataSet) dataSets.get(0);
                    setDataSetLabel(lineDataSet, "趋势线=" + String.format("%.2f", getDataForX(mSignalEntries.getSignalList(), curIndex).getY()));
                    break;
            }
            // Forces the legend and the other derived state to be recomputed, so the new labels
            // show on the next draw.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the list in order and returns the first entry whose float x equals xValue exactly, or
     * null when there is none. Callers dereference the result, which is why updateDataLabel
     * catches exceptions.
     */
    public Entry getDataForX(List<Entry> entries, int xValue) {
        for (Entry entry : entries) {
            if (entry.getX() == xValue)
                return entry;
        }
        return null;
    }

    public void setDataSetLabel(LineDataSet lineDataSet, String label) {
        lineDataSet.setLabel(label);
    }

    /**
     * Position where the current gesture started, compared against later MOVE events.
     */
    PointF downPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The chart's getScaleX reports the viewport zoom. Once the chart is zoomed in and
                // the finger has moved more than 5 pixels horizontally, the parent may no longer
                // intercept, so a scrolling container cannot take over the pan. When not zoomed,
                // the parent still receives the gesture.
                if (getScaleX() > 1 && Math.abs(event.getX() - downPoint.x) > 5) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
