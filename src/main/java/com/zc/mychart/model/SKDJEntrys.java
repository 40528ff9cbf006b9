/*
 * Computes a smoothed stochastic K and D pair from candles over a 9-candle window. For each
 * candle, the constructor takes a raw RSV from the window's high and low and smooths it twice,
 * each time averaging with the previous smoothed value. It then takes a 3-point mean of the result
 * as D. All lists are filled once during construction.
 */
package com.zc.mychart.model;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.fenvolin.model.ArithUtil;

import java.util.ArrayList;
import java.util.List;

public class SKDJEntrys {
    private final int N = 9;
    private final int M = 3;

    /**
     * K starts at the ninth candle, and each entry carries as data whether K is below its D.
     */
    private List<Entry> Ks = new ArrayList<>();
    private List<Entry> Ds = new ArrayList<>();
    /**
     * Holds the once-smoothed RSV; mRsvList holds the raw rounded RSV.
     */
    private List<Float> rsvList = new ArrayList<>();
    /**
     * getMAD appends to this list, so a further getMAD call adds to what the constructor stored.
     */
    private List<Float> mDList = new ArrayList<>();
    private List<Float> mRsvList = new ArrayList<>();

    public SKDJEntrys(List<CandleEntry> datas) {
        if (datas != null && datas.size() > 0) {
            float rsv = 0, ksv = 0;
            for (int i = N -1; i < datas.size(); i++) {
                Float[] highAndLowByK = getHighAndLowByK(i, datas);
                float high = highAndLowByK[0];
                float low = highAndLowByK[1];
                // A flat window gives RSV 0 instead of dividing by zero. Example: close 12, low
                // 10, high 14 gives 50.
                rsv = high == low ? 0 : (datas.get(i).getClose() - low) / (high - low) * 100;
                rsv = (float) ArithUtil.round(rsv,4);
                if (i == N - 1) {
                    ksv = rsv;
                } else {
                    // With M = 3 this is the mean of the new RSV and the previous value: 80 after
                    // 40 gives 60.
                    ksv = (2.0f * rsv + 2.0f * ksv) / (M + 1);
                }
                mRsvList.add(rsv);
                rsvList.add(ksv);
            }

            List<Float> emak = getEMAK(rsvList);
            // mDList[k] is the mean of emak[k+M-2..k+M], so index i-M below lines D up with K at
            // i.
            mDList = getMAD(emak);

            for (int i = 0; i < emak.size(); i++) {
                CandleEntry ce = datas.get(i + N - 1);
                float kValue = emak.get(i);
                // The first M K points have no D, so their flag compares against 50.
                float dValue = 50;
                if (i >= M) {
                    dValue = mDList.get(i - M);
                    Ds.add(new Entry(ce.getX(), dValue));
                }

                boolean isSmall = kValue >= dValue? false:true;

                Ks.add(new Entry(ce.getX(), kValue, isSmall));
            }
        }
    }

    /**
     * Requires index >= N-1. Scans the N candles ending at index, current one included, for the
     * highest high and lowest low.
     */
    private Float[] getHighAndLowByK(int index, List<CandleEntry> datas) {
        CandleEntry candleEntry = datas.get(index);
        float high = candleEntry.getHigh();
        float low = candleEntry.getLow();
        Float[] hilo = new Float[2];

        for (int i = 0; i < N; i++) {
            CandleEntry ce = datas.get(index - i);

            high = high > ce.getHigh() ? high : ce.getHigh();

            low = low < ce.getLow() ? low : ce.getLow();
        }

        hilo[0] = high;
        hilo[1] = low;

        return hilo;
    }

    public List<Float> getEMArsv(List<Float> nineRSV) {
        List<Float> eMArsvList = new ArrayList<>();
        float ema = 0;

        if (nineRSV != null) {
            for (int i = 0; i < nineRSV.size(); i++) {
                float twoThirds = nineRSV.get(i);
                if (i != 0) {
                    twoThirds = (2.0f * twoThirds + 2.0f * ema) / (M + 1);
                }
                ema = twoThirds;
                eMArsvList.add(ema);
            }
        }
        return eMArsvList;
    }

    public List<Float> getEMAK(List<Float> rsvs) {
        List<Float> ks = new ArrayList<>();
        float ema = 0;
        if (rsvs != null) {
            for (int i = 0; i < rsvs.size(); i++) {
                float twoThirds = rsvs.get(i);
                if (i != 0) {
                    twoThirds = (2.0f * twoThirds + 2.0f * ema) / (M + 1);
                }
                ema = twoThirds;
                ks.add(ema);
            }
        }
        return ks;
    }

    /**
     * Starts at M, so a list of M or fewer values adds nothing.
     */
    public List<Float> getMAD(List<Float> kList) {
        if (kList != null) {
            float kCount = 0;
            for (int i = M; i < kList.size(); i++) {
                kCount = 0;
                for (int j = 0; j < M; j++)
                    kCount += kList.get(i - j);
                mDList.add(kCount / M);
            }
        }
        return mDList;
    }

    public List<Entry> getKs() {
        return Ks;
    }

    public List<Entry> getDs() {
        return Ds;
    }
}
