/*
 * Shows the one-tap login page as a centered dialog that is 84 percent of the screen width and
 * half the screen height plus 50 dp. configAuthPage clears earlier registrations, places a switch
 * view, the number field and the login button using a unit of one tenth of the dialog height, adds
 * a close-bar layout, and applies the UI config. Whether the privacy box starts checked depends on
 * the client id from DataUtils and, for some ids, on a stored preference. Both the switch view and
 * the close button only quit the login page.
 */
package com.galdavel.dinggou.utils.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.fenvolin.model.DataUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * @description dialog类型-登录页在当前页面以对话框形式显示
 */
public class DialogPortConfig extends BaseUIConfig {


    /**
     * Package name read once at construction and passed to the UI config.
     */
    private String mPackageName;
    private BaseActivity mBaseActivity;

    public DialogPortConfig(Activity mActivity, PhoneNumberAuthHelper mAuthHelper) {
        super(mActivity, mAuthHelper);
        mPackageName = com.nirvana.tools.core.AppUtils.getPackageName(mActivity);
        // Throws ClassCastException here if the activity is not a BaseActivity; the cast is needed
        // for mAppAction below.
        mBaseActivity = (BaseActivity)mActivity;
    }

    @Override
    public void configAuthPage() {
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // SENSOR_PORTRAIT lets the page follow the sensor between normal and reverse portrait,
        // unlike the fixed PORTRAIT of the bottom dialog; API 26 alone uses BEHIND.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // Runs before the size math below, which reads mScreenWidthDp and mScreenHeightDp.
        updateScreenSize(orientation);

        int width = (int) (mScreenWidthDp * 0.84f);
        int height = (int) (mScreenHeightDp * 0.5f + 50);
        // Worked example: a 400 x 800 dp screen gives width 336, height 450 and top 45, so the
        // switch view sits at 245, the number field at 115, and a 306-wide login button at 170.
        int top = height / 10;

        mAuthHelper.addAuthRegistViewConfig("switch_msg",new AuthRegisterViewConfig.Builder()
                                                .setView(initSwitchView(top * 5 + 20, TYPE_DIALOG_PORT))
                                                .setRootViewId(0)
                                                .setCustomInterface(new CustomInterface() {
                                                    @Override
                                                    public void onClick(Context context) {
                                                        // Only the login page closes; unlike the bottom
                                                        // dialog, no activity logic runs first.
                                                        mAuthHelper.quitLoginPage();
                                                    }
                                                })
                                                .build());

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAuthHelper.quitLoginPage();
                    }
                });
            }
        }).build());

        String clientId = DataUtils.getClientId(mContext);
        // Ids other than 108 and 115 always start with the box checked; for those two ids, the
        // stored boolean under sp_access_agreement decides. clientId must be non-null, since
        // equals is called on it.
        boolean privacyState = !clientId.equals("108")&&!clientId.equals("115")? true : DataUtils.getBooleanSPByTag(mContext,"sp_access_agreement");
        // The login button width leaves 15 dp on each side of the dialog width, matching
        // setLogBtnMarginLeftAndRight(15). The dialog is not bottom-anchored, and the agreement
        // URLs come from the activity's mAppAction.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                                            .setAppPrivacyOne("《用户协议》", mBaseActivity.mAppAction.getUrlByNewId("21511"))
                                            .setAppPrivacyTwo("《风险揭示书》", mBaseActivity.mAppAction.getUrlByNewId("21513"))
                                            .setAppPrivacyThree("《隐私协议》", mBaseActivity.mAppAction.getUrlByNewId("21510"))
                                            .setAppPrivacyColor(0xff888888, Color.parseColor("#1577FE"))
                                            .setPrivacyState(privacyState)
                                            .setCheckboxHidden(true)
                                            .setNavHidden(true)
                                            .setCheckboxHidden(false)
                                            .setNavReturnHidden(true)
                                            .setDialogBottom(false)
                                            .setPackageName(mPackageName)
                                            .setNavColor(Color.TRANSPARENT)
                                            .setWebNavColor(ContextCompat.getColor(mContext,R.color.color_blue_09))
                                            .setNumFieldOffsetY(top + 70)
                                            .setNumberSizeDp(24)
                                            .setLogBtnWidth(width - 30)
                                            .setLogBtnMarginLeftAndRight(15)
                                            .setLogBtnTextSizeDp(15)
                                            .setLogBtnText("本机号码一键登录/注册")
                                            .setLogBtnHeight(44)
                                            .setLogBtnOffsetY(top + 45 + 80)
                                            .setLogBtnBackgroundPath("btn_red_login_selector")
                                            .setSloganHidden(true)
                                            .setSwitchAccHidden(true)
                                            .setAuthPageActIn("in_activity", "out_activity")
                                            .setAuthPageActOut("in_activity", "out_activity")
                                            .setVendorPrivacyPrefix("《")
                                            .setVendorPrivacySuffix("》")
                                            .setDialogWidth(width)
                                            .setDialogHeight(height)
                                            .setScreenOrientation(orientation)
                                            .create());
    }

}
