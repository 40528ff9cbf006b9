/*
 * Shows a paged list of experience-point log entries with pull-to-refresh and load-more, fetched
 * through mAppAction.getExchangeLog and rendered by an IntegralExpLogAdapter. The views must be
 * bound by the time super.onCreate returns, since onCreate uses them right after it. mPageIndex is
 * the state shared by refresh, load-more and the request callback: gestures read it to pick the
 * next page, and only a successful response moves it. Logging out and logging back in also end in
 * a reload of page 1.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.IntegralExpLogAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.IntegralExpLogBean;
import com.fenvolin.model.UserInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 *  经验值记录
 */
public class ExpLogActivity extends BaseActivity implements TitleBar.TitleBarListener, OnRefreshListener, OnLoadMoreListener {

    private TitleBar tb_title;

    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private TextView tv_empty;
    private IntegralExpLogAdapter adapter;

    /**
     * Last page that was shown. Load-more asks for mPageIndex + 1, and only onSuccess advances it,
     * so a failed request leaves it alone and the same page is asked for again next time.
     */
    private int mPageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.activity_exp_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the first request, because the callback writes into adapter.
        initView();
        getExpLog(1);
    }

    private void initView() {
        refresh_layout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));

        adapter = new IntegralExpLogAdapter(this, "经验值记录");
        lv_list.setAdapter(adapter);
        // The list shows tv_empty whenever the adapter has no rows.
        lv_list.setEmptyView(tv_empty);
    }



    @Override
    protected void findViews() {
        tb_title = findViewById(R.id.tb_title);

        tv_empty = findViewById(R.id.tv_empty);
        refresh_layout = findViewById(R.id.refresh_layout);
        lv_list = findViewById(R.id.lv_list);
    }

    @Override
    protected void setListeners() {
        tb_title.setTitleBarListener(this);

        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getExpLog(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after page 3 has been shown, this requests page 4.
        getExpLog(mPageIndex + 1);
    }


    private void getExpLog(final int page) {
        mAppAction.getExchangeLog(page, new ActionLogoutCallbackListener<List<IntegralExpLogBean>>() {
            @Override
            public void onSuccess(List<IntegralExpLogBean> data) {
                // Page 1 replaces the whole list. A later page is appended only if it is beyond
                // mPageIndex, so a repeated or late response is dropped: two responses for page 2
                // append it once.
                if (page == 1) {
                    adapter.setDataSource(data);
                    mPageIndex = page;
                } else if (page > mPageIndex) {
                    adapter.addList(data);
                    mPageIndex = page;
                }

                // Both finish calls run on every outcome because the callback does not know which
                // gesture started the request; 1000 is a delay in milliseconds.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                // onLogoutStatus is the base-class logout handling; after a new login,
                // onLogBackInSuccess reloads page 1.
                onLogoutStatus();

                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }
        });
    }

    @Override
    protected void onLogBackInSuccess(UserInfoBean userInfoBean) {
        getExpLog(1);
    }

    @Override
    public boolean onClickBack() {
        return true;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        Bundle bundle = new Bundle();
        // The title bar's right button opens the experience rules page in WebViewActivity, passing
        // its address and title as "url" and "title" extras.
        bundle.putString("url", mAppAction.getExperienceUrl());
        bundle.putString("title", "经验规则");
        gotoActivity(mContext, WebViewActivity.class, bundle);
    }
}
