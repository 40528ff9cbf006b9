/* Stand-in for MPAndroidChart 3.0.3's Easing; charts here do not animate, so the option is only named. */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
