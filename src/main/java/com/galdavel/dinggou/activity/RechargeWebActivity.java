/*
 * Hosts a WebView for a recharge page, with a progress bar and a retry panel for when the device
 * is offline. mUrl starts empty: onResume and the retry button call getRechargeUrl while it is
 * empty, and the button calls loadRechargeUrl once it holds a value. Links inside the page stay in
 * the WebView when they start with http, and other schemes go to the system as ACTION_VIEW
 * intents.
 */
package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.model.LogUtil;
import com.fenvolin.model.NetCheck;

public class RechargeWebActivity extends BaseActivity implements View.OnClickListener {
	private WebView wv_recharge;
	private View ll_inviation_refresh;
	private View btn_refresh;
	private ProgressBar pb_loading;
	/**
	 * Created with the activity on the main thread, so the delayed runnable that hides the
	 * progress bar runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Empty string instead of null, so the equals checks in onResume and onClick cannot throw.
	 */
	private String mUrl="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWebview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mUrl.equals("")){
			getRechargeUrl();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void findViews() {
		wv_recharge = (WebView) findViewById(R.id.wv_recharge);
		ll_inviation_refresh = findViewById(R.id.ll_inviation_refresh);
		btn_refresh = findViewById(R.id.btn_refresh);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
	}

	@Override
	protected void setListeners() {
		btn_refresh.setOnClickListener(this);
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_recharge;
	}

	private void getRechargeUrl(){
		ll_inviation_refresh.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
	}

	private void initWebview() {
		WebSettings webSettings = wv_recharge.getSettings();
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置JavaScript支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);// 可数据缓存
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);

		// Returning true means the WebView never follows a link on its own. http and https links
		// are loaded explicitly in the same view, and anything else goes to another app. A
		// failure, such as no app handling the scheme, is only logged.
		wv_recharge.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.d("shouldOverrideUrlLoading=="+url);
				try {
					if (url.startsWith("http")) {
						view.loadUrl(url);
					} else {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});

		wv_recharge.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				pb_loading.setProgress(newProgress);// 设置进度值
				// At 100 the load has ended. If the device is offline, the retry panel replaces
				// the progress bar. Otherwise the WebView is shown and the bar is hidden 500 ms
				// later.
				if (newProgress == 100) {
					if (!NetCheck.isNetConnected(mContext)) {
						ll_inviation_refresh.setVisibility(View.VISIBLE);
						pb_loading.setVisibility(View.GONE);
						ToastUtil.showToast(mContext, "请检查网络");
					} else {
						wv_recharge.setVisibility(View.VISIBLE);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								pb_loading.setVisibility(View.GONE);
							}
						}, 500);

					}
				}
			}
		});
	}

	private void loadRechargeUrl(){
		// A non-http URL opens outside the app and closes this screen. If starting that intent
		// throws, the code falls through and loads the URL in the WebView.
		if(!mUrl.startsWith("http")){
			try{
				Uri uri = Uri.parse(mUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				finish();
				return;
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// All three views are hidden first, so at most one of the retry panel or the progress bar
		// ends up visible.
		wv_recharge.setVisibility(View.GONE);
		ll_inviation_refresh.setVisibility(View.GONE);
		pb_loading.setVisibility(View.GONE);
		if (!NetCheck.isNetConnected(mContext)) {
			ll_inviation_refresh.setVisibility(View.VISIBLE);
			ToastUtil.showToast(mContext, "请检查网络");
		} else {
			pb_loading.setVisibility(View.VISIBLE);
			wv_recharge.loadUrl(mUrl);
			LogUtil.d("ret", "WebViewActivity--" + mUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back walks the WebView history first and leaves through backActivity only when there
			// is no earlier page. Returning true consumes the key in both cases.
			if (wv_recharge.canGoBack()) {
				wv_recharge.goBack();
			} else {
				backActivity();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(mUrl.equals("")){
			getRechargeUrl();
		}else{
			loadRechargeUrl();
		}
	}
}
