package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.auth.BaseUIConfig;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserInfoBean;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * 本机号码一键登录: 打开全屏授权页, 取到 token 后 authOneKey 登录并关闭. 一键登录不可用时转到
 * 密码登录页 (已注册为登录, 否则注册); 用户在授权页返回 (700000) 时直接关闭.
 */
public class AuthOneKeyActivity extends BaseActivity {

    private TokenResultListener mTokenResultListener;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private BaseUIConfig mUIConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkInit("YOUR_AUTH_SDK_SECRET");
        // 0: 既不是 2 也不是 4, BaseUIConfig 给出全屏授权页
        mUIConfig = BaseUIConfig.init(0, this, mPhoneNumberAuthHelper);
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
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

    @Override
    public void sdkInit(String secret) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600000".equals(tokenRet.getCode())) {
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
                Log.e("art", "一键登录获取token失败：" + s);
                mPhoneNumberAuthHelper.hideLoginLoading();
                mPhoneNumberAuthHelper.setAuthListener(null);
                try {
                    if (!"700000".equals(TokenRet.fromJson(s).getCode())) {
                        RouteUtil.toLoginRegisterActivity(AuthOneKeyActivity.this, DataUtils.isRegister(mContext) ? 1 : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);
    }

    @Override
    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
    }

    @Override
    public void getResultWithToken(String token) {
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
                backActivity();
            }
        });
    }

    private void loginSuccess(UserInfoBean data) {
        myApplication.refreshGroupList();
        ToastUtil.showToast(mContext, "登录成功");
        DataUtils.setRegister(mContext, true);
        DataUtils.setLogin(mContext, true);
        DataUtils.setUserInfo(mContext, data);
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
            mUIConfig.onResume();
        }
    }
}
