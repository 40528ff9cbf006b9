/*
 * Lists the user's product tickets in one of three states chosen with a radio group, in a ListView
 * backed by GoodsTicketListAdapter, with tv_no_ticket shown while the list is empty. Every fetch
 * goes through getTicketList, which asks mAppAction.getProductTicket for the current mTicketType.
 * It runs on each onResume, pull-to-refresh, load-more and radio change. Every callback outcome
 * ends both the refresh and load-more animations, a failure shows its message as a toast, and a
 * logout result is handed to onLogoutStatus.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.order.adapter.GoodsTicketListAdapter;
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

public class GoodsTicketListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    private SmartRefreshLayout refresh_layout;
    private ListView lv_ticket;
    private RadioGroup rg_group;
    private TextView tv_no_ticket;
    private GoodsTicketListAdapter mAdapter;
    /**
     * Ticket state sent with each request: 1 for unused, 2 for used, 3 for expired, matching the
     * radio ids in onCheckedChanged.
     */
    private int mTicketType = 1;
    /**
     * A value of 1 makes the next successful response replace the adapter contents, and higher
     * values append. It is reset by onRefresh and incremented by onLoadMore.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translate style moves the footer together with the list content while more items load.
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter = new GoodsTicketListAdapter(this);
        lv_ticket.setAdapter(mAdapter);
        lv_ticket.setEmptyView(tv_no_ticket);
    }

    private void getTicketList() {
        mAppAction.getProductTicket(mTicketType, new ActionLogoutCallbackListener<List<TicketInfoBean>>() {
            @Override
            public void onSuccess(List<TicketInfoBean> ticketList) {
                // The first page replaces the adapter contents, and later pages are added after
                // the existing rows.
                if (pageIndex == 1) {
                    mAdapter.setDataSource(ticketList);
                } else {
                    mAdapter.addList(ticketList);
                }
                mAdapter.setDataSource(ticketList);
                completeRefresh();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                completeRefresh();
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                completeRefresh();
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate reloads the list every time the screen returns to
        // the foreground.
        getTicketList();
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

    /**
     * Both finishers are called because the request may have been started by either a refresh or a
     * load-more. The 1000 is a delay in milliseconds before each animation closes.
     */
    private void completeRefresh() {
        refresh_layout.finishRefresh(1000);
        refresh_layout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getTicketList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex += 1;
        getTicketList();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_goods_ticket_list;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An id outside the three cases keeps the previous type but still triggers a fetch, and
        // pageIndex is left as it was.
        switch (i) {
            case R.id.rb_has_bean_used:
                mTicketType = 2;
                break;
            case R.id.rb_expired:
                mTicketType = 3;
                break;
            case R.id.rb_unused:
                mTicketType = 1;
                break;
        }
        getTicketList();
    }
}
