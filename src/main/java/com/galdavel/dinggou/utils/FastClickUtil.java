/*
 * One static timestamp is shared by every caller, so an accepted tap on any button blocks taps on
 * all the others for 500 ms.
 */
package com.galdavel.dinggou.utils;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap that comes in before the first one is handled.
 */
public class FastClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True when called again within 500 ms of the last accepted call; a rejected call does not
     * extend the window.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The 0 check lets the first call through. For example, after a call accepted at 1000 ms,
        // 1400 returns true and 1500 returns false and becomes the new mark.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
