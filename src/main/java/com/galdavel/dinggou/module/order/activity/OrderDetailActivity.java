/*
 * Shows one order's details from either of two intent extras. An OrderInfoBean is an open order:
 * its profit and latest price keep updating from price broadcasts. A SellOrderInfoBean is a closed
 * order: its figures are fixed and the close section is shown. setData fills the labels and builds
 * the agreement query string for whichever beans are present; if both are present, the
 * closed-order branch runs second and overwrites the shared labels and agreementUrl. For open
 * orders, each broadcast runs changeOrderPrice, then setProfitAndLoss, then setProfitLoss. Tapping
 * the agreement label opens a web page whose address ends with agreementUrl.
 */
package com.galdavel.dinggou.module.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.SellOrderInfoBean;

import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_sell_layout;
    private TextView tv_label_01; //产品名称
    private TextView tv_label_02; //订单号
    private TextView tv_label_03; //交易类型
    private TextView tv_label_04; //盈亏
    private TextView tv_label_05; //最新原料价
    private TextView tv_label_06; //订购原料价
    private TextView tv_label_07; //订购数量
    private TextView tv_label_08; //订购金额
    private TextView tv_label_09; //止盈
    private TextView tv_label_10; //止损
    private TextView tv_label_11; //支付方式
    private TextView tv_label_12; //订购时间
    private TextView tv_label_13; //平仓时间
    private TextView tv_label_14; //查看协议
    private TextView tv_label_15; //手续费
    private TextView tv_title_05;
    private TextView tv_title_06;

    private OrderInfoBean mOrderBean;
    /**
     * Either bean may be null. setData only fills the views for a bean that is present.
     */
    private SellOrderInfoBean mSellOrderInfoBean;

    private String url = "";
    private String model = "";
    /**
     * Query string for the agreement page. It stays empty if neither extra was supplied, in which
     * case routeAgreement opens the page with no parameters.
     */
    private String agreementUrl = "";

    @Override
    protected int setContentView() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void findViews() {
        rl_sell_layout = (RelativeLayout) findViewById(R.id.rl_sell_layout);
        tv_label_01 = (TextView) findViewById(R.id.tv_label_01);
        tv_label_02 = (TextView) findViewById(R.id.tv_label_02);
        tv_label_03 = (TextView) findViewById(R.id.tv_label_03);
        tv_label_04 = (TextView) findViewById(R.id.tv_label_04);
        tv_label_05 = (TextView) findViewById(R.id.tv_label_05);
        tv_label_06 = (TextView) findViewById(R.id.tv_label_06);
        tv_label_07 = (TextView) findViewById(R.id.tv_label_07);
        tv_label_08 = (TextView) findViewById(R.id.tv_label_08);
        tv_label_09 = (TextView) findViewById(R.id.tv_label_09);
        tv_label_10 = (TextView) findViewById(R.id.tv_label_10);
        tv_label_11 = (TextView) findViewById(R.id.tv_label_11);
        tv_label_12 = (TextView) findViewById(R.id.tv_label_12);
        tv_label_13 = (TextView) findViewById(R.id.tv_label_13);
        tv_label_14 = (TextView) findViewById(R.id.tv_label_14);
        tv_label_15 = (TextView) findViewById(R.id.tv_label_15);
        tv_title_05 = (TextView) findViewById(R.id.tv_title_05);
        tv_title_06 = (TextView) findViewById(R.id.tv_title_06);
    }

    @Override
    protected void setListeners() {
        tv_label_14.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderBean = (OrderInfoBean) getIntent().getSerializableExtra("order_info_model");
        mSellOrderInfoBean = (SellOrderInfoBean) getIntent().getSerializableExtra("sell_order_info_model");
        setData();
    }

    private void registerReceiver() {
        myReceiver = new MyReceiver();
        String broadcast_tcp = "Jli_tcp_price_change_action";
        IntentFilter intentFilterJlibroadcast = new IntentFilter(broadcast_tcp);
        registerReceiver(myReceiver, new IntentFilter(intentFilterJlibroadcast));
    }

    private void setData() {
        // The receiver is registered only on this branch, so changeOrderPrice can use mOrderBean
        // without a null check.
        if (mOrderBean != null) {
            registerReceiver();//注册行情
            rl_sell_layout.setVisibility(View.GONE);

            tv_label_01.setText(mOrderBean.getProduct_name());
            tv_label_02.setText(mOrderBean.getOrder_id());
            tv_label_03.setText(mOrderBean.getTrade_type() == 1 ? "现价" : "结算价");
            tv_label_05.setText(FormatUtil.formatDouble2(mOrderBean.getNew_price()));//最新原料价
            tv_label_06.setText(FormatUtil.formatDouble2(mOrderBean.getBuild_price()));
            String price;
            // Orders paid with a voucher show an amount of 0. Otherwise the amount is amount ×
            // unit_price, for example 2 × 150 = 300 before formatting. The same string goes into
            // the agreement query.
            if (mOrderBean.getUse_ticket() == 1)//代金券
                price = "0";
            else
                price = FormatUtil.formatDouble2(ArithUtil.mul(mOrderBean.getAmount(), mOrderBean.getUnit_price()));
            tv_label_07.setText(String.valueOf(mOrderBean.getAmount()));
            tv_label_08.setText(price + "元");
            tv_label_09.setText(mOrderBean.getTarget_profit() + "点");
            tv_label_10.setText(mOrderBean.getStop_loss() + "点");
            String payLabel = mOrderBean.getUse_ticket() == 1 ? "代金券" : "账户余额";
            tv_label_11.setText(payLabel);
            // build_time is a string of seconds; it is scaled to milliseconds for formatting. A
            // non-numeric value makes Long.parseLong throw.
            String buildTime = FormatUtil.getDataYMDFromTimestamp(Long.parseLong(mOrderBean.getBuild_time()) * 1000);
            tv_label_12.setText(buildTime);
            tv_label_15.setText(String.format("%s元", FormatUtil.formatDouble2(mOrderBean.getTrade_fee())));
            tv_title_05.setText("最新原料价");
            tv_title_06.setText("订购原料价");
            // Shows the stored profit and latest price straight away, before the first price
            // broadcast arrives.
            setProfitLoss();
            model = mOrderBean.getTrade_type() == 1 ? "现价订购" : "结算价订购";
            // The text values are URL-encoded into the query.
            agreementUrl = "telephone=" + Uri.encode(DataUtils.getMobile(mContext)) + "&" + "product="
                    + Uri.encode(mOrderBean.getProduct_name()) + "&" + "code=" + Uri.encode(mOrderBean.getProduct_code()) + "&"
                    + "count=" + mOrderBean.getAmount() + "&" + "model=" + Uri.encode(model) + "&"
                    + "price=" + price + "&" + "fee=" + mOrderBean.getTrade_fee() + "&"
                    + "order=" + mOrderBean.getOrder_id();
        }

        //平多、平空后的数据
        if (mSellOrderInfoBean != null) {
            rl_sell_layout.setVisibility(View.VISIBLE);

            tv_label_01.setText(mSellOrderInfoBean.getProduct_name());
            tv_label_02.setText(mSellOrderInfoBean.getOrder_id());
            tv_label_03.setText(mSellOrderInfoBean.getTrade_type() == 1 ? "现价" : "结算价");
            // pro_loss arrives as a string and is parsed here. Zero or positive is shown in the
            // red colour, negative in the green one, matching setProfitLoss.
            double profit = Double.parseDouble(mSellOrderInfoBean.getPro_loss());
            if (profit >= 0) {
                tv_label_04.setTextColor(mContext.getResources().getColor(R.color.buy_red));
                tv_label_04.setText(String.format("%s元", FormatUtil.formatDouble2(profit)));
            } else {
                tv_label_04.setTextColor(mContext.getResources().getColor(R.color.buy_green));
                tv_label_04.setText(String.format("%s元", FormatUtil.formatDouble2(profit)));
            }
            tv_label_15.setText(String.format("%s元", FormatUtil.formatDouble2(mSellOrderInfoBean.getTrade_fee())));
            // In closed mode the two price rows shift: row 05 holds the order price and row 06 the
            // close price. The titles are swapped further down to match.
            tv_label_05.setText(FormatUtil.formatDouble2(mSellOrderInfoBean.getBuild_price()));
            tv_label_06.setText(FormatUtil.formatDouble2(mSellOrderInfoBean.getLiqui_price()));

            String price;
            if (mSellOrderInfoBean.getUse_ticket() == 1)//代金券
                price = "0";
            else
                price = FormatUtil.formatDouble2(ArithUtil.mul(mSellOrderInfoBean.getAmount(), mSellOrderInfoBean.getUnit_price()));

            tv_label_07.setText(String.valueOf(mSellOrderInfoBean.getAmount()));
            tv_label_08.setText(price + "元");
            tv_label_09.setText(mSellOrderInfoBean.getTarget_profit() + "点");
            tv_label_10.setText(mSellOrderInfoBean.getStop_loss() + "点");
            String payLabel = mSellOrderInfoBean.getUse_ticket() == 1 ? "代金券" : "账户余额";
            tv_label_11.setText(payLabel);

            // Closed-order times are shown exactly as received, unlike the open path, which
            // converts a timestamp.
            String buildTime = mSellOrderInfoBean.getBuild_time();
            tv_label_12.setText(buildTime);
            String liquiTime = mSellOrderInfoBean.getLiqui_time();
            tv_label_13.setText(liquiTime);
            tv_title_05.setText("订购原料价");
            tv_title_06.setText("退订价格");
            model = mSellOrderInfoBean.getTrade_type() == 1 ? "现价订购" : "结算价订购";
            agreementUrl = "telephone=" + Uri.encode(DataUtils.getMobile(mContext)) + "&" + "product="
                    + Uri.encode(mSellOrderInfoBean.getProduct_name()) + "&" + "code=" + Uri.encode(mSellOrderInfoBean.getProduct_code()) + "&"
                    + "count=" + mSellOrderInfoBean.getAmount() + "&" + "model=" + Uri.encode(model) + "&"
                    + "price=" + price + "&" + "fee=" + mSellOrderInfoBean.getTrade_fee() + "&"
                    + "order=" + mSellOrderInfoBean.getOrder_id();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the agreement label has this activity as its click listener.
            case R.id.tv_label_14://协议
                routeAgreement();
                break;
        }
    }

    //协议说明
    private void routeAgreement() {
        // The base address is joined with the query string built in setData.
        url = "http://static.shop.example/contract?" + agreementUrl;
        RouteUtil.toWebViewActivity((BaseActivity) mContext, url);
    }

    /**
     * Reacts only to the price-change action that registerReceiver subscribes to, and refreshes
     * the open order's figures.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "Jli_tcp_price_change_action":
                    changeOrderPrice();
                    break;
            }
        }
    }

    /**
     * Stays null for closed orders, which is why onDestroy checks it before unregistering.
     */
    private MyReceiver myReceiver;  // 行情通知

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
    }

    private void changeOrderPrice() {
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                for (ProGroupBean bean: data) {
                    // The product is matched on pro_code, and only the first match is applied. If
                    // no product matches, nothing on screen changes.
                    if (!mOrderBean.getPro_code().equals(bean.getPro_code())) continue;
                    double newPrice = bean.getLatest_price();
                    mOrderBean.setNew_price(newPrice);
                    mOrderBean.setPro_name(bean.getPro_name());
                    mOrderBean.setMultiple(bean.getMultiple());
                    setProfitAndLoss(newPrice, mOrderBean);
                    break;
                }
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {}
        });
    }

    /**
     * The point difference is capped at the target profit when that target is non-zero. It is then
     * floored at minus the stop loss, or minus max_stop_loss when stop loss is 0, and zeroed when
     * negative on a voucher order. Example: trade_type 1, build 100, latest 130, target 20 gives
     * 30 capped to 20; at latest 80 with stop loss 10, −20 becomes −10. The result is multiplied
     * by k_amount, amount and multiple, so 20×1×2×10 = 400.
     */
    private void setProfitAndLoss(double newPrice, OrderInfoBean bean){
        int sign = bean.getTrade_type() == 1 ? 1 : -1;
        int proTargetProfit = bean.getTarget_profit();//设置的止盈
        int proStopLoss = bean.getStop_loss() * -1;
        if (proStopLoss == 0) { // 为零取产品允许设置的止损
            proStopLoss = bean.getMax_stop_loss()*-1;
        }
        double profitThisTime = sign * ArithUtil.sub(newPrice, bean.getBuild_price());
        if (proTargetProfit != 0) {
            if (profitThisTime >= proTargetProfit) 
                profitThisTime = proTargetProfit;
        }
        if (profitThisTime <= proStopLoss) 
            profitThisTime = proStopLoss;
        if (profitThisTime < 0 && bean.getUse_ticket() == 1) 
            profitThisTime = 0.0;
        double newProfitLoss = ArithUtil.mul(ArithUtil.mul(ArithUtil.mul(profitThisTime, bean.getK_amount()), bean.getAmount()), bean.getMultiple());
        bean.setProfitAndLoss(newProfitLoss);
        setProfitLoss();
    }
    
    /**
     * Redraws only the profit and latest-price rows of an open order. Zero or positive profit uses
     * the red colour and negative the green one, formatted with formatMoney.
     */
    private void setProfitLoss() {
        int buyRed  = ContextCompat.getColor(mContext, R.color.buy_red);
        int buyGreen = ContextCompat.getColor(mContext, R.color.buy_green);
        double newProfitLoss = mOrderBean.getProfitAndLoss();
        if (newProfitLoss >= 0) 
            tv_label_04.setTextColor(buyRed);
        else 
            tv_label_04.setTextColor(buyGreen);
        tv_label_05.setText(FormatUtil.formatDouble2(mOrderBean.getNew_price()));
        tv_label_04.setText(FormatUtil.formatMoney(newProfitLoss) + "元");
    }

}
