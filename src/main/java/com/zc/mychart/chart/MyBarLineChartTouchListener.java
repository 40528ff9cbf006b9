/*
 * Changes chart touch handling so that an existing highlight turns dragging into scrubbing. While
 * a value is highlighted, dragging is disabled and each move highlights the entry under the
 * finger. A tap at that time passes null up, which clears the highlight instead of selecting a new
 * one.
 */
package com.zc.mychart.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

public class MyBarLineChartTouchListener extends BarLineChartTouchListener {

    public MyBarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // This is re-evaluated on every event, so dragging comes back as soon as the highlight is
        // cleared.
        mChart.setDragEnabled(!mChart.valuesToHighlight());

        if (mChart.valuesToHighlight() && event.getAction() == MotionEvent.ACTION_MOVE) {
            Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
            // The highlight is only updated when the entry under the finger changes, which avoids
            // repeated listener callbacks for the same entry.
            if (h != null && !h.equalTo(mLastHighlighted)) {
                mLastHighlighted = h;
                mChart.highlightValue(h, true);
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    protected void performHighlight(Highlight h, MotionEvent e) {
        super.performHighlight(mChart.valuesToHighlight() ? null : h, e);
    }
}
