/*
 * Shows the one-tap login page as a dialog anchored to the bottom of the screen, sized at 60
 * percent of the screen height in dp. configAuthPage derives one vertical unit from that height,
 * places a switch view, the number field and the login button by multiples of it, adds a close-bar
 * layout, then applies the UI config. Both exits quit the login page; the switch path first calls
 * the activity's showLoginDialogLogic, and the close path clears the activity's isLoginProcess
 * flag one second later.
 */
package com.galdavel.dinggou.utils.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * @description DialogBottomConfig 授权页-dialog类型-登录页在当前页面以对话框形式显示
 */
public class DialogBottomConfig extends BaseUIConfig {

    /**
     * The same activity as mActivity, held as BaseActivity to reach its login flag, dialog logic
     * and URL lookup.
     */
    private BaseActivity mBaseActivity;
    public DialogBottomConfig(Activity mActivity, PhoneNumberAuthHelper mAuthHelper) {
        super(mActivity, mAuthHelper);
        // The cast throws ClassCastException at construction if the activity is not a
        // BaseActivity.
        mBaseActivity = (BaseActivity)mActivity;
    }

    @Override
    public void configAuthPage() {
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Runs before the size math below, which reads mScreenHeightDp.
        updateScreenSize(orientation);
        int mDialogHeight = (int) (mScreenHeightDp * 0.6f );
        // Worked example: a height of 800 dp gives a 480 dp dialog and top = (480 - 50) / 10 = 43,
        // so the switch view sits at 258, the number field at 133 and the login button at 187.
        int top = (mDialogHeight - 50) / 10;

        mAuthHelper.addAuthRegistViewConfig("switch_msg",new AuthRegisterViewConfig.Builder()
                                                .setView(initSwitchView(top * 6, TYPE_DIALOG_BOTTOM))
                                                .setRootViewId(0)
                                                .setCustomInterface(new CustomInterface() {
                                                    @Override
                                                    public void onClick(Context context) {
                                                        // The activity's own login dialog logic runs before
                                                        // the one-tap page is quit.
                                                        mBaseActivity.showLoginDialogLogic();
                                                        mAuthHelper.quitLoginPage();
                                                    }
                                                })
                                                .build());

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.custom_bottom_dialog_action_bar, new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAuthHelper.quitLoginPage();
                        // A Handler built without a looper posts to the current thread's looper,
                        // here the one delivering the click; isLoginProcess is cleared only one
                        // second after the quit request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBaseActivity.isLoginProcess = false;
                            }
                        }, 1000);
                    }
                });
            }
        }).build());

        // The activity's mAppAction resolves the three agreement URLs from id strings; the
        // checkbox starts checked, and the dialog sits at the bottom with height mDialogHeight.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", mBaseActivity.mAppAction.getUrlByNewId("21511"))
                .setAppPrivacyTwo("《风险揭示书》", mBaseActivity.mAppAction.getUrlByNewId("21513"))
                .setAppPrivacyThree("《隐私协议》", mBaseActivity.mAppAction.getUrlByNewId("21510"))
                .setAppPrivacyColor(0xff888888, Color.parseColor("#1577FE"))
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setNumFieldOffsetY(top + 90)
                .setNumberSizeDp(22)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setLogBtnOffsetY(top * 4 + 15)
                .setLogBtnHeight(44)
                .setLogBtnTextSizeDp(14)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnBackgroundPath("btn_red_login_selector")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyBefore("我已阅读并同意")
                .setDialogHeight(mDialogHeight)
                .setDialogBottom(true)
                .setScreenOrientation(orientation)
                .create());
    }

}
