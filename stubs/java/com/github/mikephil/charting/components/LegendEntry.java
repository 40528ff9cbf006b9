/* Stand-in for MPAndroidChart 3.0.3's LegendEntry: one label of the legend and the colour of its form. */
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    /**
     * The library has no two-argument constructor; its own takes form, sizes and dash as well.
     */
    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
