/*
 * Shows one order's details from either a product-order bean or a shop-order bean passed in the
 * launching Intent, and lets the user confirm receipt or cancel. initData fills the views from
 * whichever bean is present and decides the status text, its colour and whether the action button
 * appears. confirmGoods sends the matching request, updates the bean's status locally on success,
 * and calls initData again to redraw. If both beans are present, both branches run and the
 * shop-order values are written last.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MoneyTextView;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.GoodsListBean;
import com.fenvolin.model.ShopOrderListBean;

/**
 * 订单详情
 */
public class GetGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_user_info;
    private TextView tv_user_address;
    private TextView tv_order_no;
    private TextView tv_goods_name;
    private TextView tv_order_status;
    private ImageView iv_goods;
    private MoneyTextView mtv_goods_money;
    private TextView tv_goods_number;
    private TextView tv_describe;
    private TextView tv_reason;
    private Button bt_submit;

    private GoodsListBean mGoodsBean;
    private ShopOrderListBean mShopOrderBean;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent; the resulting null decides which branch of initData and
        // confirmGoods runs.
        mGoodsBean = ( GoodsListBean ) getIntent().getSerializableExtra("goods_list_model");
        mShopOrderBean = ( ShopOrderListBean ) getIntent().getSerializableExtra("shop_order_list_model");
        // Relies on the views being looked up by the time super.onCreate returns.
        initData();
    }

    @Override
    protected void findViews() {
        tv_user_info = findViewById(R.id.tv_user_info);
        tv_user_address = findViewById(R.id.tv_user_address);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_order_status = findViewById(R.id.tv_order_status);
        iv_goods = findViewById(R.id.iv_goods);
        mtv_goods_money = findViewById(R.id.mtv_goods_money);
        tv_goods_number = findViewById(R.id.tv_goods_number);
        tv_describe = findViewById(R.id.tv_describe);
        tv_reason = findViewById(R.id.tv_reason);
        bt_submit = findViewById(R.id.bt_submit);
    }

    @Override
    protected void setListeners() {
        bt_submit.setOnClickListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.bt_submit:
                confirmGoods();
                break;
        }
    }

    /**
     * Runs at startup and again after each successful action, so every view it touches is set
     * again from the bean's current status.
     */
    private void initData() {
        //商品订单
        if (mGoodsBean != null) {
            // This branch shows product_price exactly as received, while the shop branch passes
            // its price through FormatUtil.formatMoney.
            String orderNo = "订单编号：" + mGoodsBean.product_order_no;
            String num = "x" + mGoodsBean.product_num;
            String goodsName = mGoodsBean.product_name;
            String price = mGoodsBean.product_price;
            String describe = "共" + mGoodsBean.product_num + "件 实付￥" + mGoodsBean.price;
            String address = mGoodsBean.address_user_name + " " + mGoodsBean.mobile;
            String detailAddress = mGoodsBean.region + " " + mGoodsBean.address;
            Glide.with(mContext).load(mGoodsBean.product_img).apply(MyApplication.mImageOptions).into(iv_goods);

            tv_user_info.setText(address);
            tv_user_address.setText(detailAddress);
            tv_order_no.setText(orderNo);
            tv_goods_name.setText(goodsName);
            tv_goods_number.setText(num);
            mtv_goods_money.setText(price);
            tv_describe.setText(describe);

            //订单状态（1=进行中，2=已发货，3=已确认，9=已失败）
            bt_submit.setVisibility(View.GONE);
            switch (mGoodsBean.status) {
                // Status 1 labels the button as a cancellation and status 2 labels it as a receipt
                // confirmation.
                case 1:
                    tv_order_status.setText("待发货");
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                    bt_submit.setVisibility(View.VISIBLE);
                    bt_submit.setText("确认取消");
                    break;
                case 2:
                    tv_order_status.setText("待收货");
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                    bt_submit.setVisibility(View.VISIBLE);
                    bt_submit.setText("确认收货");
                    break;
                case 3:
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_02));
                    tv_order_status.setText("已完成");
                    break;
                case 9:
                    // The reason line is made visible only for status 9 and shows the bean's msg.
                    tv_reason.setVisibility(View.VISIBLE);
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_02));
                    tv_order_status.setText("已失败");
                    tv_reason.setText("失败原因：" + mGoodsBean.msg);
                    break;
            }
        }

        //店铺订单
        if (mShopOrderBean != null) {
            String orderNo = "订单编号：" + mShopOrderBean.product_order_no;
            String num = "x" + mShopOrderBean.amount ;
            String goodsName = mShopOrderBean.name;
            String price = FormatUtil.formatMoney(mShopOrderBean.price);
            String describe = "共" + mShopOrderBean.amount  + "件 实付￥" + mShopOrderBean.money_sum;
            String address = mShopOrderBean.address_user_name + " " + mShopOrderBean.mobile;
            String detailAddress = mShopOrderBean.region + " " + mShopOrderBean.address;
            Glide.with(mContext).load(mShopOrderBean.goods_img).apply(MyApplication.mImageOptions).into(iv_goods);

            tv_user_info.setText(address);
            tv_user_address.setText(detailAddress);
            tv_order_no.setText(orderNo);
            tv_goods_name.setText(goodsName);
            tv_goods_number.setText(num);
            mtv_goods_money.setText(price);
            tv_describe.setText(describe);

            //订单状态（1=进行中，2=已发货，3=已确认，9=已失败）
            bt_submit.setVisibility(View.GONE);
            switch (mShopOrderBean.status) {
                case 1:
                    tv_order_status.setText("待发货");
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                    bt_submit.setVisibility(View.VISIBLE);
                    bt_submit.setText("确认取消");
                    break;
                case 2:	//商品已出
                    tv_order_status.setText("待收货");
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                    bt_submit.setVisibility(View.VISIBLE);
                    bt_submit.setText("确认收货");
                    break;
                case 3:	//已确认
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_02));
                    tv_order_status.setText("已完成");
                    break;
                case 9:
                    tv_reason.setVisibility(View.VISIBLE);
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_02));
                    tv_order_status.setText("已失败");
                    // For a shop order cancelled from this screen, msg is the local text that
                    // confirmGoods sets on success.
                    tv_reason.setText("失败原因：" + mShopOrderBean.msg);
                    break;
            }
        }
    }

    //type 1=确认，2=取消
    int type = 1;
    //确认收货或取消订单
    private void confirmGoods() {
        // With neither extra present there is no order number to send, so only a toast is shown.
        if(mGoodsBean == null && mShopOrderBean == null){
            ToastUtil.showToast(mContext, "订单数据有误，请稍后再试");
            return;
        }
        loading();
        if(mGoodsBean != null){
            // The product order goes to confirmProduct regardless of its status. Success sets
            // status 3, so the redraw shows 已完成 and hides the button.
            mAppAction.confirmProduct( mGoodsBean.product_order_no, new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess( Void data ) {
                    mGoodsBean.status = 3;
                    initData();
                    cancelLoading();
                }

                @Override
                public void onFailure( String code, String message ) {
                    cancelLoading();
                    ToastUtil.showToast(mContext, message);
                }

                @Override
                public void onLogout( String code, String message ) {
                    cancelLoading();
                    onLogoutStatus();
                }
            } );
        }
        if(mShopOrderBean!=null){
            // Example: status 1 gives type 2 (cancel), and status 2 gives type 1 (confirm).
            if(mShopOrderBean.status == 1){
                type = 2;
            }else if(mShopOrderBean.status == 2){
                type = 1;
            }
            mAppAction.confirmShopOrder(mShopOrderBean.order_id, type, new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess( Void data ) {
                    // On success, type 1 marks the order status 3. Otherwise the order becomes
                    // status 9 with a local reason. Example: a status-1 shop order becomes status
                    // 9 and redraws with 失败原因：用户手动取消.
                    if(type == 1){
                        mShopOrderBean.status = 3;
                    }else{
                        mShopOrderBean.status = 9;
                        mShopOrderBean.msg = "用户手动取消";
                    }
                    initData();
                    // Each success path redraws first and then dismisses the loading shown before
                    // the request.
                    cancelLoading();
                }

                @Override
                public void onFailure( String code, String message ) {
                    cancelLoading();
                    ToastUtil.showToast(mContext, message);
                }

                @Override
                public void onLogout( String code, String message ) {
                    cancelLoading();
                    onLogoutStatus();
                }
            });
        }
    }
}
