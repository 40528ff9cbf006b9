/*
 * Walks the candles once, comparing a 5-close average with a 20-close average to set the trend
 * direction. Every candle is rebuilt with its body set by that direction, and marker points are
 * recorded where the direction flips. Rolling windows of the last 6 and 21 closes feed getMAC,
 * which averages all but the newest close. The list must be non-null, and each entry must carry an
 * EntryData, whose time is copied into the new entry's data.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：DK雷达指标信号转换
 */
public class DKRadarEntrys {
    private final int M = 5;
    private final int N = 20;

    private List<Entry> As = new ArrayList<>();//MA集合
    private List<Entry> Bs = new ArrayList<>();//MB集合
    private List<Entry> CS = new ArrayList<>();//MC集合
    private List<Float> m5CList = new ArrayList<>();//M集合
    private List<Float> m20CList = new ArrayList<>();//NC集合
    List<CandleEntry> transformList = new ArrayList<>();
    List<Entry> transformK = new ArrayList<>();
    List<Entry> transformD = new ArrayList<>();

    public DKRadarEntrys(List<CandleEntry> lists) {
        float mc = 0f;
        float nc = 0f;
        boolean result = true;
        String drawKD = "";//拐点图标展示："K"图标或"D"图标
        boolean resultTemp = true;//临时判断，涨或跌
        for (int i = 0; i < lists.size(); i++) {
            CandleEntry entry = lists.get(i);
            // The window grows to M+1 and then drops its oldest close before each add, so it holds
            // the current close plus the M closes before it.
            if (m5CList.size() > M) {//M=5
                m5CList.remove(0);
                m5CList.add(entry.getClose());
            } else {
                m5CList.add(entry.getClose());
            }
            if (m20CList.size() > N) {//N=20
                m20CList.remove(0);
                m20CList.add(entry.getClose());
            } else {
                m20CList.add(entry.getClose());
            }
            // From index 5, mc is the mean of the 5 closes before the current one. nc follows from
            // index 20; until then it stays 0, which keeps result true and suppresses markers.
            if (m5CList.size() == M + 1) {//说明M=5均线存在
                mc = getMAC(m5CList, M);
            }
            if (m20CList.size() == N + 1) {//说明N=20均线存在
                nc = getMAC(m20CList, N);
            }
            float x = entry.getX();
            if (nc > 0) {
                if (mc > nc) {
                    result = true;
                } else {
                    result = false;
                }
            }
            // A flip to falling adds a point 0.1% above the high to transformK, e.g. high 200
            // gives 200.2. A flip to rising adds one 0.1% below the low to transformD. drawKD
            // keeps its last label for all later candles.
            if (result == resultTemp) {
                //同为涨或跌，均线未产生交叉

                //D转换为K或者K转换为D时，记录需要显示在图表中的D、K值
            } else if (nc > 0) {
                if (!result) {//D转换为K
                    float top = entry.getHigh();
                    transformK.add(new Entry(x, (float) (top + top * 0.001)));
                    drawKD = "K";
                } else {//K转换为D
                    float down = entry.getLow();
                    transformD.add(new Entry(x, (float) (down - down * 0.001)));
                    drawKD = "D";
                }
            }

            EntryData data = new EntryData(result, drawKD);

            data.time = ((EntryData) entry.getData()).time;
            // Both lists are recomputed over the whole input on each pass, so they end up as the
            // full 5- and 20-close simple averages.
            As = getMAEntries(lists, M);
            Bs = getMAEntries(lists, N);

            CandleEntry newEntry;
            // When mc >= nc, open and close are set to low and high, giving a rising body that
            // spans the whole range; otherwise they are swapped. Before index 5 both averages are
            // 0, so early candles are rising.
            if (mc >= nc) {
                newEntry = new CandleEntry(x, entry.getHigh(), entry.getLow(), entry.getLow(), entry.getHigh(), data);
            } else {//K转D，红转绿
                newEntry = new CandleEntry(x, entry.getHigh(), entry.getLow(), entry.getHigh(), entry.getLow(), data);
            }
            transformList.add(newEntry);

            resultTemp = result;
        }

    }

    /**
     * Sums every element except the last and divides by M; e.g. [1,2,3,4,5,6] with M = 5 gives
     * 15/5 = 3.
     */
    public Float getMAC(List<Float> mcLists, int M) {
        float sum = 0;
        if (mcLists == null) {
            return sum / M;
        }
        for (int i = 0; i < mcLists.size() - 1; i++) {
            sum += mcLists.get(i);
        }
        return sum / M;
    }

    /***
     * 计算A、B均线
     * */
    private List<Entry> getMAEntries(List<CandleEntry> dataLists, int M) {
        List<Entry> MAs = new ArrayList<>();
        if (dataLists == null) {
            return MAs;
        }
        for (int i = M - 1; i < dataLists.size(); i++) {
            float sum = 0;
            for (int j = 0; j < M; j++) {
                sum += dataLists.get(i - j).getClose();
            }
            MAs.add(new Entry(dataLists.get(i).getX(), sum / M));

        }
        return MAs;
    }

    public List<Entry> getAs() {
        return As;
    }

    public List<Entry> getBs() {
        return Bs;
    }

    public List<CandleEntry> getTransformList() {
        return transformList;
    }

    public List<Entry> getTransformK() {
        return transformK;
    }

    public List<Entry> getTransformD() {
        return transformD;
    }
}
