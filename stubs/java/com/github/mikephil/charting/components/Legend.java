/*
 * Stand-in for MPAndroidChart 3.0.3's Legend: the entries (label and colour of each data set) the
 * legend renderer worked out, and where they go. Every caller puts the legend in one row at the top
 * left inside the content, so the enums hold just those choices.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public enum LegendForm {
        LINE
    }

    private List<LegendEntry> mEntries = new ArrayList<>();
    /**
     * The library starts differently: BOTTOM alignment, outside the content (mDrawInside false)
     * and SQUARE forms.
     */
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.TOP;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendForm mForm = LegendForm.LINE;
    private boolean mDrawInside = true;

    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries;
    }

    public List<LegendEntry> getEntries() {
        return mEntries;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setDrawInside(boolean inside) {
        mDrawInside = inside;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
