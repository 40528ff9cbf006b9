/* Stand-in for MPAndroidChart 3.0.3's LineData: the data sets of lines. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends BarLineScatterCandleBubbleData<ILineDataSet> {
}
