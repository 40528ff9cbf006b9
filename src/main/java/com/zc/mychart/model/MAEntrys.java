/*
 * Computes 5-, 10- and 20-close simple moving averages of the candles, each as its own list of
 * points at the candle's x.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算MA
 */
public class MAEntrys {

    private List<Entry> MA5s;
    private List<Entry> MA10s;
    private List<Entry> MA20s;

    public MAEntrys(List<CandleEntry> dataLists) {
        MA5s=getMAEntries(dataLists, 5);
        MA10s=getMAEntries(dataLists, 10);
        MA20s=getMAEntries(dataLists, 20);
    }

    public List<Entry> getMA5s() {
        return MA5s;
    }

    public List<Entry> getMA10s() {
        return MA10s;
    }

    public List<Entry> getMA20s() {
        return MA20s;
    }

    /**
     * Each point averages the N closes ending at index i, so the list starts at index N-1; e.g.
     * closes 1 to 5 give a 5-point value of 3 at the fifth candle. Null input or fewer than N
     * candles yield an empty list.
     */
    private List<Entry> getMAEntries(List<CandleEntry> dataLists,int N) {
        List<Entry> MAs = new ArrayList<>();
        if (dataLists == null) {
            return MAs;
        }
        float sum = 0f;
        for (int i = N - 1; i < dataLists.size(); i++) {
            sum = 0;
            for (int j = 0; j < N; j++) {
                sum += dataLists.get(i - j).getClose();
            }
            MAs.add(new Entry(dataLists.get(i).getX(), sum / N));

        }
        return MAs;
    }
}
