/*
 * Shows a pull-to-refresh list of FollowListBean rows fetched page by page through
 * mAppAction.followList with 1 as its first argument. findViews must assign the views before
 * initVariable and setListeners use them; refreshDataSource, onRefresh and onLoadMore all go
 * through getMyFollowList, and mPageIndex records the last page merged. Rows can also be removed
 * locally through onFollowChanged, so the load-more decision rests on the size of the latest page
 * rather than on the total row count.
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
 * Description:关注列表
 */

public class MyFollowFragment extends BaseFragment implements FollowListAdapter.FollowListListener,
        OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private TextView tv_empty;
    /**
     * Created in initVariable with true as its flag and this fragment as its listener, so the
     * adapter can call back into onFollowChanged.
     */
    private FollowListAdapter mAdapter;

    /**
     * Last page merged into the adapter; local removals in onFollowChanged do not change it.
     */
    private int mPageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void initVariable() {
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter=new FollowListAdapter(mContext,true,this);
        lv_list.setAdapter(mAdapter);
    }

    @Override
    protected void findViews(View v) {
        refresh_layout=v.findViewById(R.id.refresh_layout);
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
        getMyFollowList(1);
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

    /**
     * Removes the row without reloading; load-more stays as it was until the next fetch.
     */
    @Override
    public void onFollowChanged(boolean isFollow, FollowListBean itemObj) {
        mAdapter.removeItem(itemObj);
        // Removing the last row shows the empty text without a new request.
        if (mAdapter.isEmpty()){
            tv_empty.setVisibility(View.VISIBLE);
        }else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMyFollowList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after mPageIndex, e.g. page 2 when only page 1 has loaded.
        getMyFollowList(mPageIndex+1);
    }

    /**
     * 获取关注列表
     */
    private void getMyFollowList(final int page) {
        mAppAction.followList(1, page, new ActionLogoutCallbackListener<List<FollowListBean>>() {
            @Override
            public void onSuccess(List<FollowListBean> dataSource) {
                // Closes whichever spinner started the request, after a 1000 ms delay.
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

                // Page size is fixed at 10: a full page of 10 rows keeps load-more on.
                // A short page turns it off.
                if (dataSource.size()==10){
                    refresh_layout.setEnableLoadMore(true);
                }else {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // Failure keeps the current rows and mPageIndex and closes the spinners
                // immediately before showing the server message.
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
