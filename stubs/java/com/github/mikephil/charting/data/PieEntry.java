/* Stand-in for MPAndroidChart 3.0.3's PieEntry: one slice, its value and its label. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }
}
