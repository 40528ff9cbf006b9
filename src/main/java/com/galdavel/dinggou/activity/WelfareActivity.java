/*
 * Shows a pull-to-refresh list of integral tickets alongside the user's account card, and turns
 * the adapter's click callbacks into navigation. onResume and pull-to-refresh both request the
 * account, or clear it when logged out, and also request the ticket list; each callback ends the
 * refresh spinner. Actions that need account data (integral log, experience log, ticket exchange)
 * run at once if the adapter already holds an account. Otherwise they show a loading indicator and
 * call getAccount with a target code, so its success callback resumes the waiting action. For an
 * exchange, the tapped position is kept in exchangePosition, which the dialog and the exchange
 * request both read later.
 */
package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.WelfareActivityAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.IntegralTicketBean;
import com.fenvolin.model.UserInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Acts as the adapter's WelfareListener, so the buttons inside the list rows call back into the
 * onClick methods below.
 */
public class WelfareActivity extends BaseActivity implements WelfareActivityAdapter.WelfareListener, OnRefreshListener, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_list;
    /**
     * Holds both the ticket list and the current account; a null getAccount() tells the
     * account-based actions that they must fetch the account first.
     */
    private WelfareActivityAdapter welfareAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_welfare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seeds the adapter with the account saved by DataUtils, so the card can show before the
        // request made in onResume returns.
        welfareAdapter = new WelfareActivityAdapter(mContext, this);
        welfareAdapter.setAccountInfo(DataUtils.getAccountBean(mContext));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // rv_list is assigned only in findViews, so this line relies on findViews having run
        // during super.onCreate.
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(welfareAdapter);
    }

    @Override
    protected void findViews() {
        //刷新组件
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; the ticket list is loaded whole, with no paging.
        refreshLayout.setEnableLoadMore(false);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user gets an empty account card, but the ticket list below is loaded either
        // way.
        if (DataUtils.isLogin(mContext)) {
            getAccount(REFRESH_CARD);
        } else {
            clearAccountInfo();
        }
        getIntegralTicketList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both requests call finishRefresh with a 1000 ms delay, so the spinner stops after
        // whichever of them returns first.
        getAccount(REFRESH_CARD);
        getIntegralTicketList();
    }

    @Override
    public void onClickIntegralLog() {
        // With an account already loaded the log opens at once; otherwise
        // getAccount(TO_INTEGRAL_LOG) opens it once the fetch succeeds.
        if (isUserValidLogin()) {
            if (welfareAdapter.getAccount() != null) {
                gotoIntegralLog();
            } else {
                loading();
                getAccount(TO_INTEGRAL_LOG);
            }
        }
    }

    private void gotoIntegralLog() {
        Bundle bundle = new Bundle();
        // Passes the current integral balance to the log screen under the key integral.
        bundle.putInt("integral", welfareAdapter.getAccount().getIntegral());
        gotoActivity(mContext, IntegralLogActivity.class, bundle);
    }

    @Override
    public void onClickExpLog() {
        if (isUserValidLogin()) {
            if (welfareAdapter.getAccount() != null) {
                gotoExpLog();
            } else {
                loading();
                getAccount(TO_EXP_LOG);
            }
        }
    }

    private void gotoExpLog() {
        Bundle bundle = new Bundle();
        // Passes level and experience from the same loaded account; callers make sure getAccount()
        // is not null here.
        bundle.putInt("level", welfareAdapter.getAccount().getLevel());
        bundle.putInt("exp", welfareAdapter.getAccount().getExperience());
        gotoActivity(mContext, ExpLogActivity.class, bundle);
    }

    @Override
    public void onClickIntegralRules() {
        RouteUtil.toWebViewActivity(this, mAppAction.getIntegralUrl());
    }

    @Override
    public void onClickExpRules() {
        gotoWebView(mAppAction.getExperienceUrl(), "经验规则");
    }

    @Override
    public void onClickRedRain() {
        RouteUtil.toRedBoxRainActivity(this);
    }

    @Override
    public void onBackActivity() {
        backActivity();
    }

    @Override
    public void onClickUserCenter() {
        if (isUserValidLogin()) {
            gotoActivity(mContext, UserCenterActivity.class, null);
        }
    }

    @Override
    public void onClickGoRecharge() {
        RouteUtil.toBeforeRechargeActivity(this);
    }

    @Override
    public void onClickGoTrade() {
        // Returns to the existing MainActivity and clears the activities above it, then broadcasts
        // the create-order action for a receiver to act on.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
        sendBroadcast(new Intent("Jli_go_to_create_order_action"));
    }

    @Override
    public void onClickGoTask() {
        RouteUtil.toMainWelfareActivity(this);
    }

    @Override
    public void onClickGoGuess() {
        RouteUtil.toGuessActivity(this);
    }

    @Override
    public void onClickGoDraw() {
        if (isUserValidLogin()) {
            // Opens a web page with the user's token appended as a query parameter; this is
            // reached only after the login check passes.
            RouteUtil.routePageByUrl(this,"http://welfare-host.example/scratchcard/?token=" + DataUtils.getToken(this));
        }
    }

    @Override
    public void onClickTiger() {
        // Only runs the login check; a valid login triggers nothing else here.
        isUserValidLogin();
    }

    @Override
    public void onClickKTrain() {

    }

    /**
     * Target codes for getAccount. REFRESH_CARD only updates the card; each of the others resumes
     * the action that was waiting for the account.
     */
    private static final int REFRESH_CARD = 1;
    private static final int TO_INTEGRAL_LOG = 2;
    private static final int TO_EXP_LOG = 3;
    private static final int TO_EXCHANGE_TICKET = 4;

    @Override
    public void onClickExchangeTicket(int position) {
        // Saved before the login check so that showDialog and exchangeTicekt, which may run only
        // after an asynchronous account fetch, read the same item.
        exchangePosition = position;
        if (isUserValidLogin()) {
            if (welfareAdapter.getAccount() != null) {
                showDialog();
            } else {
                loading();
                getAccount(TO_EXCHANGE_TICKET);
            }
        }
    }

    private int exchangePosition;

    @Override
    public void onLogBackInSuccess(UserInfoBean userInfoBean) {
        // After logging in again, reloads both the account card and the tickets.
        getAccount(REFRESH_CARD);
        getIntegralTicketList();
    }

    /**
     * Created on the first showDialog and reused afterwards; the views below belong to its layout
     * and are refilled on every show.
     */
    private MyDialog dialog;

    private TextView tv_name;
    private TextView tv_need_integral;
    private TextView tv_my_integral;
    private TextView tv_total_integral;
    private TextView tv_discount;
    private Button bt_exchange;

    private void showDialog() {
        // The view is inflated and the exchange button is wired only on the first call.
        if (dialog == null) {
            dialog = new MyDialog(mContext, true, Gravity.BOTTOM);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exchange_ticket, null);
            tv_name = view.findViewById(R.id.tv_name);
            tv_need_integral = view.findViewById(R.id.tv_need_integral);
            tv_my_integral = view.findViewById(R.id.tv_my_integral);
            tv_total_integral = view.findViewById(R.id.tv_total_integral);
            tv_discount = view.findViewById(R.id.tv_discount);
            bt_exchange = view.findViewById(R.id.bt_exchange);

            bt_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabled at once so a second tap cannot send another exchange; every
                    // callback of exchangeTicekt enables it again.
                    bt_exchange.setEnabled(false);
                    exchangeTicekt();
                }
            });

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
        }

        // Needs exchangePosition to be a valid adapter index and the adapter to hold an account,
        // which each caller checks or fetches first.
        IntegralTicketBean integralTicketBean = welfareAdapter.getItem(exchangePosition);
        tv_name.setText(integralTicketBean.getName());
        int need_integral = integralTicketBean.getNeed_integral();
        tv_need_integral.setText("" + need_integral);
        tv_my_integral.setText("" + welfareAdapter.getAccount().getIntegral());
        double account_discount = welfareAdapter.getAccount().getDiscount();
        // A discount of 0 hides the discount label. Otherwise need_integral is still shown as the
        // total, and the discount value (e.g. 8.5) appears beside it in brackets.
        if (account_discount == 0) {
            tv_total_integral.setText("" + need_integral);
            tv_discount.setVisibility(View.GONE);
        } else {
            tv_total_integral.setText("" + Integer.valueOf(need_integral));
            tv_discount.setText("（" + account_discount + "折）");
            tv_discount.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    /**
     * On success, updates the card and continues the action chosen by target. On failure or
     * logout, clears the card so the next account-based click fetches again. cancelLoading runs in
     * every callback, including REFRESH_CARD calls that never showed loading.
     */
    private void getAccount(final int target) {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean account) {
                cancelLoading();
                refreshLayout.finishRefresh(1000);
                welfareAdapter.setAccountInfo(account);
                // continue with the action that was waiting for the account info
                switch (target) {
                    case TO_INTEGRAL_LOG:
                        gotoIntegralLog();
                        break;

                    case TO_EXP_LOG:
                        gotoExpLog();
                        break;

                    case TO_EXCHANGE_TICKET:
                        showDialog();
                        break;
                }
            }

            @Override
            public void onFailure(String s, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
                clearAccountInfo();
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLogout(String code, String message) {
                cancelLoading();
                refreshLayout.finishRefresh(1000);
                clearAccountInfo();
                onLogoutStatus();
            }
        });
    }

    /**
     * Replaces the adapter's ticket list on success; on failure only the spinner stops and the
     * previous list stays.
     */
    private void getIntegralTicketList() {
        mAppAction.getIntegralTicketList(new ActionCallbackListener<List<IntegralTicketBean>>() {
            @Override
            public void onSuccess(List<IntegralTicketBean> data) {
                refreshLayout.finishRefresh(1000);
                welfareAdapter.setDataSource(data);
            }

            @Override
            public void onFailure(String s, String message) {
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void exchangeTicekt() {
        loading();
        // Sends the money value of the selected ticket; the dialog is dismissed in every outcome.
        mAppAction.exchangeTicket(welfareAdapter.getItem(exchangePosition).getMoney(), new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                dialog.dismiss();
                ToastUtil.showToast(mContext, "兑换成功");
                // Fetches the account again so the card shows the balance after the exchange.
                getAccount(REFRESH_CARD);
                bt_exchange.setEnabled(true);
            }

            @Override
            public void onFailure(String s, String message) {
                cancelLoading();
                dialog.dismiss();
                ToastUtil.showToast(mContext, message);
                bt_exchange.setEnabled(true);
            }

            @Override
            public void onLogout(String s, String message) {
                cancelLoading();
                dialog.dismiss();
                clearAccountInfo();
                onLogoutStatus();
                bt_exchange.setEnabled(true);
            }
        });
    }

    /**
     * A null account makes the account-based clicks fetch before they act.
     */
    private void clearAccountInfo() {
        welfareAdapter.setAccountInfo(null);
    }

    @Override
    public void onClick(View v) {
        // Only tv_right is handled; it opens the same integral rules page as onClickIntegralRules.
        switch (v.getId()) {
            case R.id.tv_right:
                RouteUtil.toWebViewActivity(this, mAppAction.getIntegralUrl());
                break;
        }
    }
}
