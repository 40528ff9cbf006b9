/*
 * Fills a candle detail panel with time, open, close, high and low scaled by the kline weight,
 * plus the change and percentage against an open price the caller passes in, coloured by candle
 * direction. The constructor looks up every text view once, and setMarkerBg, setTitleColor and
 * setContentColor only restyle them. The panel is filled through a three-argument overload that
 * the caller must invoke, because it does not override the two-argument refreshContent. The panel
 * is placed at the chart top, on the side opposite the touch.
 */
package com.zc.mychart.chart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.zc.mychart.R;
import com.zc.mychart.model.EntryData;

/**
 * The marker on right y axis in kline chart
 */
public class KMarkerViewRightY extends MarkerView {
    private Context mContext;
    private MPPointF mOffset = new MPPointF();
    private TextView tv_close,tv_high,tv_low,tv_change,tv_change_profit,tv_open,tv_time;
    private TextView tv_close_text,tv_high_text,tv_low_text,tv_change_text,tv_change_profit_text,tv_open_text;
    private View rl_border;

    public KMarkerViewRightY(Context context, int layoutResource) {
        super(context, layoutResource);
        mContext = context;
        rl_border = findViewById(R.id.rl_border);

        tv_time = findViewById(R.id.tv_time);

        tv_open = findViewById(R.id.tv_open);
        tv_close = findViewById(R.id.tv_close);
        tv_high = findViewById(R.id.tv_high);
        tv_low = findViewById(R.id.tv_low);
        tv_change = findViewById(R.id.tv_change);
        tv_change_profit = findViewById(R.id.tv_change_profit);

        tv_open_text = findViewById(R.id.tv_open_text);
        tv_close_text = findViewById(R.id.tv_close_text);
        tv_high_text = findViewById(R.id.tv_high_text);
        tv_low_text = findViewById(R.id.tv_low_text);
        tv_change_text = findViewById(R.id.tv_change_text);
        tv_change_profit_text = findViewById(R.id.tv_change_profit_text);
    }

    public void setMarkerBg(int borderColor){
        rl_border.setBackgroundColor(borderColor);
    }

    public void setTitleColor(int titleColor){
        tv_time.setTextColor(titleColor);
        tv_open_text.setTextColor(titleColor);
        tv_close_text.setTextColor(titleColor);
        tv_high_text.setTextColor(titleColor);
        tv_low_text.setTextColor(titleColor);
        tv_change_text.setTextColor(titleColor);
        tv_change_profit_text.setTextColor(titleColor);
    }

    /**
     * Only open and close take this colour; high and low keep their layout colour, and
     * refreshContent colours the change values for each candle.
     */
    public void setContentColor(int contentColor){
        tv_open.setTextColor(contentColor);
        tv_close.setTextColor(contentColor);
    }

    /**
     * 设置内容
     */
    public void refreshContent(Entry e, Highlight highlight,float openPrice) {
        // The entry must be a CandleEntry whose data is an EntryData, or the casts throw.
        CandleEntry candleEntry = (CandleEntry) e;

        String time =  ((EntryData)candleEntry.getData()).time;
        if (TextUtils.isEmpty(time)){
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(time);
        }

        tv_open.setText(formatWeightNumber(candleEntry.getOpen()));
        tv_close.setText(formatWeightNumber(candleEntry.getClose()));
        tv_high.setText(formatWeightNumber(candleEntry.getHigh()));
        tv_low.setText(formatWeightNumber(candleEntry.getLow()));
        // The colour compares the candle's own open and close and uses the red resource when close
        // >= open, while the change text below is measured against openPrice.
        int changeColors =ContextCompat.getColor(mContext,R.color.mychart_fall_green);
        if ((candleEntry.getClose()-candleEntry.getOpen())>=0){
            changeColors = ContextCompat.getColor(mContext,R.color.mychart_rose_red);
        }
        tv_change.setTextColor(changeColors);
        tv_change_profit.setTextColor(changeColors);
        // The percentage is computed from the already formatted change string, so its rounding
        // carries over; a change of 2.5 against openPrice 100 divides 250 by 100 at scale 2.
        String changeTmp = ArithUtil.formatFourDigit(ArithUtil.subFloat(candleEntry.getClose(),openPrice));
        tv_change.setText(changeTmp);
        tv_change_profit.setText(ArithUtil.div(Double.valueOf(changeTmp)*100, openPrice,2)+"%");

        super.refreshContent(e, highlight);
    }

    public String formatWeightNumber(double value){
        return FormatUtil.formatDouble2(ArithUtil.mul(value, MyKChart.mWeight));
    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        Chart chartView = getChartView();
        if (chartView == null) return mOffset;
        float width = getWidth();
        // Placement is mirrored: a touch in the left half puts the panel flush right, so chart
        // width 1000, panel width 300 and posX 200 give 1000-200-300 = 500 and a span of 700 to
        // 1000. Otherwise the panel sits flush left, and -posY keeps its top at the chart top.
        if (posX <= chartView.getWidth()/2 ) {
            mOffset.x = chartView.getWidth() - posX - width;
        }else {
            mOffset.x = - posX;
        }
        mOffset.y = - posY;
        return mOffset;
    }
}
