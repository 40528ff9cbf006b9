/*
 * Stand-in for MPAndroidChart 3.0.3's LineChartRenderer: each line set as straight segments
 * (a NaN y breaks the line), the fill drawable between line and content bottom, circles on the
 * points.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    protected Transformer transformer(YAxis.AxisDependency axis) {
        return mChart.getTransformer(axis);
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /**
     * Only straight segments are drawn here, whatever mode the set asks for. MPAndroidChart also
     * draws cubic and stepped lines.
     */
    private void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float bottom = mViewPortHandler.contentBottom();
        Path line = new Path();
        Path fill = new Path();
        float[] pt = new float[2];
        boolean open = false;
        float firstX = 0f;
        float lastX = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (Float.isNaN(e.getY())) {
                if (open) {
                    closeFill(fill, firstX, lastX, bottom);
                }
                open = false;
                continue;
            }
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(pt);
            if (!open) {
                line.moveTo(pt[0], pt[1]);
                fill.moveTo(pt[0], pt[1]);
                firstX = pt[0];
                open = true;
            } else {
                line.lineTo(pt[0], pt[1]);
                fill.lineTo(pt[0], pt[1]);
            }
            lastX = pt[0];
        }
        if (open) {
            closeFill(fill, firstX, lastX, bottom);
        }

        // The fill is drawn here only from a drawable, and it always reaches down to the content
        // bottom. MPAndroidChart falls back to the set's fill colour when there is no drawable,
        // and it ends the fill where the set's fill formatter says.
        if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
            int save = c.save();
            c.clipPath(fill);
            Drawable drawable = set.getFillDrawable();
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) bottom);
            drawable.draw(c);
            c.restoreToCount(save);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);

        // Circles are plain filled discs here, with no hole. MPAndroidChart draws a hole by
        // default.
        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) {
                    continue;
                }
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                c.drawCircle(pt[0], pt[1], set.getCircleRadius(), mRenderPaint);
            }
        }
    }

    private static void closeFill(Path fill, float firstX, float lastX, float bottom) {
        fill.lineTo(lastX, bottom);
        fill.lineTo(firstX, bottom);
        fill.close();
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        drawHighlightedEntries(c, mChart.getLineData(), indices);
    }
}
