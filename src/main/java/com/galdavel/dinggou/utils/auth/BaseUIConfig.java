/*
 * The base for the one-key login page styles used with PhoneNumberAuthHelper. init returns the
 * subclass for a type, and configAuthPage is left to that subclass. updateScreenSize fills
 * mScreenWidthDp and mScreenHeightDp, and initSwitchView builds the extra link. mActivity is used
 * to build views, and mContext, the application context, is used for size conversions.
 */
package com.galdavel.dinggou.utils.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Style of the one-key login page, picked by type: 2 the centred dialog of the login screens
 * (DialogPortConfig), 4 the bottom dialog over any screen whose session ran out
 * (DialogBottomConfig), anything else the full-screen page (CustomXmlConfig).
 */
public abstract class BaseUIConfig {
    public static final int TYPE_DIALOG_PORT = 2;
    public static final int TYPE_DIALOG_BOTTOM = 4;

    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;
    /**
     * Both sizes stay 0 until updateScreenSize runs.
     */
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * Any other type, including 0 or a negative value, gets CustomXmlConfig.
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        switch (type) {
            case TYPE_DIALOG_PORT:
                return new DialogPortConfig(activity, authHelper);
            case TYPE_DIALOG_BOTTOM:
                return new DialogBottomConfig(activity, authHelper);
            default:
                return new CustomXmlConfig(activity, authHelper);
        }
    }

    public abstract void configAuthPage();

    /**
     * Called from the host's onResume; these page styles have nothing to refresh.
     */
    public void onResume() {
    }

    /**
     * Screen size in dp for the page orientation; BEHIND follows the host's current orientation.
     */
    protected void updateScreenSize(int orientation) {
        // Both screen sides are taken in dp before deciding which one is the width.
        int widthDp = AppUtils.px2dp(mContext, AppUtils.getPhoneWidthPixels(mContext));
        int heightDp = AppUtils.px2dp(mContext, AppUtils.getPhoneHeightPixels(mContext));
        boolean landscape;
        // BEHIND has no orientation of its own, so the host activity's current configuration
        // decides.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            landscape = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            // Every other value, such as UNSPECIFIED or SENSOR, counts as portrait.
            landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        // The longer side becomes the width in landscape and the height in portrait: sides of 360
        // and 780 dp give 360 x 780 in portrait and 780 x 360 in landscape.
        mScreenWidthDp = landscape ? Math.max(widthDp, heightDp) : Math.min(widthDp, heightDp);
        mScreenHeightDp = landscape ? Math.min(widthDp, heightDp) : Math.max(widthDp, heightDp);
    }

    /**
     * The "other way" link under the login button, marginTopDp from the top of the page. Over an
     * expired session (type 4) it leads to the password dialog, on the login screens back to them.
     */
    protected View initSwitchView(int marginTopDp, int type) {
        // Built on the activity so the view gets its theme; only the top margin and horizontal
        // centring are set, and placing it in a RelativeLayout is up to the caller.
        TextView switchView = new TextView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(0, AppUtils.dp2px(mContext, marginTopDp), 0, 0);
        switchView.setLayoutParams(params);
        switchView.setGravity(Gravity.CENTER);
        switchView.setText(type == TYPE_DIALOG_BOTTOM ? "密码登录" : "切换到其他方式");
        switchView.setTextColor(Color.parseColor("#1577FE"));
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return switchView;
    }
}
