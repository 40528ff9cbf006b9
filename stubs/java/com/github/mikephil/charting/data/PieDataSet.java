/* Stand-in for MPAndroidChart 3.0.3's PieDataSet: the slices, their colours and the gap between them. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace = 0f;
    private float mValueLinePart1OffsetPercentage = 75f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** In dp. */
    public void setSliceSpace(float space) {
        // No clamp here, unlike the library, which first limits the space to 0 to 20 dp.
        mSliceSpace = Utils.convertDpToPixel(space);
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** Value lines belong to value labels, which are never drawn; the setting is only kept. */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        mValueLinePart1OffsetPercentage = percentage;
    }
}
