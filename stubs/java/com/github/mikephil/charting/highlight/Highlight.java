/*
 * Stand-in for MPAndroidChart 3.0.3's Highlight: a selected entry, named by its data part (combined
 * charts), data set and x/y value, with the pixel position where the renderer marked it.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private int mDataIndex = -1;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }

    /** Where the renderer drew it; markers are placed there. */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /** Same entry: same data part, data set and x. */
    public boolean equalTo(Highlight h) {
        // The stack index is not compared here, unlike the library, where it is also part of the
        // match.
        return h != null && mDataIndex == h.mDataIndex && mDataSetIndex == h.mDataSetIndex && mX == h.mX;
    }
}
