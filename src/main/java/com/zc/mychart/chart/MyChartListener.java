/*
 * Implemented by the chart's host, with data arriving back through MyChartCallBack.
 */
package com.zc.mychart.chart;

import com.zc.mychart.model.KTimeType;

/**
 * 图表宿主: 按周期取数据, 点击未开通指标的遮罩时跳转介绍页
 */
public interface MyChartListener {

    void getKLineData(KTimeType type, MyChartCallBack callBack);

    void goImageUrl();
}
