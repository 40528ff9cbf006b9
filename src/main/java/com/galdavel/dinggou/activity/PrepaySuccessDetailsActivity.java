/*
 * Shows the details of one scheduled order, passed as a serialized bean under "bean" in the
 * launching intent. init runs once from onCreate and fills the text views. If the extras are
 * missing, the cast fails or the bean is null, it shows an error toast and leaves through
 * backActivity without filling any view.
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

public class PrepaySuccessDetailsActivity extends BaseActivity {

    private View view_line;

    private TextView tv_buy_type;
    private TextView tv_pro_name;
    private TextView tv_create_price;
    private TextView tv_create_time;
    private TextView tv_prepay_price;
    private TextView tv_prepay_time;
    private TextView tv_money_type;
    private TextView tv_prepay_diff;

    @Override
    protected void findViews() {
        view_line=findViewById(R.id.view_line);
        tv_buy_type=(TextView)findViewById(R.id.tv_buy_type);
        tv_pro_name=(TextView)findViewById(R.id.tv_pro_name);
        tv_create_price=(TextView)findViewById(R.id.tv_create_price);
        tv_create_time=(TextView)findViewById(R.id.tv_create_time);
        tv_prepay_price=(TextView)findViewById(R.id.tv_prepay_price);
        tv_prepay_time=(TextView)findViewById(R.id.tv_prepay_time);
        tv_money_type=(TextView)findViewById(R.id.tv_money_type);
        tv_prepay_diff=(TextView)findViewById(R.id.tv_prepay_diff);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_prepay_order_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init(){
        PrepayOrderItemBean bean=null;
        // A null extras bundle makes getSerializable throw. The catch turns that, and a failed
        // cast, into the null bean handled below.
        try {
            Bundle bundle = getIntent().getExtras();
            bean = (PrepayOrderItemBean) bundle.getSerializable("bean");
        }catch (Exception e){
            e.printStackTrace();
        }

        if(bean==null){
            ToastUtil.showToast(this,"数据错误");
            backActivity();
            // The return stops the view filling below, which would dereference the null bean.
            return;
        }

        int buyColor=ContextCompat.getColor(mContext,R.color.buy_red);
        int sellColor=ContextCompat.getColor(mContext,R.color.buy_green);
        // trade_type 1 gets the red colour on both the side line and the label. Every other value,
        // unknown ones included, gets green and the other label.
        if (bean.getTrade_type() == 1) {
            view_line.setBackgroundColor(buyColor);
            tv_buy_type.setTextColor(buyColor);
            tv_buy_type.setText("现价");
        } else {
            view_line.setBackgroundColor(sellColor);
            tv_buy_type.setTextColor(sellColor);
            tv_buy_type.setText("结算价");
        }

        // Name and amount are joined by two spaces, so a name X with amount 2 becomes "X  2".
        String title=bean.getPro_name() + "  " + bean.getAmount();
        tv_pro_name.setText(title);

        // Formatting with %s passes the value's string form to setText, so a numeric value is
        // shown as text.
        tv_create_price.setText(String.format("%s",bean.getLiqui_price()));
        tv_create_time.setText(bean.getRun_time());
        tv_prepay_price.setText(String.format("%s",bean.getBuy_data()));
        tv_prepay_time.setText(bean.getStart_time());
        // use_ticket 1 means voucher. Any other value is shown as account balance.
        String strMoneyType=(bean.getUse_ticket()==1)?"购买方式：代金券":"购买方式：账户余额";
        tv_money_type.setText(strMoneyType);
        tv_prepay_diff.setText(String.format("预约下单模式：允许%s点误差",bean.getCorrect()));
    }
}
