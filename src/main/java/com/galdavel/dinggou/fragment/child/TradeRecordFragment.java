/*
 * Shows the history order list as expandable groups with pull-to-refresh and load-more.
 * initVariable loads nothing; the first request comes from refreshDataSource or a pull to refresh,
 * and both ask for page 1. Load-more asks for the page after mPageIndex. A successful response
 * replaces or appends groups, updates mPageIndex, then has the adapter refresh each group in the
 * list view. Failure and logout only end the animations, so the groups already shown stay in
 * place.
 */
package com.galdavel.dinggou.fragment.child;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.TradeRecordAdapter;
import com.galdavel.dinggou.base.ChildFragment;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.SellOrderInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 交易记录
 */
public class TradeRecordFragment extends ChildFragment implements OnLoadMoreListener, OnRefreshListener {

    private SmartRefreshLayout refresh_layout;
    private ExpandableListView lv_list;
    private TextView tv_empty;

    private TradeRecordAdapter mAdapter;

    /**
     * Last page whose rows were applied. It starts at 0, so a load-more before any page has loaded
     * requests page 1, which then takes the replace branch.
     */
    private int mPageIndex;

    @Override
    protected int setContentView() {
        return R.layout.fragment_trade_record;
    }

    @Override
    protected void initVariable() {
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter = new TradeRecordAdapter(mContext);
        lv_list.setAdapter(mAdapter);
        lv_list.setEmptyView(tv_empty);

        // Passing null removes the default expand/collapse arrow from each group row.
        lv_list.setGroupIndicator(null);
    }

    @Override
    protected void findViews(View rootView) {
        refresh_layout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        lv_list = (ExpandableListView) rootView.findViewById(R.id.lv_list);
        tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    @Override
    public void refreshDataSource() {
        getTradeRecordList(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getTradeRecordList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        getTradeRecordList(mPageIndex + 1);
    }

    /**
     * 历史订单列表
     *
     * @param page 页数
     */
    public void getTradeRecordList(final int page) {
        mAppAction.getHistoryOrderList(page, new ActionLogoutCallbackListener<List<SellOrderInfoBean>>() {
            @Override
            public void onSuccess(List<SellOrderInfoBean> list) {
                // Page 1 always replaces the data. A later page is appended only if it is beyond
                // mPageIndex, so page 2 arriving when mPageIndex is already 2 adds nothing and
                // leaves the index as it is.
                if (page == 1) {
                    mAdapter.setDataSource(list);
                    mPageIndex = page;
                } else if (page > mPageIndex) {
                    mAdapter.addList(list);
                    mPageIndex = page;
                }

                // This runs after every success, even when nothing was added, and calls the
                // adapter's refresh for each group index from 0 to getGroupCount() - 1.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mAdapter.refresh(lv_list, i);
                }

                // This callback never changes whether load-more is enabled, whatever the size of
                // the page.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // A failed request leaves both the groups and mPageIndex untouched, so the next
                // load-more asks for the same page again.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onLogout(String errorCode, String msg) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }
        });
    }
}
