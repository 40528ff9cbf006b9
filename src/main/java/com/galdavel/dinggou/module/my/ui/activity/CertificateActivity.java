/*
 * Runs real-name verification for the logged-in user and then refreshes the stored account. The
 * mobile number is filled from local storage and locked; submit requires a name and ID number and
 * sends them for verification. On success the account is fetched again and saved, then the screen
 * either opens the withdrawal page, when started with page_name "page_withdraw", or closes. One
 * loading view covers both requests and is cleared only when the second one ends or either one
 * fails.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyEditText;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.VerificationBean;

/**
 * 实名认证activity
 */
public class CertificateActivity extends BaseActivity {
    private MyEditText met_name;
    private MyEditText met_mobile;
    private MyEditText met_cert_no;
    private String mPageName;
    private Button bt_submit;
    private ImageView iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page_name may be missing; getAccount treats null or empty like any page other than
        // withdrawal.
        mPageName = getIntent().getStringExtra("page_name");
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void findViews() {
        met_name = (MyEditText) findViewById(R.id.met_name);
        met_mobile = (MyEditText) findViewById(R.id.met_mobile);
        met_cert_no = (MyEditText) findViewById(R.id.met_cert_no);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // The mobile is shown read-only from stored data; it is not sent by doCertificate.
        String mobile = DataUtils.getMobile(this);

        met_mobile.setText(mobile);
        met_mobile.setEnable(false);
    }

    @Override
    protected void setListeners() {
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCertificate();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerUtil.customerService(mContext);
            }
        });
    }

    private void doCertificate() {
        met_mobile.getText().trim();
        String name = met_name.getText().trim();
        String cert_no = met_cert_no.getText().trim();

        // Both values are checked after trimming, so input made only of spaces is rejected before
        // any request.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cert_no)) {
            ToastUtil.showToast(mContext, "请完善数据后再提交");
            return;
        }

        loading();
        mAppAction.verification(name, cert_no, new ActionLogoutCallbackListener<VerificationBean>() {
            @Override
            public void onSuccess(VerificationBean verificationBean) {
                // Loading stays visible here; getAccount cancels it when the refreshed account
                // arrives or fails.
                getAccount();
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    private void getAccount() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean account) {
                // Saving the refreshed account lets other screens see the new verification state,
                // such as the binding screen, which fills and locks name and ID when auth_flag is
                // 1.
                DataUtils.setAccountBean(CertificateActivity.this, account);
                cancelLoading();
                // A page name of exactly "page_withdraw" sends the user on to withdrawal; every
                // other case just closes this screen.
                if (!TextUtils.isEmpty(mPageName) && mPageName.equals("page_withdraw")) {
                    RouteUtil.goMoneyModuleActivity(CertificateActivity.this, "page_withdraw", 0.0, "", "");
                } else {
                    finish();
                }
                // The success toast shows after navigation or finish has been started.
                ToastUtil.showToast(mContext, "实名成功");
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }
}
