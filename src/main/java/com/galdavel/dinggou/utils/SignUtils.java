/*
 * Converts dp to pixels with the system density and rounds the result: 3 dp at density 2.75 is
 * 8.25, so 8.
 */
package com.galdavel.dinggou.utils;

import android.content.res.Resources;

/**
 * 尺寸换算(不需要Context, 用系统的屏幕密度)
 */
public class SignUtils {

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
