/*
 * Builds Bollinger-style bands from candle closes over a 20-candle window. For each candle from
 * index 19 on, one upper, middle and lower point is added at the candle's x. Each list therefore
 * holds size-19 entries, or none when the input is null or has fewer than 20 candles.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 布林带实体类
 */
public class BOLLEntrys {

    private final int N = 20;
    private List<Entry> UPs = new ArrayList<>();//上轨
    private List<Entry> MBs = new ArrayList<>();//中轨
    private List<Entry> DNs = new ArrayList<>();//下轨

    public BOLLEntrys(List<CandleEntry> dataLists) {
        if (dataLists != null && dataLists.size() > 0) {
            for (int i = N - 1; i < dataLists.size(); i++) {
                float sumClose = getSumClose(i,dataLists);
                float ma20= sumClose/N;
                // The deviation is taken around ma20, the mean of all 20 closes including candle
                // i.
                float sum = getSum(i, ma20, dataLists);
                float md20 = (float) Math.sqrt(sum/N);
                // The middle line is the mean of the 19 closes before candle i, leaving out its
                // own close; e.g. a window sum of 400 with close 20 gives 380/19 = 20. The bands
                // sit two deviations on either side of it.
                float subClose = (sumClose - dataLists.get(i).getClose()) / (N - 1);
                float up = subClose + 2 * md20;
                float dn = subClose - 2 * md20;
                float x = dataLists.get(i).getX();
                UPs.add(new Entry(x, up));
                MBs.add(new Entry(x, subClose));
                DNs.add(new Entry(x, dn));
            }

        }
    }

    /**
     * Sums the squared differences between ma and each of the 20 closes ending at index n; n must
     * be at least 19.
     */
    private float getSum(int n,float ma,List<CandleEntry> dataLists) {

        float sum =0;
        for (int i = 0; i < N; i++) {
            CandleEntry entry = dataLists.get(n - i);
            sum = sum + (entry.getClose()-ma) * (entry.getClose()-ma);
        }
        return sum;
    }
    private float getSumClose(int i,List<CandleEntry> dataLists) {
        float sumClose=0;
        for (int j = 0; j < N; j++) {
            CandleEntry entry = dataLists.get(i - j);
            sumClose += entry.getClose();
        }
        return sumClose;
    }


    public List<Entry> getUPs() {
        return UPs;
    }

    public List<Entry> getMBs() {
        return MBs;
    }

    public List<Entry> getDNs() {
        return DNs;
    }
}
