/*
 * Stand-in for MPAndroidChart 3.0.3's DataRenderer: draws a chart's data and its highlights. A
 * highlight is drawn as a cross of lines through the entry, whose pixel position is stored in the
 * highlight for the markers.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer extends Renderer {

    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    private final Path mHighlightPath = new Path();

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /** The transformer of the given axis side of the chart drawn for. */
    protected abstract Transformer transformer(YAxis.AxisDependency axis);

    /** True when the entry is there and within the part of the set drawn so far. */
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet set) {
        return e != null && set.getEntryIndex(e) >= 0
                && set.getEntryIndex(e) < set.getEntryCount() * mAnimator.getPhaseX();
    }

    /** Highlights of the sets in data that take highlights. */
    protected void drawHighlightedEntries(Canvas c, ChartData<?> data, Highlight[] indices) {
        if (data == null) {
            return;
        }
        for (Highlight high : indices) {
            IDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, (IBarLineScatterCandleBubbleDataSet) set)) {
                continue;
            }
            MPPointD pix = transformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, (ILineScatterCandleRadarDataSet) set);
        }
    }

    /** A vertical and a horizontal line through x, y across the content. */
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        mHighlightPath.reset();
        if (set.isVerticalHighlightIndicatorEnabled()) {
            mHighlightPath.moveTo(x, mViewPortHandler.contentTop());
            mHighlightPath.lineTo(x, mViewPortHandler.contentBottom());
        }
        // Always drawn here; the library draws the horizontal line only when the set's horizontal
        // indicator is on.
        mHighlightPath.moveTo(mViewPortHandler.contentLeft(), y);
        mHighlightPath.lineTo(mViewPortHandler.contentRight(), y);
        c.drawPath(mHighlightPath, mHighlightPaint);
    }
}
