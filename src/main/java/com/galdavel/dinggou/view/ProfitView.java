/*
 * Shows one profit broadcast line: the constructor inflates view_profit_brocast into this view,
 * and setData fills its name, amount and detail texts from a SellOrderInfoBean.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.SellOrderInfoBean;

public class ProfitView extends RelativeLayout{
    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_content;
    public ProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with a root and no attach flag attaches the layout to this view and returns
        // this view, so the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_profit_brocast,this);
        tv_name = view.findViewById(R.id.tv_name);
        tv_money = view.findViewById(R.id.tv_money);
        tv_content = view.findViewById(R.id.tv_content);
    }


    public void setData(SellOrderInfoBean data){
        tv_name.setText(data.getNick_name()+"止盈");
        tv_money.setText(data.getPro_loss()+"元");
        // trade_type 1 picks the 现价 label and any other value picks 结算价. The prices are cast to
        // int, which truncates, so build_price 12.9 and liqui_price 15.2 show as "现价:12  退订价:15".
        String content = data.getGoods_name() + (data.getTrade_type() == 1 ? "现价  " : "结算价  ")
                + "现价:"+ (int)data.getBuild_price() + "  退订价:"
                + (int)data.getLiqui_price();
        tv_content.setText(content);
    }
}
