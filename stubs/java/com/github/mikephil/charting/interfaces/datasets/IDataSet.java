/* Stand-in for MPAndroidChart 3.0.3's IDataSet: what charts and renderers read from a data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    int getEntryIndex(Entry e);

    /** The entry whose x is closest to xValue; among several at that x, the one closest to closestToY. */
    T getEntryForXValue(float xValue, float closestToY);

    void calcMinMax();

    void calcMinMaxY(float fromX, float toX);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    String getLabel();

    int getColor();

    int getColor(int index);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    YAxis.AxisDependency getAxisDependency();
}
