/*
 * Computes K, D and J lines over a 9-candle window. From index 8 on, each candle's close is placed
 * between the window's lowest low and highest high as a 0–100 value. K smooths that value, D
 * smooths K, and J is derived from both and clamped to 0–100. Null input or fewer than 9 candles
 * leave all three lists empty.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算KDJ,最初8个统计日的K值可根据7日内的最大值、最小值及收盘价计算，而D的初始值可设为50，
 * 随后的K、D值可根据下列公式计算得出. K（当日）=2/3×K（前一日）+1/3×RSV（当日）
 * D（当日）=2/3×D（前一日）+1/3×K（当日）
 * 随后的RSV、J值可根据下列公式计算得出. RSV（当日）=（收盘价-N日最低价）/（N日最高价-N日最低价）×100
 * K值=K（前1日）×2/3+本日RSV×1/3
 */
public class KDJEntrys {

    private final int N = 9;
    private List<Entry> Ks = new ArrayList<>();
    private List<Entry> Ds = new ArrayList<>();
    private List<Entry> Js = new ArrayList<>();

    public KDJEntrys(List<CandleEntry> dataLists) {
        if (dataLists != null && dataLists.size() > 0) {
            float k = 50;
            float d = 50;
            float rsv = 0;
            float j;
            float toHigh;
            float toLow;
            for (int i = N - 1; i < dataLists.size(); i++) {
                Float[] rsvs =getHighAndLowByK(i, dataLists);
                toHigh = rsvs[0];
                toLow = rsvs[1];
                // A flat window, where high equals low, yields 0 instead of dividing by zero.
                rsv = toHigh != toLow ? ((dataLists.get(i).getClose() - toLow) / (toHigh - toLow)) * 100 : 0;
                // K and D start at 50 and keep two thirds of their previous value; e.g. a first
                // value of 80 gives K = 33.33 + 26.67 = 60, D = 33.33 + 20 = 53.33 and J = 180 -
                // 106.67 = 73.33.
                k = k * 2 / 3 + rsv / 3;
                d = d * 2 / 3 + k / 3;
                j = 3 * k - 2 * d;
                j = j < 0 ? 0 : j;
                j = j > 100 ? 100 : j;
                float x = dataLists.get(i).getX();
                Ks.add(new Entry(x, k));
                Ds.add(new Entry(x, d));
                Js.add(new Entry(x, j));
            }

        }
    }

    /***
     * 获取K的高低价格
     * */
    private Float[] getHighAndLowByK(int n, List<CandleEntry> lists) {
        CandleEntry entry = lists.get(n);
        float toHigh = entry.getHigh();
        float toLow = entry.getLow();
        Float[] results=new Float[2];
        for (int j = 0; j < N; j++) {
            CandleEntry entry1 = lists.get(n - j);
            toHigh = toHigh > entry1.getHigh() ? toHigh : entry1.getHigh();
            toLow = toLow < entry1.getLow() ? toLow : entry1.getLow();
        }
        results[0]=toHigh;results[1]=toLow;
        return results;
    }

    public List<Entry> getKs() {
        return Ks;
    }

    public List<Entry> getDs() {
        return Ds;
    }

    public List<Entry> getJs() {
        return Js;
    }
}
