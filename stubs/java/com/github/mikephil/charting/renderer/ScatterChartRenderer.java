/*
 * Stand-in for MPAndroidChart 3.0.3's ScatterChartRenderer: hands each point inside the content to
 * its set's shape renderer (every caller brings its own), with the paint in the set's colour.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends DataRenderer {

    protected CombinedChart mChart;

    public ScatterChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    protected Transformer transformer(YAxis.AxisDependency axis) {
        return mChart.getTransformer(axis);
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = mChart.getScatterData();
        if (data == null) {
            return;
        }
        float[] pt = new float[2];
        for (ScatterDataSet set : data.getDataSets()) {
            IShapeRenderer shape = set.getShapeRenderer();
            if (shape == null) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBounds(pt[0], pt[1])) {
                    continue;
                }
                // Every point takes the set's single colour here. MPAndroidChart takes each
                // entry's colour from the set's colour list.
                mRenderPaint.setColor(set.getColor());
                shape.renderShape(c, set, mViewPortHandler, pt[0], pt[1], mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        drawHighlightedEntries(c, mChart.getScatterData(), indices);
    }
}
