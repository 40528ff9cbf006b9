/* Stand-in for MPAndroidChart 3.0.3's MPPointD: a double point (pixels or values). */
package com.github.mikephil.charting.utils;

public class MPPointD {

    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
