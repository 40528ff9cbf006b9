/*
 * Shows a paged list of product orders filtered by a status tab, and lets the user open an order
 * or confirm its receipt. A radio group sets mStatus, and pull-to-refresh and load-more move
 * mPageIndex. Every path ends in getGoodsList, which fetches that page for that status and then
 * replaces or extends mList before handing it to the adapter. Confirming receipt calls the server
 * and then reloads page 1. onResume also reloads page 1, so the list is fetched on first display
 * and again whenever the screen returns.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.order.adapter.GoodsRVAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.GoodsListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询商品列表
 */
public class GetGoodsActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, BaseRVAdapter.OnItemClickListener, GoodsRVAdapter.GoodsConfirmListener {

    private GoodsRVAdapter mGoodsAdapter;
    private List<GoodsListBean> mList;
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_list;
    private TextView tv_empty;
    private RadioGroup rg_group;
    private TextView tv_right;
    //状态（0=全部查询，1=待发货，2=待收货，3=已完成，9=失败）
    private int mStatus = 0;

    private int mPageIndex = 1;//分页查询,从1开始

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        // The adapter starts with the empty list; each later response reaches it through setData.
        mGoodsAdapter = new GoodsRVAdapter(mContext, mList);
        mGoodsAdapter.setOnItemClickListener(this);
        mGoodsAdapter.setListener(this);
        // Requires rv_list to be assigned by findViews before this line runs.
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(mGoodsAdapter);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes a return to the screen reload from the top instead of
        // appending after the last loaded page.
        mPageIndex = 1;
        getGoodsList();
    }

    @Override
    protected void findViews() {
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_list = findViewById(R.id.rv_list);
        tv_empty = findViewById(R.id.tv_empty);
        rg_group = findViewById(R.id.rg_group);
        tv_right =  findViewById(R.id.tv_right);
    }

    @Override
    protected void setListeners() {
        rg_group.setOnCheckedChangeListener(this);

        tv_right.setOnClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout ) {
                mPageIndex = 1;
                getGoodsList();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout ) {
                // Advanced before the request; onFailure steps it back, so a failed load-more
                // retries the same page.
                mPageIndex++;
                getGoodsList();
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_get_goods;
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.tv_right:
                RouteUtil.toGoodsTicketListActivity(GetGoodsActivity.this);
                break;
        }
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {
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
            default:
                break;
        }
        // Any tab change restarts at page 1, so the old filter's rows are replaced rather than
        // appended.
        mPageIndex = 1;
        getGoodsList();
    }

    private void getGoodsList() {
        mAppAction.getProductList(mPageIndex, mStatus, new ActionLogoutCallbackListener<List<GoodsListBean>>() {
            @Override
            public void onSuccess( List<GoodsListBean> goodsListBeans ) {
                //隐藏加载框
                cancelLoading();
                if (goodsListBeans != null) {
                    // Page 1 replaces mList with the returned list, and later pages append to it.
                    // Because of this, onItemClick and onConfirm must read positions from the
                    // current mList.
                    if (mPageIndex == 1) {
                        mList = goodsListBeans;
                    } else {
                        mList.addAll(goodsListBeans);
                    }
                    mGoodsAdapter.setData(mList);
                    //不足10条时关闭加载更多
                    if (goodsListBeans.size() >= 10) {
                        refresh_layout.setEnableLoadMore(true);
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }
                    //数据为空处理
                    if (mPageIndex == 1 && mList.size() == 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                        rv_list.setVisibility(View.GONE);
                    } else {
                        rv_list.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    }
                    // Both finish calls run because one callback serves both refresh and
                    // load-more; the argument is a delay in milliseconds.
                    refresh_layout.finishRefresh(1000);
                    refresh_layout.finishLoadMore(1000);
                }
            }

            @Override
            public void onFailure( String code, String message ) {
                // Undoes the increment from onLoadMore so the next attempt requests the same page;
                // page 1 is never reduced further.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout( String code, String message ) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                cancelLoading();
                // Stops both indicators and the loading state first, then hands the
                // expired-session case to onLogoutStatus.
                onLogoutStatus();
            }
        });
    }

    //点击查看商品详情
    @Override
    public void onItemClick( List list, View view, int position, long id ) {
        // position indexes mList, which is the list last passed to the adapter, so rows and beans
        // line up.
        RouteUtil.toGoodsDetailActivity(GetGoodsActivity.this, mList.get(position));
    }

    //确认收货
    @Override
    public void onConfirm( int position ) {
        GoodsListBean goodsListBean = mList.get(position);
        mAppAction.confirmProduct(goodsListBean.product_order_no, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess( Void data ) {
                // After a successful confirmation the whole list reloads from page 1, because the
                // order's status, and so the tab it belongs to, has changed.
                mPageIndex = 1;
                getGoodsList();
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
