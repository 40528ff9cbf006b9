/*
 * Signs the user in either with mobile and password or through the one-tap phone-number auth SDK,
 * which starts as soon as the screen is created. Both paths end in a server call through
 * mAppAction that returns a UserInfoBean. loginSuccess then stores the login state and user data
 * in DataUtils and broadcasts the result. sdkInit must create the listener and helper before
 * BaseUIConfig.init and oneKeyLogin use them, and the token listener hands a received token to
 * getResultWithToken. The login button stays disabled until both input fields have text.
 */
package com.galdavel.dinggou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.auth.BaseUIConfig;
import com.galdavel.dinggou.view.MyEditText;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.AppInfoBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.RiskMessage;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.Utils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, MyEditText.AfterTextWatcher {

    private MyEditText met_mobile, met_password;
    private TextView tv_forget_password, tv_to_register;
    private Button bt_login;
    /**
     * Sent as the push id with both login requests, and it stays empty here.
     */
    private String pushId = "";
    //一键登录
    private TokenResultListener mTokenResultListener;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private ProgressDialog mProgressDialog;
    private BaseUIConfig mUIConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register prompt, with the action part coloured red through HTML font markup.
        Utils.setHtmlText(tv_to_register, "没有账号。" + "<font color=\"#F5222D\">去注册</font>");
        // Starts the one-tap flow at once, so the password form is what remains if the SDK path
        // fails.
        openAuthLoginRegister();
    }

    @Override
    protected void findViews() {
        met_mobile = (MyEditText) findViewById(R.id.met_mobile);
        met_password = (MyEditText) findViewById(R.id.met_pwd);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        bt_login = (Button) findViewById(R.id.bt_login);
        tv_to_register = (TextView) findViewById(R.id.tv_to_register);
    }


    @Override
    protected void setListeners() {
        bt_login.setOnClickListener(this);
        tv_to_register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        met_mobile.addTextWatcher(this);
        met_password.addTextWatcher(this);
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_to_register:
                gotoActivity(this, RegisterActivity.class, null);
                // Finishing keeps the login screen off the back stack once the user goes on to
                // register.
                finish();
                break;
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                bundle.putString("title", "找回密码");
                gotoActivity(this, FindBackPwdActivity.class, bundle);
                break;
        }
    }

    private void login() {
        loading();
        mAppAction.login(met_mobile.getText(), met_password.getText(), pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess( final UserInfoBean userInfoBean) {
                cancelLoading();
                // Clears cached data from any previous user before loading the app list for this
                // one.
                myApplication.clearCache();
                // loginSuccess runs whether or not the app list loads, so a list failure never
                // blocks login.
                myApplication.getAppList(new ActionCallbackListener<List<AppInfoBean>>() {
                    @Override
                    public void onSuccess(List<AppInfoBean> data) {
                        loginSuccess(userInfoBean);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        loginSuccess(userInfoBean);
                    }
                });
                Map<String,String> userInfo=new HashMap<>();
                userInfo.put("userid",userInfoBean.getUser_id());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                cancelLoading();
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    private void loginSuccess(UserInfoBean userInfoBean) {
        // Marks the user as registered and logged in, saves the user, and resets the IM value to
        // empty.
        DataUtils.setRegister(mContext, true);
        DataUtils.setLogin(mContext, true);
        DataUtils.setUserInfo(mContext, userInfoBean);
        DataUtils.setIM(mContext, "");
        List<RiskMessage> riskMessageList = userInfoBean.getMessages();
        // Only the first risk message is stored. A null or empty list leaves the risk flags
        // untouched.
        if (riskMessageList != null && riskMessageList.size() > 0) {
            DataUtils.setRiskMessage(mContext, riskMessageList.get(0));
            DataUtils.setHasRisk(mContext, true);
        }
        // Comparing from the literal sends a null first_pay to the else branch. With "1", the
        // novice-ticket broadcast carries is_login=true and the screen stays open. Otherwise a
        // login broadcast is sent and the activity goes back.
        if ("1".equals(userInfoBean.getFirst_pay())) {
            DataUtils.setHasNoviceTicket(mContext, true);
            Intent intent = new Intent("Jli_guide_novice_ticket_action");
            intent.putExtra("is_login", true);
            sendBroadcast(intent);
        } else {
            DataUtils.setHasNoviceTicket(mContext, false);
            sendBroadcast(new Intent("Jli_login_action"));
            backActivity();
        }
    }

    @Override
    public void onAfterText(int tag, String text) {
        // Reads both fields on every change instead of using tag and text, so an edit to either
        // field updates the button.
        String mobile = met_mobile.getText();
        String password = met_password.getText();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            bt_login.setEnabled(false);
        } else {
            bt_login.setEnabled(true);
        }
    }

    private void openAuthLoginRegister() {
        // Must run before BaseUIConfig.init, which receives the helper that sdkInit creates.
        sdkInit("YOUR_AUTH_SDK_SECRET");
        mUIConfig = BaseUIConfig.init(BaseUIConfig.TYPE_DIALOG_PORT, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }

    @Override
    public void sdkInit(String secret) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 is only logged, when the auth page has been shown. Code 600000
                    // carries the token.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.e("art", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("art", "获取token成功");
                        // Closes the SDK page before the server exchange, then detaches the
                        // listener so later callbacks are ignored.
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
            public void onTokenFailed(String s) {
                Log.e("art", "获取token失败：" + s);
                // Both loading indicators are hidden first. Failure code 700000 then closes this
                // activity, and other codes leave the password form usable.
                hideLoadingDialog();
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is detached on every failure, so a new one-tap attempt needs
                // sdkInit again.
                mPhoneNumberAuthHelper.setAuthListener(null);

            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);
    }

    private void oneKeyLogin() {
        // Fetches the helper again with the application context and the same listener. It then
        // checks the login service, builds the auth page, and requests a token with a 3000 ms
        // timeout.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        mUIConfig.configAuthPage();
        getLoginToken(3000);
    }

    @Override
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
    }


    @Override
    public void getResultWithToken(String token) {
        // Exchanges the SDK token with the server. Success goes through the same loginSuccess as
        // password login, and failure shows the server message.
        loading();
        mAppAction.authOneKey(token, pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                cancelLoading();
                loginSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                cancelLoading();
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    public void showLoadingDialog(String text) {
        // The dialog is created once and reused with a new message each time. The user can cancel
        // it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUIConfig stays null until openAuthLoginRegister has run.
        if (mUIConfig != null) {
            mUIConfig.onResume();
        }
    }
}
