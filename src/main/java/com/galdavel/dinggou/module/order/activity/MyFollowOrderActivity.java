/*
 * Lists the user's follow orders in a pull-to-refresh, load-more list and keeps each order's
 * profit and loss current from live product quotes. onCreate registers a price-change receiver,
 * then initData builds the request and adapter and loads the first page through getMyFollowList.
 * Every non-empty page and every price broadcast goes through updateOrderList. That method fetches
 * the application's product list, copies prices and multiples into the matching orders, and
 * redraws the adapter. A tap on an order's sell action records it in mSellBean, so later price
 * refreshes also push that order's updated figures to CreateOrderModule.
 */
package com.galdavel.dinggou.module.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.order.adapter.FollowOrderMyRVAdapter;
import com.galdavel.dinggou.module.order.view.CreateOrderModule;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowOrderRequestBean;
import com.fenvolin.model.ProGroupBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyFollowOrderActivity extends BaseActivity implements FollowOrderMyRVAdapter.FollowOrderListener {
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_list;
    private TextView tv_empty;

    private List<FollowOrderBean> mFollowOrderList;
    private FollowOrderMyRVAdapter mFollowAdapter;
    private FollowOrderRequestBean mRequestBean;
    /**
     * The order most recently passed to the sell flow. It stays set afterwards, so any later list
     * entry with the same order_no keeps feeding its fresh price to CreateOrderModule.
     */
    private FollowOrderBean mSellBean;
    private MyReceiver myReceiver;  // 行情通知

    @Override
    protected int setContentView() {
        return R.layout.activity_follow_order_my;
    }

    @Override
    protected void findViews() {
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

    }

    @Override
    protected void setListeners() {
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setEnableRefresh(true);
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging uses the id of the last loaded order as a cursor. With an empty list
                // there is no cursor, so this reloads the first page with an empty id instead.
                if (mFollowOrderList.size() > 0) {
                    String id = mFollowOrderList.get(mFollowOrderList.size() - 1).id;
                    getMyFollowList(id);
                }else {
                    mRequestBean.id = "";
                    getMyFollowList("");
                }
            }
        });

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyFollowList("");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses rv_list, so it must run after super.onCreate, once the views are bound.
        registerReceiver();
        initData();
    }

    private void initData() {
        // The request bean is reused by every fetch; only its id field changes, and
        // getMyFollowList sets it before each call.
        mRequestBean = new FollowOrderRequestBean(DataUtils.getUserId(mContext), 0, 1);
        mFollowOrderList = new ArrayList<>();
        mFollowAdapter  = new FollowOrderMyRVAdapter(this, mFollowOrderList , this);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(mFollowAdapter);

        getMyFollowList("");
    }

    private void registerReceiver() {
        myReceiver = new MyReceiver();
        String broadcast_tcp = "Jli_tcp_price_change_action";
        IntentFilter intentFilterJlibroadcast = new IntentFilter(broadcast_tcp);
        registerReceiver(myReceiver, new IntentFilter(intentFilterJlibroadcast));
    }

    // 获取跟单列表
    private void getMyFollowList(final String id) {
        // An empty id means "first page": onSuccess then replaces the list instead of appending to
        // it.
        mRequestBean.id = id;
        mAppAction.getFollowOrderList(mRequestBean, new ActionCallbackListener<List<FollowOrderBean>>() {
            @Override
            public void onSuccess(List<FollowOrderBean> data) {
                // An empty first page clears the list. An empty load-more page leaves it
                // untouched.
                if (data.size() > 0) {
                    if (TextUtils.isEmpty(id)) mFollowOrderList.clear();
                    mFollowOrderList.addAll(data);
                    updateOrderList(mFollowOrderList);
                } else if (TextUtils.isEmpty(id)) {
                    mFollowOrderList.clear();
                    mFollowAdapter.notifyDataSetChanged();
                }
                // Both finish calls run on every success because one handler serves refresh and
                // load-more alike. The failure path calls both as well.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);

                // The empty hint depends on the merged list, not on the page just received. A
                // load-more page that returns nothing therefore leaves the hint hidden while
                // earlier items remain.
                if (mFollowOrderList.size()==0) tv_empty.setVisibility(View.VISIBLE);
                else tv_empty.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    @Override
    public void onClickFollow(int position) {
        // Remembered before selling so updateOrderList can match it by order_no on later price
        // updates.
        mSellBean = mFollowOrderList.get(position);
        CreateOrderModule.getInstance().sell(this, mSellBean, new CreateOrderModule.OrderModuleSellListener() {
            @Override
            public void onSellSuccess() {
                // After a successful sale the first page is reloaded, so the sold order's new
                // state replaces the stale list.
                getMyFollowList("");
            }
        });
    }

    @Override
    public void onClickGoKLine(int position) {
        FollowOrderBean bean = mFollowOrderList.get(position);
        RouteUtil.toMarketActivity(this, myApplication.getProGroupBeanByCode(bean.pro_code));
    }

    @Override
    public void onClickToBBS(int position) {
        RouteUtil.toMainSnsActivity(this, mFollowOrderList.get(position).pro_name);
    }

    /**
     * Each price broadcast re-runs the profit calculation over the orders already loaded; no new
     * page is fetched. The receiver is registered in onCreate and removed in onDestroy.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "Jli_tcp_price_change_action":
                    updateOrderList(mFollowOrderList);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    private void updateOrderList(final List<FollowOrderBean> analystOrders) {
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> proGroupBeanList) {
                // Each order is matched to the first product with the same pro_code. Orders with
                // no match keep their previous liqui_price and profitLoss.
                for (FollowOrderBean bean : analystOrders) {
                    for (ProGroupBean groupsBean : proGroupBeanList) {
                        if (bean.pro_code.equals(groupsBean.getPro_code())) {
                            // Only orders with status 1 take the latest quote as liqui_price;
                            // other orders keep their stored price, and their profit is still
                            // recomputed from it.
                            if (bean.status == 1)
                                bean.liqui_price = groupsBean.getLatest_price();
                            int sign = bean.trade_type == 1 ? 1 : -1;
                            // Profit is sign × (liqui_price − build_price) × k_amount × amount ×
                            // multiple, where sign is −1 unless trade_type is 1. Example:
                            // trade_type 1, build 100, liqui 105, k_amount 2, amount 3, multiple
                            // 10 gives 5×2×3×10 = 300; any other trade_type gives −300.
                            double profit = ArithUtil.mul(ArithUtil.mul(ArithUtil.mul(sign * ArithUtil.sub(bean.liqui_price, bean.build_price), bean.k_amount), bean.amount), groupsBean.getMultiple());

                            bean.multiple = groupsBean.getMultiple();
                            bean.profitLoss = profit;
                            if (mSellBean != null && mSellBean.order_no.equals(bean.order_no)) {  // 卖出订单刷新
                                CreateOrderModule.getInstance().setSellPrice(bean);
                            }
                            break;
                        }
                    }
                }
                mFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {}
        });
    }

}
