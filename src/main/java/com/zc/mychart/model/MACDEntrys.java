/*
 * Computes MACD series with one point per candle. Fast and slow exponential averages of the close
 * give DIF as their difference, DEA is a smoothed DIF, and each bar is twice their gap, paired
 * with a colour chosen by its sign. Index positions in all four lists line up, and null input
 * leaves them empty.
 */
package com.zc.mychart.model;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算MACD，Dif线 = 收盘价的12日EMA（指数平滑移动平均线）- 收盘价的26日EMA；
 * Dea线 （DEA）= 2 / (1 + SIGNAL) * DIF + （SIGNAL - 1） * 前一日DEA / (1 + SIGNAL)
 * macd线（BAR） = 2 * (DIF-DEA)
 */
public class MACDEntrys {

    private List<Entry> DEAs = new ArrayList<>();
    private List<Entry> DIFs = new ArrayList<>();
    private List<BarEntry> MACDs = new ArrayList<>();
    private List<Integer> barColors=new ArrayList<>();

    public MACDEntrys(List<CandleEntry> dataLists) {
        if (dataLists == null) {
            return;
        }
        float fastEMA = 0;
        float slowEMA = 0;
        float d = 0;
        float diff = 0;
        float macd = 0;
        for (int i = 0; i < dataLists.size(); i++) {
            float close = dataLists.get(i).getClose();
            // Both averages are seeded with the first close, so the first DIF, DEA and bar are 0
            // and take the non-negative colour.
            if (i == 0) {
                fastEMA = close;
                slowEMA = fastEMA;
            } else {
                // Weights of 2/13 and 2/27 give the 12- and 26-step averages. DEA uses 2/10 and
                // starts from 0 rather than from the first DIF.
                fastEMA = fastEMA * 11 / 13 + close * 2 / 13;
                slowEMA = slowEMA * 25 / 27 + close * 2 / 27;
            }
            diff = fastEMA - slowEMA;
            d = d * 8 / 10 + diff * 2 / 10;
            macd = (diff - d) * 2;
            float x = dataLists.get(i).getX();
            DEAs.add(new Entry(x, d));
            DIFs.add(new Entry(x, diff));
            MACDs.add(new BarEntry(x, macd));
            // barColors holds one colour per bar: the first colour for zero or above, the second
            // for negatives.
            if (macd >= 0) {
                barColors.add(Color.parseColor("#FFF54337"));
            } else {
                barColors.add(Color.parseColor("#FF0FBC62"));
            }
        }

    }


    public List<Entry> getDEAs() {
        return DEAs;
    }

    public List<Entry> getDIFs() {
        return DIFs;
    }

    public List<BarEntry> getMACDs() {
        return MACDs;
    }

    public List<Integer> getBarColors() {
        return barColors;
    }
}
