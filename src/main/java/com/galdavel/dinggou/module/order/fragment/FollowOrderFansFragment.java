/*
 * Shows a paged list of MoneyLogBean records, fetched with mAppAction.getUserMoneyLog, in a
 * ListView wrapped by a SmartRefreshLayout. The first page is requested from initVariable,
 * pull-to-refresh and refreshDataSource request page 1 again, and load-more requests the page
 * after mPageIndex. Every request ends in getMoneyList's callback. On success it replaces or
 * extends the adapter rows, records the page as mPageIndex, turns load-more on or off from the
 * page size, and closes both spinners.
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

public class FollowOrderFansFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{
    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private TextView tv_empty;

    private RechargeRecordAdapter mAdapter;
    /**
     * Page last loaded, 1-based; reset to 1 by pull-to-refresh and refreshDataSource. Load-more asks
     * for the next page, which is stored only when it loads.
     */
    private int mPageIndex = 1;
    @Override
    protected void initVariable() {
        // Uses views assigned in findViews, so findViews must already have run; the footer is the
        // control that load-more gestures act on.
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));

        mAdapter = new RechargeRecordAdapter(mContext);
        tv_empty.setText("您还没有粉丝");
        lv_list.setAdapter(mAdapter);
        // The ListView swaps in tv_empty whenever the adapter has no rows, for example after a
        // failed first page or a logout clears it.
        lv_list.setEmptyView(tv_empty);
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
        // Asks for the next page; mPageIndex only advances when that page succeeds, so a failed
        // page is requested again by the next load-more.
        getMoneyList(mPageIndex + 1);
    }

    public void getMoneyList(final int page) {
        mAppAction.getUserMoneyLog(page, new ActionLogoutCallbackListener<List<MoneyLogBean>>() {
            @Override
            public void onSuccess(List<MoneyLogBean> data) {
                // The page number is captured by the callback, so the result is matched to the
                // request that asked for it, not to whatever mPageIndex holds when the reply
                // arrives.
                if (page == 1){
                    mAdapter.setDataSource(data);
                    mPageIndex = page;
                } else {
                    mAdapter.addList(data);
                    mPageIndex = page;
                }
                // Ten or more rows are read as a full page, so more may exist. For example, 10
                // rows keep load-more on, while 7 rows switch it off and the footer stops asking
                // past the last page.
                if (data.size() >= 10){
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
                // Both spinners are closed because one callback serves the first load,
                // pull-to-refresh and load-more alike; the argument delays the close by 1000 ms.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (page == 1){
                    // Only a failed first page empties the list; a failed later page keeps the
                    // rows already shown and leaves mPageIndex where it was.
                    mAdapter.clear();
                }
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onLogout(String code, String msg) {
                // Logout empties the list whatever page was asked for.
                mAdapter.clear();
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }
        });
    }
}
