/*
 * Stand-in for MPAndroidChart 3.0.3's AxisRenderer: works out the label values for the range shown
 * and draws an axis' line, grid and labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {

    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /** Label values for the range min..max. */
    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /**
     * Forced labels: exactly the label count, evenly from min to max. Otherwise a round step near
     * range / label count (1, 2 or 5 times a power of ten, at least the granularity) and a label at
     * each multiple of it inside the range.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            setEntries(new float[]{}, 0);
            return;
        }
        double interval;
        float[] entries;
        if (mAxis.isForceLabelsEnabled()) {
            int n = Math.max(2, labelCount);
            interval = range / (n - 1);
            entries = new float[n];
            for (int i = 0; i < n; i++) {
                entries[i] = (float) (min + i * interval);
            }
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normalized = raw / magnitude;
            // Only 1, 2, 5 or 10 here; the library keeps a leading digit up to 5, so a raw step of
            // 3 stays 3 there but becomes 5 here.
            interval = (normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10) * magnitude;
            if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
                interval = mAxis.getGranularity();
            }
            double first = Math.ceil(min / interval) * interval;
            int n = 0;
            for (double v = first; v <= max + interval * 1e-6; v += interval) {
                n++;
            }
            entries = new float[n];
            for (int i = 0; i < n; i++) {
                entries[i] = (float) (first + i * interval);
            }
        }
        setEntries(entries, interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0);
    }

    private void setEntries(float[] entries, int decimals) {
        mAxis.mEntries = entries;
        // Always a copy here; the library shifts the centred entries by half an interval when
        // centred labels are on.
        mAxis.mCenteredEntries = entries.clone();
        mAxis.mEntryCount = entries.length;
        mAxis.mDecimals = decimals;
    }

    protected void prepareLabelPaint() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
