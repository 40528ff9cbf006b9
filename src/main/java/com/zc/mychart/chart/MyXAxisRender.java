/*
 * Draws X-axis labels 6 dp above the position the base renderer passes in, and lays out all labels
 * itself so each one is clamped inside the content area instead of spilling past the left or right
 * edge.
 */
package com.zc.mychart.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyXAxisRender extends XAxisRenderer {

    public MyXAxisRender(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // Both label paths end here, so the upward shift applies to every X label.
        super.drawLabel(c, formattedLabel, x, y - Utils.convertDpToPixel(6), anchor, angleDegrees);
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        final boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Interleaved x,y pairs; only the x slots are filled and the y slots stay 0, since only
        // the pixel x is used.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {

            // only fill x values
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        mTrans.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                // The text comes from the uncentered entry value even when centering moves the
                // position.
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                if (mXAxis.isAvoidFirstLastClippingEnabled()) {

                    // keep every label inside the content area
                    float width = Utils.calcTextWidth(mAxisLabelPaint, label) / 2;

                    // Half the text width is the margin: with contentRight 500, x 490 and a
                    // 40-pixel label, x moves to 480; a label wider than the content area is
                    // clamped on the right only.
                    if (x + width > mViewPortHandler.contentRight()) {
                        x = mViewPortHandler.contentRight() - width;
                    } else if (x - width < mViewPortHandler.contentLeft()) {
                        x = mViewPortHandler.contentLeft() + width;
                    }
                }

                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }

}
