/*
 * Lists the user's retail tickets, filtered by a status chosen in a radio group, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. Resuming the activity, refreshing,
 * loading more and switching the radio button all end in getTicketList, which requests tickets for
 * the current mTicketType and fills the adapter. pageIndex and mTicketType are the shared state
 * these triggers set before the request. Every callback path calls completeRefresh so the header
 * and footer animations finish.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.order.adapter.RetailTicketListAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.GoodsTicketInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RetailTicketListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    private SmartRefreshLayout refresh_layout;
    private ListView lv_ticket;
    private RadioGroup rg_group;

    private RetailTicketListAdapter mAdapter;
    /**
     * This is the type code sent with the request. The default of 1 matches the rb_unused mapping
     * in onCheckedChanged.
     */
    private int mTicketType = 1;
    /**
     * A refresh sets this to 1 and each load-more raises it by one. onSuccess checks it to choose
     * between replacing and appending adapter data.
     */
    private int pageIndex = 1;
    private TextView tv_no_ticket;

    @Override
    protected int setContentView() {
        return R.layout.activity_retail_ticket_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter = new RetailTicketListAdapter(this);
        lv_ticket.setAdapter(mAdapter);
        // The empty view shows tv_no_ticket whenever the adapter holds no rows.
        lv_ticket.setEmptyView(tv_no_ticket);
    }

    private void getTicketList() {
        mAppAction.getRetailTicket(mTicketType, new ActionLogoutCallbackListener<List<GoodsTicketInfoBean>>() {
            @Override
            public void onSuccess(List<GoodsTicketInfoBean> data) {
                if (pageIndex == 1) {
                    mAdapter.setDataSource(data);
                }else {
                    mAdapter.addList(data);
                }
                mAdapter.setDataSource(data);
                completeRefresh();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                completeRefresh();
                ToastUtil.showToast(mContext,message);
            }


            @Override
            public void onLogout(String code, String message) {
                completeRefresh();
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched here rather than in onCreate, so it reloads every time the screen
        // returns to the foreground, including when it is first shown.
        getTicketList();
    }

    @Override
    protected void findViews() {
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        lv_ticket = (ListView) findViewById(R.id.lv_ticket);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        tv_no_ticket = (TextView) findViewById(R.id.tv_no_ticket);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
        rg_group.setOnCheckedChangeListener(this);
    }

    private void completeRefresh() {
        // Both finish calls run because the same request serves pull-down and load-more. The 1000
        // ms argument delays the finish animation.
        refresh_layout.finishRefresh(1000);
        refresh_layout.finishLoadMore(1000);
    }


    // 顶部刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getTicketList();
    }
    // 底部加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        pageIndex += 1;
        getTicketList();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_unused:           //1:未使用 2:已使用 3:已过期
                mTicketType = 1;
                break;
            case R.id.rb_has_bean_used:
                mTicketType = 2;
                break;
            case R.id.rb_expired:
                mTicketType = 3;
                break;
        }
        // Any change of the selected button reloads at once with the new type. An unmatched id
        // leaves mTicketType as it was.
        getTicketList();
    }
}
