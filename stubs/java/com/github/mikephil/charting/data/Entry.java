/*
 * Stand-in for MPAndroidChart 3.0.3's Entry: one point of a data set, an x and a y value with an
 * optional object the caller hangs on it (the chart module keeps an EntryData there).
 */
package com.github.mikephil.charting.data;

public class Entry {

    /**
     * There is no setX or setY here, unlike the library; x and y stay as built.
     */
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
