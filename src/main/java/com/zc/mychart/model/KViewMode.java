/*
 * Two-value switch choosing which mode a K-line chart runs in.
 */
package com.zc.mychart.model;

/**
 * K线图模式: 行情 / 训练营
 */
public enum KViewMode {
    MODE_KLINE, MODE_TRAIN
}
