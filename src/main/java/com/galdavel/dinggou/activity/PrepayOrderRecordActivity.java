/*
 * Shows a paged, pull-to-refresh list of scheduled orders whose rows can expand and collapse.
 * onCreate builds the adapter over mPrepayOrderList and requests page 1. onRefresh and onLoadMore
 * set mPageIndex and call getPrepayOrderRecord, whose callback merges each result into the shared
 * list and hands it back to the adapter. onClickExpand flips a flag in that same list.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.order.adapter.PrepayRecordRVAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.PrepayOrderItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约下单记录
 */
public class PrepayOrderRecordActivity extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener, PrepayRecordRVAdapter.RecordListener {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_list;
    private List<PrepayOrderItemBean> mPrepayOrderList;
    private PrepayRecordRVAdapter mRecordRVAdapter;
    /**
     * Page most recently requested. onSuccess reads it to decide whether to replace the list or
     * append to it.
     */
    private int mPageIndex = 1;

    private View tv_empty;

    @Override
    protected void findViews() {
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_list = findViewById(R.id.rv_list);
        tv_empty = findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_prepay_order_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrepayOrderList = new ArrayList<>();
        mRecordRVAdapter = new PrepayRecordRVAdapter(this, mPrepayOrderList);
        mRecordRVAdapter.setRecordListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are off so that notifyItemChanged from onClickExpand redraws the row
        // in place instead of cross-fading it.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv_list.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rv_list.setAdapter(mRecordRVAdapter);

        getPrepayOrderRecord(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess replace the list instead of appending to it.
        mPageIndex = 1;
        getPrepayOrderRecord(mPageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request is sent, and it is lowered again if the
        // request fails.
        mPageIndex++;
        getPrepayOrderRecord(mPageIndex);
    }

    private void getPrepayOrderRecord(int pageIndex) {
        mAppAction.getPrepayList(1, pageIndex, new ActionLogoutCallbackListener<List<PrepayOrderItemBean>>() {
            @Override
            public void onSuccess(List<PrepayOrderItemBean> obj) {
                // Both finish calls run because the callback cannot tell whether a refresh or a
                // load-more sent the request. Each indicator closes after 1000 ms.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                // The branch follows the current mPageIndex, not the requested page. Page 1
                // replaces the list and later pages append to it. A null result leaves the list as
                // it is but still updates the adapter and the empty view.
                if (mPageIndex == 1 && obj != null) {
                    mPrepayOrderList = obj;
                } else if (obj != null) {
                    mPrepayOrderList.addAll(obj);
                }
                mRecordRVAdapter.setData(mPrepayOrderList);
                // An empty list hides the RecyclerView and shows tv_empty. Any rows swap them
                // back.
                if (mPrepayOrderList.size() > 0) {
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    rv_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(final String errorEvent, final String message) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                ToastUtil.showToast(mContext, message);
                // The pre-increment from onLoadMore is undone only if no newer request has moved
                // mPageIndex. For example, if page 3 fails while mPageIndex is still 3, it drops
                // to 2 and the next load-more asks for page 3 again. A failed page 1, or a refresh
                // that has already reset the index to 1, is left alone.
                if (pageIndex > 1 && mPageIndex == pageIndex) {
                    mPageIndex--;
                }
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onClickExpand(int position) {
        PrepayOrderItemBean bean = mPrepayOrderList.get(position);
        bean.setExpand(!bean.isExpand());
        mRecordRVAdapter.notifyItemChanged(position);
    }
}
