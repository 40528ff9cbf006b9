/*
 * Shows the user's shop orders in a paged, pull-to-refresh list that is filtered by a status tab,
 * and lets the user confirm an order or open its details. Pull-to-refresh, refreshDataSource, a
 * tab change and a successful confirm all reset mPageIndex to 1 and call getShopOrderList, while
 * load-more increments the page first. The callback replaces mList for page 1 and appends to it
 * for later pages, then hands it to the adapter. mList, mPageIndex and mStatus are shared by all
 * these paths, so item clicks and confirms index into the same list the adapter shows.
 */
package com.galdavel.dinggou.module.order.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.order.adapter.ShopOrderRVAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.ShopOrderListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderListFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseRVAdapter.OnItemClickListener, ShopOrderRVAdapter.GoodsConfirmListener {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_list;
    private TextView tv_empty;
    private ShopOrderRVAdapter mShopOrderAdapter;
    private RadioGroup rg_group;
    private TextView tv_right;

    /**
     * Sent unchanged as the status filter of every list request; onCheckedChanged is the only
     * place that changes it.
     */
    private int mStatus = 0;//0全部 1待发货 2待收货 3已完成 9已失败
    /**
     * 1-based page number of the request in flight. Load-more is the only path that raises it, and
     * onFailure is the only path that lowers it.
     */
    private int mPageIndex = 1;
    /**
     * After a page-1 response this is the list that came back, so later pages are appended into
     * that returned list. The adapter receives the same reference through setData.
     */
    private List<ShopOrderListBean> mList;

    @Override
    protected int setContentView() {
        return R.layout.fragment_shopping_order_list;
    }

    @Override
    protected void initVariable() {
        mList = new ArrayList<>();
        mShopOrderAdapter = new ShopOrderRVAdapter(mContext, mList);
        mShopOrderAdapter.setOnItemClickListener(this);
        mShopOrderAdapter.setListener(this);
        // Uses rv_list, so findViews must already have assigned it before this method runs.
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(mShopOrderAdapter);
        //去除item刷新动画
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void findViews(View view) {
        refresh_layout = view.findViewById(R.id.refresh_layout);
        rv_list = view.findViewById(R.id.rv_list);
        tv_empty = view.findViewById(R.id.tv_empty);
        rg_group = view.findViewById(R.id.rg_group);
        tv_right = view.findViewById(R.id.tv_right);
    }

    @Override
    protected void setListeners() {
        rg_group.setOnCheckedChangeListener(this);
        tv_right.setOnClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageIndex = 1;
                getShopOrderList();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back on failure, so a
                // failed load-more retries that page on the next try.
                mPageIndex++;
                getShopOrderList();
            }
        });
    }

    @Override
    protected void refreshDataSource() {
        mPageIndex = 1;
        getShopOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                RouteUtil.toRetailTicketListActivity(baseActivity);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not handled here leaves mStatus as it was, but the code below still reloads page
        // 1.
        switch (checkedId) {
            case R.id.rb_all:
                mStatus = 0;
                break;
            case R.id.rb_pre_send:
                mStatus = 1;
                break;
            case R.id.rb_pre_get:
                mStatus = 2;
                break;
            case R.id.rb_done:
                mStatus = 3;
                break;
            case R.id.rb_fail:
                mStatus = 9;
                break;
        }
        mPageIndex = 1;
        getShopOrderList();
    }

    private void getShopOrderList() {
        // The callbacks read mPageIndex when they run, not when the request was sent.
        mAppAction.getShopOrderList(mPageIndex, mStatus, new ActionLogoutCallbackListener<List<ShopOrderListBean>>() {
            @Override
            public void onSuccess(List<ShopOrderListBean> beans) {
                baseActivity.cancelLoading();
                if (beans != null) {
                    // Page 1 replaces the whole list, so a refresh or tab switch drops the rows
                    // loaded under the previous filter.
                    if (mPageIndex == 1) {
                        mList = beans;
                    } else {
                        mList.addAll(beans);
                    }
                    mShopOrderAdapter.setData(mList);

                    // Load-more stays on while the page just returned has at least 10 rows, which
                    // treats 10 as the page size; for example 10 rows enable it, 7 disable it.
                    if (beans.size() >= 10) {
                        refresh_layout.setEnableLoadMore(true);
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }
                    // The empty view shows only for an empty first page. An empty later page keeps
                    // the existing rows visible and only disables load-more above.
                    if (mPageIndex == 1 && mList.size() == 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                        rv_list.setVisibility(View.GONE);
                    } else {
                        rv_list.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    }
                    // Both indicators are finished, each with a 1000 ms delay, whichever action
                    // started the request.
                    refresh_layout.finishRefresh(1000);
                    refresh_layout.finishLoadMore(1000);

                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // The floor at 1 keeps a failed first page from moving the index to 0.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, errMsg);
            }

            @Override
            public void onLogout(String errCode, String errMsg) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                baseActivity.cancelLoading();
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onItemClick(List list, View view, int position, long viewType) {
        // The position indexes mList directly; this lines up because the adapter was given this
        // same list.
        ShopOrderListBean listBean = mList.get(position);
        RouteUtil.toGoodsDetailActivity(baseActivity, listBean);
    }

    @Override
    public void onConfirm(int position) {
        ShopOrderListBean listBean = mList.get(position);
        baseActivity.loading();
        //订单状态：1-待发货；2-待收货；3-已完成；9-已失败
        int type = listBean.status == 1 ? 2 : 1;
        mAppAction.confirmShopOrder(listBean.order_id, type, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // On success the list is reloaded from page 1; that reload's callback closes the
                // loading indicator, not this one.
                mPageIndex = 1;
                getShopOrderList();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, errMsg);
            }

            @Override
            public void onLogout(String errCode, String errMsg) {
                baseActivity.cancelLoading();
                onLogoutStatus();
            }
        });
    }
}
