/*
 * Stand-in for MPAndroidChart 3.0.3's BarLineChartTouchListener: a tap highlights the entry under
 * the finger (a second tap on it clears it), a drag pans, two fingers zoom the x axis, a double tap
 * zooms in when the chart allows it. The gesture listener hears of each. A pan stops where the
 * finger stops: this stand-in does not glide after a fling.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarLineChartTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    protected BarLineChartBase mChart;
    protected Highlight mLastHighlighted;

    private final Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final float mDragTriggerDist;
    private final GestureDetector mGestureDetector;
    private int mTouchMode = NONE;
    private float mStartX;
    private float mStartY;
    private float mSavedDist;
    private float mMidX;
    private float mMidY;

    public BarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
                                     Matrix touchMatrix, float dragTriggerDistance) {
        mChart = chart;
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
        mGestureDetector = new GestureDetector(chart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartSingleTapped(e);
                }
                if (mChart.isHighlightPerTapEnabled()) {
                    performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartDoubleTapped(e);
                }
                if (mChart.isDoubleTapToZoomEnabled()) {
                    ViewPortHandler vph = mChart.getViewPortHandler();
                    // The y axis is never scaled here, unlike the library, which also zooms y by
                    // 1.4 when y scaling is on.
                    mMatrix.postScale(mChart.isScaleXEnabled() ? 1.4f : 1f, 1f,
                            e.getX() - vph.contentLeft(), e.getY() - vph.contentTop());
                    vph.refresh(mMatrix, mChart, true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                OnChartGestureListener l = mChart.getOnChartGestureListener();
                if (l != null) {
                    l.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        ViewPortHandler vph = mChart.getViewPortHandler();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (l != null) {
                    l.onChartGestureStart(event);
                }
                mSavedMatrix.set(mMatrix);
                mStartX = event.getX();
                mStartY = event.getY();
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                    mSavedDist = spacing(event);
                    if (mSavedDist > 10f) {
                        mSavedMatrix.set(mMatrix);
                        mMidX = (event.getX(0) + event.getX(1)) / 2f - vph.contentLeft();
                        mMidY = (event.getY(0) + event.getY(1)) / 2f - vph.contentTop();
                        mTouchMode = ZOOM;
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == NONE && mChart.isDragEnabled()
                        && Math.abs(event.getX() - mStartX) > mDragTriggerDist) {
                    mTouchMode = DRAG;
                }
                if (mTouchMode == DRAG && mChart.isDragEnabled()) {
                    float dX = event.getX() - mStartX;
                    float dY = event.getY() - mStartY;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postTranslate(dX, dY);
                    vph.refresh(mMatrix, mChart, true);
                    if (l != null) {
                        l.onChartTranslate(event, dX, dY);
                    }
                } else if (mTouchMode == ZOOM && event.getPointerCount() >= 2) {
                    float factor = spacing(event) / mSavedDist;
                    float scaleX = mChart.isScaleXEnabled() ? factor : 1f;
                    float scaleY = mChart.isScaleYEnabled() ? factor : 1f;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postScale(scaleX, scaleY, mMidX, mMidY);
                    vph.refresh(mMatrix, mChart, true);
                    if (l != null) {
                        l.onChartScale(event, scaleX, scaleY);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                if (l != null) {
                    l.onChartGestureEnd(event);
                }
                break;
        }
        return true;
    }

    /** Finger distance: along x only unless the chart zooms both axes together (pinch zoom). */
    private float spacing(MotionEvent event) {
        float dx = Math.abs(event.getX(0) - event.getX(1));
        float dy = Math.abs(event.getY(0) - event.getY(1));
        // Without pinch zoom only the x spread counts here; the library picks x or y zoom by
        // whichever spread is wider.
        return mChart.isPinchZoomEnabled() ? (float) Math.hypot(dx, dy) : dx;
    }

    /** A tap on the highlighted entry (or on nothing) clears the highlight; else it highlights h. */
    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }

    public void setLastHighlighted(Highlight high) {
        mLastHighlighted = high;
    }

    /** Nothing glides in this stand-in, so there is nothing to stop. */
    public void stopDeceleration() {
    }
}
