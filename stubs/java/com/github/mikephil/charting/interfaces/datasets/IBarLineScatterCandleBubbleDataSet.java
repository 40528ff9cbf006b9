/* Stand-in for MPAndroidChart 3.0.3's IBarLineScatterCandleBubbleDataSet: a set drawn on x/y axes. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    int getHighLightColor();
}
