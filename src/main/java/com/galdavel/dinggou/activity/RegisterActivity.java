/*
 * Runs the registration screen, which offers two routes to a signed-in user. Right after creation
 * it starts phone-number one-key auth: sdkInit builds the token listener and helper, BaseUIConfig
 * styles the auth page, and oneKeyLogin requests a token, which getResultWithToken exchanges for
 * user info. The manual route sends a code, registers with mobile, code and password, and then
 * logs in with the same fields. Both routes end in loginSuccess, which stores login flags and user
 * info through DataUtils. afterEnterWatcher gates the register button, and the back key or title
 * back opens a give-up dialog whose buttons are handled by onClick.
 */
package com.galdavel.dinggou.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.auth.BaseUIConfig;
import com.galdavel.dinggou.view.MyDialog;
import com.galdavel.dinggou.view.MyEditText;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.AppInfoBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.MiPostBean;
import com.fenvolin.model.UCPostBean;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.Utils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.HashMap;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TitleBar.TitleBarListener, MyEditText.AfterTextWatcher {

    private TitleBar tb_title;
    private MyEditText met_mobile, met_pwd, et_code;
    private TextView tv_get_code, tv_phonetics_code, tv_register_agreement, tv_dangerous_agreement, tv_to_login, tv_custom_service;
    private Button bt_register;
    private CheckBox cb_check_agreement;
    private TimeCount timeCount;
    /**
     * Becomes true once register succeeds. After that, the register button only calls login, so a
     * login that failed after registering can be retried without sending a second register
     * request.
     */
    private boolean isRegister;
    /**
     * mobile holds the last number read from met_mobile. pushId is passed unchanged to register,
     * login and authOneKey.
     */
    private String mobile = "", pushId = "";
    /**
     * Created on first use in showGiveUpDialog and reused afterwards. Its buttons share this
     * activity's onClick.
     */
    private Dialog mGiveUpDialog;
    private ProgressDialog mProgressDialog;
    private TokenResultListener mTokenResultListener;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private BaseUIConfig mUIConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv_to_login is used straight after super.onCreate, so that call must already have bound
        // the views.
        Utils.setHtmlText(tv_to_login, "已有账号。<font color=\"#F5222D\">去登录</font>");

        // Starts one-key auth at once, so the auth page appears before the manual form is used.
        openAuthLoginRegister();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void findViews() {
        tb_title = findViewById(R.id.tb_title);
        met_mobile = findViewById(R.id.met_mobile);
        met_pwd = findViewById(R.id.met_pwd);
        et_code = findViewById(R.id.et_code);
        et_code.setShowDeleteBtn(View.GONE);
        tv_get_code = findViewById(R.id.tv_get_code);
        bt_register = findViewById(R.id.bt_register);
        tv_phonetics_code = findViewById(R.id.tv_phonetics_code);
        tv_register_agreement = findViewById(R.id.tv_register_agreement);
        tv_dangerous_agreement = findViewById(R.id.tv_dangerous_agreement);
        tv_to_login = findViewById(R.id.tv_to_login);
        cb_check_agreement = findViewById(R.id.cb_check_agreement);
        tv_custom_service = findViewById(R.id.tv_custom_service);
    }

    @Override
    protected void setListeners() {
        tb_title.setTitleBarListener(this);
        tv_get_code.setOnClickListener(this);
        tv_phonetics_code.setOnClickListener(this);
        tv_register_agreement.setOnClickListener(this);
        tv_dangerous_agreement.setOnClickListener(this);
        tv_to_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        cb_check_agreement.setOnCheckedChangeListener(this);
        tv_custom_service.setOnClickListener(this);
        met_mobile.addTextWatcher(this);
        met_pwd.addTextWatcher(this);
        et_code.addTextWatcher(this);
    }

    @Override
    public void onClick(View v) {
        // Besides the form controls, this also handles bt_leave and bt_stay from the give-up
        // dialog, because showGiveUpDialog registers this activity as their listener.
        switch (v.getId()) {
            case R.id.tv_get_code:
                getRegisterCode();
                break;
            case R.id.tv_phonetics_code:
                getPhoneticsCode();
                break;
            case R.id.tv_register_agreement:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21511"));
                break;
            case R.id.tv_dangerous_agreement:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21510"));
                break;
            case R.id.tv_to_login:
                gotoActivity(this, LoginActivity.class, null);
                finish();
                break;
            case R.id.bt_register:
                // The first tap registers. Once isRegister is set, later taps only repeat the
                // login step.
                if (!isRegister)
                    register();
                else
                    login();
                break;
            case R.id.tv_custom_service:
                CustomerUtil.customerService(this);
                break;
            case R.id.bt_leave:
                mGiveUpDialog.dismiss();
                backActivity();
                break;
            case R.id.bt_stay:
                mGiveUpDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }

    /**
     * 获取注册验证码
     */
    private void getRegisterCode() {
        loading();
        // Keeps the number that was sent, so a later register or login can reuse it.
        mobile = met_mobile.getText();
        mAppAction.getRegisterCode(mobile, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                // Counts down 60000 ms in 1000 ms ticks on tv_get_code, which gives 60 one-second
                // steps. Each successful request creates a new TimeCount and overwrites the field,
                // and onDestroy stops only the one held last.
                timeCount = new TimeCount(tv_get_code, 60000, 1000, "再次获取");
                timeCount.start();
                ToastUtil.showToast(mContext, "验证码发送成功");
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 获取语音验证码
     */
    private void getPhoneticsCode() {
        loading();
        mobile = met_mobile.getText();
        // The voice-code request also sends the current password field value.
        mAppAction.getPhoneticsCode(mobile, met_pwd.getText(), new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                ToastUtil.showToast(mContext, "语音验证码发送成功");
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        loading();
        // Stored in the field so the success callback can stamp this number onto the returned user
        // info.
        mobile = met_mobile.getText();
        mAppAction.register(mobile, et_code.getText().toString(), met_pwd.getText(), pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // Set before the follow-up login, so a failed login leaves the button in
                // retry-login mode.
                isRegister = true;
                data.setMobile(mobile);
                DataUtils.setRegister(mContext, true);
                DataUtils.setLogin(mContext, true);
                DataUtils.setIM(mContext, "");
                DataUtils.setUserInfo(mContext, data);
                // The loading shown at the start of register is not cancelled on this path. The
                // login that follows cancels it only on failure.
                uploadCallBack();
                login();
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", data.getUser_id());
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void uploadCallBack () {
        // Uploads only while the stored step is 1. A successful upload moves the step to 2, so
        // later calls skip it, while a failed one leaves 1 and the next register or one-key login
        // tries again.
        if (DataUtils.getOppoStep(mContext)==1)
            uploadUC();
    }

    private void uploadUC () {
        String oppoId = DataUtils.getDeviceId(this);
        String oaid = DataUtils.getOAID(this);
        UCPostBean bean = new UCPostBean();
        bean.imei = oppoId;
        // The post is sent with type "2", together with the device id and OAID.
        bean.type = String.valueOf(2);
        bean.oaid = oaid;
        mAppAction.uploadUCPost(bean, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                //记录
                DataUtils.setOppoStep(RegisterActivity.this, 2);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "ACTIVE");
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "ACTIVE_FAILED");
            }
        });
    }

    /**
     * Sends the device id with type "2". On success it sets the same stored step to 2 that
     * uploadCallBack checks.
     */
    private void uploadMiPost () {
        String imei = DataUtils.getDeviceId(this);
        MiPostBean bean = new MiPostBean();
        bean.imei = imei;
        bean.type = String.valueOf(2);
        mAppAction.uploadMiPost(bean, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                //记录
                DataUtils.setOppoStep(RegisterActivity.this, 2);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "REGISTER");
            }
            @Override
            public void onFailure(String errorEvent, String message) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "REGISTER_FAILED");
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // Reads the mobile field again, so after a register it logs in with exactly the fields
        // that were registered.
        mobile = met_mobile.getText();
        mAppAction.login(mobile, met_pwd.getText(), pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // The cache is cleared first, then the app list is fetched. loginSuccess runs from
                // both callbacks, so a failed list request never blocks the login.
                myApplication.clearCache();
                myApplication.getAppList(new ActionCallbackListener<List<AppInfoBean>>() {
                    @Override
                    public void onSuccess(List<AppInfoBean> listDate) {
                        loginSuccess(data);
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        loginSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                ToastUtil.showToast(mContext, message);
                cancelLoading();
                // A failed login shows the message and then leaves the screen, which also happens
                // when it follows a successful register.
                backActivity();
            }
        });
    }

    /**
     * 登录成功回调
     */
    private void loginSuccess(UserInfoBean data) {
        ToastUtil.showToast(mContext, "登录成功");
        DataUtils.setRegister(mContext, true);
        DataUtils.setLogin(mContext, true);
        DataUtils.setUserInfo(mContext, data);
        DataUtils.setIM(mContext, "");
        // When first_pay is "1", the novice-ticket flag is set, the guide broadcast is sent, and
        // the screen stays open. Any other value, including null, clears the flag and leaves the
        // screen.
        if ("1".equals(data.getFirst_pay())) {
            DataUtils.setHasNoviceTicket(mContext, true);
            sendBroadcast(new Intent("Jli_guide_novice_ticket_action"));
        } else {
            DataUtils.setHasNoviceTicket(mContext, false);
            backActivity();
        }
    }

    private void showGiveUpDialog() {
        if (mGiveUpDialog == null) {
            // Bottom-anchored dialog, built once. Its layout and button listeners are attached
            // only on this first creation.
            mGiveUpDialog = new MyDialog(this, true, Gravity.BOTTOM);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_up_register, null);
            Button bt_leave = dialogView.findViewById(R.id.bt_leave);
            Button bt_stay = dialogView.findViewById(R.id.bt_stay);
            bt_leave.setOnClickListener(this);
            bt_stay.setOnClickListener(this);
            mGiveUpDialog.setContentView(dialogView);
        }
        mGiveUpDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling the agreement re-checks the same enable rule as typing.
        afterEnterWatcher();
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public boolean onClickBack() {
        showGiveUpDialog();
        // Shows the give-up dialog. Leaving happens only through bt_leave.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGiveUpDialog();
            // Consuming the back key stops the default close, so the user has to confirm in the
            // give-up dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onAfterText(int type, String editable) {
        afterEnterWatcher();
    }

    private void afterEnterWatcher() {
        String account = met_mobile.getText();
        String password = met_pwd.getText();
        String code = et_code.getText().toString();

        // Example: mobile and password filled, code empty, box checked, and the button stays
        // disabled. All three fields must be non-empty and the box checked before it enables.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code) || !cb_check_agreement.isChecked())
            bt_register.setEnabled(false);
        else
            bt_register.setEnabled(true);
    }

    private void openAuthLoginRegister () {
        // The order matters: sdkInit creates mPhoneNumberAuthHelper, which BaseUIConfig.init
        // receives, and oneKeyLogin then calls configAuthPage on mUIConfig.
        sdkInit("YOUR_AUTH_SDK_SECRET");
        mUIConfig = BaseUIConfig.init(BaseUIConfig.TYPE_DIALOG_PORT, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }


    @Override
    public void sdkInit(String secretInfo) {
        // Code "600001" is only logged. Code "600000" hides the page loading, closes the auth
        // page, exchanges the token, and then removes the listener.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if("600001".equals(tokenRet.getCode())) {
                        Log.e("art", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("art", "获取token成功");
                        /**
                         * 隐藏一键登录授权页loading
                         */
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        /**
                         * 关闭一键登录页面
                         */
                        mPhoneNumberAuthHelper.quitLoginPage();
                        getResultWithToken(tokenRet.getToken());
                        // Detaching the listener after the token has been handed off stops later
                        // SDK results from reaching this callback.
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("art", "获取token失败：" + s);
                hideLoadingDialog();
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Only code "700000" closes the activity. Other failures leave the manual
                    // registration form in place.
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is detached on every failure, including after finish.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // oneKeyLogin calls getInstance again with the application context and the same listener,
        // replacing this field before the token request.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(RegisterActivity.this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
    }

    //初始化获取token，二次取号
    private void oneKeyLogin () {
        //一键登录实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        //检查当前网络环境是否支持号码认证
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        //配置授权页
        mUIConfig.configAuthPage();
        //获取Token
        getLoginToken(3000);
    }

    @Override
    public void getLoginToken(int time) {
        // The timeout is passed straight to the SDK. oneKeyLogin passes 3000.
        mPhoneNumberAuthHelper.getLoginToken(RegisterActivity.this, time);
    }

    //用一键登录token换取用户信息
    @Override
    public void getResultWithToken(String token) {
        // On success it goes straight to loginSuccess and then uploadCallBack. isRegister is left
        // unchanged on this route.
        loading();
        mAppAction.authOneKey(token, pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                cancelLoading();
                loginSuccess(bean);
                uploadCallBack();
            }

            @Override
            public void onFailure(String errorCode, String s) {
                cancelLoading();
                ToastUtil.showToast(mContext, s);
            }
        });
    }

    public void showLoadingDialog(String msg) {
        // A single ProgressDialog is created once and reused. Each call only updates the message
        // and shows it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    @Override
    public void hideLoadingDialog() {

        // The null check is needed because the dialog exists only after showLoadingDialog has run,
        // while onTokenFailed calls this regardless.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUIConfig is null until openAuthLoginRegister has run. Once set, it is told about every
        // resume.
        if (mUIConfig != null) {
            mUIConfig.onResume();
        }
    }
}
