/*
 * Stand-in for MPAndroidChart 3.0.3's YAxis: a left or right value axis with space above and below
 * the data (10% of the range each unless set) and its limit lines.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Every caller draws the labels inside the content, so they take no room beside it. */
    public enum YAxisLabelPosition {
        INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    /**
     * This defaults to INSIDE_CHART here; the library's YAxis starts at OUTSIDE_CHART.
     */
    private YAxisLabelPosition mPosition = YAxisLabelPosition.INSIDE_CHART;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mDrawLimitLinesBehindData = false;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** Percent of the data range left free above the data. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /** No caller hides the top label. */
    public boolean isDrawTopYLabelEntryEnabled() {
        return true;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        calculate(dataMin, dataMax, range / 100f * mSpacePercentBottom, range / 100f * mSpacePercentTop);
    }
}
