/*
 * Lets a user close their account. The terms page loads into a WebView, and the close button is
 * enabled only while the agreement checkbox is ticked. Closing then needs a confirmation dialog
 * before userLogOff runs; on success stored user data is cleared and the app returns to the main
 * screen. CANCEL_STEP decides where the back and result buttons go.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.view.CancelDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.PromptDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;

/**
 * 锦礼订购注册用户的注销
 */
public class CancelActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private WebView wv_provision;
    private CheckBox cb_check_agreement;
    private ImageView iv_left;
    private ImageView iv_result;
    private Button bt_logout;
    private TextView tv_result;
    private TextView tv_desc;
    private TextView tv_agreement;
    private Button bt_result;
    private LinearLayout ll_result;
    private RelativeLayout rl_cancel;
    private CancelDialog mCancelDialog;

    //用于注销用户的边界控制
    private int CANCEL_STEP = -1;

    @Override
    protected int setContentView() {
        return R.layout.activity_logout_provision;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wv_provision is assigned in findViews, so this load has to follow super.onCreate, which
        // must have run findViews for the field to be set.
        wv_provision.loadUrl(mAppAction.getUrlByNewId("21514"));
    }

    @Override
    protected void findViews() {
        wv_provision = (WebView) findViewById(R.id.wv_provision);
        cb_check_agreement = (CheckBox) findViewById(R.id.cb_check_agreement);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_result = (ImageView) findViewById(R.id.iv_result);
        bt_logout = (Button) findViewById(R.id.bt_logout);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        bt_result = (Button) findViewById(R.id.bt_result);
        ll_result = (LinearLayout) findViewById(R.id.ll_result);
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        // The result button starts enabled regardless of the account state.
        bt_result.setEnabled(true);
    }

    @Override
    protected void setListeners() {
        cb_check_agreement.setOnCheckedChangeListener(this);
        tv_agreement.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
        bt_result.setOnClickListener(this);
        iv_left.setOnClickListener(this);

        WebSettings settings = wv_provision.getSettings();
        //设置webview的缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //允许使用js
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        // The mixed content setting exists only from API 21, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Any SSL error cancels the request, so a page with a certificate error is never shown.
        wv_provision.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_logout://确认注销
                showComfirmDialog();
                break;
            case R.id.bt_result:
                // A step of 0 returns to the main screen; any other value opens the user main
                // screen.
                if (CANCEL_STEP == 0) {
                    RouteUtil.toMainActivity(CancelActivity.this);
                } else {
                    RouteUtil.toMainUserActivity(CancelActivity.this);
                }
                break;
            case R.id.iv_left://边界控制
                if (CANCEL_STEP == -1) {
                    backActivity();
                } else {
                    RouteUtil.toMainActivity(CancelActivity.this);
                }
                break;
            case R.id.tv_agreement:
                RouteUtil.toWebViewActivity(CancelActivity.this, mAppAction.getUrlByNewId("12399"));
                break;
        }
    }

    /**
     * Built and shown once by the builder chain; later calls only reshow the same instance.
     */
    private PromptDialog unLogOffDialog;

    private void showComfirmDialog() {
        if (unLogOffDialog == null) {
            unLogOffDialog = new PromptDialog.Builder(mContext).setIcon(false).setTitle("注销账户")
                    .setContent("您已确认注销锦礼订购账户，注销后无法恢复，请谨慎确认").setButton("取消", "确认注销")
                    .setCancelAble(true).setGravity(Gravity.LEFT).setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            unlogOff();
                        }
                    }).show();
        } else if (!unLogOffDialog.isShowing()) {
            unLogOffDialog.show();
        }
    }

    private void unlogOff() {
        // On success the stored user is cleared before going to the main screen, so it opens
        // logged out; on failure only the message is shown and the user stays here.
        mAppAction.userLogOff(new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtil.showToast(CancelActivity.this, "当前账户已注销");
                DataUtils.clearUser(CancelActivity.this);
                RouteUtil.toMainActivity(CancelActivity.this);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String s, String s1) {
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The close button follows the checkbox, so it can only be pressed while the agreement is
        // ticked.
        bt_logout.setEnabled(isChecked);
    }
}
