/*
 * Base activity that gives every subclass screen the same setup and runs a re-login flow when the
 * stored session is invalid. onCreate styles the status bar and inflates the layout id the
 * subclass returns. It then calls findViews and setListeners, fixes the font scale and registers
 * the activity with the application's back stack. isUserValidLogin leads to onLogoutStatus, which
 * either starts one-tap phone-number login through PhoneNumberAuthHelper or routes to the login or
 * register screen; a token from one-tap login is exchanged through AppAction and saved with
 * DataUtils. If one-tap login fails, a password dialog is shown instead, and the shared
 * isLoginProcess flag stops a second one-tap attempt from starting while one is running.
 */
package com.galdavel.dinggou.base;

import com.galdavel.dinggou.module.my.ui.activity.LoginRegisterActivity;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.module.home.view.RiskControlDialog;
import com.galdavel.dinggou.utils.LoadingDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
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

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    public MyApplication myApplication;
    public AppAction mAppAction;
    protected BBSAppAction mBBSAppAction;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.setStatusBar(this, false, true);
        ToolbarUtils.setStatusTextColor(true, this);
        mContext = this;
        // The inner setContentView() is the subclass's abstract int overload, and its layout id
        // goes to the framework's version. findViews and setListeners run before myApplication,
        // mAppAction and mBBSAppAction are assigned below, so those fields are still null inside
        // them.
        setContentView(setContentView());
        findViews();
        setListeners();
        initFontScale();
        myApplication = (MyApplication) getApplication();
        // Registered here and removed in onDestroy, so the application's temporary back stack
        // holds this activity only while it is alive.
        myApplication.addTempActivityInBackStack(this);
        mAppAction = myApplication.getAppAction();
        mBBSAppAction = myApplication.getBBSAppAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myApplication.setAppResume(true);
        myApplication.setResumeContext(this);
        // A pending push is routed only once, because the received flag is cleared after routing
        // while pushMessage itself is kept. A later resume without a new push does nothing. An
        // empty url skips navigation but still clears the flag.
        if (myApplication.pushMessage != null && myApplication.isPushMsgReceived) {
            if (!TextUtils.isEmpty(myApplication.pushMessage.url)) {
                RouteUtil.routePageByUrl(this, myApplication.pushMessage.url);
            }
            myApplication.isPushMsgReceived = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final int REQUEST_LOGIN = 2000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed and released only if it is showing; a dialog that was created
        // but is hidden keeps its reference.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        if (mLogBackInDialog != null && mLogBackInDialog.isShowing()) {
            mLogBackInDialog.dismiss();
            mLogBackInDialog = null;
        }

        if (mLogBackSetPwdDialog != null && mLogBackSetPwdDialog.isShowing()) {
            mLogBackSetPwdDialog.dismiss();
            mLogBackSetPwdDialog = null;
        }

        myApplication.removeTempActivityInBackStack(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so backActivity's transition runs instead of the default
        // back handling; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param on 是否设置沉浸式顶部状态条
     */
    private void setTranslucentStatus(boolean on) {
        // Toggles only the translucent-status bit and leaves the other window flags as they are:
        // OR sets the bit, AND with its complement clears it.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    // View 绑定
    protected abstract void findViews();

    // content view
    protected abstract int setContentView();

    // 设置Listener
    protected abstract void setListeners();

    // 状态栏颜色
    protected int getStatusBarColor() {
        // Default for subclasses that don't override it; nothing in this class reads the value.
        return 0;
    }


    /**
     * Opens WebViewActivity with the url and title under the extras keys "url" and "title", using
     * the slide transition from gotoActivity.
     */
    protected void gotoWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        gotoActivity(mContext, WebViewActivity.class, bundle);
    }

    public boolean isUserValidLogin() {
        boolean isValid = true;
        // The session counts as valid only when the stored user id is not "0" and the login flag
        // is set. Otherwise the re-login flow starts as a side effect before false is returned.
        if (DataUtils.getUserId(this).equals("0") || !DataUtils.isLogin(this)) {
            onLogoutStatus();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Chooses a re-login route. A user still flagged as logged in gets one-tap login, guarded by
     * isLoginProcess so repeated calls don't start a second attempt. A registered user goes to the
     * login screen, and anyone else goes to registration.
     */
    public void onLogoutStatus() {
        if (DataUtils.isLogin(this)) {
            if (!isLoginProcess) {
                isLoginProcess = true;
                openAuthLoginRegister();
            }
        } else if (DataUtils.isRegister(this)) {
            toLogin();
        } else {
            toRegister();
        }
    }

    /**
     * Set when one-tap login starts. Cleared on token-exchange failure, on login success, and on
     * success or cancel of the password dialogs. While it is true, onLogoutStatus starts no new
     * one-tap attempt.
     */
    public boolean isLoginProcess;

    private void toLogin() {
        RouteUtil.toLoginRegisterActivity(this, LoginRegisterActivity.TYPE_LOGIN);
    }

    private void toRegister() {
        RouteUtil.toLoginRegisterActivity(this, LoginRegisterActivity.TYPE_REGISTER);
    }

    private void openAuthLoginRegister() {
        // The auth helper and UI config are built once per activity; later calls reuse them and
        // only send a new token request.
        if (this.mUIConfig == null) {
            sdkInit("YOUR_AUTH_SDK_SECRET");
            this.mUIConfig = BaseUIConfig.init(BaseUIConfig.TYPE_DIALOG_BOTTOM, this, this.mPhoneNumberAuthHelper);
        }
        this.oneKeyLogin();
    }

    private BaseUIConfig mUIConfig;        //UI配置
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;

    public void sdkInit(String secretInfo) {
        // On success, code 600001 only reports that the auth page was shown (as the log says).
        // Code 600000 carries the token: the page is closed, the token is exchanged with the
        // server, and the listener is detached.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.e("art", "Base唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("art", "Base获取token成功");
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        mPhoneNumberAuthHelper.quitLoginPage();
                        getResultWithToken(tokenRet.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e("art", "Base获取token失败：" + ret);
                hideLoadingDialog();
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet fromJson = TokenRet.fromJson(ret);
                    if ("700000".equals(fromJson.getCode())) {
                        //用户点击返回取消
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.setAuthListener(null);
                showLoginDialogLogic();
            }
        };
        // oneKeyLogin calls getInstance again with the application context and the same listener;
        // the SDK secret is set only here.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
//设置调试模式
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
//设置sdk控制台密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
    }

    public void showLoginDialogLogic() {
        // An account saved with an empty password gets the set-password dialog. A missing account,
        // or one that has a password, gets the log-back-in dialog.
        AccountBean mAccountBean = DataUtils.getAccountBean(mContext);
        if (mAccountBean != null && mAccountBean.isEmpty_password()) {
            showLogBackSetPwdDialog();
        } else {
            showLogBackInDialog();
        }
    }

    private void oneKeyLogin() {
        // The environment check runs before the auth page is configured and the token requested;
        // the request waits up to 3000 ms.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);

//超时时间，单位为毫秒
        mUIConfig.configAuthPage();
        int timeout = 3000;
        getLoginToken(timeout);
    }

    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
    }

    public void getResultWithToken(String token) {
        // The loading dialog covers the server exchange and is cancelled in both callbacks. On
        // failure the server message is toasted and isLoginProcess is reset so a later
        // onLogoutStatus can try again; on success the work continues in loginSuccess.
        loading();
        mAppAction.authOneKey(token, "", new ActionCallbackListener<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean data) {
                cancelLoading();
                loginSuccess(data);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
                isLoginProcess = false;
            }
        });
    }

    private void loginSuccess(UserInfoBean data) {
        myApplication.refreshGroupList();
        ToastUtil.showToast(mContext, "登录成功");
        DataUtils.setRegister(mContext, true);
        DataUtils.setLogin(mContext, true);
        DataUtils.setUserInfo(mContext, data);
        // Comparing with "1".equals also handles a null first_pay, which falls to the else branch
        // and clears the novice-ticket flag. Only "1" sets the flag and broadcasts the guide
        // action.
        if ("1".equals(data.getFirst_pay())) {
            DataUtils.setHasNoviceTicket(mContext, true);
            Intent intent = new Intent("Jli_guide_novice_ticket_action");
            sendBroadcast(intent);
        } else {
            DataUtils.setHasNoviceTicket(mContext, false);
        }
        isLoginProcess = false;
    }

    public void hideLoadingDialog() {
        // This closes only mProgressDialog, not the LoadingDialog that loading() shows;
        // cancelLoading closes that one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private Dialog mLogBackInDialog;

    public void showLogBackInDialog() {
        // The dialog and its listener are created once and reused, so repeated calls only show it
        // again. On success the listener resets isLoginProcess, clears the app cache, shows any
        // risk message and then calls the subclass hook.
        if (mLogBackInDialog == null) {
            mLogBackInDialog = new LogBackInDialog(this, new LogBackInDialog.DialogListener() {

                @Override
                public void onCancel() {
                    onLogBackInCancel();
                }

                @Override
                public void onSuccess(UserInfoBean data) {
                    isLoginProcess = false;
                    myApplication.clearCache();
                    showRiskDialog(data);
                    onLogBackInSuccess(data);
                }
            });
        }
        if (!mLogBackInDialog.isShowing()) {
            mLogBackInDialog.show();
        }
    }

    private Dialog mLogBackSetPwdDialog;

    private void showLogBackSetPwdDialog() {
        // Same lazy creation and success handling as showLogBackInDialog, used for accounts saved
        // without a password.
        if (mLogBackSetPwdDialog == null) {
            mLogBackSetPwdDialog = new LogBackSetPwdDialog(this, new LogBackSetPwdDialog.DialogListener() {

                @Override
                public void onCancel() {
                    onLogBackInCancel();
                }

                @Override
                public void onSuccess(UserInfoBean data) {
                    isLoginProcess = false;
                    myApplication.clearCache();
                    showRiskDialog(data);
                    onLogBackInSuccess(data);
                }
            });
        }
        if (!mLogBackSetPwdDialog.isShowing()) {
            mLogBackSetPwdDialog.show();
        }
    }

    private void showRiskDialog(UserInfoBean userInfoBean) {
        // Only the first risk message is stored. A null or empty list leaves the risk flag
        // unchanged and shows no dialog.
        List<RiskMessage> messages = userInfoBean.getMessages();
        if (messages != null && messages.size() > 0) {
            DataUtils.setHasRisk(mContext, true);
            DataUtils.setRiskMessage(mContext, messages.get(0));
            RiskControlDialog mRiskControlDialog = new RiskControlDialog(mContext);
            if (!mRiskControlDialog.isShowing()) {
                mRiskControlDialog.show();
            }
        }
    }

    /**
     * An override that skips this reset leaves isLoginProcess true after a cancel, and
     * onLogoutStatus will then not start one-tap login again.
     */
    protected void onLogBackInCancel() {
        isLoginProcess = false;
    }

    /**
     * Empty hook that runs last after a password-dialog login succeeds, once isLoginProcess is
     * already reset.
     */
    protected void onLogBackInSuccess(UserInfoBean userInfo) {

    }

    public void loading() {
        loading(false);
    }

    public void loading(boolean isFull) {
        // The first call creates and shows the dialog; later calls show the same instance again
        // only when it is hidden.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        } else {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    private Dialog mLoadingDialog;

    public void cancelLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    public void gotoActivity(Context context, Class<?> tClass, Bundle b) {
        Intent intent = new Intent(context, tClass);
        if (b != null) {
            intent.putExtras(b);
        }
        // context is cast to Activity for the transition, so a context that is not an Activity
        // throws ClassCastException after the new screen has already been started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                R.anim.not_exit_push_left_out);
    }

    public void backActivity() {
        // Sets the back transition pair and then finishes; onKeyDown calls this for the back key.
        overridePendingTransition(R.anim.not_exit_push_left_in,
                R.anim.push_right_out);
        this.finish();
    }

    public void initFontScale() {
        Configuration configuration = getResources().getConfiguration();
        // Forces a font scale of 1.0 so the system font-size setting does not change text size.
        // scaledDensity is recomputed as 1.0 × density, so density 3.0 gives scaledDensity 3.0,
        // and both values are written back to the base context's resources.
        configuration.fontScale = (float) 1.0;
//取消缩放程度的计算
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity =
                configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration,
                metrics);

    }
}
