/*
 * Runs a single screen that switches between password login and SMS-code registration, and tries a
 * one-tap phone-number login as soon as it is created. mType, set by the title radio group,
 * decides which fields are shown, when the submit button is enabled, what submit and back do, and
 * how loginSuccess routes after sign-in. Registration success chains into the password login, and
 * the password and one-tap paths both end in loginSuccess. loginSuccess stores the session,
 * handles first-pay reporting and the novice-ticket broadcast, and closes the screen except when
 * first_pay is "1".
 */
package com.galdavel.dinggou.module.my.ui.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.galdavel.dinggou.utils.auth.BaseUIConfig;
import com.galdavel.dinggou.view.MyDialog;
import com.galdavel.dinggou.view.MyEditText;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.AppInfoBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.RiskMessage;
import com.fenvolin.model.UCPostBean;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.Utils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.List;

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyEditText.AfterTextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * These are the values of the "login_register_type" intent extra; a missing extra means login.
     */
    public static final int TYPE_LOGIN = 1; // 登录
    public static final int TYPE_REGISTER = 0; // 注册

    private View title_bar;
    private RadioGroup rg_title;
    private ImageView iv_left;
    private MyEditText met_mobile;
    private MyEditText met_password;
    private TextView tv_get_code;
    private MyEditText et_code;
    private TextView tv_problem;
    private TextView tv_risk;
    private TextView tv_register_agreement;
    private TextView tv_dangerous_agreement;
    private CheckBox cb_check_agreement;
    private TextView tv_custom_service;
    private RelativeLayout rl_code;
    private LinearLayout ll_agreement;
    private TextView tv_forget_password;
    private TextView tv_pwd_desc;
    private Button bt_commit;

    private TimeCount timeCount;
    private Dialog mGiveUpDialog;

    /**
     * Current mode, read by submit, back handling, field validation and loginSuccess; it is
     * changed only through the radio handler and the intent at startup.
     */
    private int mType = TYPE_LOGIN;

    /**
     * Captured when a request starts, so the callbacks use the number that was actually sent even
     * if the field changes meanwhile.
     */
    private String mobile = "";
    private String pushId = "";

    // 一键注册登录相关
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    private ProgressDialog mProgressDialog;
    private BaseUIConfig mUIConfig;

    @Override
    protected void findViews() {
        title_bar = findViewById(R.id.v_title_bar);
        rg_title = findViewById(R.id.rg_title);
        iv_left = findViewById(R.id.iv_left);
        met_mobile = findViewById(R.id.met_mobile);
        met_password = findViewById(R.id.met_pwd);
        tv_forget_password = findViewById(R.id.tv_forget_password);
        tv_pwd_desc = findViewById(R.id.tv_pwd_desc);
        bt_commit = findViewById(R.id.bt_commit);

        met_mobile = findViewById(R.id.met_mobile);
        et_code = findViewById(R.id.et_code);
        tv_problem = findViewById(R.id.tv_problem);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_risk = findViewById(R.id.tv_risk);
        tv_register_agreement = findViewById(R.id.tv_register_agreement);
        tv_dangerous_agreement = findViewById(R.id.tv_dangerous_agreement);
        cb_check_agreement = findViewById(R.id.cb_check_agreement);
        tv_custom_service = findViewById(R.id.tv_custom_service);
        rl_code = findViewById(R.id.rl_code);
        ll_agreement = findViewById(R.id.ll_agreement);

        ToolbarUtils.setStatusTextColor(true, this);
        ToolbarUtils.setToolbarHeight(this, title_bar);
    }

    @Override
    protected void setListeners() {
        rg_title.setOnCheckedChangeListener(this);
        bt_commit.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_register_agreement.setOnClickListener(this);
        tv_dangerous_agreement.setOnClickListener(this);
        cb_check_agreement.setOnCheckedChangeListener(this);
        tv_risk.setOnClickListener(this);
        tv_custom_service.setOnClickListener(this);
        iv_left.setOnClickListener(this);

        met_mobile.addTextWatcher(this);
        met_password.addTextWatcher(this);
        et_code.addTextWatcher(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    public void initData() {
        mType = getIntent().getIntExtra("login_register_type", TYPE_LOGIN);
        int id = Integer.parseInt(DataUtils.getClientId(mContext));
        // Client id 1 or any id above 150 starts with the agreement box checked; other ids start
        // unchecked.
        if (id == 1 || id > 150) { // 这些渠道默认勾选协议
            cb_check_agreement.setChecked(true);
        }

        if (mType == TYPE_REGISTER) {
            // performClick checks that radio button, which fires onCheckedChanged and sets
            // visibility, button text and mType for the chosen mode.
            rg_title.getChildAt(0).performClick();
        } else {
            rg_title.getChildAt(1).performClick();
        }

        // The one-tap login attempt starts on every creation, in both modes.
        openAuthLoginRegister();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the last one are dropped for every button here, including
        // the give-up dialog buttons.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_commit:
                // The loading indicator is dismissed by the request callbacks; for registration it
                // stays up through the chained login until login's callbacks cancel it.
                loading();
                if (mType == TYPE_REGISTER) {
                    register();
                } else {
                    login();
                }
                break;
            case R.id.tv_forget_password:
                RouteUtil.toFindBackPwdActivity(this);
                break;
            case R.id.tv_get_code:
                getRegisterCode();
                break;
            case R.id.tv_dangerous_agreement:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21510"));
                break;
            case R.id.tv_register_agreement:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21511"));
                break;
            case R.id.tv_risk:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21513"));
                break;
            case R.id.tv_custom_service:
                CustomerUtil.customerService(this);
                break;
            case R.id.iv_left:
                // In login mode back leaves at once; in register mode it first asks through the
                // give-up dialog, as the hardware back key does.
                if (mType == TYPE_LOGIN) {
                    backActivity();
                } else {
                    showGiveUpDialog();
                }
                break;
            // The give-up dialog's buttons reach this method because showGiveUpDialog registers
            // this activity as their click listener.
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_register:
                rl_code.setVisibility(View.VISIBLE);
                tv_problem.setVisibility(View.VISIBLE);
                tv_custom_service.setVisibility(View.VISIBLE);
                ll_agreement.setVisibility(View.VISIBLE);
                tv_forget_password.setVisibility(View.GONE);
                tv_pwd_desc.setVisibility(View.GONE);
                bt_commit.setText("注册");
                mType = TYPE_REGISTER;
                break;
            case R.id.rb_login:
                rl_code.setVisibility(View.GONE);
                tv_problem.setVisibility(View.GONE);
                tv_custom_service.setVisibility(View.GONE);
                ll_agreement.setVisibility(View.GONE);
                tv_forget_password.setVisibility(View.VISIBLE);
                tv_pwd_desc.setVisibility(View.VISIBLE);
                bt_commit.setText("登录");
                mType = TYPE_LOGIN;
                break;
        }
        // 重新计算提交按钮是否可用
        afterEnterWatcher();
    }

    @Override
    public void onAfterText(int editId, String text) {
        // 重新计算提交按钮是否可用
        afterEnterWatcher();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 重新计算提交按钮是否可用
        afterEnterWatcher();
    }


    /**
     * 输入改变监听
     */
    private void afterEnterWatcher() {
        // Register mode needs mobile, password, code and the agreement box checked; login needs
        // only mobile and password. For example, with mobile and password filled but the code
        // empty, the button is enabled in login mode and disabled in register mode.
        if(mType == TYPE_REGISTER) {
            String userName = met_mobile.getText();
            String password = met_password.getText();
            String code = et_code.getText().toString();
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code) || !cb_check_agreement.isChecked()) {
                bt_commit.setEnabled(false);
            } else {
                bt_commit.setEnabled(true);
            }
        } else {
            String userName = met_mobile.getText();
            String password = met_password.getText();
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                bt_commit.setEnabled(false);
            } else {
                bt_commit.setEnabled(true);
            }
        }
    }

    private void getRegisterCode() {
        loading();
        mobile = met_mobile.getText();
        mAppAction.getRegisterCode(mobile, new ActionCallbackListener<Void>() {

            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                // The countdown runs 60 s with 1 s ticks on the get-code label and starts only
                // after the server confirms the code was sent.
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

    private void register() {
        mobile = met_mobile.getText();
        mAppAction.register(mobile, et_code.getText().toString(), met_password.getText(), pushId, new ActionCallbackListener<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean data) {
                // 手动设置手机号
                data.setMobile(mobile);
                // Session flags and user info are stored right away, then login() runs with the
                // same mobile and password to finish the normal sign-in flow.
                DataUtils.setRegister(mContext, true);
                DataUtils.setLogin(mContext, true);
                DataUtils.setIM(mContext, "");
                DataUtils.setUserInfo(mContext, data);
                login();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void login() {
        mobile = met_mobile.getText();
        mAppAction.login(mobile, met_password.getText(), pushId, new ActionCallbackListener<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean userInfo) {
                cancelLoading();
                // loginSuccess waits for the app list request but runs whether it succeeds or
                // fails.
                myApplication.clearCache();
                myApplication.getAppList(new ActionCallbackListener<List<AppInfoBean>>() {

                    @Override
                    public void onSuccess(List<AppInfoBean> data) {
                        loginSuccess(userInfo);
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        // 应用列表查询失败也视为登录成功
                        loginSuccess(userInfo);
                    }
                });
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * Shared by password login, registration and one-tap login; it branches on the current mType
     * and on first_pay.
     */
    private void loginSuccess(UserInfoBean data) {
        DataUtils.setRegister(mContext, true);
        DataUtils.setLogin(mContext, true);
        DataUtils.setUserInfo(mContext, data);
        DataUtils.setIM(mContext, "");
        DataUtils.setBooleanSPByTag(mContext,"sp_access_agreement",true);
        ToastUtil.showToast(mContext, "登录成功");
        // 重新获取分组列表
        myApplication.refreshGroupList();
        if (mType == TYPE_REGISTER) {
            // When first_pay is "1" the screen is not closed here; the novice-ticket broadcast is
            // sent, without the is_login extra in register mode and with is_login set to true in
            // login mode.
            if ("1".equals(data.getFirst_pay())) {
                uploadCallBack();
                DataUtils.setHasNoviceTicket(mContext, true);
                sendBroadcast(new Intent("Jli_guide_novice_ticket_action"));
            } else {
                DataUtils.setHasNoviceTicket(mContext, false);
                backActivity();
            }
        } else {
            // 保存风险提示
            List<RiskMessage> messages = data.getMessages();
            // Only the first risk message is kept, and the risk flag is set only when at least one
            // message is present.
            if (messages != null && messages.size() > 0) {
                DataUtils.setRiskMessage(mContext, messages.get(0));
                DataUtils.setHasRisk(mContext, true);
            }
            if ("1".equals(data.getFirst_pay())) {
                uploadCallBack();
                DataUtils.setHasNoviceTicket(mContext, true);
                Intent intent = new Intent("Jli_guide_novice_ticket_action");
                intent.putExtra("is_login", true);
                sendBroadcast(intent);
            } else {
                DataUtils.setHasNoviceTicket(mContext, false);
                // The plain login broadcast is sent only on a login-mode sign-in without first
                // pay.
                sendBroadcast(new Intent("Jli_login_action"));
                backActivity();
            }
        }
    }

    private void uploadCallBack() {
        // 尚未上报时才上报
        if (DataUtils.getOppoStep(mContext) < 2) {
            uploadUC();
        }
    }

    private void uploadUC() {
        String imei = DataUtils.getDeviceId(this);
        String oaid = DataUtils.getOAID(this);
        UCPostBean ucPostBean = new UCPostBean();
        ucPostBean.imei = imei;
        // The report is sent with type "2".
        ucPostBean.type = String.valueOf(2);
        ucPostBean.oaid = oaid;
        ucPostBean.ua = Utils.getUAInfo(this);
        mAppAction.uploadUCPost(ucPostBean, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                DataUtils.setOppoStep(LoginRegisterActivity.this, 2);
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }

        });
    }

    // 一键登录相关
    private void openAuthLoginRegister() {
        // The order matters: sdkInit creates mPhoneNumberAuthHelper, BaseUIConfig.init takes that
        // helper, and oneKeyLogin uses the mUIConfig built here.
        sdkInit("YOUR_AUTH_SDK_SECRET");
        mUIConfig = BaseUIConfig.init(BaseUIConfig.TYPE_DIALOG_PORT, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }


    /**
     * 初始化
     */
    @Override
    public void sdkInit(String APP_KEY) {
        // On code 600001 the listener only logs. On 600000 it closes the auth page, exchanges the
        // token with the server and detaches itself so no more results arrive in this session.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.e("art", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("art", "获取token成功");
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        mPhoneNumberAuthHelper.quitLoginPage();
                        getResultWithToken(tokenRet.getToken());
                        //会话结束，移除回调监听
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
                    // On this code the whole activity finishes, not only the auth page.
                    if ("700000".equals(tokenRet.getCode())) {
                        //点击返回
                         finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //会话结束，移除回调监听
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // Built with the activity context; oneKeyLogin fetches the helper again with the
        // application context and the same listener.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(APP_KEY);
    }

    private void oneKeyLogin(){
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        mUIConfig.configAuthPage();
        // The token request times out after 3000 ms, and the result arrives through
        // mTokenResultListener.
        getLoginToken(3000);
    }

    @Override
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
    }

    /**
     * 用一键登录的token换取用户信息并完成登录
     */
    @Override
    public void getResultWithToken(String token) {
        loading();
        // On success the token goes through loginSuccess like a password login, so it follows the
        // branch for whichever mode is selected at that moment.
        mAppAction.authOneKey(token, pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                cancelLoading();
                loginSuccess(data);

            }
            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }
        });


    }

    @Override
    public void hideLoadingDialog(){
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mUIConfig stays null until openAuthLoginRegister has run, so the call is skipped before
        // that.
        if (mUIConfig != null) {
            mUIConfig.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 注册页面需要拦截返回，提示用户放弃注册
        if (keyCode == KeyEvent.KEYCODE_BACK && mType == TYPE_REGISTER) {
            showGiveUpDialog();
            // Returning true consumes the back key, so the activity stays open while the dialog is
            // shown.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showGiveUpDialog() {
        // The dialog is built on first use and then reused, so later calls only show it again.
        if (mGiveUpDialog == null) {
            mGiveUpDialog = new MyDialog(this, true, Gravity.BOTTOM);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_up_register, null);
            Button bt_leave = view.findViewById(R.id.bt_leave);
            Button bt_stay = view.findViewById(R.id.bt_stay);
            bt_leave.setOnClickListener(this);
            bt_stay.setOnClickListener(this);
            mGiveUpDialog.setContentView(view);
        }
        mGiveUpDialog.show();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_login_register;
    }

}
