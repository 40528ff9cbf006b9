/*
 * Plain holder whose public fields are set directly by its user.
 */
package com.zc.mychart.model;

/**
 * 训练模式下K线背景色块: 从 startX 到 stopX (K线横坐标) 的整列, 颜色 color
 */
public class KTrainRect {
    public float startX;
    public float stopX;
    public int color;
}
