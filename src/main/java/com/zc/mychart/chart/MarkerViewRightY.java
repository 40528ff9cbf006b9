/*
 * For the one-minute time type only, shows the highlighted value's percentage difference from a
 * mid value, in a label flush with the chart's right edge.
 */
package com.zc.mychart.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.zc.mychart.R;
import com.zc.mychart.model.KTimeType;
import com.fenvolin.model.ArithUtil;

/**
 * The marker on right y axis in line chart
 */
public class MarkerViewRightY extends MarkerView {
    private MPPointF mOffset = new MPPointF();
    private TextView tv_content;

    /**
     * Reference value for the percentage; it stays 0 until setMidValue is called, so that call
     * should come before any highlight.
     */
    private double mMid;

    public MarkerViewRightY(Context context, int layoutResource) {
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
        // Example: mid 100 and y 101.5 divide 150 by 100 at scale 2; an exact match is forced to
        // the literal 0.00%.
        String pert = ArithUtil.div((e.getY()-mMid)*100,mMid,2)+"%";
        if (e.getY()-mMid==0){
            pert = "0.00%";
        }
        // For every other time type the text is cleared, so the label shows with empty content.
        if (MyLineChart.mKTimeType== KTimeType.MIN1)
            tv_content.setText(pert);
        else
            tv_content.setText("");

        super.refreshContent(e, highlight);
    }

    /**
     * 设置中间值显示
     */
    public void setMidValue(double midValue){
        mMid = midValue;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        Chart chartView = getChartView();
        if (chartView == null) return mOffset;

        float width = getWidth();
        float height = getHeight();

        // Puts the right edge at the chart width, so width 800, label 100 and posX 300 give 400;
        // vertical centring and clamping work as in the left-axis marker.
        mOffset.x = chartView.getWidth() - posX - width;

        mOffset.y = - height / 2f;

        if ((mOffset.y + posY) < 0f){
            mOffset.y = - posY;
        }
        else if ((posY + height + mOffset.y) > chartView.getHeight()){
            mOffset.y = chartView.getHeight() - posY - height;
        }
        return mOffset;
    }

}
