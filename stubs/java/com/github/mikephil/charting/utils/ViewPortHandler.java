/*
 * Stand-in for MPAndroidChart 3.0.3's ViewPortHandler: the chart's size, its content rectangle
 * (the chart minus the offsets) and the touch matrix that zooms and pans the content. The matrix
 * works in content coordinates: its scale is the zoom, its translation the pan, kept so that the
 * zoomed content always covers the whole content rectangle.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];
    private float mChartWidth;
    private float mChartHeight;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX;
    private float mTransY;

    /** Keeps the offsets when the chart changes size. */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        limitTransAndScale();
    }

    /** Takes the given matrix as the new zoom and pan, kept within bounds. */
    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // This refresh returns nothing, whereas MPAndroidChart's refresh returns the matrix it
        // keeps.
        mMatrixTouch.set(newMatrix);
        limitTransAndScale();
        if (invalidate) {
            chart.invalidate();
        }
    }

    private void limitTransAndScale() {
        mMatrixTouch.getValues(mValues);
        float scaleX = Math.min(Math.max(1f, mValues[Matrix.MSCALE_X]), Math.max(1f, mMaxScaleX));
        float scaleY = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        float minTransX = -contentWidth() * (scaleX - 1f);
        float minTransY = -contentHeight() * (scaleY - 1f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        mValues[Matrix.MTRANS_X] = Math.min(Math.max(minTransX, mValues[Matrix.MTRANS_X]), 0f);
        mValues[Matrix.MTRANS_Y] = Math.min(Math.max(minTransY, mValues[Matrix.MTRANS_Y]), 0f);
        mMatrixTouch.setValues(mValues);
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTransX = mValues[Matrix.MTRANS_X];
        mTransY = mValues[Matrix.MTRANS_Y];
    }

    /** The most the x axis may be zoomed in. */
    public void setMaximumScaleX(float xScale) {
        // A value of 0 caps the zoom at 1 here, because limitTransAndScale raises the cap to at
        // least 1. MPAndroidChart treats 0 as no cap at all.
        mMaxScaleX = xScale;
        limitTransAndScale();
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    // Bounds checks allow one pixel for rounding at the edges.

    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f;
    }

    private boolean isInBoundsY(float y) {
        return y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }
}
