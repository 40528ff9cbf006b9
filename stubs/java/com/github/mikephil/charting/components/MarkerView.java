/*
 * Stand-in for MPAndroidChart 3.0.3's MarkerView: a small view from a layout that a chart draws at
 * a highlighted point. refreshContent (overridden to fill in the texts) measures and lays it out;
 * draw puts it at the point moved by getOffsetForDrawingAtPoint.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout {

    private final MPPointF mOffset = new MPPointF();
    private WeakReference<Chart> mWeakChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        layoutContent();
    }

    public void setChartView(Chart chart) {
        mWeakChart = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return mWeakChart == null ? null : mWeakChart.get();
    }

    /** Where the marker's top left goes relative to the point; here the point itself. */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // This ignores the point and the chart. The library adds the marker's set offset and
        // shifts it back inside the chart's bounds.
        return mOffset;
    }

    public void refreshContent(Entry e, Highlight highlight) {
        layoutContent();
    }

    private void layoutContent() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
