/*
 * Draws a candlestick chart on MPAndroidChart's CombinedChart, with indicator lines (SMA, EMA or
 * BOLL), or for HJGD a transformed candle set plus one line and two scatter sets. initView must
 * run first: it creates the three marker views, axis formatters and legend that every later setter
 * uses. setCandleData stores the candles, builds candle data, pads the x axis, computes the zoom
 * in calculateScale and then calls setLineData, which adds the indicator data and scrolls to the
 * newest candle. Selecting a candle highlights the same point on the linked MyBarChart and
 * rewrites legend labels through updateDataLabel. drawMarkers and onDraw add tooltips and
 * background bands around the library's drawing.
 */
package com.zc.mychart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.zc.mychart.R;
import com.zc.mychart.model.BOLLEntrys;
import com.zc.mychart.model.EMAEntrys;
import com.zc.mychart.model.EntryData;
import com.zc.mychart.model.GoldTransitionEntry;
import com.zc.mychart.model.KTrainRect;
import com.zc.mychart.model.KViewMode;
import com.zc.mychart.model.LineType;
import com.zc.mychart.model.MAEntrys;

import java.util.ArrayList;
import java.util.List;

/**
 * K线 图
 */
public class MyKChart extends CombinedChart {

    /**
     * Companion chart that mirrors this chart's highlight; both selection callbacks dereference
     * it, so setMyBarChart must run before the user can select a value.
     */
    private MyBarChart myBarChart;
    /**
     * Kept for resolving colors and inflating marker layouts; assigned only after super returns,
     * so it is not available inside init().
     */
    private Context mContext;

    /**
     * Palette fields filled by initView, setLightBg or setDarkBg and pushed out by setColors;
     * bgMarker is a drawable resource ID, while the others are resolved color ints.
     */
    private int lineColor;
    private int bgColor;
    private int textColor;
    private int contentColor;
    private int bgMarker;
    private int markerTextColor;
    private int bgCandleMarker;

    /**
     * Created in initView; drawMarkers draws all three at the same highlighted point.
     */
    private KMarkerViewLeftY markerViewLeftY;
    private KMarkerViewRightY markerViewRightY;
    private MarkerViewX markerViewX;

    /**
     * Optional; notified with the rounded x of the highlighted candle each time markers are drawn.
     */
    private HighLightListener highLightListener;


    // 记录所有的k线图数据
    private List<CandleEntry> mCandleEntries = new ArrayList<>();

    // 设置最小显示多少根k线, 防止缩放比例过大, 到后来, 一片空白..
    private final float MIN_VISIBLE_COUNT = 20F;
    /**
     * calculateScale divides getXRange() by this value to get the x scale factor: an axis from
     * -0.5 to 199.5 (range 200) with 40 gives scale 5, so 40 candles fill the width.
     */
    private float xVisibleRange = 40F; // 当X轴能见范围的跨度不为0时, 设为前一个xVisibleRange, 这样可以不需要重新设置缩放即可达到之前的缩放比例

    /**
     * Raw list from the last non-empty setCandleData call; drawMarkers looks candles up here, and
     * updateDataLabel rebuilds the indicator series from it, even in HJGD mode where the drawn
     * candles come from a transformed list.
     */
    private List<CandleEntry> candleEntryList = new ArrayList<>();

    /**
     * Selects which line data sets updateDataLabel expects to find (three for SMA and BOLL, one
     * for EMA).
     */
    private LineType currentType = LineType.SMA;

    /**
     * Static, so one multiplier applies to every instance; formatWeightNumber multiplies each
     * legend value by it, and 1.0 leaves values unchanged.
     */
    public static double mWeight = 1.0;

    /**
     * Set only by setLineData and exposed through getCandleEntryList; null until setLineData has
     * received a non-empty list.
     */
    private List<CandleEntry> mCandleEntryList; // 记录原始的所有k线图数据

    /**
     * -1 when nothing is selected, otherwise ceil(highlight x) + 1; updateDataLabel treats any
     * value of 0 or below as the visible right edge.
     */
    private int valueX = -1;

    /**
     * Shared by the x axis and the left y axis, so both show three labels.
     */
    private int mLabelCount = 3;

    /**
     * Fields rather than locals: if a series comes back empty, the previous label is reused, and
     * the HJGD line also borrows dnsLabel.
     */
    String ma5Label = "";
    String ma10Label = "";
    String ma20Label = "";
    String emaLabel = "";
    String upsLabel = "";
    String dnsLabel = "";

    /**
     * Each constructor only stores the context; initView must still be called to set up axes,
     * markers and formatters.
     */
    public MyKChart(Context context) {
        super(context);
        mContext = context;
    }

    public MyKChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyKChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void init() {
        // super.init creates the viewport handler, axes and transformers that the replacement
        // renderers and touch listener below are built from, so it has to run first.
        super.init();

        // 使用自定义的渲染器
        mXAxisRenderer = new MyXAxisRender(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        // Only the x axis and left axis get custom renderers; the right axis is disabled in
        // initView.
        mAxisRendererLeft = new MyYAxisRender(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);

        // Replaces the default touch handling with MyBarLineChartTouchListener bound to the same
        // touch matrix, so drags and pinches still move the viewport.
        mChartTouchListener = new MyBarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        mLegendRenderer = new MyLegendRenderer(mViewPortHandler, mLegend);
    }

    /**
     * Requires initView to have run, because setColors calls methods on the marker views it
     * creates.
     */
    public void setLightBg() {
        lineColor = ContextCompat.getColor(mContext, R.color.mychart_gray_k_line);
        bgColor = ContextCompat.getColor(mContext, R.color.mychart_white_background);
        textColor = ContextCompat.getColor(mContext, R.color.mychart_text_gray_01);
        contentColor = ContextCompat.getColor(mContext, R.color.mychart_black);
        bgMarker = R.drawable.k_marker_border_gray;
        markerTextColor = ContextCompat.getColor(mContext, R.color.mychart_black);
        bgCandleMarker = ContextCompat.getColor(mContext, R.color.mychart_gray_bg_time_type);
        setColors();
    }

    /**
     * The mode argument is not used. It always applies the dark palette.
     */
    public void setDarkBg(KViewMode mode) {
        // The mode parameter is not read anywhere in this method.
        lineColor = ContextCompat.getColor(mContext, R.color.mychart_k_line);
        bgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        textColor = ContextCompat.getColor(mContext, R.color.mychart_white);
        contentColor = ContextCompat.getColor(mContext, R.color.mychart_white);
        bgMarker = R.drawable.k_marker_border;
        markerTextColor = ContextCompat.getColor(mContext, R.color.mychart_text_gray);
        bgCandleMarker = ContextCompat.getColor(mContext, R.color.mychart_bg_time_type);
        setColors();
    }

    /**
     * Unlike initView, this also sets the right marker's title and content colors; contentColor is
     * only applied to that marker here.
     */
    private void setColors() {
        setBackgroundColor(bgColor);
        setBorderColor(lineColor);
        mXAxis.setGridColor(lineColor);
        mAxisLeft.setGridColor(lineColor);
        mXAxis.setTextColor(textColor);
        mLegend.setTextColor(textColor);
        mAxisLeft.setTextColor(textColor);
        markerViewX.setMarkerBg(bgMarker, markerTextColor);
        markerViewLeftY.setMarkerBg(bgMarker, markerTextColor);
        markerViewRightY.setMarkerBg(bgCandleMarker);
        markerViewRightY.setTitleColor(textColor);
        markerViewRightY.setContentColor(contentColor);
    }

    /**
     * Call once after construction and before any data or theme setter; it applies the dark
     * palette as the default.
     */
    public void initView() {

        lineColor = ContextCompat.getColor(mContext, R.color.mychart_k_line);
        bgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        textColor = ContextCompat.getColor(mContext, R.color.mychart_white);
        bgMarker = R.drawable.k_marker_border;
        markerTextColor = ContextCompat.getColor(mContext, R.color.mychart_text_gray);
        bgCandleMarker = ContextCompat.getColor(mContext, R.color.mychart_bg_time_type);

        // Removes the library's minimum padding, so the content rectangle reaches the view edges
        // apart from the labels.
        setMinOffset(0);
        setDrawBorders(true); // 启用显示图表边框
        setBorderColor(lineColor); // 设置边框颜色
        setBorderWidth(1); // 设置边框宽度, 单位dp

        setPinchZoom(true); // 启用双指缩放
        // Vertical zoom is off; auto min/max makes the y axis refit to the candles in view while
        // panning horizontally.
        setScaleYEnabled(false);
        setAutoScaleMinMaxEnabled(true);
        setNoDataText("");
        getDescription().setEnabled(false);
        setBackgroundColor(bgColor);
        // Candles are drawn first so the indicator lines and the scatter icons paint over them.
        setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        // A coefficient near 1 makes fling speed decay slowly, so the chart keeps gliding after a
        // fast swipe.
        setDragDecelerationFrictionCoef(0.95f);

        setDoubleTapToZoomEnabled(false);

        markerViewX = new MarkerViewX(mContext, R.layout.view_marker);
        markerViewLeftY = new KMarkerViewLeftY(mContext, R.layout.view_marker);
        markerViewRightY = new KMarkerViewRightY(mContext, R.layout.k_view_marker);
        markerViewX.setChartView(this);
        markerViewLeftY.setChartView(this);
        markerViewRightY.setChartView(this);
        markerViewX.setMarkerBg(bgMarker, markerTextColor);
        markerViewLeftY.setMarkerBg(bgMarker, markerTextColor);
        markerViewRightY.setMarkerBg(bgCandleMarker);

        XAxis xAxis = mXAxis;
        xAxis.setDrawAxisLine(false); // 不显示坐标轴线条
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(lineColor);
        xAxis.setYOffset(10);
        xAxis.setLabelCount(mLabelCount);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextColor(textColor);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Maps an axis value to a mCandleEntries index by truncating (value 3.7 reads index 3) and
        // shows that entry's EntryData.time; out-of-range indexes and entries without data give an
        // empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index > -1 && index < mCandleEntries.size()) {
                    try {
                        CandleEntry entry = mCandleEntries.get(index);
                        // A payload that is not EntryData throws ClassCastException, which is
                        // caught below, so the label falls back to "".
                        EntryData dataObject = (EntryData) entry.getData();
                        if (dataObject != null) {
                            return dataObject.time;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return "";
            }
        });

        YAxis yAxisLeft = mAxisLeft;
        yAxisLeft.setDrawAxisLine(false); // 不显示坐标轴线条
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setGridColor(lineColor);
        yAxisLeft.setTextColor(textColor);
        yAxisLeft.setLabelCount(mLabelCount);
        // Labels sit inside the plot area, so they take no extra space to the left of the candles.
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Two-decimal text without mWeight, unlike the legend values built by
                // formatWeightNumber.
                return FormatUtil.formatDouble2(value);
            }
        });

        // The right axis is disabled, so every data set in this class binds to
        // AxisDependency.LEFT.
        mAxisRight.setEnabled(false);

        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(true);
        mLegend.setForm(Legend.LegendForm.LINE);
        mLegend.setTextColor(textColor);
        // The legend sits at the top left inside the chart, shifted 50 units right from the left
        // edge.
        mLegend.setXOffset(50);
        computeScroll();
    }

    /**
     * Installs the chart's selection listener; replacing it through
     * setOnChartValueSelectedListener elsewhere would stop the bar chart sync and the legend
     * updates.
     */
    public void setMyBarChart(MyBarChart barChart) {
        myBarChart = barChart;
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // 选中点的x坐标向上取整再加1, 与未选中时取可见最右侧向上取整的下标一致(都指向该K线之后一位)
                valueX = (int) Math.round(Math.ceil(h.getX())) + 1;
                updateDataLabel(valueX);
                myBarChart.highlightValues(new Highlight[]{h});
            }

            @Override
            public void onNothingSelected() {
                valueX = -1;
                updateDataLabel(valueX);
                // A one-element array holding null makes the library clear the bar chart's
                // highlight instead of selecting anything.
                myBarChart.highlightValues(new Highlight[]{null});
            }
        });
    }

    // 设置k线数据, 需要时重新计算x轴范围和缩放
    public synchronized void setCandleData(LineType type, List<CandleEntry> candleEntryList, boolean updateVisibleRange) {
        // Null or empty input clears the chart and leaves candleEntryList as it was.
        if (candleEntryList == null || candleEntryList.size() <= 0) {
            clear();
            return;
        } else {
            this.candleEntryList = candleEntryList;
        }

        // When false, only candleEntryList changes and the view redraws; the drawn data sets are
        // not rebuilt until setLineData is called.
        if (updateVisibleRange) {
            // Captured before resetTracking so calculateScale can restore the user's zoom; before
            // any data exists the span is 0, and the previous xVisibleRange (initially 40) is
            // kept.
            float oldVisibleRange = getVisibleXRange();
            if (oldVisibleRange != 0) {
                xVisibleRange = oldVisibleRange;
            }

            resetTracking(); // 先重置一下
            CandleData candleData;

            if (LineType.HJGD == type) {
                GoldTransitionEntry goldTransitionEntry = new GoldTransitionEntry(candleEntryList);
                // In HJGD mode the drawn candles come from the transformed list, and
                // generateCandleDataDK also makes mCandleEntries, and so the x-axis labels, follow
                // that list.
                candleData = generateCandleDataDK(goldTransitionEntry.getTransformList());
            } else {
                candleData = generateCandleData(candleEntryList);
            }
            CombinedData combinedData = new CombinedData();
            combinedData.setData(candleData);
            // Half a unit of padding on each side keeps the first and last bodies inside the axis;
            // x from 0 to 99 gives an axis from -0.5 to 99.5.
            mXAxis.setAxisMinimum(combinedData.getXMin() - 0.5f);
            mXAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);
            setData(combinedData);
            // Scales using candle-only data; setLineData runs calculateScale again once the
            // indicator data is attached.
            calculateScale();
            // Passing updateVisibleRange makes setLineData recalculate the scale and jump to the
            // newest candle.
            setLineData(type, candleEntryList, updateVisibleRange);

        } else {
            invalidate();
        }
    }


    /**
     * Public entry for switching indicators: rebuilds lines and candles but keeps the current zoom
     * and scroll, only invalidating.
     */
    public void setLineData(LineType type, List<CandleEntry> candleEntryList) {
        setLineData(type, candleEntryList, false);
    }


    public List<CandleEntry> getCandleEntryList() {
        return mCandleEntryList;
    }

    /**
     * Requires chart data already set by setCandleData, because it reuses getCombinedData() and
     * calls getCandleData() on it.
     */
    private void setLineData(LineType type, List<CandleEntry> candleEntryList, boolean updateVisibleRange) {
        this.currentType = type;
        if (candleEntryList == null || candleEntryList.size() <= 0) {
            clear();
            return;
        } else {
            this.mCandleEntryList = candleEntryList;
        }

        LineData lineData = new LineData();

        CombinedData combinedData = getCombinedData();

        ScatterData scatterData = new ScatterData();

        // For non-HJGD types the candles are regenerated from the given list, and an empty
        // ScatterData replaces any HJGD turning-point sets left from an earlier type.
        if (LineType.HJGD != currentType) {
            combinedData.getCandleData().clearValues();
            CandleData candleData = generateCandleData(candleEntryList);
            combinedData.setData(candleData);
            combinedData.setData(scatterData);
        }
        switch (type) {
            case SMA:

                // Labels here show the last point of each series, i.e. the newest candle, until a
                // selection or redraw calls updateDataLabel.
                MAEntrys maEntrys = new MAEntrys(candleEntryList);

                if (maEntrys.getMA5s().size() > 0) {
                    ma5Label = "SMA5=" + formatWeightNumber(maEntrys.getMA5s().get(maEntrys.getMA5s().size() - 1).getY());
                }
                if (maEntrys.getMA10s().size() > 0) {
                    ma10Label = "SMA10=" + formatWeightNumber(maEntrys.getMA10s().get(maEntrys.getMA10s().size() - 1).getY());
                }
                if (maEntrys.getMA20s().size() > 0) {
                    ma20Label = "SMA20=" + formatWeightNumber(maEntrys.getMA20s().get(maEntrys.getMA20s().size() - 1).getY());
                }

                LineDataSet set1 = generateLineDataSet(maEntrys.getMA5s(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_ma5), ma5Label);
                LineDataSet set2 = generateLineDataSet(maEntrys.getMA10s(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_ma10), ma10Label);
                LineDataSet set3 = generateLineDataSet(maEntrys.getMA20s(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_ma20), ma20Label);

                lineData.addDataSet(set1);
                lineData.addDataSet(set2);
                lineData.addDataSet(set3);
                break;
            case EMA:
                EMAEntrys emaEntrys = new EMAEntrys(candleEntryList);
                if (emaEntrys.getEMAs().size() > 0) {
                    emaLabel = "EMA=" + formatWeightNumber(emaEntrys.getEMAs().get(emaEntrys.getEMAs().size() - 1).getY());
                }
                LineDataSet emaLineDataSet = generateLineDataSet(emaEntrys.getEMAs(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_ema), emaLabel);
                lineData.addDataSet(emaLineDataSet);
                break;
            case BOLL:
                BOLLEntrys bollEntrys = new BOLLEntrys(candleEntryList);
                if (bollEntrys.getUPs().size() > 0) {
                    upsLabel = "UP=" + formatWeightNumber(bollEntrys.getUPs().get(bollEntrys.getUPs().size() - 1).getY());
                }
                if (bollEntrys.getDNs().size() > 0) {
                    dnsLabel = "DN=" + formatWeightNumber(bollEntrys.getDNs().get(bollEntrys.getDNs().size() - 1).getY());
                }
                LineDataSet upsLineDataSet = generateLineDataSet(bollEntrys.getUPs(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_boll_up), upsLabel);
                // The middle band gets an empty label, and updateDataLabel never relabels it
                // either.
                LineDataSet mbsLineDataSet = generateLineDataSet(bollEntrys.getMBs(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_boll_mid), "");
                LineDataSet dnsLineDataSet = generateLineDataSet(bollEntrys.getDNs(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_boll_down), dnsLabel);

                lineData.addDataSet(upsLineDataSet);
                lineData.addDataSet(mbsLineDataSet);
                lineData.addDataSet(dnsLineDataSet);
                break;
            case HJGD:

                // HJGD drops the normal candles in favour of the transformed list and adds one
                // line plus two scatter sets built from the same GoldTransitionEntry.
                combinedData.getCandleData().clearValues();
                GoldTransitionEntry goldTransitionEntry = new GoldTransitionEntry(candleEntryList);

                // 五彩K线
                CandleData dkCandleData = generateCandleDataDK(goldTransitionEntry.getTransformList());
                combinedData.setData(dkCandleData);


                LineDataSet dnsLineDataSetDK = generateLineDataSet(goldTransitionEntry.getLineList(),
                        ContextCompat.getColor(mContext, R.color.mychart_k_line_boll_down), dnsLabel);

                lineData.addDataSet(dnsLineDataSetDK);


                // The data-set color is fully transparent, so the visible marks come from
                // CustomScatterShapeRenderer rather than the set's own color.
                ScatterDataSet scatterDataSetK = new ScatterDataSet(goldTransitionEntry.getTransformK(), "");
                scatterDataSetK.setShapeRenderer(new CustomScatterShapeRenderer("拐点"));
                scatterDataSetK.setColor(Color.parseColor("#00000000"));
                scatterDataSetK.setDrawValues(false);
                scatterDataSetK.setScatterShapeSize(24);

                ScatterDataSet scatterDataSetD = new ScatterDataSet(goldTransitionEntry.getTransformD(), "");
                scatterDataSetD.setShapeRenderer(new CustomScatterShapeRenderer("拐点"));
                scatterDataSetD.setColor(Color.parseColor("#00000000"));
                scatterDataSetD.setDrawValues(false);
                scatterDataSetD.setScatterShapeSize(24);

                scatterData.addDataSet(scatterDataSetK);
                scatterData.addDataSet(scatterDataSetD);
                // Highlighting is disabled on the scatter data so that touches do not highlight
                // the turning-point icons.
                scatterData.setHighlightEnabled(false);

                combinedData.setData(scatterData);

                break;
            default:
                break;
        }

        if (combinedData == null) {
            return;
        }
        // Line data is attached last; setData then recomputes the combined bounds over candles,
        // lines and scatter.
        combinedData.setData(lineData);
        setData(combinedData);
        if (updateVisibleRange) {
            calculateScale();
            moveViewToX(getXChartMax());
        } else {
            // Without updateVisibleRange the zoom and scroll position stay as they are; only a
            // redraw is requested.
            invalidate();
        }

    }

    /**
     * Uses setScale on a fresh matrix, which also drops any pan offset; that is why setLineData
     * scrolls to getXChartMax() afterwards. The 20-candle minimum stops zooming in further than 20
     * visible candles.
     */
    private void calculateScale() {
        // 设置初始缩放状态
        setVisibleXRangeMinimum(MIN_VISIBLE_COUNT);
        // 根据初始范围设置缩放, 缩放完毕会刷新offset, 注意xRange, xVisibleRange的区别
        Matrix tempMatrix = new Matrix();
        float scaleX = getXRange() / xVisibleRange;
        tempMatrix.setScale(scaleX, 1);
        // 如果确定只是缩放, 不改变其他, 可以用这个方法
        mViewPortHandler.refresh(tempMatrix, this, false);
        // 之后重新计算offset
        calculateOffsets();
        // Stops any fling in progress so it cannot move the freshly scaled viewport.
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).stopDeceleration();
        }
    }

    // 蜡烛图
    private CandleData generateCandleData(List<CandleEntry> entries) {
        // Rising candles are stroked (hollow) and falling ones filled. Side effect: mCandleEntries
        // is replaced with these entries, which the x-axis formatter reads.
        CandleDataSet set = new CandleDataSet(entries, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setShadowWidth(0.7f); // 设置上下针线的宽度, 有阴线 上下影线, 单位dp
        set.setDecreasingColor(ContextCompat.getColor(mContext, R.color.mychart_fall_green)); // 设置阴线颜色
        set.setDecreasingPaintStyle(Paint.Style.FILL); // 设置蜡烛图的样式
        set.setIncreasingColor(ContextCompat.getColor(mContext, R.color.mychart_rose_red)); // 设置阳线颜色
        set.setIncreasingPaintStyle(Paint.Style.STROKE);
        set.setNeutralColor(ContextCompat.getColor(mContext, R.color.mychart_text_gray));
        set.setShadowColorSameAsCandle(true);
        set.setHighlightLineWidth(0.5f);
        set.setHighLightColor(ContextCompat.getColor(mContext, R.color.mychart_high_light_line));
        set.setDrawValues(false);
        CandleData candleData = new CandleData();
        candleData.addDataSet(set);
        mCandleEntries.clear();
        mCandleEntries.addAll(entries);
        return candleData;
    }

    // 蜡烛图, 阴线阳线均为空心
    private CandleData generateCandleDataDK(List<CandleEntry> entries) {
        // Same as generateCandleData except that falling candles are also stroked, and it too
        // replaces mCandleEntries.
        CandleDataSet set = new CandleDataSet(entries, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setShadowWidth(0.7f); // 设置上下针线的宽度, 有阴线 上下影线, 单位dp
        set.setDecreasingColor(ContextCompat.getColor(mContext, R.color.mychart_fall_green)); // 设置阴线颜色
        set.setDecreasingPaintStyle(Paint.Style.STROKE); // 设置蜡烛图的样式
        set.setIncreasingColor(ContextCompat.getColor(mContext, R.color.mychart_rose_red)); // 设置阳线颜色
        set.setIncreasingPaintStyle(Paint.Style.STROKE);
        set.setNeutralColor(ContextCompat.getColor(mContext, R.color.mychart_text_gray));
        set.setShadowColorSameAsCandle(true);
        set.setHighlightLineWidth(0.5f);
        set.setHighLightColor(ContextCompat.getColor(mContext, R.color.mychart_high_light_line));
        set.setDrawValues(false);
        CandleData candleData = new CandleData();
        candleData.addDataSet(set);
        mCandleEntries.clear();
        mCandleEntries.addAll(entries);
        return candleData;
    }

    private LineDataSet generateLineDataSet(List<Entry> entries, int color, String label) {
        // Indicator lines are thin, have no circles, value text or highlight, and bind to the left
        // axis like the candles.
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color);
        dataSet.setLineWidth(0.45f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false); // 是否在点击时显示在圆点外显示线条
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return dataSet;
    }


    // 绘制图表上的点击点和线条, 还有跟着移动的Marker
    @Override
    protected void drawMarkers(Canvas canvas) {
        super.drawMarkers(canvas);
        // Without drawable markers or a highlight, the legend goes back to right-edge values, but
        // only when no selection is recorded (valueX < 0).
        if (markerViewX == null || markerViewLeftY == null || markerViewRightY == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            if (valueX < 0) {
                updateDataLabel(-1);
            }
            return;
        }
        // Only the first highlight is used; the index check against entryCount times the animation
        // phase skips candles not yet revealed by an x animation.
        Highlight highLightD = mIndicesToHighlight[0];
        CandleDataSet dataSetD = (CandleDataSet) mData.getCandleData().getDataSetByIndex(0);
        Entry entryD = mData.getEntryForHighlight(highLightD);
        int indexD = dataSetD.getEntryIndex(entryD);
        if (entryD == null || indexD > dataSetD.getEntryCount() * mAnimator.getPhaseX()) {
            return;
        }
        float[] posD = getMarkerPosition(highLightD);

        // Markers are drawn only while the highlighted point's pixel lies inside the viewport, so
        // a highlight scrolled out of view shows nothing.
        if (!mViewPortHandler.isInBounds(posD[0], posD[1])) {
            return;
        }

        markerViewX.refreshContent(entryD, highLightD);
        markerViewLeftY.refreshContent(entryD, highLightD);
        //设置浮动提示内容
        if (entryD instanceof CandleEntry) {
            CandleEntry candleEntryD = (CandleEntry) entryD;
            // Finds the candle with the same x in candleEntryList; in HJGD mode the highlight
            // points into the transformed list, so the marker shows the raw candle, or the
            // highlighted entry itself if no x matches.
            CandleEntry candleEntryDK = getEntryFromX(candleEntryD);
            // Fallback previous close: for the first candle get(index - 1) throws and the catch
            // keeps this value. The listener is notified before that lookup, so it still fires.
            float preDayClose = candleEntryD.getClose();
            try {
                int index = candleEntryList.indexOf(candleEntryDK);
                HighLightListener listener = highLightListener;
                if (listener != null) {
                    listener.onHighLightX(Math.round(candleEntryDK.getX()));
                }
                preDayClose = candleEntryList.get(index - 1).getClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The right marker gets the raw candle plus the previous candle's close.
            markerViewRightY.refreshContent(candleEntryDK, highLightD, preDayClose);

            markerViewX.draw(canvas, posD[0], posD[1]);
            markerViewLeftY.draw(canvas, posD[0], posD[1]);
            // All three markers are positioned from the same pixel; each view decides its own
            // placement from it.
            markerViewRightY.draw(canvas, posD[0], posD[1]);

        }
    }

    // 根据x值更新数据标签, x值不大于0时取当前可见的最右侧x值
    private void updateDataLabel(int xVal) {
        // Rebuilds the indicator series from candleEntryList on every call. Any failure, such as a
        // missing line data set or an index out of range, is only logged, and the labels keep
        // their old text.
        try {
            int ceil = (int) Math.round(Math.ceil(getHighestVisibleX()));


            // -1 (nothing selected) falls back to the right edge; a selection is never below 1.
            if (xVal <= 0) {
                xVal = ceil;
            }
            switch (currentType) {
                case SMA:
                    List<ILineDataSet> lineDataSets0 = getLineData().getDataSets();
                    LineDataSet lineDataSet0 = (LineDataSet) lineDataSets0.get(0);
                    LineDataSet lineDataSet1 = (LineDataSet) lineDataSets0.get(1);
                    LineDataSet lineDataSet2 = (LineDataSet) lineDataSets0.get(2);
                    MAEntrys newMaEntrys = new MAEntrys(candleEntryList);
                    // Each period's series is read at xVal minus the period, clamped at 0: xVal 13
                    // reads MA5 index 8, MA10 index 3 and MA20 index 0.
                    setDataSetLabel(lineDataSet0, "SMA5=" + formatWeightNumber(newMaEntrys.getMA5s().get(xVal - 5 > 0 ? xVal - 5 : 0).getY()));
                    setDataSetLabel(lineDataSet1, "SMA10=" + formatWeightNumber(newMaEntrys.getMA10s().get(xVal - 10 > 0 ? xVal - 10 : 0).getY()));
                    setDataSetLabel(lineDataSet2, "SMA20=" + formatWeightNumber(newMaEntrys.getMA20s().get(xVal - 20 > 0 ? xVal - 20 : 0).getY()));
                    break;
                case EMA:
                    List dataSet = getLineData().getDataSets();
                    LineDataSet emaLineDataSet = (LineDataSet) dataSet.get(0);
                    EMAEntrys emaEntrys = new EMAEntrys(candleEntryList);
                    // EMA has one point per candle, so the candle before xVal is read.
                    setDataSetLabel(emaLineDataSet, "EMA=" + formatWeightNumber(emaEntrys.getEMAs().get(xVal - 1).getY()));
                    break;
                case BOLL:
                    BOLLEntrys bollEntrys = new BOLLEntrys(candleEntryList);
                    List<ILineDataSet> lineDataSets1 = getLineData().getDataSets();
                    LineDataSet dataSet0 = (LineDataSet) lineDataSets1.get(0);
                    LineDataSet dataSet1 = (LineDataSet) lineDataSets1.get(1);
                    LineDataSet dataSet2 = (LineDataSet) lineDataSets1.get(2);
                    // Both bands use a 20-candle offset; xVal 25 reads index 5, and xVal 15 clamps
                    // to 0.
                    setDataSetLabel(dataSet0, "UP=" + formatWeightNumber(bollEntrys.getUPs().get(xVal - 20 > 0 ? xVal - 20 : 0).getY()));
                    setDataSetLabel(dataSet2, "DN=" + formatWeightNumber(bollEntrys.getDNs().get(xVal - 20 > 0 ? xVal - 20 : 0).getY()));
                    break;
                default:
                    break;
            }
            // Recomputes the legend so the relabelled data sets show up; setDataSetLabel alone
            // does not refresh it.
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("KChart", "draw KChart Error... ");
        }
    }

    /**
     * Linear scan with exact float comparison on x, run on every marker draw; it returns the
     * argument when no candle matches.
     */
    private CandleEntry getEntryFromX(CandleEntry targetData) {
        float valX = targetData.getX();
        for (CandleEntry entry : candleEntryList) {
            if (valX == (entry.getX())) {
                return entry;
            }
        }

        return targetData;
    }


    /**
     * Only changes the text; the legend shows it after the next notifyDataSetChanged.
     */
    public void setDataSetLabel(LineDataSet set, String label) {
        set.setLabel(label);
    }


    public void setOnHighLightListener(HighLightListener listener) {
        highLightListener = listener;
    }

    /**
     * Background bands in value coordinates; empty by default, so drawBgColor draws nothing.
     */
    private List<KTrainRect> bgList = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super.onDraw, so grid, candles and lines are drawn over the bands.
        drawBgColor(canvas);
        super.onDraw(canvas);
    }

    /**
     * Stores the list reference as given and does not redraw; the bands appear on the next
     * invalidate.
     */
    public void setBgColor(List<KTrainRect> bgList) {
        this.bgList = bgList;
    }

    private void drawBgColor(Canvas canvas){
        if (bgList.isEmpty()) {
            return;
        }

        // One Paint for all bands, recoloured per rectangle.
        Paint paint = new Paint();
        for (KTrainRect kTrainRect : bgList) {
            // Each band spans the full y range from startX to stopX, converted through the
            // left-axis transformer, so it moves and scales with the candles.
            MPPointD leftPoint = getPixelForValues(kTrainRect.startX, getYChartMax(), YAxis.AxisDependency.LEFT);
            MPPointD rightPoint = getPixelForValues(kTrainRect.stopX, getYChartMin(), YAxis.AxisDependency.LEFT);
            paint.setColor(kTrainRect.color);

            canvas.drawRect(new RectF((float) leftPoint.x, (float) leftPoint.y, (float) rightPoint.x, (float) rightPoint.y), paint);
        }

    }

    /**
     * Receives the rounded x of the candle under the highlight each time markers are drawn.
     */
    public interface HighLightListener {
        void onHighLightX(int index);
    }

    /**
     * Multiplies by mWeight with ArithUtil.mul, then formats to two decimals; a value of 3 with
     * weight 2 is formatted from 6.
     */
    public String formatWeightNumber(double srcNum) {
        return FormatUtil.formatDouble2(ArithUtil.mul(srcNum, mWeight));
    }

    /**
     * Down position used to measure horizontal travel during a move.
     */
    private PointF downPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // getScaleX() here is the chart's zoom; once zoomed in and moved more than 5 px
                // horizontally, the parent is told not to intercept, so the drag pans the chart
                // instead of scrolling the container.
                if (getScaleX() > 1 && Math.abs(event.getX() - downPoint.x) > 5) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                break;
        }

        // Always passes the event on, so the library touch listener still handles every gesture.
        return super.onTouchEvent(event);

    }


}
