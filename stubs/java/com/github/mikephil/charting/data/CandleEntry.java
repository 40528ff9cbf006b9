/*
 * Stand-in for MPAndroidChart 3.0.3's CandleEntry: one candle (high, low, open, close) at x. Its y
 * is the middle of the shadow, which is where a selected candle is marked.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private float mShadowHigh;
    private float mShadowLow;
    private float mOpen;
    private float mClose;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data) {
        super(x, (shadowH + shadowL) / 2f, data);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    /** Follows the setters, so a candle the host updates in place is marked at its new middle. */
    @Override
    public float getY() {
        // The library returns the y stored at construction, so setHigh and setLow do not move it
        // there.
        return (mShadowHigh + mShadowLow) / 2f;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public void setHigh(float high) {
        mShadowHigh = high;
    }

    public float getLow() {
        return mShadowLow;
    }

    public void setLow(float low) {
        mShadowLow = low;
    }

    public float getOpen() {
        return mOpen;
    }

    public void setOpen(float open) {
        mOpen = open;
    }

    public float getClose() {
        return mClose;
    }

    public void setClose(float close) {
        mClose = close;
    }
}
