/* Stand-in for MPAndroidChart 3.0.3's ScatterData: the data sets of scatter points. */
package com.github.mikephil.charting.data;

public class ScatterData extends BarLineScatterCandleBubbleData<ScatterDataSet> {
}
