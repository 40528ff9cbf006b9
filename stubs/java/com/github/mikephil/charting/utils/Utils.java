/* Stand-in for MPAndroidChart 3.0.3's Utils: dp/px conversion and text measuring. */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class Utils {

    private static DisplayMetrics sMetrics = Resources.getSystem().getDisplayMetrics();

    /** Charts call this with their context, so conversions use the app's display. */
    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Before init, this stub converts with the system display metrics. MPAndroidChart, if not
     * initialised, logs an error and returns the dp value unconverted.
     */
    public static float convertDpToPixel(float dp) {
        return dp * sMetrics.density;
    }

    public static float convertPixelsToDp(float px) {
        return px / sMetrics.density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
