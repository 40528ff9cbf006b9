/*
 * Shows a pull-to-refresh list of FollowListBean rows fetched page by page through
 * mAppAction.followList with 2 as its first argument. findViews must assign the views before
 * initVariable and setListeners use them, and refreshDataSource, onRefresh and onLoadMore all go
 * through getFollowMeList, with mPageIndex recording the last page merged. Loading and logout
 * events from the adapter are handed on to the host activity and onLogoutStatus.
 */
package com.galdavel.dinggou.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.FollowListAdapter;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.FollowListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Description:粉丝列表
 */

public class FollowMeFragment extends BaseFragment implements FollowListAdapter.FollowListListener,
        OnRefreshListener,OnLoadMoreListener {

    /**
     * Bound in findViews and null until then, so initVariable and setListeners depend on it having
     * run first.
     */
    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private TextView tv_empty;
    private FollowListAdapter mAdapter;

    /**
     * Highest page merged into the adapter so far; it starts at 1 and is set back to 1 by every
     * page-1 success.
     */
    private int mPageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_follow_me;
    }

    @Override
    protected void initVariable() {
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter=new FollowListAdapter(mContext,false,this);
        lv_list.setAdapter(mAdapter);
    }

    @Override
    protected void findViews(View v) {
        refresh_layout =v.findViewById(R.id.refresh_layout);
        lv_list=v.findViewById(R.id.lv_list);
        tv_empty=v.findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    @Override
    protected void refreshDataSource() {
        getFollowMeList(1);
    }

    @Override
    public void onLoading() {
        baseActivity.loading();
    }

    @Override
    public void onCancelLoading() {
        baseActivity.cancelLoading();
    }

    @Override
    public void onLogout() {
        onLogoutStatus();
    }

    @Override
    public void onFollowChanged(boolean isFollow, FollowListBean itemObj) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getFollowMeList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one merged, e.g. page 3 once pages 1 and 2 have loaded.
        getFollowMeList(mPageIndex+1);
    }

    /**
     * 获取粉丝列表
     */
    private void getFollowMeList(final int page) {
        mAppAction.followList(2, page, new ActionLogoutCallbackListener<List<FollowListBean>>() {
            @Override
            public void onSuccess(List<FollowListBean> dataSource) {
                // Both finish calls are made because either a refresh or a load-more may have
                // started this request; each closes after a 1000 ms delay.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);

                if (page==1){
                    mAdapter.setDataSource(dataSource);
                    mPageIndex=page;
                }else if (page>mPageIndex){
                    mAdapter.addList(dataSource);
                    mPageIndex=page;
                }

                if (mAdapter.getCount()==0){
                    tv_empty.setVisibility(View.VISIBLE);
                }else {
                    tv_empty.setVisibility(View.GONE);
                }

                // Load-more stays on only while every loaded page was full at 10 rows: after page
                // 2, a count of 20 keeps it on and a count of 17 turns it off.
                if (mAdapter.getCount()==mPageIndex*10){
                    refresh_layout.setEnableLoadMore(true);
                }else {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // On failure the spinners close at once, and the rows and mPageIndex stay as they
                // were.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                ToastUtil.showToast(mContext,message);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                onLogoutStatus();
            }
        });
    }
}
