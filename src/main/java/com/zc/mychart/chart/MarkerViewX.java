/*
 * Shows the highlighted entry's time, or the text of its data, in a label that sits just above the
 * bottom of the chart and is centred on the touch's x within the chart width.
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
import com.zc.mychart.model.EntryData;

/**
 * The marker on bottom x axis
 */
public class MarkerViewX extends MarkerView {
    private MPPointF mOffset = new MPPointF();
    private TextView tv_content;

    public MarkerViewX(Context context, int layoutResource) {
        super(context, layoutResource);
        tv_content = findViewById(R.id.tv_content);

    }

    public void setMarkerBg(int bgres, int textColor){
        tv_content.setBackgroundResource(bgres);
        tv_content.setTextColor(textColor);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An entry without data leaves the previous text in place.
        if (e!=null && e.getData() != null){
            if (e.getData() instanceof EntryData)
                tv_content.setText(((EntryData)e.getData()).time);
            else
                tv_content.setText(e.getData().toString());
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        Chart chartView = getChartView();
        if (chartView == null) return mOffset;

        float width = getWidth();
        float height = getHeight();

        mOffset.x = - getWidth()/2f;

        // The touch height is ignored: the bottom lands at the chart height minus the x-axis y
        // offset, so height 500, label 30, offset 5 and posY 200 give 265 and a label spanning 465
        // to 495.
        mOffset.y = chartView.getHeight() - posY - height -chartView.getXAxis().getYOffset();

        // Horizontal clamp: a label 120 wide at posX 30 would start at -60, so it is shifted to
        // -30 and begins at 0.
        if ((mOffset.x + posX) < 0f){
            mOffset.x = - posX;
        }
        else if (chartView != null && (posX + width + mOffset.x) > chartView.getWidth()){
            mOffset.x = chartView.getWidth() - posX - width;
        }
        return mOffset;
    }
}
