/*
 * Indicator kinds a chart can draw, each in its own pane.
 */
package com.zc.mychart.model;

/**
 * 指标类型: SMA、EMA、BOLL、HJGD 画在主图, MACD、KDJ、RSI、MMXH 画在副图
 */
public enum LineType {
    SMA, EMA, BOLL, HJGD, MACD, KDJ, RSI, MMXH
}
