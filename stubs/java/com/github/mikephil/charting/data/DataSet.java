/*
 * Stand-in for MPAndroidChart 3.0.3's DataSet and its base classes: a labelled list of entries
 * sorted by x, with colours, axis side, highlight settings and its value range. Values are never
 * drawn as text (every caller turns them off), so setDrawValues only keeps the flag.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements ILineScatterCandleRadarDataSet<T> {

    protected List<T> mValues;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    /**
     * The library's default highlight colour is an orange, Color.rgb(255, 187, 115), not gray.
     */
    private int mHighLightColor = Color.GRAY;
    private float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    private boolean mDrawValues = true;

    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        // The library's default first colour is Color.rgb(140, 234, 255). LineDataSet's circle
        // colour copies whichever colour is first here.
        mColors.add(Color.rgb(64, 128, 255));
        calcMinMax();
    }

    /** Lowest y an entry reaches; candles override it with their low. */
    protected float entryYMin(T e) {
        return e.getY();
    }

    protected float entryYMax(T e) {
        return e.getY();
    }

    @Override
    public void calcMinMax() {
        // On an empty list the library returns before resetting and keeps the previous range. This
        // stub always resets to the plus and minus Float.MAX_VALUE extremes.
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
        calcMinMaxY(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    /** Keeps the y range of the entries between fromX and toX (NaN gaps are left out). */
    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        for (T e : mValues) {
            // The library widens the window to the nearest entry at or before fromX and at or
            // after toX. This stub counts only entries inside it.
            if (e.getX() < fromX || e.getX() > toX) {
                continue;
            }
            float low = entryYMin(e);
            float high = entryYMax(e);
            if (!Float.isNaN(low)) {
                mYMin = Math.min(mYMin, low);
            }
            if (!Float.isNaN(high)) {
                mYMax = Math.max(mYMax, high);
            }
        }
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getEntryIndex(Entry e) {
        return mValues.indexOf(e);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        if (mValues.isEmpty()) {
            return null;
        }
        // first entry whose x is not below xValue
        int low = 0;
        int high = mValues.size() - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() < xValue) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        int best = low;
        if (low > 0 && Math.abs(mValues.get(low - 1).getX() - xValue) <= Math.abs(mValues.get(low).getX() - xValue)) {
            best = low - 1;
        }
        if (!Float.isNaN(closestToY)) {
            float x = mValues.get(best).getX();
            int from = best;
            while (from > 0 && mValues.get(from - 1).getX() == x) {
                from--;
            }
            for (int i = from; i < mValues.size() && mValues.get(i).getX() == x; i++) {
                if (Math.abs(mValues.get(i).getY() - closestToY) < Math.abs(mValues.get(best).getY() - closestToY)) {
                    best = i;
                }
            }
        }
        return mValues.get(best);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    /** In dp. */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = Utils.convertDpToPixel(width);
    }

    /** No caller sets a dash, so highlight lines are solid. */
    @Override
    public DashPathEffect getDashPathEffectHighlight() {
        return null;
    }

    /** No caller turns the vertical highlight line off. */
    @Override
    public boolean isVerticalHighlightIndicatorEnabled() {
        return true;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
