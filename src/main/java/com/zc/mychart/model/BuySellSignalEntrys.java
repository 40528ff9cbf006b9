/*
 * Turns candles into a buy/sell signal line. For each candle from index 49 on, the close's
 * position between the 20-candle low and the 50-candle high is scaled by 4, and the signal is the
 * 4-point simple average of those values. With L candles the value list has L-49 points and the
 * signal has L-52. Null input or fewer than 50 candles leave both lists empty.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：买卖点信号源转换
 */
public class BuySellSignalEntrys {
    private final int N = 20;
    private final int M = 50;

    private List<Entry> mSignalList = new ArrayList<>();//买卖点信号源集合
    private List<Entry> mRsvList = new ArrayList<>();//RSV集合

    public BuySellSignalEntrys(List<CandleEntry> lists) {
        if (lists != null && lists.size() > 0) {
            for (int i = M - 1; i < lists.size(); i++) {
                Float[] highLow50= getHighAndLowBy(i,M,lists);
                Float[] highLow20=getHighAndLowBy(i,N,lists);
                float toHigh=highLow50[0];
                float toLow=highLow20[1];
                // The 20-candle low is never below the 50-candle low, and the close lies within
                // its own candle's range. So the value stays between 0 and 4 whenever the high
                // exceeds the low; e.g. close 105, low 100 and high 110 give 0.5*4 = 2.
                float rsv = (lists.get(i).getClose() - toLow) / (toHigh - toLow)*4;
                mRsvList.add(new Entry(lists.get(i).getX(), rsv));
            }
            mSignalList=getMAEntries(mRsvList,4);
        }
    }

    /***
    * 获取高低价格
    * */
    private Float[] getHighAndLowBy(int n,int days, List<CandleEntry> lists) {
        CandleEntry entry = lists.get(n);
        float toHigh = entry.getHigh();
        float toLow = entry.getLow();
        Float[] results=new Float[2];
        for (int j = 0; j < days; j++) {
            CandleEntry entry1 = lists.get(n - j);
            toHigh = toHigh > entry1.getHigh() ? toHigh : entry1.getHigh();
            toLow = toLow < entry1.getLow() ? toLow : entry1.getLow();
        }
        results[0]=toHigh;results[1]=toLow;
        return results;
    }

    /**
     * 计算N日简单移动平均
     */
    private List<Entry> getMAEntries(List<Entry> dataLists, int N) {
        List<Entry> emas = new ArrayList<>();
        if (dataLists == null) {
            return emas;
        }
        float sum = 0.0f;
        for (int i = N - 1; i < dataLists.size(); i++) {
            sum = 0;
            for (int j = 0; j < N; j++) {
                sum += dataLists.get(i - j).getY();
            }
            emas.add(new Entry(dataLists.get(i).getX(), sum /N));
        }
        return emas;
    }

    /**
     * Exponential average that puts weight 2/51 on each new value and is seeded with the first
     * value; e.g. previous 10 and new 61 give (122+490)/51 = 12.
     */
    public List<Float> getEMArsv(List<Float> dataLists) {
        List<Float> emas = new ArrayList<>();
        if (dataLists == null) {
            return emas;
        }
        float ema = 0;
        for (int i = 0; i < dataLists.size(); i++) {
            float close = dataLists.get(i) ;
            ema = i == 0 ? close : (close * 2 + ema * 49) / 51;
            emas.add(ema);
        }
        return emas;
    }

    /**
     * 计算EMA（周期50）
     */
    public List<Float> getEMAK(List<Float> dataLists) {
        List<Float> emas = new ArrayList<>();
        if (dataLists == null) {
            return emas;
        }
        float ema = 0;
        for (int i = 0; i < dataLists.size(); i++) {
            float close = dataLists.get(i);
            ema = i == 0 ? close : (close * 2 + ema * 49) / 51;
            emas.add(ema);
        }
        return emas;
    }

    public List<Entry> getSignalList() {
        return mSignalList;
    }

}
