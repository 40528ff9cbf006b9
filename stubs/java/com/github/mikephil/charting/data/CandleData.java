/* Stand-in for MPAndroidChart 3.0.3's CandleData: the data sets of candles. */
package com.github.mikephil.charting.data;

public class CandleData extends BarLineScatterCandleBubbleData<CandleDataSet> {
}
