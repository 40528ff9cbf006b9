/*
 * Shows the user's coupon list with pull-to-refresh and paged load-more, plus a fixed newcomer
 * section with a countdown when the user counts as a first-time recharger. onResume reloads page 1
 * while pageIndex is still 1 and fetches the account. The account result recomputes the
 * first-recharge flag and redraws the newcomer section. pageIndex is shared by getTicketList and
 * onLoadMore and moves only on successful responses. The countdown lives in the NewUserModule
 * singleton and is stopped when it finishes or when the screen is destroyed.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.UserTicketListAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.view.NewUserModule;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyListView;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.TicketInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：我的卡券页面
 */
public class TicketNewListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private SmartRefreshLayout refresh_layout;
    private MyListView lv_ticket;
    /**
     * Fixed list type sent with every getTicketList call.
     */
    private String mTicketType = "1";
    private UserTicketListAdapter mAdapter;
    /**
     * Last page that loaded successfully; onLoadMore asks for the one after it.
     */
    private int pageIndex = 1;
    private TextView tv_no_ticket;
    private MyListView lv_ticket_new;
    private UserTicketListAdapter mNewerAdapter;
    private List<TicketInfoBean> mNewerList;
    private TextView tv_check_more,tv_hour,tv_min,tv_second;
    private LinearLayout ll_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Footer for load-more; the list adapter is set here and filled later by getTicketList.
        refresh_layout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mAdapter = new UserTicketListAdapter(this);
        lv_ticket.setAdapter(mAdapter);
        isFirstRechargeLogic();
    }
    /**
     * Called from onCreate and again after every account fetch, so the newcomer adapter and
     * countdown are rebuilt each time the flag is true.
     */
    private void isFirstRechargeLogic() {
        //是否首充
        if (DataUtils.isFirstRecharge(mContext)) {
            mNewerList = new ArrayList<>();
            // The three newcomer entries are built locally instead of being fetched from the
            // server.
            mNewerList.add(new TicketInfoBean(-1,5.0,"10",true));
            mNewerList.add(new TicketInfoBean(-1,28.0,"88",true));
            mNewerList.add(new TicketInfoBean(-1,88.0,"499",true));
            mNewerAdapter = new UserTicketListAdapter(this);
            mNewerAdapter.setDataSource(mNewerList);
            lv_ticket_new.setAdapter(mNewerAdapter);
            ll_title.setVisibility(View.VISIBLE);
            lv_ticket_new.setVisibility(View.VISIBLE);
            // The stored registration time is scaled by 1000, so it is treated as seconds, e.g.
            // 1600000000 becomes 1600000000000 ms; it must be numeric text, or Long.valueOf throws
            // NumberFormatException.
            long stamp = Long.valueOf(DataUtils.getStringSPByTag(mContext,"sp_register_time"))*1000;
            NewUserModule.getInstance().startCountDown(stamp, new TimeCount.TickListener() {
                @Override
                public void onTick(long millionSecond) {
                    // The array's first three entries fill the hour, minute and second fields on
                    // each tick.
                    String[] times = FormatUtil.secondToTimeByHHS(millionSecond);
                    tv_hour.setText(times[0]);
                    tv_min.setText(times[1]);
                    tv_second.setText(times[2]);
                }
                @Override
                public void onFinish() {
                    NewUserModule.getInstance().stopCountDown();
                }
            });
        } else {
            ll_title.setVisibility(View.GONE);
            lv_ticket_new.setVisibility(View.GONE);
        }
    }
    /**
     * Page 1 replaces the list, and a page above pageIndex is appended. Any other page, such as a
     * duplicate or late reply, leaves the list as it is but still updates the load-more state and
     * the empty view.
     */
    private void getTicketList(final int index)
    {
        mAppAction.getTicketList(mTicketType, index, new ActionLogoutCallbackListener<List<TicketInfoBean>>() {
            @Override
            public void onSuccess(List<TicketInfoBean> beanList) {
                if (index == 1) {
                    mAdapter.setDataSource(beanList);
                    pageIndex = index;
                } else if (index > pageIndex) {
                    mAdapter.addList(beanList);
                    pageIndex = index;
                }
                // Load-more stays on only while the page just returned has at least 10 items. This
                // assumes pages of 10, so a shorter page means there is nothing more to load.
                if (beanList != null && beanList.size() >= 10) {
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
                // The empty-list text stays hidden once a newcomer adapter exists, since that
                // section fills the screen instead.
                if (mAdapter.getCount() == 0) {
                    if(mNewerAdapter != null)
                    {
                        tv_no_ticket.setVisibility(View.GONE);
                    }else{
                        tv_no_ticket.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_no_ticket.setVisibility(View.GONE);
                }
                completeRefresh();
                // Any successful load sets RESULT_OK, so a caller that started this screen for a
                // result sees it as OK.
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
                // A failed first page clears the list; a failed later page keeps the items and
                // pageIndex, so the next load-more asks for the same page again.
                if (index == 1) {
                    mAdapter.clear();
                }
                completeRefresh();
            }

            @Override
            public void onLogout(String code, String msg) {
                completeRefresh();
                mAdapter.clear();
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on resume only while the user is on the first page, so pages loaded
        // further down survive a trip away and back.
        if(pageIndex == 1){
            getTicketList(1);
        }
        getAccount();
    }
    private void getAccount() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean bean) {
                // Registration seconds become milliseconds, plus ten days (864,000,000 ms); e.g.
                // reg_time 1000000 gives 1,000,000,000 + 864,000,000 = 1,864,000,000 ms.
                long limitTime = Long.valueOf(bean.getReg_time()) * 1000 + 10 * 24 * 60 * 60 * 1000L;
                double moneysum = Double.valueOf(bean.getMoney_sum());
                // The user counts as a first-time recharger only with a zero money sum and before
                // that ten-day limit has passed.
                if (moneysum == 0 && (limitTime > System.currentTimeMillis())) {
                    DataUtils.setFirstRecharge(mContext, true);
                } else {
                    DataUtils.setFirstRecharge(mContext, false);
                }
                isFirstRechargeLogic();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
            }
            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
            }
        });
    }
    @Override
    protected void findViews() {
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        lv_ticket = (MyListView) findViewById(R.id.lv_ticket);
        lv_ticket_new = (MyListView) findViewById(R.id.lv_ticket_new);
        tv_no_ticket = (TextView) findViewById(R.id.tv_no_ticket);
        tv_check_more = (TextView) findViewById(R.id.tv_check_more);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_min = (TextView) findViewById(R.id.tv_min);
        tv_second = (TextView) findViewById(R.id.tv_second);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_ticket_new_list;
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
        tv_check_more.setOnClickListener(this);
    }

    private void completeRefresh() {
        // Both the refresh and the load-more animations are ended, each after a 1000 ms delay, so
        // one helper serves both gestures.
        refresh_layout.finishRefresh(1000);
        refresh_layout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getTicketList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        getTicketList(pageIndex + 1);
    }

    @Override
    public void onClick(View v) {
        // Only tv_check_more is registered with this listener, so no view id check is made.
        RouteUtil.toTicketListActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton's countdown is stopped so it no longer calls a listener that writes to
        // this screen's views.
        NewUserModule.getInstance().stopCountDown();
    }
}
