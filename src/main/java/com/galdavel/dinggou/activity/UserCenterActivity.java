/*
 * Shows the user's membership level. findViews fills a pager of level pages, opened at the stored
 * account's level. getAccount turns the stored account's experience into a progress value plus a
 * level name, medal and background. The activity also loads a page into a WebView and opens the
 * experience log when its label is tapped. Account data is read from local storage through
 * DataUtils, and with no stored account the pager and level views are left unfilled.
 */
package com.galdavel.dinggou.activity;

import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.adapter.UserLevelPagerAdapter;
import com.galdavel.dinggou.utils.MedalUtils;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    ViewPager vp_user_level;
    View rl_user_bg;
    ProgressBar pb_experience;
    ImageView iv_medal;
    TextView tv_level, tv_level_name, tv_experience_log, tv_experience_desc;
    WebView wv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.setStatusTextColor(false, UserCenterActivity.this);
        initView();
    }

    /**
     * Configures the WebView before loadUrl so the settings and client apply to the first load,
     * then fills the account views.
     */
    private void initView() {
        WebSettings mWebSetting = wv_detail.getSettings();
        // Each load goes to the network instead of the cache, and wide-viewport plus overview mode
        // scale the page to the view's width.
        mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setDomStorageEnabled(true);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        wv_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError Error) {
                // Any certificate error cancels the load rather than letting it continue.
                handler.cancel();//收到SSL错误后停止加载页面
            }
        });
        wv_detail.loadUrl(mAppAction.getUrlByNewId("12389"));

        getAccount();
    }

    @Override
    protected void findViews() {
        vp_user_level = findViewById(R.id.vp_user_level);
        rl_user_bg = findViewById(R.id.rl_user_bg);
        pb_experience = findViewById(R.id.pb_experience);
        iv_medal = findViewById(R.id.iv_medal);
        tv_level = findViewById(R.id.tv_level);
        tv_level_name = findViewById(R.id.tv_level_name);
        tv_experience_log = findViewById(R.id.tv_experience_log);
        tv_experience_desc = findViewById(R.id.tv_experience_desc);
        wv_detail = findViewById(R.id.wv_detail);



        // The adapter reads the stored account's level, so with no stored account the pager is
        // left without pages.
        AccountBean accountBean = DataUtils.getAccountBean(mContext);
        if (accountBean != null) {
            UserLevelPagerAdapter adapter = new UserLevelPagerAdapter(mContext);
            vp_user_level.setAdapter(adapter);
            // Keeping every page alive means swiping never re-creates level pages.
            vp_user_level.setOffscreenPageLimit(adapter.getCount());
            // Levels start at 1 while pager positions start at 0, so level 3 opens page 2.
            int currentLevel = accountBean.getLevel() - 1;
            vp_user_level.setCurrentItem(currentLevel);
        }

    }

    @Override
    protected void setListeners() {
        tv_experience_log.setOnClickListener(this);
    }

    private void getAccount() {
        AccountBean accountBean = DataUtils.getAccountBean(mContext);
        if (accountBean == null) {
            return;
        }
        try {

            // This is the span of experience covered by the current level; level_min is subtracted
            // again below so progress is measured within the level, not from zero.
            int max = accountBean.getLevel_max() - accountBean.getLevel_min();
            int level = accountBean.getLevel();

            // Stays 0 when the span is 0, so the division below is skipped.
            int pg = 0;
            if (max != 0)
                pg = (int) (ArithUtil.div(accountBean.getExperience() - accountBean.getLevel_min(), max) * 100);
            // Raises any value below 2 to 2, so a level just entered or a zero span still shows 2
            // rather than 0.
            if (pg < 2)
                pg = 2;
            pb_experience.setProgress(pg);
            tv_level.setText("您现在已经获得" + MedalUtils.getUserLevelName(level) + "特权");
            tv_experience_desc.setText(MedalUtils.getExperienceLog(accountBean));
            tv_level_name.setText(MedalUtils.getUserLevelName(level));
            MedalUtils.setUserCenterLevelMedal(level, iv_medal);
            MedalUtils.setUserCenterLevelMedalBackGround(level, rl_user_bg);

            // The cast expects the background set just above to be a GradientDrawable; any other
            // type throws, and the catch below absorbs it, leaving the radius and visibility
            // unchanged.
            GradientDrawable myGrad = (GradientDrawable) rl_user_bg.getBackground();
            myGrad.setCornerRadius(FormatUtil.dp2px(mContext, 8));
            rl_user_bg.setBackground(myGrad);
            // Shown only after every step above has succeeded.
            rl_user_bg.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any exception skips the remaining steps, so later views keep their layout values.
            e.printStackTrace();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_user_center;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_experience_log:
                gotoActivity(mContext, ExpLogActivity.class, null);
                break;

        }
    }

}
