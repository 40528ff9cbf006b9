/*
 * Chains the one-key login: onCreate sets up the helper and the auth page and asks for a token,
 * and BaseActivity's listener answers through getResultWithToken or showLoginDialogLogic. A token
 * goes to authOneKey; on success, loginSuccess stores the login, sends one of two broadcasts
 * depending on first_pay, and closes. Every path ends with this screen closed.
 */
package com.galdavel.dinggou.activity;

import com.galdavel.dinggou.module.my.ui.activity.LoginRegisterActivity;
import android.content.Intent;
import android.os.Bundle;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.auth.BaseUIConfig;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserInfoBean;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 本机号码一键登录: 打开全屏授权页, 取到 token 后 authOneKey 登录并关闭. 一键登录不可用时转到
 * 密码登录页 (已注册为登录, 否则注册); 用户在授权页返回 (700000) 时直接关闭.
 */
public class AuthOneKeyActivity extends BaseActivity {

    private BaseUIConfig mUIConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's one helper; BaseActivity.sdkInit sets it up with its token listener, which hands
        // a token to getResultWithToken and a failure to showLoginDialogLogic.
        PhoneNumberAuthHelper authHelper = PhoneNumberAuthHelper.getInstance(this, null);
        sdkInit("YOUR_AUTH_SDK_SECRET");
        // 0: 既不是 2 也不是 4, BaseUIConfig 给出全屏授权页
        mUIConfig = BaseUIConfig.init(0, this, authHelper);
        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        mUIConfig.configAuthPage();
        getLoginToken(3000);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_auth_one_key;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
    }

    /**
     * No one-key login: the password screen instead, then close; BaseActivity's listener has
     * already closed this screen when the user left the auth page (700000).
     */
    @Override
    public void showLoginDialogLogic() {
        // isFinishing stops a second route when the screen is already closing, so at most one
        // login screen opens from here.
        if (!isFinishing()) {
            // A device that has registered before opens the login tab; otherwise the register tab
            // opens.
            RouteUtil.toLoginRegisterActivity(this, DataUtils.isRegister(mContext) ? LoginRegisterActivity.TYPE_LOGIN : LoginRegisterActivity.TYPE_REGISTER);
            finish();
        }
    }

    @Override
    public void getResultWithToken(String token) {
        // Both callbacks cancel the loading view before anything else.
        loading();
        mAppAction.authOneKey(token, "", new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                cancelLoading();
                loginSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                cancelLoading();
                ToastUtil.showToast(mContext, errorMsg);
                // A failed exchange closes this screen instead of offering the password screen.
                backActivity();
            }
        });
    }

    private void loginSuccess(UserInfoBean data) {
        // The login flags and user info are stored before either broadcast goes out, so receivers
        // that read DataUtils see the new login.
        myApplication.refreshGroupList();
        ToastUtil.showToast(mContext, "登录成功");
        DataUtils.setRegister(mContext, true);
        DataUtils.setLogin(mContext, true);
        DataUtils.setUserInfo(mContext, data);
        // A first_pay of "1" sets the novice-ticket flag and sends the guide broadcast with
        // is_login true; any other value, null included, clears the flag and sends the plain login
        // broadcast.
        if ("1".equals(data.getFirst_pay())) {
            DataUtils.setHasNoviceTicket(mContext, true);
            Intent intent = new Intent("Jli_guide_novice_ticket_action");
            intent.putExtra("is_login", true);
            sendBroadcast(intent);
        } else {
            DataUtils.setHasNoviceTicket(mContext, false);
            sendBroadcast(new Intent("Jli_login_action"));
        }
        backActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUIConfig != null) {
            // Null until onCreate creates it, hence the check.
            mUIConfig.onResume();
        }
    }
}
