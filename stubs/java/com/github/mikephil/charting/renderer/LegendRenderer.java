/*
 * Stand-in for MPAndroidChart 3.0.3's LegendRenderer: one entry per data set (its label and
 * colour), drawn in a row at the top left of the content, each as a short line in the set's colour
 * followed by the label.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LegendRenderer extends Renderer {

    protected Legend mLegend;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.STROKE);
        mLegendFormPaint.setStrokeWidth(Utils.convertDpToPixel(2f));
    }

    public void computeLegend(ChartData<?> data) {
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet set : data.getDataSets()) {
            entries.add(new LegendEntry(set.getLabel(), set.getColor()));
        }
        mLegend.setEntries(entries);
    }

    /**
     * Every entry is drawn as a short line in this stub, and the row always sits at the top left.
     * MPAndroidChart takes the form from the legend, with a square by default, and places the
     * legend by its alignment, which defaults to the bottom left.
     */
    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float formSize = Utils.convertDpToPixel(8f);
        float space = Utils.convertDpToPixel(6f);
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        float baseline = mViewPortHandler.contentTop() + mLegend.getYOffset() - mLegendLabelPaint.getFontMetrics().ascent;
        float formY = baseline - Utils.calcTextHeight(mLegendLabelPaint, "A") / 2f;
        for (LegendEntry entry : mLegend.getEntries()) {
            mLegendFormPaint.setColor(entry.formColor);
            c.drawLine(x, formY, x + formSize, formY, mLegendFormPaint);
            x += formSize + space / 2;
            if (entry.label != null) {
                c.drawText(entry.label, x, baseline, mLegendLabelPaint);
                x += Utils.calcTextWidth(mLegendLabelPaint, entry.label);
            }
            x += space;
        }
    }
}
