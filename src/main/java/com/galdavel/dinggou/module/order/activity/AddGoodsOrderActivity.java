/*
 * Order screen for taking delivery of goods from an existing order. It loads the matching goods
 * item and its price group, the user's tickets and addresses, and recomputes the payable total
 * whenever the count, the latest price or the ticket sum changes. onCreate reads the order, looks
 * up its price group in the application cache, starts the goods and ticket requests and registers
 * a receiver for live prices, while onResume reloads addresses each time the screen returns. Every
 * total goes through setNumber, which needs both mProInfoItemBean and mGroupBean before it
 * computes anything. Submitting requires a selected address.
 */
package com.galdavel.dinggou.module.order.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.galdavel.dinggou.utils.GoodsUtils;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MoneyTextView;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.CreateProductBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.GoodsBean;
import com.fenvolin.model.LatestProPriceBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.TicketInfoBean;

import java.util.List;

public class AddGoodsOrderActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_address;
    private LinearLayout ll_address_info;
    private TextView tv_add_address;
    private TextView tv_user_info;
    private TextView tv_user_address;
    private MoneyTextView mtv_goods_money, mtv_ticket_money, mtv_material, mtv_material_support, mtv_premium, mtv_loss, mtv_technology, mtv_taxes, mtv_total_money;
    private ImageView iv_goods, iv_sub, iv_add;
    private TextView tv_goods_name, tv_number, tv_right;
    private Button btn_submit;

    /**
     * Order passed in under "order_info_model"; its goods id, product code, order id and amount
     * drive every lookup and the count limit.
     */
    private OrderInfoBean mOrderInfoBean;
    /**
     * Goods item matched by goods id from the current group list; null until that request
     * succeeds.
     */
    private ProInfoItemBean mProInfoItemBean;
    /**
     * Price group for the order's product code; its latest price feeds the total, and the price
     * receiver updates it in place.
     */
    private ProGroupBean mGroupBean;
    /**
     * Selected pickup address, taken from the server default or the picker result; null when none
     * is left.
     */
    private AddressBean mAddressBean;
    /**
     * Count to take, kept between 1 and mMaxNumber by the plus and minus buttons.
     */
    private int mNumber = 1;
    /**
     * Upper bound for mNumber, set from the order amount once the goods item is found; while it is
     * 0 the plus button cannot raise the count.
     */
    private int mMaxNumber = 0;
    //total money
    private double mTotalMoney;
    /**
     * Sum of all type-1 tickets; it is subtracted from the total and, when above 0, turns on
     * use_ticket.
     */
    private double mTicketMoney = 0;

    /**
     * Kept so onDestroy can unregister the receiver registered in onCreate.
     */
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("order_info_model");
        initProGroup();
        initData();
        registerReceiver();
    }

    /**
     * Without an order, mGroupBean stays null and setNumber never computes a total.
     */
    private void initProGroup() {
        if (mOrderInfoBean != null) {
            mGroupBean = myApplication.getProGroupBeanByCode(mOrderInfoBean.getPro_code());
        }
    }


    /**
     * On each price-change broadcast, copies the newest price fields from the application price
     * map into mGroupBean and redraws, so the total follows the live latest price. Other actions
     * pass through the switch with no effect.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "Jli_tcp_price_change_action":
                        try {
                            if(mGroupBean != null){
                                LatestProPriceBean lppb = myApplication.getPriceMap().get(mGroupBean.getPro_code());
                                if(lppb!=null){
                                    mGroupBean.setLatest_price(lppb.getLatest_price());
                                    mGroupBean.setDuring_type(lppb.getDuring_type());
                                    mGroupBean.setPrice_beginning(lppb.getPrice_beginning());
                                    mGroupBean.setPrice_end_lastday(lppb.getPrice_end_lastday());
                                    mGroupBean.setHigh_price(lppb.getHigh_price());
                                    mGroupBean.setLowwest_price(lppb.getLowwest_price());
                                    mGroupBean.setUpdate_time(lppb.getUpdate_time());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when the copy fails or no price is cached, re-rendering with
                        // whatever mGroupBean holds.
                        showProGroupBean();

                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    private void registerReceiver() {
        // Listens for price changes and an account refresh action; MyReceiver acts only on the
        // price action.
        IntentFilter intentFilter = new IntentFilter("Jli_tcp_price_change_action");
        intentFilter.addAction("Jli_refresh_account");
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, intentFilter);
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_goods_order;
    }

    @Override
    protected void findViews() {
        rl_address = findViewById(R.id.rl_address);
        ll_address_info = findViewById(R.id.ll_address_info);
        tv_add_address = findViewById(R.id.tv_add_address);
        tv_user_info = findViewById(R.id.tv_user_info);
        tv_user_address = findViewById(R.id.tv_user_address);
        mtv_goods_money = findViewById(R.id.mtv_goods_money);
        mtv_ticket_money = findViewById(R.id.mtv_ticket_money);
        mtv_material = findViewById(R.id.mtv_material);
        mtv_material_support = findViewById(R.id.mtv_material_support);
        mtv_premium = findViewById(R.id.mtv_premium);
        mtv_loss = findViewById(R.id.mtv_loss);
        mtv_technology = findViewById(R.id.mtv_technology);
        mtv_taxes = findViewById(R.id.mtv_taxes);
        mtv_total_money = findViewById(R.id.mtv_total_money);
        iv_goods = findViewById(R.id.iv_goods);
        iv_sub = findViewById(R.id.iv_sub);
        iv_add = findViewById(R.id.iv_add);
        tv_number = findViewById(R.id.tv_number);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_right = findViewById(R.id.tv_right);
        btn_submit = findViewById(R.id.btn_submit);
        // Shows the starting count of 1; no total is computed yet because mProInfoItemBean is
        // still null at this point.
        setNumber();
    }

    @Override
    protected void setListeners() {
        iv_add.setOnClickListener(this);
        iv_sub.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                CreateProductBean b = new CreateProductBean();
                // Stops before any request when no address is chosen or the address has an empty
                // id.
                if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.id)) {
                    ToastUtil.showToast(mContext, "请选择提货地址");
                    return;
                }
                b.address_id = mAddressBean.id;
                // The ticket flag is 1 whenever any ticket money was summed: 20.0 gives 1, and 0
                // gives 0.
                b.use_ticket = mTicketMoney > 0 ? 1 : 0;
                b.amount = mNumber;
                b.order_id = mOrderInfoBean.getOrder_id();
                b.money = mTotalMoney;
                // Every callback of buyGoods calls cancelLoading.
                loading();
                buyGoods(b);
                break;
            case R.id.iv_add:
                // Caps the count at the order amount; with mNumber 3 and mMaxNumber 3, a tap only
                // redraws 3.
                if (mNumber < mMaxNumber) {
                    mNumber = mNumber + 1;
                }
                setNumber();
                break;
            case R.id.iv_sub:
                // Floor of 1: a tap at 1 leaves it at 1, and a tap at 4 gives 3.
                if (mNumber == 1) {
                    mNumber = 1;
                } else {
                    mNumber = mNumber - 1;
                }
                setNumber();
                break;
            case R.id.rl_address:
                // The chosen address comes back through onActivityResult under the same request
                // code.
                RouteUtil.toAddressListActivity(this, RouteUtil.REQUEST_ADDRESS_LIST);
                break;
            case R.id.tv_right:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("12380"));
                break;
        }
    }

    /**
     * On success it shows a toast and goes to the main screen's "page_goods" page; a logout
     * callback hands off to onLogoutStatus.
     */
    private void buyGoods(final CreateProductBean b) {
        mAppAction.createProduct(b.address_id, b.order_id, b.amount, b.use_ticket, new ActionLogoutCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                cancelLoading();
                ToastUtil.showToast(mContext, "提货申请成功");
                RouteUtil.toMainActivity(AddGoodsOrderActivity.this, "page_goods");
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


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the address picker, so the selection
        // is rechecked against the server list; Android delivers onActivityResult before onResume.
        getAddressList();
    }

    /**
     * Tickets are requested first and on their own; both requests end in setNumber, so the later
     * of the two produces the final total.
     */
    private void initData() {
        getTicket();
        if (mOrderInfoBean != null && !TextUtils.isEmpty(mOrderInfoBean.getGoods_id())) {
            myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
                @Override
                public void onSuccess(List<ProGroupBean> data) {
                    // Scans each group's goods list for the item whose goods id equals the
                    // order's, then renders it.
                    for (ProGroupBean gb : data) {
                        for (ProInfoItemBean pb : gb.getGoods_list()) {
                            if (mOrderInfoBean.getGoods_id().equals(pb.getGoods_id())) {
                                mProInfoItemBean = pb;
                                showProGroupBean();
                                break;
                            }
                        }
                    }
                }

                // A failed lookup leaves mProInfoItemBean null, so no price or total is shown.
                @Override
                public void onFailure(String errorEvent, String message) {

                }
            });

        } else {
            // Reached when the order is missing or has no goods id.
            ToastUtil.showToast(mContext, "提货商品数据有误，请稍后再试");
        }
    }

    /**
     * Renders the image, unit price and name, then sets the count limit from the order amount and
     * recomputes the total.
     */
    private void showProGroupBean() {
        if (mProInfoItemBean != null) {
            Glide.with(mContext).load(mProInfoItemBean.getProduct_img()).apply(MyApplication.mImageOptions).into(iv_goods);
            mtv_goods_money.setText(mProInfoItemBean.getProduct_price());
            tv_goods_name.setText(mProInfoItemBean.getProduct_name());
            // mOrderInfoBean is non-null here, because mProInfoItemBean is only set inside the
            // branch that checked it.
            mMaxNumber = mOrderInfoBean.getAmount();
            setNumber();
        }
    }

    /**
     * Recomputes the payable total from the latest price, the count and the goods item, less the
     * ticket sum, then shows the count.
     */
    private void setNumber() {
        if (mProInfoItemBean != null && mGroupBean != null) {
            // GoodsUtils receives the six fee views along with the latest price, count and item,
            // and returns the goods total.
            mTotalMoney = GoodsUtils.setGoodsMoneyCalculate(mGroupBean.getLatest_price(), mNumber, mProInfoItemBean, mtv_material, mtv_material_support, mtv_premium, mtv_loss, mtv_technology, mtv_taxes);
            mTotalMoney = ArithUtil.sub(mTotalMoney, mTicketMoney);
            // Clamps to zero when tickets exceed the cost: a 100.5 total with 120 in tickets gives
            // -19.5, which is stored and shown as 0.
            if (mTotalMoney < 0) {
                mTotalMoney = 0;
            }
            mtv_total_money.setText(FormatUtil.formatDouble2(mTotalMoney));
        }
        tv_number.setText(String.valueOf(mNumber));
    }

    /**
     * Switches between the add-address prompt and the lines showing name, mobile, region and
     * address.
     */
    private void setAddress() {
        if (mAddressBean != null) {
            tv_add_address.setVisibility(View.GONE);
            ll_address_info.setVisibility(View.VISIBLE);
            String name = mAddressBean.name + " " + mAddressBean.mobile;
            String address = mAddressBean.region + " " + mAddressBean.address;
            tv_user_info.setText(name);
            tv_user_address.setText(address);
        } else {
            tv_add_address.setVisibility(View.VISIBLE);
            ll_address_info.setVisibility(View.GONE);
        }
    }

    private void getAddressList() {
        mAppAction.getAddressList(new ActionLogoutCallbackListener<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> data) {
                cancelLoading();
                // Keeps the current choice if the list still has an entry with its id, swapping in
                // that fresh entry; with no choice yet, it takes the entry whose is_default is 1.
                for (AddressBean ab : data) {
                    if (mAddressBean == null && ab.is_default == 1) {
                        mAddressBean = ab;
                    } else if (mAddressBean != null && mAddressBean.id.equals(ab.id)) {
                        mAddressBean = ab;
                    }
                }
                // Drops the choice when it is not among the returned entries by equals, for
                // example an address removed elsewhere, so the add prompt reappears.
                if(!data.contains(mAddressBean)){
                    mAddressBean = null;
                }
                setAddress();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                onLogoutStatus();
            }
        });
    }

    private void getTicket() {
        mAppAction.getProductTicket(1, new ActionLogoutCallbackListener<List<TicketInfoBean>>() {
            @Override
            public void onSuccess(List<TicketInfoBean> data) {
                // Only type-1 tickets are summed. mTicketMoney starts at 0 and getTicket runs once
                // from initData, so the sum is not doubled.
                for (TicketInfoBean bean : data) {
                    if (bean.getType() == 1) {
                        mTicketMoney = ArithUtil.add(mTicketMoney, bean.getSum());
                    }
                }
                // Shown as a negative amount: tickets of 10 and 5 give "-15.0".
                mtv_ticket_money.setText("-" + String.valueOf(mTicketMoney));
                setNumber();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the result of the address picker started with request code
        // REQUEST_ADDRESS_LIST.
        if (data != null && data.getExtras() != null && resultCode == Activity.RESULT_OK && requestCode == RouteUtil.REQUEST_ADDRESS_LIST) {
            // The picker puts the tapped AddressBean under "address_model".
            mAddressBean = (AddressBean) data.getExtras().get("address_model");
            setAddress();
        }
    }
}
