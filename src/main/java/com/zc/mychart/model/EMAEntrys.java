/*
 * Produces one exponential average of the closes per candle, weighting each new close by 2/21 and
 * seeding with the first close; null input leaves the list empty.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算EMA，指数平均值
 */
public class EMAEntrys {
    private final int N = 20;//大于N天数据才表示20日均线
    private List<Entry> EMAs = new ArrayList<>();

    public EMAEntrys(List<CandleEntry> lists) {
        if (lists != null) {
            float ema = 0;
            for (int i = 0; i < lists.size(); i++) {
                float close = lists.get(i).getClose();
                // E.g. a previous value of 10 and a close of 20.5 give (41 + 190)/21 = 11.
                ema = i == 0 ? close : (close * 2 + ema * (N - 1)) / (N + 1);
                EMAs.add(new Entry(lists.get(i).getX(), ema));
            }
        }
    }

    public List<Entry> getEMAs() {
        return EMAs;
    }

}
