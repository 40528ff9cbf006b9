/*
 * Drives order creation and order selling from any activity through one shared instance.
 * createOrder checks the login state and needs a non-null group bean. If the bean's during_type is
 * 1, it builds and shows an OrderCreateDialog set up with the follow number, unit price and colour
 * mode; any other value shows only a toast. sell opens an OrderFollowSellDialog whose confirm
 * button sends the sell request, and setNewPrice and setSellPrice push prices into the dialogs
 * created last. The activity, group bean, dialogs and sell listener live in fields that each new
 * call overwrites.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Intent;
import android.view.Gravity;

import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.ProGroupBean;

/**
 * 创建订单模块
 */
public class CreateOrderModule {
    private OrderCreateDialog mOrderCreateDialog;
    private ProGroupBean mGroupBean;
    private BaseActivity mBaseActivity;
    private boolean isDark;

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static CreateOrderModule mCreateOrderModule;

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static CreateOrderModule getInstance() {
        if (mCreateOrderModule == null) {
            synchronized (CreateOrderModule.class) {
                if (mCreateOrderModule == null) {
                    mCreateOrderModule = new CreateOrderModule();
                }
            }
        }
        return mCreateOrderModule;
    }

    /**
     * Works like the overload below with isDark forced to false, so a dark setting from an earlier
     * call does not carry over.
     */
    public void createOrder(BaseActivity baseActivity, int tradeType, String followOrderNo, ProGroupBean groupBean, double finalUnitPrice) {
        mBaseActivity = baseActivity;
        mGroupBean = groupBean;
        isDark = false;
        //判断登录状态
        if (!DataUtils.isLogin(baseActivity)) {
            baseActivity.onLogoutStatus();
            return;
        }

        getAccountInfo(tradeType, followOrderNo, finalUnitPrice);
    }

    public void createOrder(BaseActivity baseActivity, int tradeType, String followOrderNo, ProGroupBean groupBean, double finalUnitPrice, boolean isDark) {
        mBaseActivity = baseActivity;
        mGroupBean = groupBean;
        this.isDark = isDark;
        //判断登录状态
        if (!DataUtils.isLogin(baseActivity)) {
            baseActivity.onLogoutStatus();
            return;
        }

        getAccountInfo(tradeType, followOrderNo, finalUnitPrice);
    }

    private void getAccountInfo(int tradeType, String followOrderNo, double finalUnitPrice) {
        // A null group bean ends the flow with no dialog and no toast.
        if (mGroupBean != null) {
            getProGroupBean(tradeType, DataUtils.getAccountBean(mBaseActivity), followOrderNo, finalUnitPrice);
        }
    }

    private void getProGroupBean(int tradeType, AccountBean accountBean, String followOrderNo, double finalUnitPrice) {
        // during_type 1 is the only value that opens the dialog.
        if (mGroupBean.getDuring_type() == 1) {
            showCreateOrderDialog(tradeType, mGroupBean, accountBean, true, followOrderNo, finalUnitPrice);
            mBaseActivity.cancelLoading();
        } else {
            ToastUtil.showToast(mBaseActivity, "当前品种未开市");
        }
    }

    private void showCreateOrderDialog(int tradeType, ProGroupBean groupBean, AccountBean accountBean, boolean isShowSuccess, String followOrderNo, double finalUnitPrice) {
        // Each call creates a new, non-cancelable dialog at the bottom and replaces the reference
        // that setNewPrice and getOrderCreateDialog use.
        mOrderCreateDialog = new OrderCreateDialog(mBaseActivity, false, Gravity.BOTTOM);
        mOrderCreateDialog.setCreateOrderDialogListener(new OrderCreateDialog.CreateOrderDialogListener() {
            @Override
            public void onDialogLogout() {
                mBaseActivity.onLogoutStatus();
            }

            @Override
            public void onLoading() {
                mBaseActivity.loading();
            }

            @Override
            public void onCancelLoading() {
                mBaseActivity.cancelLoading();
            }

            @Override
            public void onCreateOrderSuccess() {
                // Broadcasts a fixed action so that receivers registered for it can refresh
                // account data after an order.
                mBaseActivity.sendBroadcast(new Intent("Jli_refresh_account"));
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onShow() {

            }
        });
        //设置是否开启多空切换功能
        mOrderCreateDialog.setTradeTypeChangeEnable(true);
        mOrderCreateDialog.setFollowId(followOrderNo);//设置跟单号
        mOrderCreateDialog.setUnitPrice(finalUnitPrice);
        mOrderCreateDialog.setColor(isDark);
        mOrderCreateDialog.init(groupBean, accountBean, tradeType, isShowSuccess);
        mOrderCreateDialog.show();
    }

    public OrderCreateDialog getOrderCreateDialog() {
        return mOrderCreateDialog;
    }

    public void setNewPrice(double newPrice) {
        if (mOrderCreateDialog != null) {
            mOrderCreateDialog.setNewPrice(newPrice);
        }
    }

    public void setSellPrice(FollowOrderBean orderBean) {
        // Prices are pushed only while the sell dialog is on screen; otherwise the update is
        // dropped.
        if (mSellDialog != null && mSellDialog.isShowing()) {
            mSellDialog.setProfitLoss(orderBean);
        }
    }

    /********************************************************* 出售  ***************************************************************/
    private OrderFollowSellDialog mSellDialog;
    /**
     * Replaced on each sell call; the success path in doSellNetWork notifies whichever listener
     * was set last.
     */
    private OrderModuleSellListener mSellListener;

    public interface OrderModuleSellListener{
        void onSellSuccess();
    }

    public void sell(final BaseActivity baseActivity, final FollowOrderBean followOrderBean, OrderModuleSellListener sellListener){
        mSellListener = sellListener;
        // Each call builds a new dialog for the given order, so the confirm handler and
        // setSellPrice target that order.
        mSellDialog = new OrderFollowSellDialog(baseActivity, followOrderBean);
        mSellDialog.setClickListener(new OrderFollowSellDialog.ClickListener() {
            @Override
            public void onConfirm() {
                doSellNetWork(baseActivity, followOrderBean);
            }

            @Override
            public void onCancel() {

            }
        });
        if (!mSellDialog.isShowing()) {
            mSellDialog.show();
        }
    }

    private void doSellNetWork(final BaseActivity baseActivity, FollowOrderBean followOrderBean) {
        baseActivity.loading();
        baseActivity.mAppAction.sellOrder(followOrderBean.order_no, new ActionLogoutCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // On success the listener is notified before the dialog is dismissed. On
                        // failure or logout only the loading indicator is closed and the dialog
                        // stays open.
                        baseActivity.cancelLoading();
                        mSellListener.onSellSuccess();
                        mSellDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        baseActivity.cancelLoading();
                        ToastUtil.showToast(baseActivity, errMsg);
                    }

                    @Override
                    public void onLogout(String errCode, String errMsg) {
                        baseActivity.cancelLoading();
                        baseActivity.onLogoutStatus();
                    }
                }
        );
    }
}
