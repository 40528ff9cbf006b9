/*
 * Shows the highlighted entry's Y value, scaled by the kline weight, in a label pinned to the left
 * or right edge of the chart. getOffsetForDrawingAtPoint reuses one offset object, snaps the label
 * to an edge horizontally and centres it vertically inside the chart bounds.
 */
package com.zc.mychart.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.zc.mychart.R;

/**
 * The marker on left y axis in kline chart
 */

public class KMarkerViewLeftY extends MarkerView {
    private MPPointF mOffset = new MPPointF();
    private TextView tv_content;

    public KMarkerViewLeftY(Context context, int layoutResource) {
        super(context, layoutResource);

        tv_content = findViewById(R.id.tv_content);
    }


    public void setMarkerBg(int bgres,int textColor){
        tv_content.setBackgroundResource(bgres);
        tv_content.setTextColor(textColor);
    }

    /**
     * 设置内容
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tv_content.setText(formatWeightNumber(e.getY()));
        super.refreshContent(e, highlight);
    }

    /**
     * Multiplies by the static MyKChart.mWeight through ArithUtil before formatting, so the label
     * uses whatever weight is set when it refreshes.
     */
    public String formatWeightNumber(double value){
        return FormatUtil.formatDouble2(ArithUtil.mul(value, MyKChart.mWeight));
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        Chart chartView = getChartView();
        if (chartView == null) return mOffset;

        float width = getWidth();
        float height = getHeight();

        // A touch in the left half puts the label's left edge at x 0; any other touch puts its
        // right edge at the chart width.
        if (posX <= chartView.getWidth()/2){
            mOffset.x = - posX;
        }
        else {
            mOffset.x = chartView.getWidth() - posX - width;
        }

        mOffset.y = - height / 2f;

        // Clamp to the chart: with chart height 400 and label height 40, posY 10 gives -20 and a
        // top at -10, so the offset becomes -10; posY 395 runs past the bottom and becomes
        // 400-395-40 = -35.
        if ((mOffset.y + posY) < 0f){
            mOffset.y = - posY;
        }
        else if ((posY + height + mOffset.y) > chartView.getHeight()){
            mOffset.y = chartView.getHeight() - posY - height;
        }
        return mOffset;
    }
}
