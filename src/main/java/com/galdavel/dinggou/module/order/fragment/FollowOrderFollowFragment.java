/*
 * Lists MoneyLogBean entries page by page from mAppAction.getUserMoneyLog inside a
 * SmartRefreshLayout, with a follow-specific empty message. initVariable loads page 1, refresh
 * gestures and refreshDataSource reload page 1, and load-more asks for mPageIndex + 1.
 * getMoneyList's callback is the one place that fills the adapter and moves mPageIndex, so the
 * counter only reflects pages that actually loaded.
 */
package com.galdavel.dinggou.module.order.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.RechargeRecordAdapter;
import com.galdavel.dinggou.base.BaseFragment;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.MoneyLogBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FollowOrderFollowFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{
    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private TextView tv_empty;

    private RechargeRecordAdapter mAdapter;
    /**
     * Page last loaded, 1-based; refresh resets to 1, load-more asks for the next one.
     */
    private int mPageIndex = 1;
    @Override
    protected void initVariable() {
        // Relies on findViews having assigned refresh_layout, lv_list and tv_empty before this
        // runs.
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));

        mAdapter = new RechargeRecordAdapter(mContext);
        tv_empty.setText("您还没有关注其他用户");
        lv_list.setAdapter(mAdapter);
        lv_list.setEmptyView(tv_empty);
        // The first fetch starts here with mPageIndex still at its initial 1.
        getMoneyList(mPageIndex);
    }

    @Override
    protected void findViews(View mRootView) {
        refresh_layout = mRootView.findViewById(R.id.refresh_layout);
        lv_list = mRootView.findViewById(R.id.lv_list);
        tv_empty = mRootView.findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    @Override
    public void refreshDataSource() {
        mPageIndex = 1;
        getMoneyList(mPageIndex);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_fans_record;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageIndex = 1;
        getMoneyList(mPageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page; the counter advances only when it loads.
        getMoneyList(mPageIndex + 1);
    }

    public void getMoneyList(final int page) {
        mAppAction.getUserMoneyLog(page, new ActionLogoutCallbackListener<List<MoneyLogBean>>() {
            @Override
            public void onSuccess(List<MoneyLogBean> data) {
                // page is the value this request was made with; page 1 replaces all rows, and any
                // other page appends to them.
                if (page == 1){
                    mAdapter.setDataSource(data);
                    mPageIndex = page;
                } else {
                    mAdapter.addList(data);
                    mPageIndex = page;
                }
                // A page of 10 or more rows leaves load-more enabled. For example, a 4-row page
                // disables it, since no further page is expected.
                if (data.size() >= 10){
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
                // Both indicators are closed on every outcome because the callback does not know
                // which gesture started the request; each closes after a 1000 ms delay.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (page == 1){
                    // Only a failed first page clears the rows. A failed later page leaves the
                    // list and mPageIndex unchanged, so the same page is asked for again.
                    mAdapter.clear();
                }
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onLogout(String code, String msg) {
                // On logout the rows are cleared for any page, and the list falls back to
                // tv_empty.
                mAdapter.clear();
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }
        });
    }
}
