/*
 * Period set from which a chart picks its time scale.
 */
package com.zc.mychart.model;

/**
 * 图表周期: MIN1 分时, MIN_1 1分钟K线, MIN5 … DAY 各周期K线, MINI7 / MINI10 迷你图(5日 / 1月)
 */
public enum KTimeType {
    MIN1, MIN_1, MIN5, MIN15, MIN30, HOUR, HOUR4, DAY, MINI7, MINI10
}
