/*
 * The answer path for MyChartListener.getKLineData, with one method per outcome, each tagged with
 * the requested period.
 */
package com.zc.mychart.chart;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.zc.mychart.model.KTimeType;

import java.util.List;

/**
 * 宿主取到数据后的回调: 分时/迷你图给价格点和昨收、最高、最低价, K线给蜡烛
 */
public interface MyChartCallBack {

    void onSuccess(List<Entry> entries, double lastClose, double maxPrice, double minPrice, KTimeType type);

    void onSuccess(List<CandleEntry> entries, KTimeType type);

    /**
     * Carries only the period, so the chart can tell which request failed.
     */
    void onFailed(KTimeType type);
}
