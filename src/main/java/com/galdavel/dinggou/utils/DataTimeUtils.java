/*
 * Static formatters for millisecond timestamps, plus two checks of how long ago a registration
 * time given in seconds lies.
 */
package com.galdavel.dinggou.utils;

import com.fenvolin.model.FormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化(毫秒时间戳)和注册时长判断(注册时间为秒)
 */
public class DataTimeUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat per call means no formatter is shared between threads; the
        // device's time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 月份标题, 如 2026年12月
     */
    public static String formatYMUnitTime(long millis) {
        return format("yyyy年MM月", millis);
    }

    public static String formatMDhmTime(long millis) {
        return FormatUtil.getDataMDHMFromTimestamp(millis);
    }

    public static String formatYHDHMTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 注册未满10天(新人任务有效期内)
     */
    public static boolean isRegTenDay(long regTimeSeconds) {
        // Seconds become milliseconds before comparing: registered 9 days ago gives true, exactly
        // 10 days gives false, and a time in the future also gives true.
        return System.currentTimeMillis() - regTimeSeconds * 1000 < 10 * DAY;
    }

    /**
     * 注册已满3天
     */
    public static boolean isRegOverThreeDay(long regTimeSeconds) {
        // Exactly 3 days counts as over; a future registration time gives false.
        return System.currentTimeMillis() - regTimeSeconds * 1000 >= 3 * DAY;
    }
}
