/*
 * Base for the app's fragments. It inflates a layout once and caches it, wires views through
 * abstract hooks, and calls refreshDataSource only while the fragment is both resumed and marked
 * visible. It takes shared action objects from the application and keeps the host as a
 * BaseActivity, which most helpers here use. For re-login it offers phone-number one-key
 * authorization: sdkInit builds the token listener and helper, the auth page is then opened, and a
 * returned token is exchanged for user info. If getting a token fails, it falls back to a re-login
 * dialog, or to a set-password dialog when the stored account has no password.
 */
package com.galdavel.dinggou.base;

import com.galdavel.dinggou.module.my.ui.activity.LoginRegisterActivity;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.module.home.view.RiskControlDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.auth.BaseUIConfig;
import com.galdavel.dinggou.view.LogBackInDialog;
import com.galdavel.dinggou.view.LogBackSetPwdDialog;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.core.BBSAppAction;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.RiskMessage;
import com.fenvolin.model.UserInfoBean;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.List;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Host activity, captured in onCreate; it serves as the context for navigation and for the
     * user messages shown here.
     */
    protected Context mContext;
    protected View rootView;

    /**
     * Stays null when the host is not a BaseActivity, because the casts below catch the failure;
     * onActivityCreated and onResume retry the cast while it is still null.
     */
    protected BaseActivity baseActivity;
    /**
     * Set only by setUserVisibleHint and starts false, so a fragment that never gets a visibility
     * hint never reaches refreshDataSource.
     */
    protected boolean isVisible;
    /**
     * True between onResume and onPause; together with isVisible it decides when refreshDataSource
     * runs.
     */
    protected boolean isResume;
    protected MyApplication myApplication;
    protected AppAction mAppAction;
    protected BBSAppAction mBBSAppAction;
    private ProgressDialog mProgressDialog;
    /**
     * Each re-login dialog is created the first time it is needed and reused after that.
     */
    private Dialog mLogBackInDialog;
    private Dialog mLogBackSetPwdDialog;
    protected final int REQUEST_ADDRESS = 10008;
    /**
     * The helper and listener are set by sdkInit; oneKeyLogin and getLoginToken need sdkInit to
     * have run first.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    private BaseUIConfig mUIConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Assumes the application class is MyApplication; this cast throws for any other class.
        myApplication = (MyApplication) mContext.getApplicationContext();
        mAppAction = myApplication.getAppAction();
        mBBSAppAction = myApplication.getBBSAppAction();
        // If the host is not a BaseActivity the cast throws; the exception is only printed and
        // baseActivity stays null.
        try {
            baseActivity = (BaseActivity) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a later onCreateView on the same instance does
        // not inflate again, and findViews and setListeners do not run a second time.
        if (null == rootView) {
            rootView = inflater.inflate(setContentView(), container, false);
            findViews(rootView);
            setListeners();
        }
        return rootView;
    }

    protected abstract int setContentView();

    protected abstract void findViews(View rootView);

    protected abstract void setListeners();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Retried here in case onCreate left it null; initVariable runs after the views are
            // found, since onCreateView comes before this callback.
            if (baseActivity == null) baseActivity = (BaseActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initVariable();
    }

    protected abstract void initVariable();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Covers a page becoming visible while already resumed, such as swiping to it in a pager.
        if (isVisible && isResume) {
            refreshDataSource();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        try {
            if (baseActivity == null) baseActivity = (BaseActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers coming back to the foreground while already visible; together with the check in
        // setUserVisibleHint, a refresh runs whenever either flag turns true while the other is
        // already set.
        if (isVisible) {
            refreshDataSource();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * The context must be an Activity, because the transition call casts it; extras are added only
     * when data is non-null.
     */
    protected void gotoActivity(Context context, Class<?> cls, Bundle data) {
        Intent intent = new Intent(context, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                R.anim.not_exit_push_left_out);
    }

    protected void gotoActivity(Context context, Intent intent) {
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                R.anim.not_exit_push_left_out);
    }

    /**
     * refresh datasource when the fragment is resumed and visible
     */
    protected abstract void refreshDataSource();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog is dismissed and its reference cleared only if it is showing at this point; a
        // dialog that was created but is hidden keeps its reference.
        if (mLogBackInDialog != null && mLogBackInDialog.isShowing()) {
            mLogBackInDialog.dismiss();
            mLogBackInDialog = null;
        }
        if (mLogBackSetPwdDialog != null && mLogBackSetPwdDialog.isShowing()) {
            mLogBackSetPwdDialog.dismiss();
            mLogBackSetPwdDialog = null;
        }
    }

    protected boolean isUserValidLogin() {
        // Valid only when the stored login flag is set and the stored user id is not "0"; in any
        // other case the logout handling runs before false is returned.
        if (DataUtils.isLogin(mContext) && !"0".equals(DataUtils.getUserId(mContext))) {
            return true;
        }
        onLogoutStatus();
        return false;
    }

    public void setFirstRecharge() {

    }

    public void onLogoutStatus() {
        // Delegates to the host, so baseActivity must be set.
        baseActivity.onLogoutStatus();
    }

    private void toLogin() {
        RouteUtil.toLoginRegisterActivity(baseActivity, LoginRegisterActivity.TYPE_LOGIN);
    }

    private void toRegister() {
        RouteUtil.toLoginRegisterActivity(baseActivity, LoginRegisterActivity.TYPE_REGISTER);
    }

    /**
     * Order matters: sdkInit creates the helper that BaseUIConfig.init takes and the listener that
     * oneKeyLogin uses.
     */
    private void openAuthLoginRegister() {
        sdkInit("YOUR_AUTH_SDK_INFO");
        mUIConfig = BaseUIConfig.init(BaseUIConfig.TYPE_DIALOG_BOTTOM,baseActivity,mPhoneNumberAuthHelper);
        oneKeyLogin();
    }

    /**
     * The listener closes over this fragment, and both of its result paths detach it from the
     * helper once they have finished.
     */
    public void sdkInit(String sk) {
        //初始化监听器
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String msg) {
                try {
                    TokenRet tokenRetLogin = TokenRet.fromJson(msg);
                    // For this code the message is only logged and no state changes.
                    if ("600001".equals(tokenRetLogin.getCode())) {
                        Log.e("art", "Base" + "唤起授权页成功：" + msg);
                    }
                    // For this code the loading indicator and auth page are closed before the
                    // token is exchanged, and the listener is then detached so no further
                    // callbacks reach this fragment.
                    if ("600000".equals(tokenRetLogin.getCode())) {
                        Log.e("art", "Base" + "获取token成功");
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        mPhoneNumberAuthHelper.quitLoginPage();
                        // 用 token 换取登录结果
                        getResultWithToken(tokenRetLogin.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                Log.e("art", "Base" + "获取token失败：" + msg);
                hideLoadingDialog();
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(msg);
                    // Code 700000 finishes the host activity; the fallback dialog below is still
                    // requested after that.
                    if ("700000".equals(tokenRet.getCode())) {
                        BaseFragment.this.baseActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPhoneNumberAuthHelper.setAuthListener(null);
                showLoginDialogLogic();
            }
        };

        //初始化SDK
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(baseActivity, mTokenResultListener);
        //开启SDK日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //设置SDK秘钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(sk);
    }

    public void showLoginDialogLogic() {
        AccountBean account = DataUtils.getAccountBean(mContext);
        // An account flagged with an empty password gets the set-password dialog; a missing
        // account, or one that has a password, gets the plain re-login dialog.
        if (account != null && account.isEmpty_password()) {
            showLogBackSetPwdDialog();
        } else {
            showLogBackInDialog();
        }
    }

    private void oneKeyLogin() {
        // The helper is fetched again with the application context and the listener from sdkInit;
        // then the environment is checked and the auth page styled before a token is requested,
        // with 3000 passed as the timeout.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(baseActivity.getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        mUIConfig.configAuthPage();
        getLoginToken(3000);
    }

    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(baseActivity, timeout);
    }

    public void getResultWithToken(String token) {
        // The host's loading state lasts until either callback cancels it; the second argument to
        // authOneKey is passed empty.
        baseActivity.loading();
        mAppAction.authOneKey(token, "", new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                baseActivity.cancelLoading();
                loginSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                baseActivity.cancelLoading();
                // On failure only the returned message is shown, and no login flags change.
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    private void loginSuccess(UserInfoBean data) {
        // The group list is refreshed first; then the session is saved as registered and logged-in
        // flags plus the returned user info.
        myApplication.refreshGroupList();
        DataUtils.setRegister(mContext, true);
        DataUtils.setLogin(mContext, true);
        DataUtils.setUserInfo(mContext, data);
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showLogBackInDialog() {
        // Show is skipped when the dialog is already visible, so repeated calls do not stack
        // windows.
        if (mLogBackInDialog == null) {
            mLogBackInDialog = new LogBackInDialog(baseActivity, new LogBackInDialog.DialogListener() {
                @Override
                public void onCancel() {
                    onLogBackInCancel();
                }

                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    // On success the cache is cleared, any risk notice is shown, and then the
                    // subclass hook runs, in that order.
                    myApplication.clearCache();// 重新登录后清除之前缓存的数据
                    showRiskDialog(userInfoBean);
                    onLogBackInSuccess(userInfoBean);
                }
            });
        }
        if (!mLogBackInDialog.isShowing()) {
            mLogBackInDialog.show();
        }
    }

    private void showLogBackSetPwdDialog() {
        if (mLogBackSetPwdDialog == null) {
            // Same as the re-login dialog, but for accounts without a password; success follows
            // the same three steps.
            mLogBackSetPwdDialog = new LogBackSetPwdDialog(baseActivity, new LogBackSetPwdDialog.DialogListener() {
                @Override
                public void onCancel() {
                    onLogBackInCancel();
                }

                @Override
                public void onSuccess(UserInfoBean data) {
                    myApplication.clearCache();// 重新登录后清除之前缓存的数据
                    showRiskDialog(data);
                    onLogBackInSuccess(data);
                }
            });
        }
        if (!mLogBackSetPwdDialog.isShowing()) {
            mLogBackSetPwdDialog.show();
        }
    }

    /**
     * Does nothing here; subclasses override it to react once a dialog-based re-login succeeds.
     */
    public void onLogBackInSuccess(UserInfoBean data) {

    }

    private void showRiskDialog(UserInfoBean data) {
        // Only the first risk message is saved. Example: a list of three messages stores index 0,
        // sets the risk flag and opens one dialog, while a null or empty list does nothing.
        List<RiskMessage> list = data.getMessages();
        if (list != null && list.size() > 0) {
            DataUtils.setRiskMessage(mContext, list.get(0));
            DataUtils.setHasRisk(mContext, true);
            RiskControlDialog riskDialog = new RiskControlDialog(mContext);
            if (!riskDialog.isShowing()) {
                riskDialog.show();
            }
        }
    }

    /**
     * Does nothing here; it is called when either re-login dialog is cancelled.
     */
    protected void onLogBackInCancel() {
    }

    protected void gotoWebView(String url, String title) {
        // WebViewActivity receives the address and the title under the "url" and "title" extras.
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("title", title);
        gotoActivity(mContext, WebViewActivity.class, arguments);
    }

}
