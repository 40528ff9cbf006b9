/*
 * Smooths the closes with a 35-step exponential average, then takes a 13-point simple average of
 * that curve. It then walks the candles, comparing each point of the averaged curve with the one
 * before it. The rising or falling direction decides each rebuilt candle's body and its EntryData
 * flag, and each flip adds a marker point above or below the candle. The averaged curve itself is
 * kept as lineList, and each input entry must carry an EntryData, whose time is copied.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄金转换：M=35日EMA，N=13日MA
 */
public class GoldTransitionEntry {
    private final int M = 35;
    private final int N = 13;

    private List<Entry> As = new ArrayList<>();//MA集合
    private List<Entry> Bs = new ArrayList<>();//MB集合
    private List<Float> m35CList = new ArrayList<>();//M集合
    private List<Float> m13CList = new ArrayList<>();//NC集合

    List<CandleEntry> transformList = new ArrayList<>();//黄金转换红绿蜡烛
    List<Entry> lineList = new ArrayList<>();//折线
    List<Entry> transformK = new ArrayList<>();
    List<Entry> transformD = new ArrayList<>();

    public GoldTransitionEntry(List<CandleEntry> lists) {
        if (lists != null && lists.size() > 0) {
            //求EMA值
            m35CList = getEMArsv(lists);
            //求简单移动平均值
            m13CList = getMArsv(m35CList);

            float mc = 0f;
            float nc = 0f;
            boolean result = true;
            String drawKD = "";//拐点图标展示
            boolean resultTemp = true;//临时判断，涨或跌
            for (int i = 0; i < lists.size(); i++) {
                CandleEntry entry = lists.get(i);

                // m13CList index i-N holds the mean of EMA values i-12 to i, and index i-N-1 holds
                // the mean one step earlier. So mc and nc are the current and previous curve
                // values; both stay 0 through index 13.
                if (i > N) {
                    mc = m13CList.get(i - N);
                    nc = m13CList.get(i - N - 1);
                }

                float x = entry.getX();
                // While nc is 0 the direction stays rising and no markers are added, so at least
                // 15 candles are needed for the first comparison.
                if (nc > 0) {
                    if (mc > nc) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
                if (result == resultTemp) {
                    //同为涨或跌，均线未产生交叉

                    //D转换为K或者K转换为D时，记录需要显示在图表中的D、K值
                } else if (nc > 0) {
                    if (!result) {//D转换为K
                        float top = entry.getHigh();
                        transformK.add(new Entry(x, (float) (top + top * 0.001)));
                        drawKD = "拐点";
                    } else {//K转换为D
                        float down = entry.getLow();
                        transformD.add(new Entry(x, (float) (down - down * 0.001)));
                        drawKD = "拐点";
                    }
                }

                EntryData data = new EntryData(result, drawKD);

                data.time = ((EntryData) entry.getData()).time;

                CandleEntry newEntry;
                // Open and close become low and high when the curve is not falling, and high and
                // low otherwise, so the body always spans the full range.
                if (mc >= nc) {
                    newEntry = new CandleEntry(x, entry.getHigh(), entry.getLow(), entry.getLow(), entry.getHigh(), data);
                } else {//K转D，红转绿
                    newEntry = new CandleEntry(x, entry.getHigh(), entry.getLow(), entry.getHigh(), entry.getLow(), data);
                }
                // lineList starts at index 14 and holds one curve value for each later candle.
                if (i > N)
                    lineList.add(new Entry(x, mc));
                transformList.add(newEntry);

                resultTemp = result;

            }
        }

    }

    /**
     * 指数平均值
     */
    public List<Float> getEMArsv(List<CandleEntry> dataLists) {
        List<Float> emas = new ArrayList<>();
        if (dataLists == null) {
            return emas;
        }
        float ema = 0;
        for (int i = 0; i < dataLists.size(); i++) {
            float close = dataLists.get(i).getClose();
            ema = i == 0 ? close : (close * 2 + ema * (M - 1)) / (M + 1);
            emas.add(ema);
        }
        return emas;
    }

    /**
     * 计算MA平均值
     */
    public List<Float> getMArsv(List<Float> dataLists) {
        List<Float> Mas = new ArrayList<>();
        if (dataLists == null) {
            return Mas;
        }
        float sum = 0f;
        for (int i = N; i < dataLists.size(); i++) {
            sum = 0;
            for (int j = 0; j < N; j++) {
                sum += dataLists.get(i - j);
            }
            Mas.add(sum / N);

        }
        return Mas;
    }

    /**
     * Sums every element except the last and divides by M.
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

    public List<CandleEntry> getTransformList() {
        return transformList;
    }

    public List<Entry> getTransformK() {
        return transformK;
    }

    public List<Entry> getTransformD() {
        return transformD;
    }

    public List<Entry> getLineList() {
        return lineList;
    }
}
