/*
 * Shows the user's guessing log in three tabs with paging. Above it sits a header with the user's
 * nickname, avatar and the day's point totals, and a hot product list is handed to the same
 * adapter. onCreate registers a broadcast receiver and reads the starting tab and totals from the
 * intent; initData then checks the tab, fills the header and starts both loads. Tab changes and
 * pull-to-refresh reset mIndex to 1, load-more increments it, and each path calls getGuessLog. A
 * price-change broadcast reloads the hot products, and onDestroy unregisters the receiver and
 * restores the global refresh header colors.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.active.adapter.GuessRecordAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.GuessLogBean;
import com.fenvolin.model.GuessNumberBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜记录
 */
public class GuessRecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnRefreshListener, OnLoadMoreListener {

    private RadioGroup rg_tab;
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_list;
    private TextView tv_no_record;

    private ImageView iv_head;
    private TextView tv_user_name;
    private TextView tv_record_desc;
    private TextView tv_record;

    /**
     * Log filter sent to guessLog: 0, 1 or 2, matching the rb_all, rb_guessing and rb_result tabs.
     * checkTab also uses it as the tab's child position.
     */
    private int mGuessLogType;
    /**
     * Hot products from the application-wide list, passed to the adapter separately from the log
     * entries.
     */
    private List<ProGroupBean> mHotProList = new ArrayList<>();
    private List<GuessLogBean> mGuessLogList = new ArrayList<>();
    private GuessRecordAdapter mGuessRecordAdapter;
    private int mIndex = 1;
    /**
     * Page size for guessLog and the length at which load-more stays enabled.
     */
    private int mPageCount = 10;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired on this
     * one instance.
     */
    private MyReceiver myReceiver;
    private GuessNumberBean mGuessNumberBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_guess_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarUtils.setStatusTextColor(false, this);
        regReceiver();

        mGuessLogType = getIntent().getIntExtra("guessLogType", 0);
        // May be null when the extra is absent; initData then leaves tv_record_desc unchanged.
        mGuessNumberBean = (GuessNumberBean) getIntent().getSerializableExtra("guessNumberBean");
        initData();
    }

    private void initData() {
        checkTab();

        tv_user_name.setText(DataUtils.getNickName(mContext));
        // When the stored header string is empty the avatar is not loaded, and iv_head keeps what
        // the layout gives it.
        if (!DataUtils.getHeader(mContext).isEmpty()) {
            Glide.with(mContext).load(DataUtils.getHeader(mContext)).apply(MyApplication.mImageOptions).into(iv_head);
        }

        if (mGuessNumberBean != null) {
            // Built as HTML: the used total as plain text and the won total inside a colored font
            // tag, rendered by Utils.setHtmlText.
            String message = "当日共消耗积分 " + mGuessNumberBean.getUse_internal() + "　赢取积分 <font color=\"#F26161\">" + mGuessNumberBean.getWin_internal() + "</font>";
            Utils.setHtmlText(tv_record_desc, message);
        }

        // The two requests are independent and may finish in any order, since one feeds setData
        // and the other setHotProjectList.
        getGuessLog();
        getLatestProGroupList();
    }

    private void regReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        // Only this action is registered, matching the single case MyReceiver handles.
        myIntentFilter.addAction("Jli_tcp_price_change_action");
        registerReceiver(myReceiver, new IntentFilter(myIntentFilter));
    }

    /**
     * 选中默认Tab
     */
    private void checkTab() {
        // The log type doubles as the child position, so the right tab is selected only while the
        // RadioGroup children are ordered all, guessing, result.
        RadioButton rb = (RadioButton) rg_tab.getChildAt(mGuessLogType);
        rb.setChecked(true);
    }

    @Override
    protected void findViews() {
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_list = findViewById(R.id.rv_record);
        rg_tab = findViewById(R.id.rg_tab);
        tv_no_record = findViewById(R.id.tv_no_record);

        iv_head = findViewById(R.id.iv_head);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_record_desc = findViewById(R.id.tv_record_desc);
        tv_record = findViewById(R.id.tv_record);
        tv_record.setVisibility(View.GONE);

        // The creator is set statically on SmartRefreshLayout, so it governs default headers built
        // afterwards by any refresh layout, not just this screen's. onDestroy installs one with
        // screen_bg instead.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.white, R.color.text_gray);
                return new ClassicsHeader(context)
                        .setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        mGuessRecordAdapter = new GuessRecordAdapter(mContext, mGuessLogList);
        rv_list.setAdapter(mGuessRecordAdapter);
    }

    @Override
    protected void setListeners() {
        rg_tab.setOnCheckedChangeListener(this);
    }

    /**
     * 竞猜记录
     */
    private void getGuessLog() {
        mAppAction.guessLog(mGuessLogType, mIndex, mPageCount, new ActionLogoutCallbackListener<List<GuessLogBean>>() {
            @Override
            public void onSuccess(List<GuessLogBean> guessLogBeanList) {
                if (guessLogBeanList != null && guessLogBeanList.size() > 0) {
                    // On page 1 the returned list object becomes mGuessLogList, and later pages
                    // are appended into it.
                    if (mIndex == 1) {
                        mGuessLogList = guessLogBeanList;
                        mGuessRecordAdapter.setData(mGuessLogList);
                    } else {
                        mGuessLogList.addAll(guessLogBeanList);
                        mGuessRecordAdapter.setData(mGuessLogList);
                    }

                    // With 10 per page, a 10-item result keeps load-more on and a 7-item result
                    // turns it off.
                    if (guessLogBeanList.size() >= mPageCount) {
                        refresh_layout.setEnableLoadMore(true);
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }

                    rv_list.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.GONE);
                } else if (mIndex == 1) {
                    rv_list.setVisibility(View.GONE);
                    tv_no_record.setVisibility(View.VISIBLE);
                }

                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On failure the refresh and load-more animations are finished and a failed
                // load-more page index is rolled back.
                if (mIndex == 1) {
                    rv_list.setVisibility(View.GONE);
                    tv_no_record.setVisibility(View.VISIBLE);
                } else {
                    mIndex--;
                }

                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the three tabs keeps the previous type but still reloads page 1.
        switch (checkedId) {
            case R.id.rb_all:
                mGuessLogType = 0;
                break;
            case R.id.rb_guessing:
                mGuessLogType = 1;
                break;
            case R.id.rb_result:
                mGuessLogType = 2;
                break;
            default:
                break;
        }

        // Restarting at page 1 makes the new tab's results replace the old list instead of being
        // appended to it.
        mIndex = 1;
        getGuessLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Puts back a global header creator with the screen_bg primary color once this screen
        // closes.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.screen_bg, R.color.text_gray);
                return new ClassicsHeader(context)
                        .setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        unregisterReceiver(myReceiver);
        myReceiver = null;
    }

    /**
     * 系统商品列表
     */
    public void getLatestProGroupList() {
        myApplication.getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> proGroupBeanList) {
                // A null or empty result keeps the previous hot list in the adapter.
                if (proGroupBeanList != null && proGroupBeanList.size() > 0) {
                    mHotProList = proGroupBeanList;
                    mGuessRecordAdapter.setHotProjectList(mHotProList);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Shows the error message from the application-level request as a toast.
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; a failed load-more rolls it back in onFailure.
        mIndex++;
        getGuessLog();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mIndex = 1;
        getGuessLog();
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning early matters because switching on a null String throws
            // NullPointerException.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "Jli_tcp_price_change_action":
                    // A price-change broadcast refetches the hot product list so the adapter shows
                    // current data.
                    getLatestProGroupList();
                    break;
                default:
                    break;
            }
        }
    }
}
