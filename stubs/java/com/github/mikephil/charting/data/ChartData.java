/*
 * Stand-in for MPAndroidChart 3.0.3's ChartData: the data sets of one chart and their joint x/y
 * range, per axis side. The range is worked out again whenever a set is added or the data is
 * told it changed, and narrowed to the visible x window by calcMinMaxY (auto scale).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets = new ArrayList<>();

    protected float mXMin, mXMax;
    protected float mLeftAxisMin, mLeftAxisMax;
    protected float mRightAxisMin, mRightAxisMax;

    public ChartData() {
    }

    public void addDataSet(T dataSet) {
        // The library skips a null set here; this stub adds it, and the range pass then throws
        // NullPointerException.
        mDataSets.add(dataSet);
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public void clearValues() {
        mDataSets.clear();
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        for (T set : mDataSets) {
            set.calcMinMax();
        }
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                mXMin = Math.min(mXMin, set.getXMin());
                mXMax = Math.max(mXMax, set.getXMax());
            }
        }
        if (mXMin > mXMax) {
            // With no entries the library leaves the x extremes at plus and minus Float.MAX_VALUE;
            // this stub sets both to 0.
            mXMin = 0f;
            mXMax = 0f;
        }
        collectY();
    }

    /** Narrows the y range to the entries between fromX and toX. */
    public void calcMinMaxY(float fromX, float toX) {
        for (T set : mDataSets) {
            set.calcMinMaxY(fromX, toX);
        }
        collectY();
    }

    /** A side that has no set takes the other side's range, as both axes then show the same values. */
    private void collectY() {
        float[] left = rangeOf(YAxis.AxisDependency.LEFT);
        float[] right = rangeOf(YAxis.AxisDependency.RIGHT);
        if (left == null) {
            left = right;
        }
        if (right == null) {
            right = left;
        }
        if (left == null) {
            left = right = new float[]{0f, 0f};
        }
        mLeftAxisMin = left[0];
        mLeftAxisMax = left[1];
        mRightAxisMin = right[0];
        mRightAxisMax = right[1];
    }

    private float[] rangeOf(YAxis.AxisDependency side) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getAxisDependency() == side && set.getYMin() <= set.getYMax()) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        return min <= max ? new float[]{min, max} : null;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /** The entry the highlight points at: same set, same x (the closest y among equal x). */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        Entry e = set.getEntryForXValue(highlight.getX(), highlight.getY());
        // The library returns whatever entry the set finds nearest; this stub gives null unless
        // its x equals the highlight's x exactly.
        return e != null && e.getX() == highlight.getX() ? e : null;
    }
}
