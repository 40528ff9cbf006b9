/* Stand-in for MPAndroidChart 3.0.3's PieData: the one set of a pie chart. */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    private float mValueTextSize;

    public PieData(PieDataSet dataSet) {
        addDataSet(dataSet);
    }

    /** Slice values are never drawn as text; the size is only kept. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }
}
