/*
 * Hosts one web page whose address comes from the launching intent's "url" extra, and lets that
 * page drive native screens. onCreate reads the address and calls initWebView, which configures
 * the WebView and installs the navigation, progress, download and script bridges. initWebView then
 * calls loadFaqUrl, which either loads the page or shows a retry panel when offline. Same-host
 * links stay inside the WebView, and other links go to an external viewer. Back presses walk the
 * web history until the activity has been paused once. The page can also copy a payment amount,
 * request storage permission and launch an installed payment app.
 */
package com.galdavel.dinggou.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.DownloadSaveImg;
import com.galdavel.dinggou.utils.InstallUtils;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.LogUtil;
import com.fenvolin.model.NetCheck;
import com.fenvolin.model.Utils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, TitleBar.TitleBarListener {

    private WebView wv_web;
    private TitleBar tb_title;
    private View ll_inviation_refresh;
    private View btn_refresh;
    private ProgressBar pb_loading;
    private String mUrl;
    private TextView tv_right;
    /**
     * Assigned in savePhotoCopyMoney, so it stays null until the page first asks to save a payment
     * image.
     */
    private android.content.ClipboardManager mClipboardManager;
    /**
     * Created on the thread that constructs the activity. Script-bridge calls and the delayed
     * progress-bar hide are posted through it so they run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private ImageView iv_close;
    /**
     * Set in onPause and not cleared anywhere in this class. Once it is true, back presses stop
     * stepping through web history and leave the screen instead.
     */
    private boolean isNeedFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the intent must carry extras holding a non-null "url". Otherwise
        // getExtras() here, or mUrl.contains and Uri.parse(mUrl) later, throw.
        mUrl = getIntent().getExtras().getString("url");
        initWebView();

        // The server is told about a new task only when a task user id is stored. On success the
        // stored task id is reset to an empty string, and failure and logout are ignored.
        String userId = DataUtils.getTaskUserId(mContext);
        if (!TextUtils.isEmpty(userId)) {
            mAppAction.postNewTaskById(userId, new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    DataUtils.setTaskId(mContext, "");
                }

                @Override
                public void onFailure(String message, String code) {

                }

                @Override
                public void onLogout(String status, String message) {
                }
            });
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_web_view;
    }

    /**
     * Configures any given WebView. Script, script-opened windows, UTF-8 default encoding and
     * database storage are always on, while the flag b switches wide viewport, overview mode, DOM
     * storage and zoom with its controls together. On Lollipop and later it allows all mixed http
     * and https content.
     */
    public static void init(Context context, WebView webView, boolean b) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(b);
        settings.setLoadWithOverviewMode(b);
        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        settings.setDomStorageEnabled(b);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(b); //支持缩放
        settings.setBuiltInZoomControls(b); //设置出现缩放工具
        settings.setUseWideViewPort(b);//扩大比例的缩放
        // 允许http和https 混合跳转
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    /**
     * Relies on findViews having already assigned wv_web and the other views, and on mUrl being
     * set, because it ends by loading that address.
     */
    private void initWebView() {
        WebSettings settings = wv_web.getSettings();
        // With caching off, every load and every refresh fetches the page again from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // In compatibility mode the WebView decides per resource type whether insecure content may
        // appear on a secure page, unlike the always-allow mode used by init.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtil.d("shouldOverrideUrlLoading==" + s);
                // A null address is left to the WebView's default handling.
                if (s == null) {
                    return false;
                }
                try {
                    if (!(s.startsWith("http://") || s.startsWith("https://"))
                            || !TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(mUrl).getHost())) {
                        // 应用程序不能解析的链接和其他网站的网页，转由浏览器打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));

                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }

                // Loading explicitly and returning true keeps same-host navigation in this
                // WebView, through this client.
                wv_web.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("art", "onPageFinished");
                String title = view.getTitle();
                // A title is shown only if it is non-empty, free of "http" and not part of the
                // current address. Pages whose title is just their URL therefore keep the title
                // bar's previous text.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("https://") && !wv_web.getUrl().contains(title)) {
                    tb_title.setTitle(title);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load rather than proceeding.
                sslErrorHandler.cancel();
            }
        });

        wv_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                pb_loading.setProgress(newProgress);
                // Progress runs from 0 to 100, and only at 100 does the close button appear.
                // Offline, the retry panel shows and the bar hides at once. Online, the WebView
                // shows and the bar hides 500 ms later through mHandler.
                if (newProgress == 100) {
                    iv_close.setVisibility(View.VISIBLE);
                    if (!NetCheck.isNetConnected(mContext)) {
                        ll_inviation_refresh.setVisibility(View.VISIBLE);
                        pb_loading.setVisibility(View.GONE);
                        ToastUtil.showToast(mContext, "请检查网络");
                    } else {
                        wv_web.setVisibility(View.VISIBLE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb_loading.setVisibility(View.GONE);
                            }
                        }, 500);
                    }

                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                // Uses the same filter as onPageFinished, so whichever callback last sees an
                // acceptable title sets it.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("https://") && !wv_web.getUrl().contains(title)) {
                    tb_title.setTitle(title);
                }

            }

        });
        wv_web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Only the download address is passed on; the user agent, content disposition,
                // MIME type and length are ignored.
                myApplication.dowloadApk(url);
            }
        });

        // Page script reaches these methods through the object named "jianyi". The platform
        // invokes them on a background thread, not the UI thread.
        wv_web.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void directToTrade() {
                RouteUtil.toMainTradeActivity(WebViewActivity.this);
            }

            @JavascriptInterface
            public void directToTrade(String proCode) {
                RouteUtil.toMainTradeActivity(WebViewActivity.this, proCode);
            }

            @JavascriptInterface
            public void directToFollowUserInfo(String userId) {
                RouteUtil.toFollowOrderUserActivity(WebViewActivity.this, userId);
            }

            @JavascriptInterface
            public void directToRecharge() {
                RouteUtil.toBeforeRechargeActivity(WebViewActivity.this);
            }

            @JavascriptInterface
            public void directToGuess() {
                RouteUtil.toGuessActivity(WebViewActivity.this);
            }

            @JavascriptInterface
            public void directToWelfare() {
                RouteUtil.toWelfareActivity(WebViewActivity.this);
            }

            @JavascriptInterface
            public void directToUser() {
                RouteUtil.toMainUserActivity(WebViewActivity.this);
            }

            @JavascriptInterface
            public void directToSns() {
                RouteUtil.toMainSnsActivity(WebViewActivity.this, "");
            }

            @JavascriptInterface
            public void directToTasks() {
                RouteUtil.toMainWelfareActivity(WebViewActivity.this);
            }

            @JavascriptInterface
            public void directByUrl(String url) {
                RouteUtil.routePageByUrl(WebViewActivity.this, url);
            }

            @JavascriptInterface
            public void directToSavePay(String payMoney, String imgUrl) {
                // Storage permission is requested first, and the amount and image are handled only
                // once it is granted.
                getExternalPerMission(payMoney, imgUrl);
            }

            @JavascriptInterface
            public void directToCopy(String txt) {
                Utils.copyToClipBoard(WebViewActivity.this, txt);
            }

            @JavascriptInterface
            public void directToBack() {
                // onClickBack uses the WebView, which must be driven from the UI thread, so the
                // call is posted through mHandler. Its return value is discarded.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClickBack();
                    }
                });
            }

            @JavascriptInterface
            public void directToFinish() {
                // Closes the activity straight from the bridge thread, without posting to
                // mHandler.
                finish();
            }

            @JavascriptInterface
            public void directToLuck() {

            }
        }, "jianyi");

        // The first load happens only after every client and the bridge are installed, so the
        // first page already sees them.
        loadFaqUrl();

        // The right-hand "can't open?" text appears only for addresses containing "sessionId".
        // Tapping it opens mUrl externally through onClick.
        if (mUrl.contains("sessionId")) {
            tv_right.setText("打不开？");
            tv_right.setOnClickListener(this);
        }
    }

    @Override
    protected void findViews() {
        wv_web = (WebView) findViewById(R.id.wv_web);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        ll_inviation_refresh = findViewById(R.id.ll_inviation_refresh);
        btn_refresh = findViewById(R.id.btn_refresh);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void setListeners() {
        btn_refresh.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tb_title.setTitleBarListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_refresh:
                loadFaqUrl();
                break;
            case R.id.tv_right:
                // Reached only when tv_right has a listener, which initWebView sets only for
                // sessionId addresses.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While history exists and the activity has not been paused, back steps through the
            // web history. Otherwise backActivity runs and the event still reaches super.
            if (wv_web.canGoBack() == true && !isNeedFinish) {
                wv_web.goBack();
                return true;
            } else {
                backActivity();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both indicators are reset first so repeated taps on btn_refresh start from the same state.
     * Offline, only the retry panel and a check-network toast appear. Online, the progress bar
     * stays up until onProgressChanged hides it.
     */
    private void loadFaqUrl() {
        ll_inviation_refresh.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
        if (!NetCheck.isNetConnected(mContext)) {
            ll_inviation_refresh.setVisibility(View.VISIBLE);
            ToastUtil.showToast(mContext, "请检查网络");
        } else {
            pb_loading.setVisibility(View.VISIBLE);
            wv_web.loadUrl(mUrl);
            LogUtil.d("WebViewActivity--" + mUrl);
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public boolean onClickBack() {

        if (wv_web.canGoBack() == true && !isNeedFinish) {
            wv_web.goBack();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any later back press will now leave the screen rather than step back in history.
        isNeedFinish = true;
    }

    private void getExternalPerMission(final String payMoney, final String imgUrl) {
        // Runtime permission prompts exist from Marshmallow on. Older versions hold manifest
        // permissions from install, so saving proceeds directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            savePhotoCopyMoney(payMoney, imgUrl);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            ToastUtil.showToast(WebViewActivity.this, "请打开储存权限");
                        }
                    })
                    .start();
        } else {
            savePhotoCopyMoney(payMoney, imgUrl);
        }
    }

    private void savePhotoCopyMoney(final String payMoney, final String imgUrl) {
        // Copies the amount as plain text labelled "pay_money", even when the payment app turns
        // out to be missing.
        mClipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("pay_money", payMoney);
        mClipboardManager.setPrimaryClip(mClipData);

        // The payment app found by InstallUtils is launched from an intent URI before the image
        // download starts. A failure in either step is only printed, with no message to the user.
        if (InstallUtils.checkAliPayInstalled(mContext)) {
            try {
                String url = "alipayqr://platformapi/startapp?saId=10000007";
                startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                DownloadSaveImg.donwloadImg(WebViewActivity.this, imgUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without the payment app, nothing besides the clipboard copy happens, and a toast
            // asks the user to install it.
            ToastUtil.showToast(mContext, "请先安装支付宝");
        }
    }

    private void showConfirmDialog() {
    }

}
