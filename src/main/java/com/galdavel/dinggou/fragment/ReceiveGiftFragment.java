/*
 * Shows a pull-to-refresh list of ReceiveGiftBean rows fetched page by page through
 * mBBSAppAction.getMyGiftList. findViews must assign the views before initVariable and
 * setListeners use them; refreshDataSource, onRefresh and onLoadMore all go through
 * getReceiveGiftList, and mPageIndex records the last page merged. The callback type has no logout
 * branch, so an error only clears or keeps rows and closes the spinners.
 */
package com.galdavel.dinggou.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.ReceiveGiftAdapter;
import com.galdavel.dinggou.base.BaseFragment;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.ReceiveGiftBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Description:我收到的礼物
 */

public class ReceiveGiftFragment extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener{

    /**
     * Bound in findViews; initVariable and setListeners use them, so they must be assigned first.
     */
    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private TextView tv_empty;


    private ReceiveGiftAdapter mAdapter;

    /**
     * Last page merged into the adapter; set back to 1 whenever page 1 loads.
     */
    private int mPageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.fragment_receive_gift;
    }

    @Override
    protected void initVariable() {
        // The load-more footer uses the Translate spinner style, so it moves with the list
        // content.
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));

        mAdapter = new ReceiveGiftAdapter(mContext);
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
        getReceiveGiftList(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getReceiveGiftList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after mPageIndex, e.g. page 4 once pages 1 to 3 have loaded.
        getReceiveGiftList(mPageIndex+1);
    }

    private void getReceiveGiftList(final int page){
        mBBSAppAction.getMyGiftList(page, new ActionCallbackListener<List<ReceiveGiftBean>>() {
            @Override
            public void onSuccess(List<ReceiveGiftBean> dataSource) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                if (page == 1){
                    mAdapter.setDataSource(dataSource);
                    mPageIndex = page;
                }else if (page>mPageIndex){
                    mAdapter.addList(dataSource);
                    mPageIndex = page;
                }
                if (mAdapter.getCount()==0){
                    tv_empty.setVisibility(View.VISIBLE);
                }else {
                    tv_empty.setVisibility(View.GONE);
                }
                // Load-more stays on only when each loaded page was full: mPageIndex 3 needs
                // exactly 30 rows, while 24 rows turn it off.
                if (mAdapter.getCount()==mPageIndex*10){
                    refresh_layout.setEnableLoadMore(true);
                }else {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // A failed first-page request clears the list; a failed load-more keeps the
                // rows. No message is shown and tv_empty is not updated here.
                if (page==1){
                    mAdapter.clear();
                }
                // As on success, the spinners close after a 1000 ms delay, even though no new rows
                // are shown.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }
        });
    }
}
