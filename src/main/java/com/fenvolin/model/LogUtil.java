/*
 * Wraps Android's Log so that nothing is written unless the shared static isShowingLog flag is
 * true; the debug variant also splits long text into several entries.
 */
package com.fenvolin.model;

import android.util.Log;

public class LogUtil {

	/**
	 * Public and mutable, so any caller can switch all output on or off at once; it starts false,
	 * so nothing is logged by default.
	 */
	public static boolean isShowingLog = false;
	private static final int LOG_MAXLENGTH = 2000;

	public static void i(String tag, String info) {
		if (isShowingLog) {
			Log.i(tag, info);
		}
	}

	public static void e(String tag, String info) {
		if (isShowingLog) {
			Log.e(tag, info);
		}
	}	

	public static void d(String text) {
		d("LOGGER", text);
	}

	// Splits long messages into chunks of LOG_MAXLENGTH, at most 100 chunks
	public static void d(String tag, String text) {
		if (isShowingLog) {
			int strLength = text.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			for (int i = 0; i < 100; i++) {
				if (strLength > end) {
					// Each full chunk gets the loop index appended to its tag: a 4500-character
					// text logs LOGGER0 (0-2000), LOGGER1 (2000-4000), then plain LOGGER with the
					// last 500.
					Log.d(tag + i, text.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.d(tag, text.substring(start, strLength));
					break;
				}
			}
		}
	}
}
