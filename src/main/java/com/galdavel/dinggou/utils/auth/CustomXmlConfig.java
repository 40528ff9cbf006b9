/*
 * Sets up a full-screen one-tap phone login page on the shared auth helper. configAuthPage first
 * installs a listener for the built-in page controls, then clears earlier xml and view
 * registrations, registers a custom layout with a back control and a switch control, and finally
 * passes the page's look to the helper through an AuthUIConfig builder. The back paths quit the
 * login page and also finish the hosting activity, while the switch path only quits the page.
 * mAuthHelper, mActivity and mContext come from BaseUIConfig.
 */
package com.galdavel.dinggou.utils.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomXmlConfig extends BaseUIConfig {
    public CustomXmlConfig(Activity mActivity, PhoneNumberAuthHelper mAuthHelper) {
        super(mActivity, mAuthHelper);
    }

    @Override
    public void configAuthPage() {
        // The listener receives a string event code from the helper plus an optional JSON payload.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                JSONObject jsonObj;
                // An empty or unparseable payload becomes an empty object, so the opt reads below
                // fall back to false and empty strings instead of throwing.
                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObj = new JSONObject(jsonString);
                    } else {
                        jsonObj = new JSONObject();
                    }
                } catch (JSONException e) {
                    jsonObj = new JSONObject();
                }
                switch (code) {
                    case "700000":
                        Log.e("art", "点击了授权页默认返回按钮");
                        // Closes the login page and then finishes the hosting activity as well.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700001":
                        Log.e("art", "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        // A missing isChecked key reads as false, so the toast also appears when
                        // the payload carries no checkbox state; with setLogBtnToastHidden(true)
                        // below, this case supplies the unchecked-terms message.
                        if (!jsonObj.optBoolean("isChecked")) {
                            Toast.makeText(mContext, "同意服务条款才可以登录", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700003":
                        Log.e("art", "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        break;
                    case "700004":
                        Log.e("art","点击协议，name: " + jsonObj.optString("name") +", url: "+jsonObj.optString("url"));
                        break;
                    default:
                        break;
                }
            }
        });
        // Clears xml and view registrations left on the helper by an earlier configuration before
        // this page adds its own layout.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Android 8.0 (API 26) 单独使用 BEHIND 方向
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The delegate looks up iv_left and tv_switch inside the inflated layout once the view
        // exists.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.custom_full_port2, new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same effect as event code 700000: the page closes and the activity
                        // finishes.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                    }
                });
                findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the left button, only the login page closes; the activity stays
                        // open.
                        mAuthHelper.quitLoginPage();
                    }
                });
            }
        }).build());

        // The privacy checkbox starts checked and visible, while the nav bar, logo, slogan and
        // switch-account link are hidden. Image and background values are resource names passed as
        // strings, and in_activity/out_activity name the enter and exit animations.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                                            .setAppPrivacyOne("《隐私协议》", "https://www.privacy-site.example/index/news_info1?id=21554")
                                            .setAppPrivacyTwo("《用户协议》", "https://www.privacy-site.example/index/news_info1?id=21553")
                                            .setAppPrivacyColor(0xff888888, Color.parseColor("#1577FE"))
                                            .setNavHidden(true)
                                            .setLogoHidden(true)
                                            .setSloganHidden(true)
                                            .setSwitchAccHidden(true)
                                            .setPrivacyState(true)
                                            .setCheckboxHidden(false)
                                            .setLogBtnToastHidden(true)
                                            .setLightColor(true)
                                            .setUncheckedImgPath("icon_auth_check_normal")
                                            .setCheckedImgPath("icon_auth_check")

                                            .setWebViewStatusBarColor(Color.TRANSPARENT)
                                            .setWebNavTextSizeDp(20)
                                            .setNumberSizeDp(24)
                                            .setPrivacyMargin(40)
                        
                                            .setNumberColor(ContextCompat.getColor(mContext,R.color.color_black_07))
                                            .setAuthPageActIn("in_activity", "out_activity")
                                            .setAuthPageActOut("in_activity", "out_activity")
                                            .setVendorPrivacyPrefix("《")
                                            .setVendorPrivacySuffix("》")
                                            .setLogoImgPath("mytel_app_launcher")
                                            .setLogBtnText("本机号码一键登录/注册")
                                            .setLogBtnHeight(44)
                                            .setLogBtnBackgroundPath("btn_red_login_selector")
                                            .setScreenOrientation(orientation)
                                            .create());
    }
}
