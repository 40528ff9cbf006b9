/*
 * Shows the order confirmation screen for a retail product and submits the order. The product
 * comes from one of two intent extras: a pickup order ("order_info_model") or a shop product
 * ("home_goods_model"). initData resolves the product from whichever extra is present, then
 * showProGroupBean fills the views and getTicket finds a ticket deduction. setNumber recomputes
 * the payable total whenever the quantity or the deduction changes. onResume reloads the address
 * list so the selected or default address stays current. The submit button sends the address,
 * quantity, goods id, total, order number and ticket id to createShopOrder.
 */
package com.galdavel.dinggou.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MoneyTextView;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.CreateShopProductBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.GoodsTicketInfoBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.ShopGoodsListBean;

import java.util.List;

/**
 * 管家提货、店铺商品购买
 */
public class HomeAddGoodsOrderActivity extends BaseActivity implements View.OnClickListener {

    // 布局
    private RelativeLayout rl_address;
    private RelativeLayout rl_ticket;
    private LinearLayout ll_address_info;
    private TextView tv_add_address;
    private TextView tv_user_info;
    private TextView tv_user_address;
    private MoneyTextView mtv_ticket_money;// 提货券抵扣额
    private MoneyTextView mtv_goods_money;// 商品总金额
    private MoneyTextView mtv_total_money;// 总金额
    private MoneyTextView mtv_yf;// 商品的运费
    private MoneyTextView mtv_bf;// 商品的保费
    private MoneyTextView mtv_prepay;// 商品的预付款

    private ImageView iv_goods;
    private ImageView iv_sub;
    private ImageView iv_add;
    private TextView tv_goods_name;
    private TextView tv_right;
    private TextView tv_number;
    private Button btn_submit;

    // 数据
    private AddressBean mAddressBean;// 选中的地址
    private ShopGoodsListBean mGoodsBean;// 店铺商品
    private OrderInfoBean mOrderInfoBean;// 提货商品
    private ProInfoItemBean mProInfoItemBean;// 提货商品
    /**
     * Purchase quantity; iv_sub keeps it at 1 or more and iv_add keeps it at mMaxNumber or less.
     * On the shop path initData overwrites it with the product's own number.
     */
    private int mNumber = 1;
    private int mMaxNumber = 100000;
    /**
     * Stays 0 until getTicket accepts a ticket; a positive value is what sets use_ticket to 1 on
     * submit.
     */
    private double mTicketMoney = 0;// 提货券金额
    /**
     * Written only by setNumber, as quantity times unit price minus the ticket deduction, floored
     * at 0.
     */
    private double mTotalMoney;// 应付总额
    /**
     * Stays empty for shop purchases; on the pickup path it takes the pickup order's order id.
     */
    private String orderNo = "";// 订单编号
    private String mTickId = "";// 提货券ID
    private String mGoodsid = ""; // 商品ID
    private int orderNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 店铺商品
        mGoodsBean = (ShopGoodsListBean) getIntent().getSerializableExtra("home_goods_model");
        // 我的提货
        mOrderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("order_info_model");
        initData();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_home_goods_order;
    }

    @Override
    protected void findViews() {
        this.rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        this.rl_ticket = (RelativeLayout) findViewById(R.id.rl_ticket);
        this.ll_address_info = (LinearLayout) findViewById(R.id.ll_address_info);
        this.tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        this.tv_user_info = (TextView) findViewById(R.id.tv_user_info);
        this.tv_user_address = (TextView) findViewById(R.id.tv_user_address);
        this.mtv_goods_money = (MoneyTextView) findViewById(R.id.mtv_goods_money);
        this.mtv_total_money = (MoneyTextView) findViewById(R.id.mtv_total_money);
        this.mtv_ticket_money = (MoneyTextView) findViewById(R.id.mtv_ticket_money);
        this.mtv_yf = (MoneyTextView) findViewById(R.id.mtv_yf);
        this.mtv_bf = (MoneyTextView) findViewById(R.id.mtv_bf);
        this.mtv_prepay = (MoneyTextView) findViewById(R.id.mtv_prepay);
        this.iv_goods = (ImageView) findViewById(R.id.iv_goods);
        this.iv_sub = (ImageView) findViewById(R.id.iv_sub);
        this.iv_add = (ImageView) findViewById(R.id.iv_add);
        this.tv_number = (TextView) findViewById(R.id.tv_number);
        this.tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        this.tv_right = (TextView) findViewById(R.id.tv_right);
        this.btn_submit = (Button) findViewById(R.id.btn_submit);

        setNumber();
    }

    @Override
    protected void setListeners() {
        this.iv_add.setOnClickListener(this);
        this.iv_sub.setOnClickListener(this);
        this.rl_address.setOnClickListener(this);
        this.btn_submit.setOnClickListener(this);
        this.tv_right.setOnClickListener(this);
        this.rl_ticket.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                // 收货地址
                RouteUtil.toAddressListActivity(this, RouteUtil.REQUEST_ADDRESS_LIST);
                break;
            case R.id.tv_right:
                // 使用规则
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("12380"));
                break;
            case R.id.btn_submit:
                // 提交订单
                CreateShopProductBean params = new CreateShopProductBean();
                // Without an address that has a non-empty id, the order is not sent; only a toast
                // is shown.
                if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.id)) {
                    ToastUtil.showToast(mContext, "请选择零售订单地址");
                    return;
                }
                params.address_id = mAddressBean.id;
                params.use_ticket = 0;
                if (mTicketMoney > 0) {
                    params.use_ticket = 1;// 使用提货券
                }
                params.amount = mNumber;
                params.goods_id = mGoodsid;
                // This is the total after the deduction, e.g. 3 × 10.00 − 5.00 ticket = 25.00, not
                // the product price.
                params.money = mTotalMoney;// 总额
                params.order_no = orderNo;
                params.ticket_id = mTickId;// 提货券ID

                // Each of the three callbacks below dismisses this loading indicator before doing
                // anything else.
                loading();
                mAppAction.createShopOrder(params, new ActionLogoutCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        cancelLoading();
                        // 商品购买成功
                        ToastUtil.showToast(mContext, "商品购买成功");
                        RouteUtil.toMainActivity(HomeAddGoodsOrderActivity.this, "page_shop_order");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        cancelLoading();
                        ToastUtil.showToast(mContext, errorMessage);
                    }

                    @Override
                    public void onLogout(String errorCode, String errorMessage) {
                        cancelLoading();
                        onLogoutStatus();
                    }
                });
                break;
            case R.id.iv_sub:
                // Pressing minus at 1 leaves the quantity at 1, but the view is still refreshed
                // through setNumber.
                if (mNumber == 1) {
                    mNumber = 1;
                } else {
                    mNumber = mNumber - 1;
                }
                setNumber();
                break;
            case R.id.iv_add:
                // Plus stops at mMaxNumber (100000); beyond that, presses only refresh the
                // display.
                if (mNumber < mMaxNumber) {
                    mNumber = mNumber + 1;
                }
                setNumber();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 查询默认的地址
        getAddressList();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // When both extras are present, the pickup order wins and the shop product is ignored.
        if (mOrderInfoBean != null) {
            // 我的提货进来
            orderNo = mOrderInfoBean.getOrder_id();
            if (mOrderInfoBean != null && !TextUtils.isEmpty(mOrderInfoBean.getGoods_id())) {
                // 提货发货，我的订单，商品
                myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(List<ProGroupBean> proGroupList) {
                        // break leaves only the inner loop, so the scan goes on through the
                        // remaining groups and a later match would replace an earlier one.
                        for (ProGroupBean bean : proGroupList) {
                            for (ProInfoItemBean info : bean.getGoods_list()) {
                                if (mOrderInfoBean.getGoods_id().equals(info.getGoods_id())) {
                                    mProInfoItemBean = info;
                                    // The id used for submitting and for ticket matching is the
                                    // retail goods id, not the goods id that was matched.
                                    mGoodsid = mProInfoItemBean.getRetail_goods_id();
                                    showProGroupBean();
                                    break;
                                }
                            }
                        }
                        // The ticket lookup waits for a match because getTicket compares each
                        // ticket's goods id with this product's retail goods id.
                        if (mProInfoItemBean != null) {
                            getTicket();
                        }
                    }
                });
            } else {
                ToastUtil.showToast(mContext, "提货商品数据有误，请稍后再试");
            }
        } else if (mGoodsBean != null) {
            // 店铺的商品
            mGoodsid = mGoodsBean.goods_id;
            mNumber = mGoodsBean.number;
            showProGroupBean();
        } else {
            // 都为空
            ToastUtil.showToast(mContext, "提货商品数据有误，请稍后再试");
        }
        // Called right away except on the pickup path, where it runs once the pickup product is
        // found so the ticket can be matched against it.
        if (mOrderInfoBean == null) {
            getTicket();
        }
    }


    /**
     * 设置商品图片 设置购买数量
     */
    private void showProGroupBean() {
        // The branch is chosen by the pickup extra. On the pickup path mProInfoItemBean must
        // already be set, which initData guarantees by calling this only after a match.
        if (mOrderInfoBean != null) {
            // 来源于我的提货
            // 图片
            Glide.with(mContext).load(mProInfoItemBean.getProduct_img()).apply(MyApplication.mImageOptions)
                    .into(iv_goods);
            // 总金额
            mtv_goods_money.setText(FormatUtil.formatDouble2(ArithUtil.mul(
                    Double.valueOf(mProInfoItemBean.getProduct_price()), (double) mOrderInfoBean.getAmount())));
            // 预付款
            mtv_prepay.setText(String.valueOf(mOrderInfoBean.getTrade_deposit()));
            // 名称
            tv_goods_name.setText(mProInfoItemBean.getProduct_name());
            // 运费
            mtv_yf.setText(FormatUtil.formatDouble2(mProInfoItemBean.getFreight_amount()));
            // 保费
            mtv_bf.setText(FormatUtil.formatDouble2(mProInfoItemBean.getInsurance_amount()));
        } else {
            // 来源于店铺
            // 图片
            Glide.with(mContext).load(mGoodsBean.goods_img).apply(MyApplication.mImageOptions).into(iv_goods);
            // 总金额
            mtv_goods_money.setText(FormatUtil.formatMoney(mGoodsBean.price));
            // 名称
            tv_goods_name.setText(mGoodsBean.name);
            // 运费
            mtv_yf.setText(FormatUtil.formatDouble2(mGoodsBean.freight_amount));
            // 保费
            mtv_bf.setText(FormatUtil.formatDouble2(mGoodsBean.insurance_amount));
        }
        // This recomputes the total, because the product price only becomes available at this
        // point.
        setNumber();
    }

    /**
     * 设置数量
     */
    private void setNumber() {
        // Total = quantity × unit price − ticket, clamped at 0, e.g. 2 × 30.00 − 80.00 = −20.00,
        // which becomes 0. Until the pickup product is matched, only the quantity is updated.
        if (mOrderInfoBean != null) {
            if (mProInfoItemBean != null) {
                // 来自于我的提货
                // 总额+数量
                mTotalMoney = ArithUtil.mul(mNumber, Double.parseDouble(mProInfoItemBean.getProduct_price()));
                mTotalMoney = ArithUtil.sub(mTotalMoney, mTicketMoney);
                if (mTotalMoney < 0) {
                    mTotalMoney = 0;
                }
                mtv_total_money.setText(FormatUtil.formatDouble2(mTotalMoney));
            }
            tv_number.setText(String.valueOf(mNumber));
        } else {
            if (mGoodsBean != null) {
                // 来自于店铺
                // 总额+数量
                mTotalMoney = ArithUtil.mul(mNumber, mGoodsBean.price);
                mTotalMoney = ArithUtil.sub(mTotalMoney, mTicketMoney);
                if (mTotalMoney < 0) {
                    mTotalMoney = 0;
                }
                mtv_total_money.setText(FormatUtil.formatDouble2(mTotalMoney));
            }
            tv_number.setText(String.valueOf(mNumber));
        }

    }

    /**
     * 设置地址
     */
    private void setAddress() {
        // With no address, only the "add address" prompt is visible; with one, only the name,
        // phone and address block is.
        if (mAddressBean != null) {
            tv_add_address.setVisibility(View.GONE);
            ll_address_info.setVisibility(View.VISIBLE);
            // 地址+联系方式
            String info = mAddressBean.name + " " + mAddressBean.mobile;
            String address = mAddressBean.address;
            tv_user_info.setText(info);
            tv_user_address.setText(address);
        } else {
            tv_add_address.setVisibility(View.VISIBLE);
            ll_address_info.setVisibility(View.GONE);
        }
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        mAppAction.getAddressList(new ActionLogoutCallbackListener<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> item) {
                cancelLoading();
                for (AddressBean addressBean : item) {
                    // A default address (is_default == 1) is adopted only when nothing is selected
                    // yet. An already selected address is replaced by the list entry with the same
                    // id, so edits made elsewhere show up.
                    if (mAddressBean == null && addressBean.is_default == 1) {
                        // 初始化默认地址
                        mAddressBean = addressBean;
                    } else if (mAddressBean != null && mAddressBean.id.equals(addressBean.id)) {
                        // 如果选中地址的ID相等了则更新
                        mAddressBean = addressBean;
                    }
                }
                // When the loop took mAddressBean from this list, contains finds it; otherwise the
                // selection is dropped unless an equal element exists, e.g. an address that was
                // deleted elsewhere.
                if (item.contains(mAddressBean)) {
                } else {
                    mAddressBean = null;
                }
                setAddress();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext, errorMessage);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                onLogoutStatus();
            }
        });
    }

    /**
     * 获取提货券 并筛选出和商品ID相同的数据
     */
    private void getTicket() {
        mAppAction.getRetailTicket(1, new ActionLogoutCallbackListener<List<GoodsTicketInfoBean>>() {
            @Override
            public void onSuccess(List<GoodsTicketInfoBean> item) {
                for (GoodsTicketInfoBean bean : item) {
                    // Only type-1 tickets count. A shop purchase takes the first one, whatever its
                    // goods id. A pickup takes the first whose goods id equals the product's
                    // retail goods id.
                    if (bean.getType() == 1){
                        if (mGoodsBean != null) {
                            // 零售商品
                            mTickId = bean.getId();
                            mTicketMoney = bean.getSum();
                            break;
                        } else if (mProInfoItemBean != null) {
                            // 提货商品
                            if (mProInfoItemBean.getRetail_goods_id().equals(bean.getGoods_id())) {
                                mTickId = bean.getId();
                                mTicketMoney = bean.getSum();
                                break;
                            }
                        }
                    }

                }
                // The deduction is shown as a minus sign plus the raw double, e.g. 5.0 gives
                // "-5.0". When no ticket matched, it shows "-0.0".
                mtv_ticket_money.setText("-" + String.valueOf(mTicketMoney));
                // The payable total is recomputed because the deduction may have changed.
                setNumber();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext, errorMessage);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                onLogoutStatus();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries extras is used; anything else leaves the current
        // address unchanged.
        if (data != null && data.getExtras() != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case RouteUtil.REQUEST_ADDRESS_LIST:
                        // 选择的收货地址
                        mAddressBean = (AddressBean) data.getExtras().get("address_model");
                        setAddress();
                        break;
                }
            }
        }
    }
}
