/*
 * Shows account settings, with rows switched by login state and certification state, and handles
 * logout, the push toggle and navigation to the editing screens. The push preference is read from
 * stored settings in onCreate into mOpenPush. changeOpenPush writes that flag back and sets the
 * checkbox to match, both at start and after each tap. onResume refreshes the profile, version and
 * certification rows every time the screen comes to the front, so edits made on the routed screens
 * show up.
 */
package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.view.CertificateModule;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows hidden together in onResume when no user is logged in.
     */
    private View rl_nickname, rl_open_follow, rl_user_mobile,
            rl_cancel_user, rl_update_password, rl_certificate, rl_header;
    private CheckBox cb_open_follow;
    private TextView tv_nick_name, tv_user_mobile, tv_version;
    private Button bt_log_out;
    private TextView tv_cert_sign, tv_cert_name, tv_go_cert;
    private ImageView iv_header;
    /**
     * In-memory copy of the stored "sp_open_push" flag; changeOpenPush keeps the stored value and
     * the checkbox equal to it.
     */
    private boolean mOpenPush;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are used right after super.onCreate, so they must already be bound by then.
        mOpenPush = DataUtils.getBooleanSPByTag(mContext, "sp_open_push");
        changeOpenPush();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DataUtils.isLogin(this)) {
            String mobile = DataUtils.getMobile(this);
            Glide.with(mContext).load(DataUtils.getHeader(mContext)).into(iv_header);
            tv_user_mobile.setText(CertificateModule.getMobileHide(mobile));
            tv_nick_name.setText(DataUtils.getNickName(this));
        } else {
            rl_nickname.setVisibility(View.GONE);
            rl_user_mobile.setVisibility(View.GONE);
            rl_update_password.setVisibility(View.GONE);
            bt_log_out.setVisibility(View.GONE);
            rl_cancel_user.setVisibility(View.GONE);
            rl_certificate.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
        }
        // The version label is the package version name, or "Fail" from getVersion, followed by
        // the client id in parentheses.
        tv_version.setText(getVersion() + " (" + DataUtils.getClientId(mContext) + ")");
        AccountBean accountBean = DataUtils.getAccountBean(mContext);
        // Certified users with a stored certificate name see the masked name and the certified
        // mark. A certified account with an empty name leaves these three views as they were.
        // Everyone else sees the link that starts certification.
        if (accountBean != null && accountBean.getAuth_flag() == 1) {
            if (!TextUtils.isEmpty(accountBean.getCert_name())) {
                tv_cert_name.setText(CertificateModule.getNameHide(accountBean.getCert_name()));
                tv_cert_sign.setVisibility(View.VISIBLE);
                tv_cert_name.setVisibility(View.VISIBLE);
                tv_go_cert.setVisibility(View.GONE);
            }
        } else {
            tv_go_cert.setVisibility(View.VISIBLE);
            tv_cert_sign.setVisibility(View.GONE);
            tv_cert_name.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag first and then sets the checkbox, so after a tap the checkbox shows the
     * stored value rather than only its own toggle.
     */
    private void changeOpenPush() {
        if (mOpenPush) {
            DataUtils.setBooleanSPByTag(mContext, "sp_open_push", true);
            cb_open_follow.setChecked(true);
        } else {
            DataUtils.setBooleanSPByTag(mContext, "sp_open_push", false);
            cb_open_follow.setChecked(false);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void findViews() {
        rl_nickname = findViewById(R.id.rl_nickname);
        rl_open_follow = findViewById(R.id.rl_open_follow);
        rl_user_mobile = findViewById(R.id.rl_user_mobile);
        rl_cancel_user = findViewById(R.id.rl_cancel_user);
        rl_update_password = findViewById(R.id.rl_update_password);
        rl_header = findViewById(R.id.rl_header);
        cb_open_follow = findViewById(R.id.cb_open_follow);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_user_mobile = findViewById(R.id.tv_user_mobile);
        tv_version = findViewById(R.id.tv_version);
        bt_log_out = findViewById(R.id.bt_log_out);
        rl_certificate = findViewById(R.id.rl_certificate);
        tv_cert_sign = findViewById(R.id.tv_cert_sign);
        tv_cert_name = findViewById(R.id.tv_cert_name);
        tv_go_cert = findViewById(R.id.tv_go_cert);
        iv_header = findViewById(R.id.iv_header);
    }

    @Override
    protected void setListeners() {
        bt_log_out.setOnClickListener(this);
        rl_update_password.setOnClickListener(this);
        cb_open_follow.setOnClickListener(this);
        rl_cancel_user.setOnClickListener(this);
        tv_go_cert.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_header.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_log_out:
                logout();
                break;
            case R.id.cb_open_follow:
                // Flips the in-memory flag and lets changeOpenPush store it and update the
                // checkbox.
                mOpenPush = !mOpenPush;
                changeOpenPush();
                break;
            case R.id.rl_update_password:
                Bundle bundle = new Bundle();
                bundle.putString("title", "修改密码");
                gotoActivity(this, UpdatePasswordActivity.class, bundle);
                break;
            case R.id.rl_cancel_user:
                RouteUtil.toCancelActivity(this);
                break;
            case R.id.tv_go_cert:
                CertificateModule.getInstance(mContext).isCertificate(null);
                break;
            case R.id.rl_nickname:
                RouteUtil.toUpdateUserNameActivity(this);
                break;
            case R.id.rl_header:
                RouteUtil.toUpdateHeaderActivity(this);
                break;
        }
    }

    /**
     * Clears the stored user and broadcasts the logout action before requesting a new access
     * token. Both the success and the failure callback call backActivity, so the screen is left
     * whatever the token request returns.
     */
    private void logout() {
        DataUtils.clearUser(this);
        sendBroadcast(new Intent("Jli_go_to_logout_action"));
        mAppAction.getAccessToken(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                backActivity();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                backActivity();
            }
        });
    }

    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "Fail";
        }
    }
}
