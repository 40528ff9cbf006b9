/*
 * Displays one expired or cancelled prepay order, passed in as a serializable "bean" extra. init
 * reads the bean and, if it is missing, shows an error toast and leaves through backActivity.
 * Otherwise it fills each row, colouring by trade type and choosing the reason text by status.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.model.PrepayOrderItemBean;

/**
 * 预约单失效详情
 */
public class PrepayFailedDetailsActivity extends BaseActivity {

    private View view_line;
    private TextView tv_buy_type;
    private TextView tv_pro_name;
    private TextView tv_prepay_price;
    private TextView tv_prepay_time;
    private TextView tv_money_type;
    private TextView tv_prepay_diff;
    private TextView tv_reason;

    @Override
    protected void findViews() {
        view_line = findViewById(R.id.view_line);
        tv_buy_type = findViewById(R.id.tv_buy_type);
        tv_pro_name = findViewById(R.id.tv_pro_name);
        tv_prepay_price = findViewById(R.id.tv_prepay_price);
        tv_prepay_time = findViewById(R.id.tv_prepay_time);
        tv_money_type = findViewById(R.id.tv_money_type);
        tv_prepay_diff = findViewById(R.id.tv_prepay_diff);
        tv_reason = findViewById(R.id.tv_reason);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views found in findViews are available.
        init();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_prepay_order_failed;
    }


    private void init() {
        PrepayOrderItemBean itemBean = null;
        // A missing extras bundle or a wrong type throws here. The catch leaves itemBean null,
        // which the next check handles.
        try {
            itemBean = (PrepayOrderItemBean) getIntent().getExtras().getSerializable("bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemBean == null) {
            ToastUtil.showToast(this, "数据错误");
            backActivity();
            return;
        }
        int buy_color = ContextCompat.getColor(mContext, R.color.buy_red);
        int sell_color = ContextCompat.getColor(mContext, R.color.buy_green);
        // Trade type 1 uses the red colour and the 现价 label. Any other value uses green and 结算价.
        if (itemBean.getTrade_type() == 1) {
            view_line.setBackgroundColor(buy_color);
            tv_buy_type.setTextColor(buy_color);
            tv_buy_type.setText("现价");
        } else {
            view_line.setBackgroundColor(sell_color);
            tv_buy_type.setTextColor(sell_color);
            tv_buy_type.setText("结算价");
        }
        // Product name and amount, separated by two spaces.
        String pro_name = itemBean.getPro_name() + "  " + itemBean.getAmount();
        tv_pro_name.setText(pro_name);
        tv_prepay_price.setText(String.format("%s", itemBean.getBuy_data()));
        tv_prepay_time.setText(itemBean.getStart_time());
        // A use_ticket of 1 shows 代金券. Any other value shows 账户余额.
        tv_money_type.setText(itemBean.getUse_ticket() == 1 ? "代金券" : "账户余额");
        tv_prepay_diff.setText(String.format("允许%s点误差", itemBean.getCorrect()));

        // Status 3 shows the server remark, and statuses 4 and 5 show fixed texts. Other statuses
        // leave the reason as the layout sets it.
        switch (itemBean.getStatus()) {
            case 3:
                tv_reason.setText(itemBean.getRemark());
                break;
            case 4:
                tv_reason.setText("预约下单失效");
                break;
            case 5:
                tv_reason.setText("撤销");
                break;
        }
    }
}
