/*
 * Stand-in for MPAndroidChart 3.0.3's Transformer: maps values of one y axis (and the x axis) to
 * pixels and back. The axis ranges fill the content rectangle; the viewport's zoom and pan apply
 * on top of that.
 */
package com.github.mikephil.charting.utils;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The value rectangle that fills the content: x from xChartMin over deltaX, y from yChartMin over deltaY. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        // A zero range counts as 1 in this stub. MPAndroidChart instead sets that scale to zero,
        // which puts every value at the content's left or top edge.
        mXRange = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f ? 1f : deltaY;
    }

    /** Turns x,y value pairs into pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler h = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float localX = (pts[i] - mXMin) / mXRange * h.contentWidth();
            float localY = (1f - (pts[i + 1] - mYMin) / mYRange) * h.contentHeight();
            pts[i] = h.contentLeft() + localX * h.getScaleX() + h.getTransX();
            pts[i + 1] = h.contentTop() + localY * h.getScaleY() + h.getTransY();
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = new float[]{x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    /** The values under a pixel; an empty content rectangle (not laid out yet) gives the axis minimums. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        ViewPortHandler h = mViewPortHandler;
        double fractionX = 0;
        double fractionY = 0;
        if (h.contentWidth() > 0) {
            fractionX = (x - h.contentLeft() - h.getTransX()) / h.getScaleX() / h.contentWidth();
        }
        if (h.contentHeight() > 0) {
            fractionY = 1 - (y - h.contentTop() - h.getTransY()) / h.getScaleY() / h.contentHeight();
        }
        return new MPPointD(mXMin + fractionX * mXRange, mYMin + fractionY * mYRange);
    }
}
