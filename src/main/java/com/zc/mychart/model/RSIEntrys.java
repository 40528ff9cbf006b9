/*
 * Computes relative strength index series for 6, 12 and 24 periods from candle closes. Each series
 * is built once in the constructor as chart entries that reuse the candle's x value.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class RSIEntrys {
    private List<Entry> RSI6s;
    private List<Entry> RSI12s;
    private List<Entry> RSI24s;

    public RSIEntrys(List<CandleEntry> datas) {
        this.RSI6s = getRSIEntry(datas, 6);
        this.RSI12s = getRSIEntry(datas, 12);
        this.RSI24s = getRSIEntry(datas, 24);
    }

    private List<Entry> getRSIEntry(List<CandleEntry> datas, int days) {
        List<Entry> rsiEntries = new ArrayList<>();
        float dec, asc, rsi;

        if (datas != null) {
            // The first point sits at index days-1, so fewer candles than days give an empty list.
            for (int i = days - 1; i < datas.size(); i++) {
                dec = 0;
                asc = 0;

                for (int j = i - days + 1; j <= i; j++) {
                    // Index 0 has no earlier close, so the first window sums only days-1 changes.
                    if (j > 0) {
                        float change = datas.get(j).getClose() - datas.get(j - 1).getClose();
                        if (change > 0)
                            asc += change;
                        else
                            dec += change;
                    }
                }

                // A window with no falls gives 100, even if it is fully flat. Example: rises of 3
                // and falls of -1 give 100*3/4 = 75.
                if (dec != 0) {
                    rsi = 100 * asc / (asc + Math.abs(dec));
                } else {
                    rsi = 100;
                }

                rsiEntries.add(new Entry(datas.get(i).getX(), rsi));
            }
        }
        return rsiEntries;
    }

    public List<Entry> getRSI6s() {
        return RSI6s;
    }

    public List<Entry> getRSI12s() {
        return RSI12s;
    }

    public List<Entry> getRSI24s() {
        return RSI24s;
    }
}
