/* Stand-in for MPAndroidChart 3.0.3's BarChartRenderer: each bar a filled rectangle from 0 to its y, 0.8 of a unit wide. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    /**
     * Fixed here; the library takes the bar width from the bar data, 0.85 by default.
     */
    private static final float HALF_BAR = 0.4f;

    protected CombinedChart mChart;

    public BarChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    protected Transformer transformer(YAxis.AxisDependency axis) {
        return mChart.getTransformer(axis);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] pts = new float[]{e.getX() - HALF_BAR, e.getY() * mAnimator.getPhaseY(), e.getX() + HALF_BAR, 0f};
                trans.pointValuesToPixel(pts);
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Bars get the cross of lines here; the library instead redraws the highlighted bar in the
        // highlight colour and alpha.
        drawHighlightedEntries(c, mChart.getBarData(), indices);
    }
}
