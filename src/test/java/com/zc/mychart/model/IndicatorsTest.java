/*
 * Builds short candle series, runs each indicator class over them, and checks three things: how
 * many points come out, the x each point lands on, and its y value. For MACD it also checks the
 * bar colours. Most tests pass in closes alone through closes(). The KDJ tests build their own
 * candles because KDJ also reads each candle's high and low.
 */
package com.zc.mychart.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The indicators the K-line charts draw (SMA, EMA, BOLL on the main chart; MACD, KDJ, RSI on the
 * sub chart), against values worked out by hand for short series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndicatorsTest {

    /**
     * Tolerance for y only. x is a candle index and assertPoint compares it exactly. The
     * hand-worked values carry four or more decimals, well inside this tolerance.
     */
    private static final float EPS = 1e-3f;

    /**
     * Candle i sits at x = i with open and close equal to the given close, and high and low half a
     * unit either side (close 5 spans 4.5 to 5.5). Each candle carries an EntryData named "t" plus
     * its index.
     */
    private static List<CandleEntry> closes(float... closes) {
        List<CandleEntry> list = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            list.add(new CandleEntry(i, closes[i] + 0.5f, closes[i] - 0.5f, closes[i], closes[i], new EntryData("t" + i)));
        }
        return list;
    }

    /**
     * Closes 1 to 20 on x 0 to 19, just long enough for one 20-candle point.
     */
    private static List<CandleEntry> oneToTwenty() {
        float[] c = new float[20];
        for (int i = 0; i < 20; i++) {
            c[i] = i + 1;
        }
        return closes(c);
    }

    private static void assertPoint(Entry e, float x, float y) {
        assertEquals(x, e.getX(), 0f);
        assertEquals(y, e.getY(), EPS);
    }

    @Test
    public void movingAveragesAndBollingerBands() {
        List<CandleEntry> candles = oneToTwenty();

        // SMA: mean of the last N closes, first point on candle N-1
        MAEntrys ma = new MAEntrys(candles);
        // 20 candles give 20 - 5 + 1 = 16 MA5 points. By the same count there are 11 MA10 points,
        // so index 10 is the last, and a single MA20 point.
        assertEquals(16, ma.getMA5s().size());
        assertPoint(ma.getMA5s().get(0), 4, 3f);             // (1+2+3+4+5)/5
        assertPoint(ma.getMA5s().get(15), 19, 18f);          // (16..20)/5
        assertPoint(ma.getMA10s().get(10), 19, 15.5f);       // (11..20)/10
        assertEquals(1, ma.getMA20s().size());
        assertPoint(ma.getMA20s().get(0), 19, 10.5f);

        // BOLL(20): MB = mean of the 19 closes before the candle (1..19 -> 10); MD over the 20
        // closes 1..20 around their mean 10.5: sqrt(sum (k-10.5)^2 / 20) = sqrt(33.25) = 5.76628
        BOLLEntrys boll = new BOLLEntrys(candles);
        assertEquals(1, boll.getMBs().size());
        assertPoint(boll.getMBs().get(0), 19, 10f);
        assertPoint(boll.getUPs().get(0), 19, 21.53256f);   // 10 + 2 * 5.76628
        assertPoint(boll.getDNs().get(0), 19, -1.53256f);
        // Three candles fall short of the 20 the band needs, so no point is made.
        assertTrue(new BOLLEntrys(closes(1, 2, 3)).getUPs().isEmpty());
    }

    @Test
    public void emaAndMacd() {
        List<CandleEntry> candles = closes(10, 12, 11, 8);

        // EMA(20) starts at the first close: e = (2 * close + 19 * e) / 21
        EMAEntrys ema = new EMAEntrys(candles);
        // Unlike the windowed averages, EMA has a point on every candle, the first included.
        assertEquals(4, ema.getEMAs().size());
        assertPoint(ema.getEMAs().get(0), 0, 10f);
        assertPoint(ema.getEMAs().get(1), 1, 10.190476f);   // (24 + 190) / 21
        assertPoint(ema.getEMAs().get(2), 2, 10.267574f);   // (22 + 19 * 10.190476) / 21

        // MACD: fast = 11/13 fast + 2/13 close, slow = 25/27 slow + 2/27 close (both from 10),
        // DIF = fast - slow, DEA = 0.8 DEA + 0.2 DIF (from 0), bar = 2 (DIF - DEA)
        MACDEntrys macd = new MACDEntrys(candles);
        // candle 1: fast 134/13 = 10.307692, slow 274/27 = 10.148148
        assertPoint(macd.getDIFs().get(1), 1, 0.1595442f);
        // On candle 0 both averages are 10, so DIF is 0 and DEA stays 0. Here DEA is 0.2 *
        // 0.1595442 and the bar is 2 * (0.1595442 - 0.0319088).
        assertPoint(macd.getDEAs().get(1), 1, 0.0319088f);
        assertPoint(macd.getMACDs().get(1), 1, 0.2552707f);
        // candle 3 (close 8): fast 10.042786, slow 10.047452
        assertPoint(macd.getDIFs().get(3), 3, -0.0046665f);
        // Candle 2 (close 11) gives DIF 0.20295 and DEA 0.066117. Then DEA = 0.8 * 0.066117 + 0.2
        // * -0.0046665 = 0.05196, and the bar is 2 * (-0.0046665 - 0.0519608) = -0.11325.
        assertPoint(macd.getDEAs().get(3), 3, 0.0519608f);
        assertPoint(macd.getMACDs().get(3), 3, -0.1132546f);
        // bars at or above 0 are red, below 0 green
        assertEquals(Color.parseColor("#FFF54337"), (int) macd.getBarColors().get(0));
        assertEquals(Color.parseColor("#FFF54337"), (int) macd.getBarColors().get(1));
        assertEquals(Color.parseColor("#FF0FBC62"), (int) macd.getBarColors().get(3));
    }

    @Test
    public void kdj() {
        // candles 0..7: high 12+i, low 10+i; candle 8: high 20, low 16, close 17; candle 9: 21/19/20
        List<CandleEntry> candles = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            candles.add(new CandleEntry(i, 12 + i, 10 + i, 11 + i, 11 + i, null));
        }
        candles.add(new CandleEntry(8, 20, 16, 17, 17, null));
        candles.add(new CandleEntry(9, 21, 19, 20, 20, null));

        KDJEntrys kdj = new KDJEntrys(candles);
        // A 9-candle window first fills on candle 8, so ten candles give two points. These candles
        // carry null data.
        assertEquals(2, kdj.getKs().size());
        // candle 8: 9-candle high 20, low 10, RSV = (17-10)/10*100 = 70;
        // K = 50*2/3 + 70/3 = 56.667, D = 50*2/3 + K/3 = 52.222, J = 3K - 2D = 65.556
        assertPoint(kdj.getKs().get(0), 8, 56.6667f);
        assertPoint(kdj.getDs().get(0), 8, 52.2222f);
        assertPoint(kdj.getJs().get(0), 8, 65.5556f);
        // candle 9: high 21, low 11, RSV = 90; K = 67.778, D = 57.407, J = 88.519
        assertPoint(kdj.getKs().get(1), 9, 67.7778f);
        assertPoint(kdj.getDs().get(1), 9, 57.4074f);
        assertPoint(kdj.getJs().get(1), 9, 88.5185f);
    }

    @Test
    public void rsi() {
        // changes +1 -1 +2 +1 -1 over the first 6 candles: 100 * 4 / (4 + 2)
        RSIEntrys rsi = new RSIEntrys(closes(10, 11, 10, 12, 13, 12));
        assertEquals(1, rsi.getRSI6s().size());
        // Five changes need six closes, so the one RSI6 point falls on candle 5. Six closes are
        // too few for RSI12 or RSI24.
        assertPoint(rsi.getRSI6s().get(0), 5, 66.6667f);
        assertTrue(rsi.getRSI12s().isEmpty());
        assertTrue(rsi.getRSI24s().isEmpty());
    }

    @Test
    public void kdjAndRsiEdgeRules() {
        // a flat 9-candle range gives RSV 0 (no division by zero): K = 50*2/3, D = 50*2/3 + K/3
        List<CandleEntry> flat = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            flat.add(new CandleEntry(i, 5, 5, 5, 5, null));
        }
        KDJEntrys flatKdj = new KDJEntrys(flat);
        // K = 50 * 2/3 + 0 = 33.333, and D = 33.333 + 33.333 / 3 = 44.444.
        assertPoint(flatKdj.getKs().get(0), 8, 33.3333f);
        assertPoint(flatKdj.getDs().get(0), 8, 44.4444f);

        // J is held within 0..100: closing at the high twice gives K 77.778, D 62.963, 3K-2D 107.4
        List<CandleEntry> rising = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each candle closes at its high, so every window gives RSV 100.
            rising.add(new CandleEntry(i, 11 + i, 10 + i, 10 + i, 11 + i, null));
        }
        KDJEntrys risingKdj = new KDJEntrys(rising);
        // Candle 8 gives K 66.667, D 55.556 and J = 200 - 111.111 = 88.889, which is inside the
        // range and left as is.
        assertPoint(risingKdj.getJs().get(0), 8, 88.8889f);
        assertPoint(risingKdj.getJs().get(1), 9, 100f);

        // a window without a fall (flat included) is RSI 100
        assertPoint(new RSIEntrys(closes(1, 2, 3, 4, 5, 6)).getRSI6s().get(0), 5, 100f);
        // Six equal closes have neither gains nor losses, and still read 100.
        assertPoint(new RSIEntrys(closes(3, 3, 3, 3, 3, 3)).getRSI6s().get(0), 5, 100f);
    }
}
