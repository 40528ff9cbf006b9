/*
 * Builds and draws a chart legend of line data sets only. computeLegend turns each labelled line
 * set into a LegendEntry carrying that set's colour and stores the list on the Legend.
 * renderLegend then writes those labels as coloured text in one row along the top of the chart's
 * content area.
 */
package com.zc.mychart.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标图例: 只列指标线(如 "SMA5=…", "DIF=…"), 不列蜡烛、柱子和无标签的线, 文字用各线的颜色
 */
public class MyLegendRenderer extends LegendRenderer {

    public MyLegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler, legend);
    }

    @Override
    public void computeLegend(ChartData<?> data) {
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet set : data.getDataSets()) {
            // Anything that is not a line set, or has a null or empty label, gets no entry; an
            // empty list leaves renderLegend with nothing to draw.
            if (set instanceof ILineDataSet && set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new LegendEntry(set.getLabel(), set.getColor()));
            }
        }
        // The whole entry list is replaced on every call, so entries of sets removed since the
        // last call do not linger.
        mLegend.setEntries(entries);
    }

    @Override
    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        float space = Utils.convertDpToPixel(6f);
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        // The font ascent is negative, so subtracting it moves the baseline down by the text
        // height and the glyph tops sit at contentTop plus the y offset.
        float y = mViewPortHandler.contentTop() + mLegend.getYOffset() - mLegendLabelPaint.getFontMetrics().ascent;
        for (LegendEntry entry : mLegend.getEntries()) {
            mLegendLabelPaint.setColor(entry.formColor);
            c.drawText(entry.label, x, y, mLegendLabelPaint);
            // Each label starts 6 dp after the previous one ends; the row never wraps.
            x += Utils.calcTextWidth(mLegendLabelPaint, entry.label) + space;
        }
    }
}
