/*
 * Static helpers that route double inputs through BigDecimal and return either a double or plain
 * text. Results returned as double are converted back with doubleValue, so they are exact only as
 * far as a double can hold the decimal. The String forms keep every digit.
 */
package com.fenvolin.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for prices and amounts: each double goes through its decimal text
 * (BigDecimal.valueOf), so 0.1 + 0.2 gives 0.3. Division by zero throws ArithmeticException.
 */
public class ArithUtil {

    /**
     * Digits kept after the point by div without a scale.
     */
    private static final int DEF_DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static float subFloat(float v1, float v2) {
        // Float.toString gives the shortest decimal text of each float, so 1.0f minus 0.3f works
        // on "1.0" and "0.3" and gives 0.7f.
        return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).floatValue();
    }

    /**
     * v1 - v2 as plain text, e.g. "-0.25".
     */
    public static String subReturnString(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).toPlainString();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        // For example, 1 divided by 3 gives 0.3333333333.
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * v1 / v2 rounded half up to scale digits after the point.
     */
    public static double div(double v1, double v2, int scale) {
        // A negative scale rounds left of the point; with scale -1, 125 divided by 1 gives 130.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * v rounded half up to scale digits after the point.
     */
    public static double round(double v, int scale) {
        // For example, round(2.345, 2) gives 2.35, because valueOf reads the text "2.345" rather
        // than the binary value just below it.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Plain text without trailing zeros, e.g. 12.50 gives "12.5" and 3.0 gives "3".
     */
    public static String format(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /**
     * Four digits after the point, e.g. 0.5 gives "0.5000".
     */
    public static String formatFourDigit(double v) {
        return BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }
}
