/* Stand-in for MPAndroidChart 3.0.3's BarData: the data sets of bars. */
package com.github.mikephil.charting.data;

public class BarData extends BarLineScatterCandleBubbleData<BarDataSet> {
}
