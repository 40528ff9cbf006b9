/*
 * Stand-in for MPAndroidChart 3.0.3's Chart: the view that holds the data, the x axis, legend,
 * description and viewport, the highlighted entries and the listeners told of a selection.
 * Subclasses set their parts up in init(), which the constructors call (so a subclass's fields are
 * not yet initialised there), and draw in onDraw.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Description mDescription;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected LegendRenderer mLegendRenderer;
    protected DataRenderer mRenderer;
    protected Highlight[] mIndicesToHighlight;
    protected View.OnTouchListener mChartTouchListener;

    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    /**
     * This default no-data text differs from MPAndroidChart's own default.
     */
    private String mNoDataText = "暂无数据";
    private boolean mHighLightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private float mExtraLeftOffset;
    private float mExtraRightOffset;
    private final List<Runnable> mViewportJobs = new ArrayList<>();
    private Paint mInfoPaint;
    private Paint mDescPaint;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mLegend = new Legend();
        mDescription = new Description();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.GRAY);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /** Takes the data and works out axes, legend and offsets for it. */
    public void setData(T data) {
        mData = data;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Call after changing the data (or a set's label): redoes axes, legend and offsets. */
    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    /** Forgets the highlighted entries. */
    public void resetTracking() {
        mIndicesToHighlight = null;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** Kept only: this stand-in does not glide after a fling. */
    public void setDragDecelerationFrictionCoef(float coef) {
        // The value is stored as given, while MPAndroidChart clamps a negative coefficient to 0
        // and one of 1 or more to 0.999.
        mDragDecelerationFrictionCoef = coef;
    }

    /** In dp, added around the content. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    protected float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    protected float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    /** No chart-wide marker is set by any caller; charts with markers draw them by overriding drawMarkers. */
    public boolean isDrawMarkersEnabled() {
        return true;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Shows these highlights (a null first one clears them) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        if (highs == null || highs.length == 0 || highs[0] == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = highs;
        }
        invalidate();
    }

    /** Highlights h (null clears); the listener is told when callListener is set. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        if (e == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{high};
        }
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) {
                mSelectionListener.onValueSelected(e, high);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    /** Where the renderer drew the highlight. */
    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    /**
     * This body is empty here, whereas MPAndroidChart draws the chart's marker at each highlighted
     * entry when a marker is set.
     */
    protected void drawMarkers(Canvas canvas) {
    }

    protected void drawNoData(Canvas canvas) {
        if (mNoDataText != null && !mNoDataText.isEmpty()) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            mDescPaint.setTextSize(mDescription.getTextSize());
            mDescPaint.setColor(mDescription.getTextColor());
            // Any position, typeface or alignment set on the description is ignored here, though
            // MPAndroidChart applies them; the text is always right-aligned at the bottom right of
            // the content.
            canvas.drawText(mDescription.getText(), getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset(),
                    getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset(), mDescPaint);
        }
    }

    /** Runs the job now when the chart has its size, else once it gets it. */
    protected void addViewportJob(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) {
            // In this stub the job runs synchronously, whereas MPAndroidChart posts it to the
            // view's message queue.
            job.run();
        } else {
            mViewportJobs.add(job);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This stub has no upper size limit, while MPAndroidChart ignores a width or height of
        // 10000 or more; queued jobs also run directly here instead of being posted.
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
            if (mData != null) {
                notifyDataSetChanged();
            }
            List<Runnable> jobs = new ArrayList<>(mViewportJobs);
            mViewportJobs.clear();
            for (Runnable job : jobs) {
                job.run();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
