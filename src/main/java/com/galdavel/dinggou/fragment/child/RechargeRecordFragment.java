/*
 * Shows the wallet recharge log as a paged list with pull-to-refresh and load-more. initVariable
 * uses the views that findViews sets, attaches the adapter and requests page 1. Refresh and
 * refreshDataSource reset mPageIndex to 1, while load-more asks for the page after it. Every
 * response goes through the one callback in getMoneyList, which replaces the rows on page 1 and
 * appends them otherwise, records the page, allows load-more only after a full page of ten or more
 * rows, and ends both refresh animations.
 */
package com.galdavel.dinggou.fragment.child;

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

/**
 * 钱包充值记录
 */
public class RechargeRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private TextView tv_empty;

    private RechargeRecordAdapter mAdapter;

    /**
     * Page number of the last request sent or loaded; load-more requests the page after it, and
     * a successful response sets it to the page that was returned.
     */
    private int mPageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_recharge_record;
    }

    @Override
    protected void initVariable() {
        // The classic footer is the load-more indicator; the Translate style moves it along with
        // the list content instead of keeping it fixed.
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter = new RechargeRecordAdapter(mContext);
        lv_list.setAdapter(mAdapter);
        // With the empty view set, the list shows tv_empty whenever the adapter has no rows,
        // including after a failed first page or a logout clears it.
        lv_list.setEmptyView(tv_empty);

        // mPageIndex still holds its starting value of 1 here, so the first load is page 1.
        getMoneyList(mPageIndex);
    }

    @Override
    protected void findViews(View contentView) {
        refresh_layout = (SmartRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        lv_list = (ListView) contentView.findViewById(R.id.lv_list);
        tv_empty = (TextView) contentView.findViewById(R.id.tv_empty);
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
    public void onRefresh(RefreshLayout refreshlayout) {
        // The index is reset before the request is sent, so if this refresh fails the index stays
        // 1 and the next load-more asks for page 2.
        mPageIndex = 1;
        getMoneyList(mPageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The index advances only when the requested page loads, so a failed page is retried.
        getMoneyList(mPageIndex + 1);
    }

    /**
     * 获取钱包余额记录
     *
     * @param page 页数
     */
    public void getMoneyList(final int page) {
        mAppAction.getUserMoneyLog(page, new ActionLogoutCallbackListener<List<MoneyLogBean>>() {

            @Override
            public void onSuccess(List<MoneyLogBean> beanList) {
                // Page 1 replaces the adapter contents and any other page is appended. Both
                // branches record the page, so a successful page 3 makes the next load-more ask
                // for page 4.
                if (page == 1) {
                    mAdapter.setDataSource(beanList);
                    mPageIndex = page;
                } else {
                    mAdapter.addList(beanList);
                    mPageIndex = page;
                }

                // Ten rows counts as a full page. A shorter page, including an empty one, is
                // treated as the last, and load-more stays off until a later response of ten or
                // more rows turns it back on.
                if (beanList.size() >= 10) {
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }

                // Both finish calls run whichever gesture started the request, and the 1000 ms
                // delay keeps the spinner showing for a second before it closes.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // Only a failed first page empties the list. A failed later page keeps the rows
                // already shown and leaves mPageIndex unchanged.
                if (page == 1) {
                    mAdapter.clear();
                }

                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onLogout(String errorCode, String msg) {
                // On logout the rows are cleared whatever page was asked for.
                mAdapter.clear();

                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }
        });
    }

}
