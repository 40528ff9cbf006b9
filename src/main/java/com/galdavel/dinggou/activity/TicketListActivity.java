/*
 * Lists the user's tickets for one status at a time, with pull-to-refresh, paging by page number
 * and a radio group that switches status. getTicketList is the single loader: page 1 replaces the
 * adapter's data and later pages append, while pageIndex records the last page applied. The status
 * chosen in the radio group is held in mTicketType and captured per request, so a reply is matched
 * against the status that was current when it was sent.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.UserTicketListAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.TicketInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 卡券列表页面
 */
public class TicketListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    private SmartRefreshLayout refresh_layout;
    private ListView lv_ticket;
    private RadioGroup rg_group;
    private TextView tv_no_ticket;

    private String mTicketType = "2"; // 卡券类型 1:未使用  2:已使用  3:已过期

    private UserTicketListAdapter mAdapter;

    /**
     * Last page applied to the adapter. Load-more asks for the next page, and onResume reloads
     * only while this is still 1.
     */
    private int pageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.activity_ticket_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter = new UserTicketListAdapter(this);
        lv_ticket.setAdapter(mAdapter);
        // The ListView shows tv_no_ticket in place of the list whenever the adapter is empty,
        // including after clear().
        lv_ticket.setEmptyView(tv_no_ticket);
    }

    private void getTicketList(final int index) {
        final String ticketType = mTicketType;
        mAppAction.getTicketList(ticketType, index, new ActionLogoutCallbackListener<List<TicketInfoBean>>() {
            @Override
            public void onSuccess(List<TicketInfoBean> data) {
                // A later page is appended only if it is beyond the last applied page and the
                // status has not changed since the request. Example: pageIndex is 2 and load-more
                // asks for page 3 under status "2"; if the user switches to "1" before the reply,
                // the page-3 reply is dropped instead of mixing statuses.
                if (index == 1) {
                    mAdapter.setDataSource(data);
                    pageIndex = index;
                } else if (index > pageIndex && ticketType.equals(mTicketType)) {
                    mAdapter.addList(data);
                    pageIndex = index;
                }
                completeRefresh();
                // Each successful load marks the result as OK for the caller.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
                // A failed first page empties the list; a failed later page keeps what is shown.
                if (index == 1) {
                    mAdapter.clear();
                }
                completeRefresh();
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                completeRefresh();
                mAdapter.clear();
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the first page on each return while only page 1 has been applied; once more pages
        // are loaded, returning keeps the list as it is.
        if (pageIndex == 1) {
            getTicketList(1);
        }
    }

    @Override
    protected void findViews() {
        refresh_layout = findViewById(R.id.refresh_layout);
        lv_ticket = findViewById(R.id.lv_ticket);
        rg_group = findViewById(R.id.rg_group);
        tv_no_ticket = findViewById(R.id.tv_no_ticket);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
        rg_group.setOnCheckedChangeListener(this);
    }

    private void completeRefresh() {
        // Ends both the refresh and the load-more indicators after a 1000 ms delay, whichever one
        // started the load.
        refresh_layout.finishRefresh(1000);
        refresh_layout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getTicketList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getTicketList(pageIndex + 1);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An unknown id keeps the current status; the first page is reloaded either way.
        switch (i) {
            case R.id.rb_unused:
                mTicketType = "1";
                break;
            case R.id.rb_has_bean_used:
                mTicketType = "2";
                break;
            case R.id.rb_expired:
                mTicketType = "3";
                break;
        }
        getTicketList(1);
    }
}
