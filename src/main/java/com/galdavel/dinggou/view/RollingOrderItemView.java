/*
 * Shows one order row with three lines: the product short name, a 浮动 line from the new and build
 * prices, and a 损益 line from the profit-and-loss value. Non-negative values get a '+' and the red
 * color; negative values get the green color. Both colors are resolved once in the constructor
 * from R.color.buy_red and R.color.buy_green.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.Utils;

/**
 * 轮播订单子项
 */
public class RollingOrderItemView extends RelativeLayout {

    private TextView tv_item_pro_name;
    private TextView tv_item_rise_fall;
    private TextView tv_item_profit_loss;

    private int redColor;
    private int greenColor;

    public RollingOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_rolling_order, this);
        tv_item_pro_name = view.findViewById(R.id.tv_item_pro_name);
        tv_item_rise_fall = view.findViewById(R.id.tv_item_rise_fall);
        tv_item_profit_loss = view.findViewById(R.id.tv_item_profit_loss);
        redColor = ContextCompat.getColor(context, R.color.buy_red);
        greenColor = ContextCompat.getColor(context, R.color.buy_green);
    }

    /**
     * Sets the base color of the two value lines only; the name line keeps the color from its
     * layout.
     */
    public void setTextColor(int color) {
        tv_item_rise_fall.setTextColor(color);
        tv_item_profit_loss.setTextColor(color);
    }

    public void setNameVisible(boolean visible) {
        tv_item_pro_name.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Each label is two characters long, so the range 2..text.length() passed to getSpanText
     * covers only the sign and number after it. Zero takes the red branch, so a zero difference
     * shows as 浮动+0.0. A negative value already carries its minus sign from string conversion,
     * which is why only the red branches add '+'.
     */
    public void setData(OrderInfoBean bean) {
        tv_item_pro_name.setText(bean.getShort_name());
        double rise_fall = ArithUtil.sub(bean.getNew_price(), bean.getBuild_price());
        String rises = String.valueOf(rise_fall);
        if (rise_fall >= 0.0) {
            String text = "浮动+" + rises;
            tv_item_rise_fall.setText(Utils.getSpanText(text, redColor, 2, text.length()));
        } else {
            String text = "浮动" + rises;
            tv_item_rise_fall.setText(Utils.getSpanText(text, greenColor, 2, text.length()));
        }
        if (bean.getProfitAndLoss() >= 0) {
            String text = "损益+" + bean.getProfitAndLoss();
            tv_item_profit_loss.setText(Utils.getSpanText(text, redColor, 2, text.length()));
        } else {
            String text = "损益" + bean.getProfitAndLoss();
            tv_item_profit_loss.setText(Utils.getSpanText(text, greenColor, 2, text.length()));
        }
    }

}
