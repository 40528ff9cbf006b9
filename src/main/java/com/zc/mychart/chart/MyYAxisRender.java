/*
 * Draws the Y-axis labels in place of the library's own label pass. Each label is placed at its
 * transformed position and pulled back inside the content area when it would overflow. Plain
 * numeric labels are passed with MyLineChart.mWeight to ArithUtil.mul, and the result is formatted
 * before drawing.
 */
package com.zc.mychart.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;

/**
 * 功能：根据自己需求更改Y轴显示
 */
public class MyYAxisRender extends YAxisRenderer {

    public MyYAxisRender(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /***
     * YAxis label draw
     */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        for (int i = 0; i < mYAxis.mEntryCount; i++) {

            String text= mYAxis.getFormattedLabel(i);

            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                return;
            }
            int textHeight = Utils.calcTextHeight(mAxisLabelPaint, text);
            // positions holds transformed x,y pairs, so index i*2+1 is the y of entry i, and
            // offset is added to it as the library passes it.
            float y = positions[i * 2 + 1] + offset;
            // A label whose top would rise above contentTop is moved to contentTop + 2.5*offset +
            // 3. One reaching past contentBottom is placed 3 px above contentBottom.
            if (y - textHeight < mViewPortHandler.contentTop()) {
                y = mViewPortHandler.contentTop() + (offset * 2.5f) + 3.0f;
            } else if (y + (textHeight / 2) > mViewPortHandler.contentBottom()) {
                y = mViewPortHandler.contentBottom() - 3.0f;
            }
            // Labels containing % or , are drawn as formatted. Any other label must parse as a
            // double, since Double.parseDouble throws otherwise, and its result goes through
            // FormatUtil.formatDouble2.
            if (!text.contains("%") && !text.contains(",")) {
                double rate = ArithUtil.mul(Double.parseDouble(text), MyLineChart.mWeight);
                text = FormatUtil.formatDouble2(rate);
            }
            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }

    }

}
