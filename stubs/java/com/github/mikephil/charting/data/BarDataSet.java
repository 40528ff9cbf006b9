/* Stand-in for MPAndroidChart 3.0.3's BarDataSet: bars from 0, the i-th one in the i-th colour. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** Bars stand on 0, so 0 is always inside their range. */
    @Override
    protected float entryYMin(BarEntry e) {
        // The library's set range follows y alone; this stub also takes in 0.
        return Math.min(0f, e.getY());
    }

    @Override
    protected float entryYMax(BarEntry e) {
        return Math.max(0f, e.getY());
    }
}
