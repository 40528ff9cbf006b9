/*
 * Stand-in for MPAndroidChart 3.0.3's ChartAnimator. This stand-in does not animate: the phases,
 * the share of the data drawn so far, stay at 1 (everything).
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
