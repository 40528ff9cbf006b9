/*
 * Confirm-payment screen for two kinds of order: a goods-pickup request passed as
 * "create_product_model" and a shop purchase passed as "create_shop_product_model". It shows the
 * amount to pay and, on confirm, sends the request for each bean that is present. On success it
 * routes to the matching page of the main screen. When both beans are absent, confirm only shows
 * an error toast.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.CreateProductBean;
import com.fenvolin.model.CreateShopProductBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.GoodsBean;

public class CreateProductActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_pay_money;
    private Button bt_confirm;
    /**
     * Pickup request; its address id, order id, amount and ticket flag are sent, while its money
     * is only displayed.
     */
    private CreateProductBean mBean;
    /**
     * Shop purchase, passed whole to createShopOrder.
     */
    private CreateShopProductBean mShopBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_confrim_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBean = (CreateProductBean) getIntent().getSerializableExtra("create_product_model");
        mShopBean = (CreateShopProductBean) getIntent().getSerializableExtra("create_shop_product_model");
        initData();
    }

    private void initData() {
        if (mBean != null) {
            // Amount formatted by formatDouble2, followed by the yuan sign.
            tv_pay_money.setText(TextUtils.concat(FormatUtil.formatDouble2(mBean.money), "元"));
        }
        // Checked second, so when both beans are present the shop amount is the one left on
        // screen.
        if(mShopBean != null){
            tv_pay_money.setText(TextUtils.concat(FormatUtil.formatDouble2(mShopBean.money), "元"));
        }
    }

    @Override
    protected void findViews() {
        tv_pay_money = findViewById(R.id.tv_pay_money);
        bt_confirm = findViewById(R.id.btn_confirm);
    }

    @Override
    protected void setListeners() {
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Covers the case where neither extra was passed; loading() is not called then.
                if (mBean == null && mShopBean == null) {
                    ToastUtil.showToast(mContext, "订单数据有误，请稍后再试");
                    return;
                }
                // One loading call covers both requests, and every callback of each request calls
                // cancelLoading.
                loading();
                // Same request as the direct submit on the pickup screen; success goes to the main
                // screen's "page_goods" page.
                if (mBean != null) {
                    mAppAction.createProduct(mBean.address_id, mBean.order_id, mBean.amount, mBean.use_ticket, new ActionLogoutCallbackListener<GoodsBean>() {
                        @Override
                        public void onSuccess(GoodsBean data) {
                            cancelLoading();
                            ToastUtil.showToast(mContext, "提货申请成功");
                            RouteUtil.toMainActivity(CreateProductActivity.this, "page_goods");
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            ToastUtil.showToast(mContext, message);
                            cancelLoading();
                        }

                        @Override
                        public void onLogout(String errorCode, String message) {
                            onLogoutStatus();
                            cancelLoading();
                        }
                    });
                }
                // Not an else branch, so with both beans set both requests are sent; success here
                // goes to "page_shop_order".
                if(mShopBean != null){
                    mAppAction.createShopOrder(mShopBean, new ActionLogoutCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            cancelLoading();
                            ToastUtil.showToast(mContext, "商品购买成功");
                            RouteUtil.toMainActivity(CreateProductActivity.this, "page_shop_order");
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            ToastUtil.showToast(mContext, message);
                            cancelLoading();
                        }

                        @Override
                        public void onLogout(String errorCode, String message) {
                            onLogoutStatus();
                            cancelLoading();
                        }
                    });
                }
                break;
        }
    }
}
