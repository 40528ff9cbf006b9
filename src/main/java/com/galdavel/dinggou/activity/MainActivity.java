/*
 * Hosts five tab fragments in a ViewPager kept in step with a RadioGroup, and steers them from
 * broadcasts sent by other screens. The receiver maps each action to a tab switch or a call into a
 * tab, bringing this activity forward first where needed. Tabs are reached through getTab, which
 * yields null until a tab has a view, so a call into a tab that is not ready is skipped rather
 * than failing. Login, account and activity results fan out to all live tabs, and getAccount
 * stores account data before the tabs are told.
 */
package com.galdavel.dinggou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.MyViewPagerAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.fragment.HomeFragment;
import com.galdavel.dinggou.fragment.TradeNewFragment;
import com.galdavel.dinggou.module.order.fragment.OrderFragment;
import com.galdavel.dinggou.module.order.view.FirstPayDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.GuideTicketDialog;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FreshListBean;
import com.fenvolin.model.NoviceGoodsBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.PushMessage;
import com.fenvolin.model.UserInfoBean;

import java.util.List;

/**
 * Main screen: the five tabs of MyViewPagerAdapter under a tab bar, and the receiver of the
 * broadcasts other screens send to open a tab or refresh the tabs. It lives from onCreate to
 * onDestroy, since the senders are screens in front of it.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * These indices are both pager positions and positions of the RadioGroup's children; the tab
     * listeners and the casts in the receiver depend on that order.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_TRADE = 1;
    private static final int TAB_ORDER = 2;
    private static final int TAB_WELFARE = 3;
    private static final int TAB_MY = 4;

    private ViewPager vp_main;
    private RadioGroup rg_main_tab;
    /**
     * Red dots over the welfare and My tabs, drawn by showDots from stored flags.
     */
    private View view_welfare_dot, view_my_dot;
    private MyViewPagerAdapter mPagerAdapter;
    /**
     * Kept so that showGuideRechargeDialog can skip a request while its dialog is still up.
     */
    private FirstPayDialog mFirstPayDialog;

    /**
     * One branch handles each action, and any other action does nothing; an action must also be
     * added to the filter in onCreate, or its branch never runs.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (MyApplication.GO_TO_HOME_ACTION.equals(action)) {
                toTab(TAB_HOME);
            } else if (MyApplication.GO_TO_CREATE_ORDER_ACTION.equals(action)) {
                // The tab switches first; the jump to pro_code is skipped when the extra is empty
                // or the trade tab has no view yet.
                toTab(TAB_TRADE);
                String proCode = intent.getStringExtra("pro_code");
                // The cast holds only while MyViewPagerAdapter puts a TradeNewFragment at index 1;
                // any other fragment there throws ClassCastException.
                TradeNewFragment trade = (TradeNewFragment) getTab(TAB_TRADE);
                if (!TextUtils.isEmpty(proCode) && trade != null) {
                    trade.turnToPageByCode(proCode);
                }
            } else if (MyApplication.GO_TO_NEW_TEACHER.equals(action)) {
                toTab(TAB_TRADE);
                TradeNewFragment trade = (TradeNewFragment) getTab(TAB_TRADE);
                if (trade != null) {
                    trade.setGuideMarket(true);
                }
            } else if (MyApplication.GO_TO_ORDER_ACTION.equals(action)) {
                // Picks the order sub-page before switching to the order tab.
                toOrderPage(OrderFragment.TYPE_INDEX_ORDER);
            } else if (MyApplication.GO_TO_PREPAY_ORDER_ACTION.equals(action)) {
                toOrderPage(OrderFragment.TYPE_INDEX_PREPAY);
            } else if (MyApplication.GO_TO_MAIN_WELFARE.equals(action)) {
                toTab(TAB_WELFARE);
            } else if (MyApplication.GO_TO_MY.equals(action)) {
                toTab(TAB_MY);
            } else if (MyApplication.GO_TO_PAGE.equals(action)) {
                // 提货申请后去提货记录, 零售下单后去零售订单
                String page = intent.getStringExtra(RouteUtil.BUNDLE_PAGE);
                // Any other page value, or none, opens nothing.
                if (RouteUtil.PAGE_GOODS.equals(page)) {
                    RouteUtil.toGetGoodsActivity(MainActivity.this);
                } else if (RouteUtil.PAGE_SHOP_ORDER.equals(page)) {
                    RouteUtil.toShoppingMallActivity(MainActivity.this, page);
                }
            } else if (MyApplication.GUIDE_NOVICE_TICKET_ACTION.equals(action)) {
                // The login screens stay open for this broadcast: coming to the front closes them.
                bringToFront();
                // null goes to super and to every tab as the user info; the account then loads
                // with the guide dialog, whereas GO_LOGIN_ACTION loads it without.
                onLogBackInSuccess(null);
                getAccount(true);
            } else if (MyApplication.GO_LOGIN_ACTION.equals(action)) {
                onLogBackInSuccess(null);
                getAccount(false);
            } else if (MyApplication.GO_TO_LOGOUT.equals(action)) {
                // On logout only the home tab drops its cache, and showDots runs again; the My dot
                // hides once isLogin reads false.
                HomeFragment home = (HomeFragment) getTab(TAB_HOME);
                if (home != null) {
                    home.clearCache();
                }
                showDots();
            } else if (MyApplication.GO_TO_REFRESH_ACCOUNT.equals(action)) {
                getAccount(false);
            } else if (MyApplication.TCP_PRICE_CHANGE_ACTION.equals(action)) {
                // A price change reaches the home, trade and order tabs in turn, skipping each one
                // while it has no view.
                HomeFragment home = (HomeFragment) getTab(TAB_HOME);
                if (home != null) {
                    home.getLatestProGroupList();
                }
                TradeNewFragment trade = (TradeNewFragment) getTab(TAB_TRADE);
                if (trade != null) {
                    trade.onPriceChanged();
                }
                OrderFragment order = (OrderFragment) getTab(TAB_ORDER);
                if (order != null) {
                    order.onPriceChanged();
                }
            } else if (MyApplication.GO_TO_HOME_MY_DOT.equals(action)) {
                // The My dot broadcast also refreshes the home tab's message tips; the welfare one
                // only redraws the dots.
                showDots();
                HomeFragment home = (HomeFragment) getTab(TAB_HOME);
                if (home != null) {
                    home.notifyMessageTips();
                }
            } else if (MyApplication.GO_TO_HOME_WELFATE_DOT.equals(action)) {
                showDots();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A push extra on the starting intent is stored on the application with isPushMsgReceived
        // set; without one, both keep their earlier values.
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("push_extras");
        if (pushMessage != null) {
            myApplication.pushMessage = pushMessage;
            myApplication.isPushMsgReceived = true;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyApplication.GO_TO_HOME_ACTION);
        filter.addAction(MyApplication.GO_TO_CREATE_ORDER_ACTION);
        filter.addAction(MyApplication.GO_TO_NEW_TEACHER);
        filter.addAction(MyApplication.GO_TO_ORDER_ACTION);
        filter.addAction(MyApplication.GO_TO_PREPAY_ORDER_ACTION);
        filter.addAction(MyApplication.GO_TO_MAIN_WELFARE);
        filter.addAction(MyApplication.GO_TO_MY);
        filter.addAction(MyApplication.GO_TO_PAGE);
        filter.addAction(MyApplication.GUIDE_NOVICE_TICKET_ACTION);
        filter.addAction(MyApplication.GO_LOGIN_ACTION);
        filter.addAction(MyApplication.GO_TO_LOGOUT);
        filter.addAction(MyApplication.GO_TO_REFRESH_ACCOUNT);
        filter.addAction(MyApplication.TCP_PRICE_CHANGE_ACTION);
        filter.addAction(MyApplication.GO_TO_HOME_MY_DOT);
        filter.addAction(MyApplication.GO_TO_HOME_WELFATE_DOT);
        // Registered here and unregistered in onDestroy, so broadcasts still arrive while other
        // screens cover this one.
        registerReceiver(mReceiver, filter);
        // The dots come from stored flags straight away; the account is requested only when logged
        // in, so a logged-out start sends no request.
        showDots();
        if (DataUtils.isLogin(mContext)) {
            getAccount(false);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViews() {
        vp_main = findViewById(R.id.vp_main);
        rg_main_tab = findViewById(R.id.rg_main_tab);
        view_welfare_dot = findViewById(R.id.view_welfare_dot);
        view_my_dot = findViewById(R.id.view_my_dot);
        mPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // All five tabs stay alive, so the broadcasts always find them.
        vp_main.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);
        vp_main.setAdapter(mPagerAdapter);
    }

    @Override
    protected void setListeners() {
        rg_main_tab.setOnCheckedChangeListener(this);
        // The two listeners feed each other but stop after one round: setChecked fires
        // onCheckedChanged, whose setCurrentItem asks for the page already shown, and ViewPager
        // reports no selection for that. onPageSelected casts the child at the page position to
        // RadioButton, so the group's children must be buttons in page order.
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_main_tab.getChildAt(position)).setChecked(true);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild turns the checked id into a page position; false skips the scroll
        // animation.
        vp_main.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive this
        // activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * The login screens and the address list are started from this activity for the tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every live tab gets each result whatever its requestCode, so each fragment must ignore
        // codes it did not ask for; tabs without a view miss it.
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            BaseFragment fragment = getTab(i);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onLogBackInSuccess(UserInfoBean userInfo) {
        // super runs first, then each tab that has a view.
        super.onLogBackInSuccess(userInfo);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            BaseFragment fragment = getTab(i);
            if (fragment != null) {
                fragment.onLogBackInSuccess(userInfo);
            }
        }
    }

    /**
     * Refreshes the stored account and the tabs' first-recharge state; with isShowGuide the
     * novice ticket order dialog follows when the account still has novice goods.
     */
    public void getAccount(final boolean isShowGuide) {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean bean) {
                // The bean and its balance are saved before the tabs' setFirstRecharge calls, so a
                // tab that reads DataUtils there sees the new account.
                DataUtils.setAccountBean(mContext, bean);
                DataUtils.setAvailableBalance(mContext, bean.getAvailable_balance());
                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                    BaseFragment fragment = getTab(i);
                    if (fragment != null) {
                        fragment.setFirstRecharge();
                    }
                }
                // The dialog needs isShowGuide and a non-null, non-empty first_pay_goods;
                // otherwise nothing is shown.
                if (isShowGuide && bean.getFirst_pay_goods() != null && !bean.getFirst_pay_goods().isEmpty()) {
                    showGuideTicketDialog(bean.getFirst_pay_goods());
                }
            }

            // A failed request is ignored, and the stored account stays as it was.
            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
            }
        });
    }

    /**
     * After the guided order: the result of the novice ticket order, once there is one, with the
     * way on (recharge when it won, another order otherwise).
     */
    public void showGuideRechargeDialog() {
        // No new request is made while the last dialog still shows, so one result cannot stack two
        // dialogs.
        if (mFirstPayDialog != null && mFirstPayDialog.isShowing()) {
            return;
        }
        mAppAction.loopPushList(new ActionLogoutCallbackListener<List<FreshListBean>>() {
            @Override
            public void onSuccess(List<FreshListBean> list) {
                // A null or empty reply leaves the guide flag alone, so a later call can try
                // again; a finishing activity shows nothing.
                if (list == null || list.isEmpty() || isFinishing()) {
                    return;
                }
                // The guide flag is cleared as soon as there is a result to show.
                DataUtils.setGuideBuy(mContext, false);
                mFirstPayDialog = new FirstPayDialog(mContext, new FirstPayDialog.DialogListener() {
                    @Override
                    public void onConfirm(FreshListBean bean) {
                        // A send_type of 1 goes to recharge; any other value, or a null bean, goes
                        // to the trade tab.
                        if (bean != null && bean.send_type == 1) {
                            RouteUtil.toBeforeRechargeActivity(MainActivity.this);
                        } else {
                            toTab(TAB_TRADE);
                        }
                    }
                });
                // Only the first item is shown; the rest of the list is dropped.
                mFirstPayDialog.setFreshListBean(list.get(0));
                mFirstPayDialog.show();
            }

            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void onLogout(String code, String msg) {

            }
        });
    }

    private void showGuideTicketDialog(final List<NoviceGoodsBean> noviceGoodsList) {
        // The product groups are fetched first because the dialog's setData takes them together
        // with the novice goods; nothing is built if the fetch fails or the activity is finishing
        // by then.
        myApplication.getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> groupList) {
                if (isFinishing()) {
                    return;
                }
                GuideTicketDialog dialog = new GuideTicketDialog(mContext, new GuideTicketDialog.GuideTicketListener() {
                    @Override
                    public void onLogout() {
                        onLogoutStatus();
                    }

                    @Override
                    public void onLoading() {
                        loading();
                    }

                    @Override
                    public void onLoadingCancel() {
                        cancelLoading();
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess() {
                        // A successful ticket order opens the order list.
                        toOrderPage(OrderFragment.TYPE_INDEX_ORDER);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onClickHelp() {
                        RouteUtil.toWebViewActivity(MainActivity.this, mAppAction.getTicketHelpUrl());
                    }
                });
                dialog.setData(groupList, noviceGoodsList);
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private void toOrderPage(int index) {
        // The sub-page is chosen before the tab switch; if the order tab has no view yet, only the
        // switch happens.
        OrderFragment order = (OrderFragment) getTab(TAB_ORDER);
        if (order != null) {
            order.toPageForIndex(index);
        }
        toTab(TAB_ORDER);
    }

    private void toTab(int index) {
        // bringToFront runs first, so a covered main screen is uncovered before the page changes.
        bringToFront();
        vp_main.setCurrentItem(index, false);
    }

    /**
     * Closes the screens above this one when a broadcast from one of them asks for a tab.
     */
    private void bringToFront() {
        // Nothing starts when the activity is already resumed; otherwise CLEAR_TOP closes the
        // screens above, and SINGLE_TOP hands the intent to this instance instead of making
        // another.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private void showDots() {
        // The My dot needs both a login and the stored message flag; the welfare dot needs only
        // its own flag, so it can show while logged out.
        boolean hasMessage = DataUtils.isLogin(mContext) && DataUtils.getBooleanSPByTag(mContext, "sp_has_message");
        view_my_dot.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        view_welfare_dot.setVisibility(DataUtils.getBooleanSPByTag(mContext, "sp_welfare_dot") ? View.VISIBLE : View.GONE);
    }

    /**
     * The tab fragment FragmentPagerAdapter made for this index, once its view is there.
     */
    private BaseFragment getTab(int index) {
        // Null both when there is no fragment and when the fragment has no view, so every caller
        // must check before calling into a tab.
        Fragment fragment = mPagerAdapter.getFragmentByTag(index);
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        return (BaseFragment) fragment;
    }
}
