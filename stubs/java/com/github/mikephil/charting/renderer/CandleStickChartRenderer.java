/*
 * Stand-in for MPAndroidChart 3.0.3's CandleStickChartRenderer: per candle a shadow line from high
 * to low and a body from open to close, 0.8 of a unit of x wide, coloured and filled or outlined by
 * direction; an unchanged candle is a neutral bar at its open.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends DataRenderer {

    /**
     * Fixed here; the library reads the set's bar space, 0.1 by default.
     */
    private static final float BODY_SPACE = 0.1f;

    protected CombinedChart mChart;

    public CandleStickChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    protected Transformer transformer(YAxis.AxisDependency axis) {
        return mChart.getTransformer(axis);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) {
            return;
        }
        for (CandleDataSet set : data.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float phaseY = mAnimator.getPhaseY();
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float[] pts = new float[]{
                        e.getX(), e.getHigh() * phaseY,
                        e.getX(), e.getLow() * phaseY,
                        e.getX() - 0.5f + BODY_SPACE, e.getOpen() * phaseY,
                        e.getX() + 0.5f - BODY_SPACE, e.getClose() * phaseY};
                trans.pointValuesToPixel(pts);
                int color;
                Paint.Style style;
                if (e.getClose() > e.getOpen()) {
                    color = set.getIncreasingColor();
                    style = set.getIncreasingPaintStyle();
                } else if (e.getClose() < e.getOpen()) {
                    color = set.getDecreasingColor();
                    style = set.getDecreasingPaintStyle();
                } else {
                    color = set.getNeutralColor();
                    style = Paint.Style.STROKE;
                }
                mRenderPaint.setStrokeWidth(set.getShadowWidth());
                mRenderPaint.setStyle(Paint.Style.STROKE);
                // Otherwise the neutral colour here; the library uses the set's shadow colour, or
                // the set's colour when none is set.
                mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getNeutralColor());
                c.drawLine(pts[0], pts[1], pts[2], pts[3], mRenderPaint);

                mRenderPaint.setColor(color);
                mRenderPaint.setStyle(style);
                float top = Math.min(pts[5], pts[7]);
                float bottom = Math.max(pts[5], pts[7]);
                if (bottom - top < 1f) {
                    c.drawLine(pts[4], pts[5], pts[6], pts[5], mRenderPaint);
                } else {
                    c.drawRect(pts[4], top, pts[6], bottom, mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        drawHighlightedEntries(c, mChart.getCandleData(), indices);
    }
}
