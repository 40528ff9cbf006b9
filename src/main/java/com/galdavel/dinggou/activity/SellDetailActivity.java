/*
 * Shows one closed order taken from the "bean" Serializable extra, with colours chosen by trade
 * type and by the sign of the profit/loss value. Numeric codes are mapped to fixed labels. Tapping
 * the deferred fee opens DeferredDetailActivity with that order's deferral history, unless the fee
 * parses to zero.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.fenvolin.model.SellOrderInfoBean;

public class SellDetailActivity extends BaseActivity implements View.OnClickListener{

    private View view_line;
    private TextView tv_buy_type, tv_pro_name, tv_title_result, tv_buy_unit_price, tv_buy_time, tv_sell_unit_price, tv_sell_time, tv_poundage, tv_deferred, tv_money_type, tv_sell_type;
    /**
     * Stays null when the intent, extras or "bean" entry is missing, in which case init returns
     * and the views keep their layout defaults.
     */
    private SellOrderInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init () {
        if (getIntent()==null) return;
        Bundle b = getIntent().getExtras();
        if (b == null) return;
        bean = (SellOrderInfoBean)b.getSerializable("bean");
        if (bean == null)
            return;

        int red = ContextCompat.getColor(this, R.color.buy_red);
        int green = ContextCompat.getColor(this, R.color.buy_green);

        // Trade type 1 gives red and "现价". Every other value gives green and "结算价".
        if (bean.getTrade_type() == 1) {
            view_line.setBackgroundColor(red);
            tv_buy_type.setTextColor(red);
            tv_buy_type.setText("现价");
        } else {
            view_line.setBackgroundColor(green);
            tv_buy_type.setTextColor(green);
            tv_buy_type.setText("结算价");
        }

        tv_pro_name.setText(bean.getGoods_name() + "  " + bean.getAmount());

        // If pro_loss does not parse, result stays 0.0, which counts as non-negative and is shown
        // in red. For example, "-12.5" turns green and "abc" stays red.
        double result = 0.0;
        try {
            result = Double.parseDouble(bean.getPro_loss());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (result >= 0.0) {
            tv_title_result.setTextColor(red);
        } else {
            tv_title_result.setTextColor(green);
        }

        // The raw pro_loss string is displayed as-is, whether or not it parsed.
        tv_title_result.setText(bean.getPro_loss());
        tv_buy_unit_price.setText(bean.getBuild_price() + "");
        tv_sell_unit_price.setText(bean.getLiqui_price() + "");
        tv_poundage.setText(bean.getTrade_fee() + "元");
        tv_money_type.setText(bean.getUse_ticket() == 1 ? "代金券" : "账户余额");
        tv_buy_time.setText(bean.getBuild_time());
        tv_sell_time.setText(bean.getLiqui_time());
        tv_deferred.setText(bean.getDeferred_money() + "元");

        try {
            // A fee that parses to zero, such as "0.00", removes the compound drawables from
            // tv_deferred. A fee that does not parse keeps them.
            if (Double.parseDouble(bean.getDeferred_money()) == 0)
                tv_deferred.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String sellType = "";
        // Liqui types 1 and 4 map to the same label. Values outside 1 to 5 leave the text empty.
        switch (bean.getLiqui_type()) {
            case 1:
                sellType = "止损退订";
                break;
            case 2:
                sellType = "手动退订";
                break;
            case 3:
                sellType = "止盈退订";
                break;
            case 4:
                sellType = "止损退订";
                break;
            case 5:
                sellType = "结算退订";
                break;
        }
        tv_sell_type.setText(sellType);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_sell_detail;
    }

    @Override
    protected void findViews() {
        view_line = findViewById(R.id.view_line);
        tv_buy_type = findViewById(R.id.tv_buy_type);
        tv_pro_name = findViewById(R.id.tv_pro_name);
        tv_title_result = findViewById(R.id.tv_title_result);
        tv_buy_unit_price = findViewById(R.id.tv_buy_unit_price);
        tv_buy_time = findViewById(R.id.tv_buy_time);
        tv_sell_unit_price = findViewById(R.id.tv_sell_unit_price);
        tv_sell_time = findViewById(R.id.tv_sell_time);
        tv_poundage = findViewById(R.id.tv_poundage);
        tv_deferred = findViewById(R.id.tv_deferred);
        tv_money_type = findViewById(R.id.tv_money_type);
        tv_sell_type = findViewById(R.id.tv_sell_type);
    }

    @Override
    protected void setListeners() {
        tv_deferred.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A zero fee makes the tap do nothing. A fee that does not parse falls through and still
        // opens the detail screen.
        try {
            if (Double.parseDouble(bean.getDeferred_money()) == 0)
                return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Hands over the deferral history list and the per-day amount under the keys "list" and
        // "unit".
        Bundle b = new Bundle();
        b.putStringArrayList("list", bean.getDeferred_history_day());
        b.putString("unit", bean.getDeferred_one_day());
        gotoActivity(this, DeferredDetailActivity.class, b);
    }
}
