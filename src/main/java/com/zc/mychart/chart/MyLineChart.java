/*
 * Draws a price line on top of MPAndroidChart's LineChart. initView sets up the axes, formatters,
 * paints and marker views, and must run before setLightBg, setDarkBg or any data call, since those
 * dereference what it creates. setLineData splits the incoming entries into four data sets: the
 * valid prices, a circle on the latest point, NaN placeholders and a running average. It also
 * fixes a Y range symmetric about a reference mean, which the right axis shows as percent
 * deviation with a dashed zero line. calculateScale then zooms X to a minimum span chosen by the
 * time type and scrolls the latest valid point into view. drawMarkers draws three marker views for
 * a highlight, and onTouchEvent stops the parent from taking horizontal drags.
 */
package com.zc.mychart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ProGroupBean;
import com.zc.mychart.R;
import com.zc.mychart.model.EntryData;
import com.zc.mychart.model.KTimeType;

import java.util.ArrayList;
import java.util.List;

public class MyLineChart extends LineChart {

    /**
     * Static, so every instance shares it: setLineData writes it and generateLineData reads it to
     * decide on the average line, so setLineDataNoTracking reuses whatever type the last
     * setLineData call on any chart stored.
     */
    public static KTimeType mKTimeType = KTimeType.MIN1;

    public static double mWeight = 1.0;
    private ProGroupBean mGroupBean;
    private List<Entry> mEntries = new ArrayList<>();
    private double mDiff;
    /**
     * Fraction of the largest deviation added as padding above and below the symmetric Y range in
     * setMinMax.
     */
    private double OFFSET = 0.1;
    /**
     * Smallest X span left visible by calculateScale; setLineData sets it to the entry count for
     * MIN1, 300 for MINI7 and 180 for MINI10, and other time types keep the previous value.
     */
    private int MIN_VISIBLE_RANGE = 110;
    private int mLabelCount = 3;
    private int multiple = 5;
    /**
     * Buckets refilled on each generateLineDataSets call after clearEntriesCache empties them.
     */
    List<Entry> validEntries = new ArrayList<>();
    List<Entry> averageEntries = new ArrayList<>();
    List<Entry> emptyEntries = new ArrayList<>();
    List<Entry> copyCircleEntries = new ArrayList<>();
    List<Entry> disableEntries = new ArrayList<>();
    private int lineColor;
    private int avgColor;
    private int bgColor;
    private int textColor;
    private int chartLineColor;
    private int markerTextColor;
    private int bgMarker;
    /**
     * Holds a drawable resource id rather than a color; it is resolved with
     * ContextCompat.getDrawable wherever the fill is applied.
     */
    private int chartFillColor;
    private MarkerViewX markerViewX;
    private MarkerViewLeftY markerViewLeftY;
    private MarkerViewRightY markerViewRightY;
    private Context mContext;

    public MyLineChart(Context context) {
        super(context);
        this.mContext = context;
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    @Override
    protected void init() {
        super.init();
        Log.e("art", "init");
        mXAxisRenderer = new MyXAxisRender(mViewPortHandler, mXAxis,
                mLeftAxisTransformer);
        mAxisRendererLeft = new MyYAxisRender(mViewPortHandler, mAxisLeft,
                mLeftAxisTransformer);
        mAxisRendererRight = new MyYAxisRender(mViewPortHandler, mAxisRight,
                mRightAxisTransformer);
        // 自定义手势处理
        mChartTouchListener = new MyBarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
    }

    /**
     * Loads the light palette and applies it at once; setDarkBg does the same through initDarkbg,
     * which initView also uses for the first colors.
     */
    public void setLightBg() {
        lineColor = ContextCompat.getColor(mContext, R.color.mychart_gray_k_line);
        avgColor = ContextCompat.getColor(mContext, R.color.mychart_avg_line);
        bgColor = ContextCompat.getColor(mContext, R.color.mychart_white_background);
        textColor = ContextCompat.getColor(mContext, R.color.mychart_text_main);
        chartLineColor = ContextCompat.getColor(mContext, R.color.mychart_blue_line);
        chartFillColor = R.drawable.k_line_fill_blue;
        bgMarker = R.drawable.k_marker_border_gray;
        markerTextColor = ContextCompat.getColor(mContext, R.color.mychart_black);
        setColors();
    }

    public void setDarkBg() {
        initDarkbg();
        setColors();
    }

    private void initDarkbg() {
        lineColor = ContextCompat.getColor(mContext, R.color.mychart_k_line);
        avgColor = ContextCompat.getColor(mContext, R.color.mychart_avg_line);
        bgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        textColor = ContextCompat.getColor(mContext, R.color.mychart_white);
        chartLineColor = ContextCompat.getColor(mContext, R.color.mychart_bg_k_line);
        chartFillColor = R.drawable.k_line_fill;
        bgMarker = R.drawable.k_marker_border;
        markerTextColor = ContextCompat.getColor(mContext, R.color.mychart_text_gray);
    }


    /**
     * Pushes the palette fields to the view, axes, paints and marker views, then to the main data
     * set if data exists; paint and the marker views come from initView, so calling this before it
     * fails.
     */
    private void setColors() {
        setBackgroundColor(bgColor);
        setBorderColor(lineColor);
        mXAxis.setGridColor(lineColor);
        mAxisLeft.setGridColor(lineColor);
        mXAxis.setTextColor(textColor);
        mAxisLeft.setTextColor(textColor);
        mAxisRight.setTextColor(textColor);
        paint.setColor(chartLineColor);
        paintShape.setColor(chartLineColor);
        // An alpha of 105 out of 255 leaves the shape paint partly transparent.
        paintShape.setAlpha(105);

        markerViewX.setMarkerBg(bgMarker, markerTextColor);
        markerViewLeftY.setMarkerBg(bgMarker, markerTextColor);
        markerViewRightY.setMarkerBg(bgMarker, markerTextColor);

        try {
            LineData lineData = getData();
            if (null == lineData || lineData.getDataSetCount() == 0) return;
            // Data set 0 is the main price line built by generateLineData, so only it receives the
            // new line color and fill.
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSets().get(0);
            lineDataSet.setColor(chartLineColor);
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, chartFillColor));
            invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void initView() {
        Log.e("art", "initView");
        // Replaces the pixel defaults of minValue and resetNumber with the dp2 and dp6 dimensions
        // for the screen density.
        minValue = mContext.getResources().getDimension(R.dimen.dp2);
        resetNumber = mContext.getResources().getDimension(R.dimen.dp6);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        if (paintShape == null) {
            paintShape = new Paint();
            paintShape.setAntiAlias(true);
        }

        // The dark palette is the default until setLightBg is called.
        initDarkbg();

        setMinOffset(0f);
        setDrawBorders(true);
        setBorderColor(lineColor);
        setBorderWidth(0.5f);
        setScaleYEnabled(false);
        setNoDataText("");
        getDescription().setEnabled(false);
        setBackgroundColor(bgColor);
        setDragDecelerationFrictionCoef(0.95f);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(true);
        // Dragging and X scaling start off; setLineData turns X scaling on for the MINI7 and
        // MINI10 time types.
        setDragEnabled(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setAutoScaleMinMaxEnabled(true);

        markerViewX = new MarkerViewX(mContext, R.layout.view_marker);
        markerViewLeftY = new MarkerViewLeftY(mContext, R.layout.view_marker);
        markerViewRightY = new MarkerViewRightY(mContext, R.layout.view_marker);
        markerViewX.setChartView(this);
        markerViewLeftY.setChartView(this);
        markerViewRightY.setChartView(this);

        markerViewX.setMarkerBg(bgMarker, markerTextColor);
        markerViewLeftY.setMarkerBg(bgMarker, markerTextColor);
        markerViewRightY.setMarkerBg(bgMarker, markerTextColor);

        mXAxis.setTextSize(9f);
        mXAxis.setDrawAxisLine(false);
        mXAxis.setDrawGridLines(true);
        mXAxis.setGridColor(lineColor);
        mXAxis.setTextColor(textColor);
        mXAxis.setLabelCount(mLabelCount);
        mXAxis.setAvoidFirstLastClipping(true);
        mXAxis.setGranularityEnabled(true);
        mXAxis.setYOffset(10f);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an index into mEntries, e.g. 12.7 reads entry
                // 12's time; indices outside the list or entries without EntryData give an empty
                // label.
                int index = (int) value;
                    try {
                        if (index > -1 && index < mEntries.size()) {
                            EntryData model = (EntryData) mEntries.get(index).getData();
                            return model != null ? model.time : "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                return "";
            }
        });

        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setDrawGridLines(true);
        mAxisLeft.setGridColor(lineColor);
        mAxisLeft.setTextColor(textColor);
        // Forcing three labels over the fixed symmetric range from setMinMax puts them at the
        // minimum, the mean and the maximum.
        mAxisLeft.setLabelCount(mLabelCount, true);
        mAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return FormatUtil.formatDouble2(value);
            }
        });

        mAxisRight.setDrawAxisLine(false);
        mAxisRight.setDrawGridLines(false);
        mAxisRight.setTextColor(textColor);
        mAxisRight.setLabelCount(mLabelCount, true);
        mAxisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mAxisRight.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Zero gets fixed two-decimal text; other values go through ArithUtil.div with
                // scale argument 2 before the percent sign is added.
                if (value == 0) {
                    return "0.00%";
                }
                return ArithUtil.div(value, 1.0, 2) + "%";
            }
        });
        mLegend.setEnabled(false);
    }

    private float mLastValidX;
    private float mLastValidY;

    /**
     * Null or empty input clears the chart. Otherwise the order matters: Y limits are fixed first,
     * the time type is stored before generateLineData reads it, and calculateScale runs after
     * setData because it needs the new X range and the last valid X found while building the sets.
     */
    public void setLineData(List<Entry> entries, double ysMean, double ysMax, double ysMin, KTimeType ktimeType, ProGroupBean groupBean, boolean hasRange) {
        mGroupBean = groupBean;
        if (entries != null && entries.size() > 0) {
            setMinMax(ysMean, ysMax, ysMin);
            mKTimeType = ktimeType;
            if (mKTimeType == KTimeType.MIN1) {
                // The minimum span equals the caller's list size, taken before leading invalid
                // points are removed, so the whole series fits and X scaling stays off.
                this.MIN_VISIBLE_RANGE = entries.size();
                setScaleXEnabled(false);
            } else if (mKTimeType == KTimeType.MINI7) {
                this.MIN_VISIBLE_RANGE = 300;
                setScaleXEnabled(true);
            } else if (mKTimeType == KTimeType.MINI10) {
                this.MIN_VISIBLE_RANGE = 180;
                setScaleXEnabled(true);
            }

            LineData lineData = generateLineData(entries);
            setData(lineData);
            resetTracking();
            calculateScale();

        } else {
            clear();
        }
    }

    /**
     * Replaces the data but keeps the current zoom and scroll: it skips resetTracking and
     * calculateScale and leaves mGroupBean, mKTimeType and MIN_VISIBLE_RANGE unchanged, which
     * suits refreshing a series already shown through setLineData.
     */
    public void setLineDataNoTracking(List<Entry> entries, double ysMean, double ysMax, double ysMin) {
        if (entries != null && entries.size() > 0) {
            setMinMax(ysMean, ysMax, ysMin);
            LineData lineData = generateLineData(entries);
            setData(lineData);
            calculateInvalidate();

        } else {
            clear();
        }
    }

    public void calculateInvalidate() {
        invalidate();
    }

    public void calculateScale() {
        float range_minimum = MIN_VISIBLE_RANGE;
        // 当X轴数据范围小于 range_minimum 时，会放大到这个 range_minimum 范围
        setVisibleXRangeMinimum(range_minimum);
        if (mGroupBean != null && mGroupBean.getPro_name().contains("银")) {
            // Integer division: with a minimum span of 300, the X label step is 100 when the
            // group's product name contains the checked character and 150 otherwise.
            mXAxis.setGranularity(MIN_VISIBLE_RANGE / 3);
        } else {
            mXAxis.setGranularity(MIN_VISIBLE_RANGE / 2);
        }
        Matrix mScaleMatrix = new Matrix();
        // The zoom factor is the full X span over the minimum span, e.g. a span of 600 with a
        // minimum of 300 gives a scale of 2, so about 300 units stay visible.
        float xScale = getXRange() / range_minimum;
        mScaleMatrix.setScale(xScale, 1f);
        mViewPortHandler.refresh(mScaleMatrix, this, false);
        calculateOffsets();

        // Stops any fling left from the previous data so it cannot scroll the view away after the
        // jump below.
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).stopDeceleration();
        }
        // Puts the window's left edge range_minimum - 50 units before the last valid point, e.g.
        // last valid X 400 and span 300 give a left edge of 150, leaving the latest point 50 units
        // from the right edge.
        moveViewToX(mLastValidX - range_minimum + 50);
    }


    private void setMinMax(double ysMean, double ysMax, double ysMin) {
        // If any of the three values is zero, nothing changes, and earlier axis limits and the
        // limit line stay in place.
        if (ysMean != 0 && ysMax != 0 && ysMin != 0) {
            // The larger distance from the mean makes the range symmetric: mean 100, max 104, min
            // 98 give diff 4, then yMax 104.4 and yMin 95.6 with the 0.1 offset, and the right
            // axis spans 4.4% to -4.4%.
            double diff = Math.max(Math.abs(ysMax - ysMean), Math.abs(ysMin - ysMean));
            mDiff = diff;

            markerViewRightY.setMidValue(ysMean);
            double yMax = ysMean + diff + diff * OFFSET;
            double yMin = ysMean - diff - diff * OFFSET;

            mAxisLeft.setAxisMaximum((float) yMax);
            mAxisLeft.setAxisMinimum((float) yMin);

            mAxisRight.setAxisMaximum((float) ((yMax - ysMean) * 100 / ysMean));
            mAxisRight.setAxisMinimum((float) ((yMin - ysMean) * 100 / ysMean));
            // On the percent axis, zero marks the mean.
            addLimitLine(0);
        }

    }

    private LineData generateLineData(List<Entry> entries) {
        LineData d = new LineData();
        LineDataSet[] lineDataSets = generateLineDataSets(entries);
        LineDataSet lineDataSet = lineDataSets[0];
        lineDataSet.setColor(chartLineColor);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, chartFillColor));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.mychart_high_light_line));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // Holds only the last valid point, so this set draws a single circle on the latest price.
        LineDataSet circleLineDataSet = lineDataSets[1];
        circleLineDataSet.setLineWidth(1f);
        circleLineDataSet.setDrawCircles(true);
        circleLineDataSet.setDrawCircleHole(false);
        circleLineDataSet.setCircleRadius(2f);
        circleLineDataSet.setCircleColor(chartLineColor);
        circleLineDataSet.setDrawValues(false);
        circleLineDataSet.setHighlightEnabled(false);
        circleLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // NaN placeholders carry X positions for slots without a valid price, so the X range, and
        // with it the zoom in calculateScale, counts them.
        LineDataSet emptyLineDataSet = lineDataSets[2];
        emptyLineDataSet.setDrawValues(false);

        LineDataSet avgLineDataSet = lineDataSets[3];
        avgLineDataSet.setColor(avgColor);
        avgLineDataSet.setLineWidth(1f);
        avgLineDataSet.setDrawFilled(false);
        avgLineDataSet.setDrawCircles(false);
        avgLineDataSet.setDrawCircleHole(false);
        avgLineDataSet.setDrawValues(false);
        avgLineDataSet.setHighlightEnabled(false);
        d.addDataSet(lineDataSet);
        d.addDataSet(circleLineDataSet);
        d.addDataSet(emptyLineDataSet);
        // The average line is added only for MIN1, so other types get three sets; the main line
        // must stay first because setColors edits it by position.
        if (mKTimeType == KTimeType.MIN1) {
            d.addDataSet(avgLineDataSet);
        }
        return d;
    }

    private void clearEntriesCache() {
        validEntries.clear();
        averageEntries.clear();
        emptyEntries.clear();
        copyCircleEntries.clear();
        disableEntries.clear();
    }


    /**
     * A Y of zero or NaN counts as missing. Missing points before the first valid one go to
     * disableEntries and are later removed from the caller's list, while later missing points
     * become NaN placeholders. E.g. Y values 0, 5, 0, 7, 0 give disabled index 0, valid 5 and 7,
     * placeholders at indices 2 and 4, and averages 5 then 6.
     */
    private LineDataSet[] generateLineDataSets(List<Entry> entries) {
        LineDataSet[] lineDataSets = new LineDataSet[4];
        float total = 0.0f;
        int count = 0;

        clearEntriesCache();
        // Starting past every index keeps i > emptyIndex false until the first valid point moves
        // it.
        int emptyIndex = entries.size();

        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // Null entries are skipped and land in no bucket.
            if (entry == null) { continue; }

            float yVal = entry.getY();
            if (yVal != 0 && !Float.isNaN(yVal)) {
                validEntries.add(entry);
                total += yVal;
                count++;

                // Running mean of all valid points so far, placed at the current valid point's X
                // with its data.
                float avg = (float) ArithUtil.div(total, count);
                averageEntries.add(new Entry(entry.getX(), avg, entry.getData()));
                emptyIndex = i;
            } else {
                if (i > emptyIndex) {
                    emptyEntries.add(new Entry(entry.getX(), Float.NaN));
                } else {
                    disableEntries.add(entry);
                }
            }
        }

        // With no valid points the circle set stays empty and mLastValidX keeps the value from
        // earlier data.
        if (!validEntries.isEmpty()) {
            Entry entry = validEntries.get(validEntries.size() - 1);
            copyCircleEntries.add(entry);
            mLastValidX = entry.getX();
            mLastValidY = entry.getY();
        }

        lineDataSets[0] = new LineDataSet(validEntries, "");
        lineDataSets[1] = new LineDataSet(copyCircleEntries, "");
        lineDataSets[2] = new LineDataSet(emptyEntries, "");
        lineDataSets[3] = new LineDataSet(averageEntries, "");

        // mEntries keeps every point, so the X formatter's index (the entry's X) finds that point's
        // time; the leading invalid points are removed from the caller's list only.
        mEntries.clear();
        mEntries.addAll(entries);
        entries.removeAll(disableEntries);
        return lineDataSets;
    }


    /**
     * 在右侧Y轴添加一条水平参考线
     */
    private void addLimitLine(float value) {
        // Clearing first keeps repeated setMinMax calls from stacking lines.
        mAxisRight.removeAllLimitLines();
        // Whole values are labeled without a decimal part, e.g. 0 becomes "0" while 2.5 stays
        // "2.5".
        String valueStr = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
        LimitLine ll = new LimitLine(value, valueStr);
        ll.setLineWidth(1f);
        ll.setTextColor(ContextCompat.getColor(mContext, R.color.mychart_rose_red));
        ll.setLineColor(ContextCompat.getColor(mContext, R.color.mychart_rose_red));

        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll.setTextSize(10f);
        mAxisRight.addLimitLine(ll);
    }



    private float minValue = 8;
    private float nodeRadius = 8;
    private float resetNumber = 18;
    private boolean isFirstInit;
    private float oneTapRange = 0.1f;
    private float offset = 6;
    private Canvas canvas;
    private Paint paint, paintShape;

    /**
     * Position of the last ACTION_DOWN, the reference for the horizontal travel measured in
     * onTouchEvent.
     */
    PointF downPoint = new PointF();


    private void drawNode() {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(chartLineColor);
            paint.setAntiAlias(true);
        }
        canvas.drawCircle(x, y, minValue, paint);
        invalidate();
    }


    public boolean onPopPause;

    public void setOnPopPause(boolean onPopPause) {
        this.onPopPause = onPopPause;
    }

    private float x;
    private float y;

    @Override
    protected void drawMarkers(Canvas c) {
        // The base class draws first; the canvas is then kept in the canvas field, and the method
        // returns early if initView has not created the marker views, markers are disabled or
        // nothing is highlighted.
        super.drawMarkers(c);
        this.canvas = c;
        if (markerViewX == null || markerViewLeftY == null || markerViewRightY == null || !isDrawMarkersEnabled() || !valuesToHighlight())
            return;
        // only the first highlight gets the marker views
        Highlight highlight = mIndicesToHighlight[0];
        IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());

        Entry e = mData.getEntryForHighlight(mIndicesToHighlight[0]);
        int entryIndex = set.getEntryIndex(e);
        // Entries past the animated part of the set get no marker, e.g. with 200 entries and phase
        // 0.5 any index above 100 is skipped.
        if (e == null || entryIndex > (set.getEntryCount() * mAnimator.getPhaseX())) {
            return;
        }

        // The position is the pixel point the line renderer stored on the highlight with setDraw
        // when drawing it.
        float[] pos = getMarkerPosition(highlight);

        // check bounds
        if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
            return;
        }
        // callbacks to update the content
        markerViewX.refreshContent(e, highlight);
        markerViewLeftY.refreshContent(e, highlight);
        markerViewRightY.refreshContent(e, highlight);

        markerViewX.draw(c, pos[0], pos[1]);
        markerViewLeftY.draw(c, pos[0], pos[1]);
        markerViewRightY.draw(c, pos[0], pos[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A move must travel more than 2 pixels horizontally from this point before the parent is
        // told to stop intercepting.
        if (action == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && getScaleX() > 1f && Math.abs(event.getX() - downPoint.x) > 2f) {
            // keep horizontal drags inside the chart when it is scaled
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event still reaches the base handling, which passes it to the touch listener
        // installed in init.
        return super.onTouchEvent(event);
    }

}
