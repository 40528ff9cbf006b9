/*
 * Shows the highlighted Y value, scaled by the line-chart weight, in a label on the chart's left
 * edge, centred vertically on the touch and kept inside the chart height.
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
 * The marker on left y axis in line chart
 */
public class MarkerViewLeftY extends MarkerView {
    private MPPointF mOffset = new MPPointF();
    private TextView tv_content;

    public MarkerViewLeftY(Context context, int layoutResource) {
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
        // Uses MyLineChart.mWeight rather than the kline weight that the K markers use.
        tv_content.setText(FormatUtil.formatDouble2(ArithUtil.mul(e.getY(),MyLineChart.mWeight)));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        Chart chartView = getChartView();
        if (chartView == null) return mOffset;

        float height = getHeight();

        // -posX always puts the label's left edge at the chart's x 0, wherever the touch is.
        mOffset.x = - posX;

        mOffset.y = - height / 2f;

        // If centring pushes the top above 0, the top is pinned at 0; if the bottom passes the
        // chart height, it is pinned there, so height 300, label 30 and posY 290 give 300-290-30 =
        // -20.
        if ((mOffset.y + posY) < 0f){
            mOffset.y = - posY;
        }
        else if (chartView != null && (posY + height + mOffset.y) > chartView.getHeight()){
            mOffset.y = chartView.getHeight() - posY - height;
        }
        return mOffset;
    }
}
