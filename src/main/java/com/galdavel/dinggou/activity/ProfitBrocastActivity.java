/*
 * Shows the result of one closed order that made a profit, read from a serialized bean under
 * "bean" in the launching intent. init runs once from onCreate and fills every label inside a
 * single try block. A failure such as missing extras or a null time therefore stops the filling at
 * that point and leaves the remaining views at their layout defaults. formatTime shortens the open
 * and close times.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.fenvolin.model.SellOrderInfoBean;

/**
 * 盈利成功页面
 */
public class ProfitBrocastActivity extends BaseActivity{

    private TextView tv_buy_direction;
    private TextView tv_amount;
    private TextView tv_profit_money;
    private TextView tv_build_price;
    private TextView tv_build_time;
    private TextView tv_sell_price;
    private TextView tv_sell_time;
    private TextView tv_buy_type;
    private TextView tv_sell_type;

    @Override
    protected void findViews() {
        tv_buy_direction=(TextView)findViewById(R.id.tv_buy_direction);
        tv_amount=(TextView)findViewById(R.id.tv_amount);
        tv_profit_money=(TextView)findViewById(R.id.tv_profit_money);
        tv_build_price=(TextView)findViewById(R.id.tv_build_price);
        tv_build_time=(TextView)findViewById(R.id.tv_build_time);
        tv_sell_price=(TextView)findViewById(R.id.tv_sell_price);
        tv_sell_time=(TextView)findViewById(R.id.tv_sell_time);
        tv_buy_type=(TextView)findViewById(R.id.tv_buy_type);
        tv_sell_type=(TextView)findViewById(R.id.tv_sell_type);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_profit_brocast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init(){
        try {
            Bundle bundle=getIntent().getExtras();
            SellOrderInfoBean bean= (SellOrderInfoBean) bundle.getSerializable("bean");

            // trade_type 1 gets the first label. Every other value gets the second.
            tv_buy_direction.setText((bean.getTrade_type()==1)?"现价":"结算价");
            tv_amount.setText(bean.getGoods_name()+bean.getAmount());
            tv_profit_money.setText(bean.getPro_loss());
            tv_build_price.setText(bean.getBuild_price()+"");
            tv_build_time.setText(formatTime(bean.getBuild_time()));
            tv_sell_price.setText(bean.getLiqui_price()+"");
            tv_sell_time.setText(formatTime(bean.getLiqui_time()));
            // The test is use_ticket == 0 for balance, so any non-zero value shows voucher.
            tv_buy_type.setText((bean.getUse_ticket()==0)?"购买方式：账户余额":"购买方式：代金券");
            // Types 1 and 4 share the stop-loss text. Any value outside 1 to 5 leaves tv_sell_type
            // as laid out.
            switch (bean.getLiqui_type()){
                case 1:
                    tv_sell_type.setText("退订类型：止损退订");
                    break;
                case 2:
                    tv_sell_type.setText("退订类型：手动退订");
                    break;
                case 3:
                    tv_sell_type.setText("退订类型：止盈退订");
                    break;
                case 4:
                    tv_sell_type.setText("退订类型：止损退订");
                    break;
                case 5:
                    tv_sell_type.setText("退订类型：结算退订");
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most the first 11 characters. A 19-character timestamp comes back as its first 11
     * characters, and a shorter string is returned unchanged. A null time throws, and the catch in
     * init absorbs it.
     */
    private String formatTime(String time){
        if(time.length()>11) {
            time=time.substring(0,11);
        }

        return time;
    }
}
