/*
 * Shows one product's market detail: a portrait and a landscape quote header, a K-line or
 * time-share chart in MyKView, the user's held orders for that product with running profit and
 * loss, and entry points for opening or closing orders. The product arrives as the serializable
 * "bean" extra and lives in mGroupBean, which price updates overwrite in place. For server
 * products a broadcast copies quotes from the application's price map, while products with
 * isFromFx are polled every 5 seconds instead. The chart pulls history through getKLineData, which
 * picks the server or the external source and answers through the saved MyChartCallBack; each
 * later quote then extends the last candle or time-share point. mKLineRefresh, isUpdatingKData and
 * isNeedSetData keep those live edits away from loads in flight, and changeProGroupBean swaps the
 * product and reruns the same loading sequence.
 */
package com.galdavel.dinggou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.view.OrderCreateDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.galdavel.dinggou.view.CustomGuideView;
import com.galdavel.dinggou.view.FastSellOrderDialog;
import com.galdavel.dinggou.view.GuideView;
import com.galdavel.dinggou.view.PromptDialog;
import com.galdavel.dinggou.view.RollingOrderView;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.KLineItemBean;
import com.fenvolin.model.KLineListBean;
import com.fenvolin.model.LatestProPriceBean;
import com.fenvolin.model.LogUtil;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.PriceDiffMapBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.Utils;
import com.zc.mychart.chart.MyChartCallBack;
import com.zc.mychart.chart.MyChartListener;
import com.zc.mychart.chart.MyKView;
import com.zc.mychart.model.EntryData;
import com.zc.mychart.model.KTimeType;
import com.zc.mychart.model.KViewMode;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @des 大盘详情
 */
public class MarketActivity extends BaseActivity implements MyChartListener, View.OnClickListener, FastSellOrderDialog.FastSellOrderListener, CompoundButton.OnCheckedChangeListener {

    private View rl_title;
    /**
     * Exactly one of these two headers is visible at a time; turnToVertical and turnToHorizontal
     * swap them, and setColors paints both so a rotation keeps the theme.
     */
    private View rl_top_vertical, rl_top_horizontal;
    private ImageView iv_back, iv_to_horizontal;
    private TextView tv_back_to_vertical;
    /**
     * ll_to_trade is shown when the product's app id differs from the application's, and ll_buy is
     * hidden when the "guide" extra is set; ll_create_order is the anchor for the buy guide
     * overlay.
     */
    private View ll_to_trade, ll_create_order, ll_buy;
    private Button bt_to_trade, bt_to_sell;

    /**
     * Portrait header fields; showLatestPrice fills these and the landscape set below with the
     * same values, so both stay current whichever one is showing.
     */
    private TextView tv_title, tv_new_price, tv_change_range, tv_update_time, tv_open, tv_close, tv_high, tv_low;
    private TextView tv_pro_name_horizontal, tv_new_price_horizontal, tv_change_range_horizontal,
            tv_update_time_horizontal, tv_open_horizontal, tv_close_horizontal, tv_high_horizontal, tv_low_horizontal;
    private View bt_buy_up, bt_buy_down;
    private TextView tv_prepay_order;
    private RelativeLayout rl_close_market;
    private View rl_rolling;
    private RollingOrderView rolling_order;

    private ImageView iv_enter_left, iv_enter_right;

    /**
     * Current product, read from the extras, replaced by changeProGroupBean and mutated in place
     * by each quote; most methods dereference it without a null check, so it must be set by the
     * end of onCreate.
     */
    private ProGroupBean mGroupBean;

    ///////////K线图表相关
    private MyKView mKView;
    /**
     * Saved by getKLineData so changeProGroupBean can reload the same period into the same chart
     * callback after switching products.
     */
    private MyChartCallBack mChartCallBack;
    private KTimeType mKTimeType;
    /**
     * Vendor type of the latest K-line request; getKLineFromAPI drops any response whose type
     * differs, so a slow answer for an earlier period cannot overwrite the current one.
     */
    private int mApiType;
    /**
     * Raw items behind the chart; page 1 replaces it, later pages are prepended, and
     * appendKLineData writes live prices into its time-share items.
     */
    private List<KLineItemBean> mKLineList;
    private List<Entry> mEntries;
    private MyReceiver myReceiver;
    /**
     * Poll timer, used only for isFromFx products; startPriceTimeCount replaces it and
     * stopPriceTimeCount finishes it.
     */
    private TimeCount mLatestPriceTimeCount;
    /**
     * Latest order dialog; the receiver, getAccount and turnToHorizontal all check isShowing
     * before touching it.
     */
    private OrderCreateDialog mCreateOrderDialog;
    /**
     * Recreated by every initData call, so after a product switch the old dialog and its data are
     * dropped.
     */
    private FastSellOrderDialog mSellOrderDialog;

    //主题颜色
    private int bgColor, bgTradeColor, textColor;
    private CheckBox cb_theme;
    GuideView guideStartView;
    private GuideView guideBuyView;
    private View view_guide_start;

    /**
     * Candle labels: timeFormat for intraday periods, dateFormat for DAY; appendKData compares
     * labels made with the same formatters, so a pattern change here must be made in both places.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /**
     * updateTimeFormat is for the header time; hmTimeFormat produces the HH:mm text that
     * appendKLineData matches against time-share item times.
     */
    private SimpleDateFormat updateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat hmTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Tracks the current orientation so the rotate buttons and the back key only request a change
     * when one is needed.
     */
    private boolean isScreenVertical = true;

    /**
     * Example: a match at item 40 moves the search start to 35, and a match at item 3 clamps it to
     * 0.
     */
    private int mIndexOffset = 5;   //需要从mKLineList里面向前取的数据个数
    private TextView tv_bbs;
    private boolean isFirstLinearShow = true;

    //guide
    private boolean isGuideTrade;
    /**
     * Read from the "guide" extra; true hides the buy bar and leaves the product arrows hidden.
     */
    private boolean isNotShowTrade;

    //订单
    private List<OrderInfoBean> mOrderList = new ArrayList<>();

    //周期
    private KTimeType mCurrentType = KTimeType.MIN1;

    /**
     * The extras are read first because initData, showLatestPrice and initKLine all dereference
     * mGroupBean, so the "bean" extra is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGroupBean = (ProGroupBean) bundle.getSerializable("bean");
            isGuideTrade = bundle.getBoolean("isGuideTrade", false);
            isNotShowTrade = bundle.getBoolean("guide");
        }

        // initData creates the sell dialog that clearOrder and updateOrderList use later;
        // showLatestPrice fills the header; initKLine attaches the chart and applies the saved
        // theme.
        initData();
        showLatestPrice();
        initKLine();

        // Registered here and unregistered only in onDestroy, so price broadcasts keep arriving
        // while the activity is paused.
        registerReceiver();

        if (isGuideTrade) {
            guideStart();
        }
    }

    /**
     * Every button goes through onClick; the theme checkbox goes through onCheckedChanged.
     */
    @Override
    protected void setListeners() {

        bt_buy_up.setOnClickListener(this);
        bt_buy_down.setOnClickListener(this);
        tv_prepay_order.setOnClickListener(this);
        tv_bbs.setOnClickListener(this);
        bt_to_trade.setOnClickListener(this);
        bt_to_sell.setOnClickListener(this);
        iv_to_horizontal.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_back_to_vertical.setOnClickListener(this);
        cb_theme.setOnCheckedChangeListener(this);
        iv_enter_left.setOnClickListener(this);
        iv_enter_right.setOnClickListener(this);

    }

    /**
     * Sets the title, shows the trade or buy bars for the product's app id and the "guide" flag,
     * and builds a new sell dialog. changeProGroupBean calls it again, and once ll_buy is hidden
     * nothing here shows it again.
     */
    private void initData() {

        if (mGroupBean != null) {

            tv_title.setText(mGroupBean.getPro_name());
            tv_pro_name_horizontal.setText(mGroupBean.getPro_name());

            //如果出引导币，不允许交易
            if (!mGroupBean.getApp_id().equals(myApplication.getAppId())) {
                ll_to_trade.setVisibility(View.VISIBLE);
            } else {
                ll_to_trade.setVisibility(View.GONE);

                if ("4".equals(mGroupBean.getApp_id())) {
                    tv_prepay_order.setVisibility(View.GONE);
                }
            }
        }

        // The product arrows are only made visible when trading is shown, so guide screens cannot
        // switch products.
        if (isNotShowTrade) {
            ll_buy.setVisibility(View.GONE);
        } else {
            ll_buy.setVisibility(View.VISIBLE);
            iv_enter_right.setVisibility(View.VISIBLE);
            iv_enter_left.setVisibility(View.VISIBLE);
        }

        mSellOrderDialog = new FastSellOrderDialog(this, this);
    }

    /**
     * mKView.onResume pairs with mKView.onPause. Polling restarts only for external products,
     * since server products get broadcasts, and orders and account are refetched so changes made
     * on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mKView.onResume();
        if (mGroupBean.isFromFx()) {
            startPriceTimeCount();
        }
        if (DataUtils.isLogin(mContext)) {
            getOrderList();
            getAccount();
        }
    }

    /**
     * Stores the fresh account through DataUtils, where getAccountInfo later reads it, and
     * refreshes the balance of an open order dialog; failures are ignored and a logout response
     * routes to onLogoutStatus.
     */
    private void getAccount() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {

            @Override
            public void onSuccess(AccountBean result) {
                DataUtils.setAccountBean(mContext, result);
                if (mCreateOrderDialog != null && mCreateOrderDialog.isShowing()) {
                    mCreateOrderDialog.refreshBalance();
                }
            }

            @Override
            public void onLogout(String code, String message) {
                onLogoutStatus();
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Stops polling and the order ticker; the broadcast receiver stays registered, so server
     * quotes can still update state while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mKView.onPause();
        stopPriceTimeCount();
        rolling_order.stop();
    }

    /**
     * The lists are nulled after super.onDestroy; the receiver is unregistered only when one was
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mKLineList = null;
        mEntries = null;
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * After a successful re-login the held orders are fetched again; a cancelled re-login clears
     * them.
     */
    @Override
    protected void onLogBackInSuccess(UserInfoBean result) {
        getOrderList();
    }

    @Override
    protected void onLogBackInCancel() {
        clearOrder();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_market;
    }

    /**
     * Binds every view field; the other methods assume each of these lookups found its view.
     */
    @Override
    protected void findViews() {

        cb_theme = (CheckBox) findViewById(R.id.cb_theme);
        tv_bbs = (TextView) findViewById(R.id.tv_bbs);
        rolling_order = (RollingOrderView) findViewById(R.id.rolling_order);
        rl_close_market = (RelativeLayout) findViewById(R.id.rl_close_market);
        rl_rolling = findViewById(R.id.rl_rolling);
        view_guide_start = findViewById(R.id.view_guide_start);
        rl_top_vertical = findViewById(R.id.rl_top_vertical);
        rl_top_horizontal = findViewById(R.id.rl_top_horizontal);
        rl_title = findViewById(R.id.rl_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_to_horizontal = (ImageView) findViewById(R.id.iv_to_horizontal);
        tv_back_to_vertical = (TextView) findViewById(R.id.tv_back_to_vertical);
        ll_buy = findViewById(R.id.ll_buy);
        ll_to_trade = findViewById(R.id.ll_to_trade);
        ll_create_order = findViewById(R.id.ll_create_order);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_new_price = (TextView) findViewById(R.id.tv_new_price);
        tv_change_range = (TextView) findViewById(R.id.tv_change_range);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_low = (TextView) findViewById(R.id.tv_low);

        tv_pro_name_horizontal = (TextView) findViewById(R.id.tv_pro_name_horizontal);
        tv_new_price_horizontal = (TextView) findViewById(R.id.tv_new_price_horizontal);
        tv_change_range_horizontal = (TextView) findViewById(R.id.tv_change_range_horizontal);
        tv_update_time_horizontal = (TextView) findViewById(R.id.tv_update_time_horizontal);

        tv_open_horizontal = (TextView) findViewById(R.id.tv_open_horizontal);
        tv_close_horizontal = (TextView) findViewById(R.id.tv_close_horizontal);
        tv_high_horizontal = (TextView) findViewById(R.id.tv_high_horizontal);
        tv_low_horizontal = (TextView) findViewById(R.id.tv_low_horizontal);

        bt_buy_up = findViewById(R.id.bt_buy_up);
        bt_buy_down = findViewById(R.id.bt_buy_down);
        tv_prepay_order = (TextView) findViewById(R.id.tv_prepay_order);

        iv_enter_right = (ImageView) findViewById(R.id.iv_enter_right);
        iv_enter_left = (ImageView) findViewById(R.id.iv_enter_left);

        bt_to_trade = (Button) findViewById(R.id.bt_to_trade);
        bt_to_sell = (Button) findViewById(R.id.bt_to_sell);

        mKView = (MyKView) findViewById(R.id.mKView);


    }

    /**
     * clickBuy takes the direction (1 long, 2 short) and the pay model (1 opens the order dialog,
     * anything else goes to prepay). The rotate buttons only request an orientation;
     * onConfigurationChanged then swaps the headers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                backActivity();
                break;
            case R.id.bt_buy_up:
                clickBuy(1, 1, false);
                break;
            case R.id.bt_buy_down:
                clickBuy(2, 1, false);
                break;
            case R.id.iv_to_horizontal:
                if (isScreenVertical) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换为横屏
                }
                break;
            case R.id.tv_back_to_vertical:
                if (!isScreenVertical) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.tv_prepay_order:
                clickBuy(1, 2, false);
                break;
            case R.id.bt_to_sell:
                mSellOrderDialog.show();
                break;
            case R.id.bt_to_trade:
                // The activity finishes first and then broadcasts the create-order action, for a
                // receiver elsewhere to handle.
                finish();
                sendBroadcast(new Intent("Jli_go_to_create_order_action"));
                break;
            // Left cycles to the previous product and right to the next, with wrap-around handled
            // in changeProGroupBean.
            case R.id.iv_enter_left:
                changeProGroupBean(true);
                break;
            case R.id.iv_enter_right:
                changeProGroupBean(false);
                break;
            default:
                break;
        }
    }

    /**
     * 展示实时价格
     * 真实数据
     */
    private void showLatestPrice() {

        ////////////竖屏
        tv_new_price.setText(formatPrice(mGroupBean.getLatest_price(), 8)); //新价格的拼接
        // formatPrice cuts the price text to at most 8 characters for both headers.
        tv_new_price_horizontal.setText(formatPrice(mGroupBean.getLatest_price(), 8));
        //变化范围
        double rise = ArithUtil.sub(mGroupBean.getLatest_price(), mGroupBean.getPrice_end_lastday());
        double range = 0;
        // A zero previous close leaves range at 0 rather than dividing by it.
        if (mGroupBean.getPrice_end_lastday() != 0) {
            range = ArithUtil.div(ArithUtil.mul(rise, 100), mGroupBean.getPrice_end_lastday(), 2);
        }
        if (rise >= 0) {
            tv_change_range.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_new_price.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_change_range.setText("+" + rise + "    +" + range + "%");

            tv_change_range_horizontal.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_new_price_horizontal.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_change_range_horizontal.setText("+" + rise + "    +" + range + "%");
        } else {
            tv_change_range.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_new_price.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_change_range.setText(rise + "     " + range + "%");

            tv_change_range_horizontal.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_new_price_horizontal.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_change_range_horizontal.setText(rise + "     " + range + "%");
        }
        // update_time is a seconds string scaled to milliseconds; Long.parseLong throws when it is
        // missing or not numeric.
        String updateTime = updateTimeFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        // Any during_type other than 1 shows the closed overlay and replaces the time text with
        // "闭市中" in both headers.
        if (mGroupBean.getDuring_type() != 1) {
            rl_close_market.setVisibility(View.VISIBLE);
            updateTime = "闭市中";
        } else {
            rl_close_market.setVisibility(View.GONE);
        }
        tv_update_time.setText(updateTime);

        // Each stat is rounded with ArithUtil.round and then formatted with ArithUtil.format
        // before being placed into its label.
        tv_open.setText(String.format("今开 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getPrice_beginning(), 2))));
        tv_close.setText(String.format("昨收 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getPrice_end_lastday(), 6))));
        tv_high.setText(String.format("最高 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getHigh_price(), 6))));
        tv_low.setText(String.format("最低 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getLowwest_price(), 6))));

        ///////////////////横屏
        tv_update_time_horizontal.setText(updateTime);
        tv_open_horizontal.setText(String.format("今开 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getPrice_beginning(), 6))));
        tv_close_horizontal.setText(String.format("昨收 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getPrice_end_lastday(), 6))));
        tv_high_horizontal.setText(String.format("最高 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getHigh_price(), 6))));
        tv_low_horizontal.setText(String.format("最低 %s", ArithUtil.format(ArithUtil.round(mGroupBean.getLowwest_price(), 6))));

    }

    /**
     * Builds the text by string concatenation and truncates it to byteCount characters without
     * rounding, so 3.14159265 becomes "3.141592"; a trailing dot left by the cut is removed, so
     * 1234567.89 becomes "1234567". Text that is already short enough is returned unchanged.
     */
    private String formatPrice(double number, int byteCount) {
        String result = number + "";
        if (result.length() > byteCount) {
            result = result.substring(0, byteCount);
            if (result.endsWith(".")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    //--------------------------------------K -----------------------------------------


    /**
     * 初始化
     */
    private void initKLine() {

        // The activity is passed as the MyChartListener, so the chart asks for data through
        // getKLineData and reports taps through goImageUrl and onLoading.
        mKView.init(this, KViewMode.MODE_KLINE);

        // The activity may start in either orientation, so the header is matched to the current
        // configuration instead of assuming portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            turnToHorizontal();
        } else {
            turnToVertical();
        }

        // The checkbox means light when checked, while the stored flag means dark, hence the
        // inversion here and in onCheckedChanged.
        cb_theme.setChecked(!DataUtils.isKDarkBg(this));
        if (!DataUtils.isKDarkBg(this)) {
            setLightBg();
        } else {
            setDarkBg();
        }
    }


    /**
     * 注册 Receiver
     */
    private void registerReceiver() {
        // Only the price-change action is listened for; every other action falls through the
        // switch in MyReceiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("Jli_tcp_price_change_action"); //价格变化的
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, myIntentFilter);
    }


    /**
     * For server products it copies the latest quote for the product code into mGroupBean, pushes
     * it to an open order dialog, reprices the orders, updates the chart, and finally redraws the
     * header.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                //大盘详情的实时价格
                case "Jli_tcp_price_change_action":

                    // External products return before the header redraw, because the poll timer
                    // updates their prices and header.
                    if (mGroupBean == null || mGroupBean.isFromFx()) {
                        return;
                    }
                    try {
                        // The price map is keyed by product code; with no entry nothing is copied,
                        // but the header is still redrawn from the current values.
                        LatestProPriceBean latestProPriceBean = myApplication.getPriceMap().get(mGroupBean.getPro_code());
                        if (latestProPriceBean != null) {
                            mGroupBean.setLatest_price(latestProPriceBean.getLatest_price());
                            mGroupBean.setDuring_type(latestProPriceBean.getDuring_type());
                            mGroupBean.setPrice_beginning(latestProPriceBean.getPrice_beginning());
                            mGroupBean.setPrice_end_lastday(latestProPriceBean.getPrice_end_lastday());
                            mGroupBean.setHigh_price(latestProPriceBean.getHigh_price());
                            mGroupBean.setLowwest_price(latestProPriceBean.getLowwest_price());
                            mGroupBean.setUpdate_time(latestProPriceBean.getUpdate_time());

                            if (mCreateOrderDialog != null && mCreateOrderDialog.isShowing()) { //如果正在交易中，在dialog里面实时
                                mCreateOrderDialog.setNewPrice(latestProPriceBean.getLatest_price());
                            }
                            // false tells the sell dialog this is a price tick, not a freshly
                            // fetched order list.
                            updateOrderList(false);

                            //K线
                            List<CandleEntry> list = mKView.getCandleEntries();
                            // Skipped while a load is in flight so the list about to be replaced
                            // is not edited. isNeedSetData is set by appendKData when a new candle
                            // is added, passed to the chart once and then reset.
                            if (list != null && list.size() > 0 && !mKLineRefresh) {

                                if (updateDayEntry(list)) {
                                    mKView.refreshKData(list, isNeedSetData);
                                    isNeedSetData = false;
                                }
                            }

                            //分时
                            if (mCurrentType == KTimeType.MIN1) {
                                appendKLineData();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //页头行情
                    showLatestPrice();
                    break;
            }
        }
    }

    /**
     * 清除订单
     */
    private void clearOrder() {
        mOrderList.clear();
        rl_rolling.setVisibility(View.GONE);//滚动消息
        rolling_order.setData(mOrderList);
        mSellOrderDialog.setData(null, mOrderList, true);
    }

    /*
    获取持仓订单
     */
    private void getOrderList() {

        if (!mGroupBean.getApp_id().equals(myApplication.getAppId())) { //如果出引导币不显示订单消息
            return;
        }

        if (!DataUtils.isLogin(mContext)) { //如果没有登陆
            rolling_order.stop();
            rl_rolling.setVisibility(View.GONE);
            return;
        }

        mAppAction.getHoldOrderList(new ActionLogoutCallbackListener<List<OrderInfoBean>>() {
            @Override
            public void onSuccess(List<OrderInfoBean> result) {
                // Clearing before the refill keeps repeated fetches from duplicating orders; only
                // orders whose product code matches the current product are kept.
                mOrderList.clear();
                for (OrderInfoBean orderInfoBean : result) {
                    if (orderInfoBean.getPro_code().equals(mGroupBean.getPro_code())) {
                        mOrderList.add(orderInfoBean);
                    }
                }
                // true marks the list as newly fetched for the sell dialog, after every order has
                // been repriced.
                updateOrderList(true);

                rolling_order.setData(mOrderList);//滚动消息
                // The ticker is shown only when at least one order remains and is stopped when the
                // list is empty.
                if (mOrderList.isEmpty()) {
                    rolling_order.stop();
                    rl_rolling.setVisibility(View.GONE);
                } else {
                    rl_rolling.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLogout(String code, String message) {

            }

            @Override
            public void onFailure(String code, String message) {

            }
        });

    }

    /**
     * Copies the product's latest price, rise against the previous close and multiple onto each
     * order, computes its profit and loss, then passes the product and list to the sell dialog.
     */
    public void updateOrderList(boolean isNewOrder) {

        //订单止盈止损
        for (OrderInfoBean bean : mOrderList) {
            double safeLatestPrice = mGroupBean.getLatest_price();
            bean.setRise(ArithUtil.sub(safeLatestPrice, mGroupBean.getPrice_end_lastday()));
            bean.setNew_price(mGroupBean.getLatest_price());
            bean.setMultiple(mGroupBean.getMultiple());

            setProfitAndLoss(safeLatestPrice, bean);
        }

        mSellOrderDialog.setData(mGroupBean, mOrderList, isNewOrder);

    }

    /**
     * Direction is +1 for trade_type 1 and -1 otherwise. The price move is capped at target_profit
     * when that is non-zero and floored at minus stop_loss, or minus max_stop_loss when stop_loss
     * is 0; a ticket order cannot go below 0. The result is multiplied by k_amount, amount and
     * multiple.
     */
    private void setProfitAndLoss(double safeLatestPrice, OrderInfoBean bean) {

        int buyStatus = bean.getTrade_type() == 1 ? 1 : -1;

        int profit = bean.getTarget_profit();
        int loss = -bean.getStop_loss();

        if (loss == 0) {
            loss = -bean.getMax_stop_loss();
        }

        // Example: a long built at 100 with latest 103, target_profit 2 and stop_loss 5 gives rise
        // 3, capped to 2. With k_amount 10, amount 1 and multiple 1 the value is 20. The same
        // prices on a short give -3, inside the floor of -5, so the value is -30.
        double rise = ArithUtil.sub(safeLatestPrice, bean.getBuild_price());
        double ordersRise = rise * buyStatus;

        if (profit != 0 && ordersRise >= profit) {
            ordersRise = profit;
        }
        // If both stop_loss and max_stop_loss are 0 the floor is 0, so any losing move clamps to
        // 0.
        if (ordersRise <= loss) {
            ordersRise = loss;
        }

        if (ordersRise < 0 && (bean.getUse_ticket() == 1)) {
            ordersRise = 0.0;
        }

        double amount = bean.getK_amount();
        double profitAndLossAmount = ArithUtil.mul(ordersRise, amount);
        profitAndLossAmount = ArithUtil.mul(profitAndLossAmount, bean.getAmount());
        profitAndLossAmount = ArithUtil.mul(profitAndLossAmount, bean.getMultiple());

        bean.setProfitAndLoss(profitAndLossAmount);
    }


    //--------------------------------------------下单平仓----------------------------------------------------
    @Override
    public void onCancelLoading() {
        cancelLoading();
    }

    @Override
    public void onLogout() {
        clearOrder();
        onLogoutStatus();
    }

    @Override
    public void onSellFinish() {
        getOrderList();
    }

    ///////////////////////////////////////////////////////////////////////


    /**
     * 开启 定时器
     */
    private void startPriceTimeCount() {

        stopPriceTimeCount();

        mLatestPriceTimeCount = new TimeCount(Long.MAX_VALUE, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getFxGroupBean();
            }
        };
        mLatestPriceTimeCount.start();
    }

    /**
     * 停止 定时器
     */
    private void stopPriceTimeCount() {
        // The finished timer stays referenced; startPriceTimeCount replaces it with a new one.
        if (mLatestPriceTimeCount != null) {
            mLatestPriceTimeCount.finishTimeCount();
        }
    }

    /**
     * 获取实时 老外价格
     */
    private void getFxGroupBean() {
        //外部币
        try {
            mAppAction.getFxPriceData(mGroupBean.getApp_id(), mGroupBean.getPro_code(), new ActionCallbackListener<ProGroupBean>() {
                @Override
                public void onSuccess(final ProGroupBean result) {
                    try {

                        // A latest_price of 0 falls back to the result's last value.
                        mGroupBean.setLatest_price(result.getLatest_price() == 0 ? result.getLast() : result.getLatest_price());
                        mGroupBean.setPrice_beginning(result.getPrice_beginning());
                        mGroupBean.setPrice_end_lastday(result.getPrice_end_lastday());
                        mGroupBean.setHigh_price(result.getHigh_price());
                        mGroupBean.setLowwest_price(result.getLowwest_price());
                        mGroupBean.setUpdate_time(result.getUpdate_time());

                        showLatestPrice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String code, String message) {
                    ToastUtil.showToast(mContext, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取 K线
     *
     * @param pageIndex 接口需要,表示第几页
     */
    private boolean mKLineRefresh = false;

    /**
     * Sets mKLineRefresh for the duration of the load so live quotes leave the chart data alone. A
     * response is used only if the product code and vendor type still match the current request;
     * page 1 replaces mKLineList and later pages are prepended as older data.
     */
    private void getKLineFromAPI(final KTimeType timeType, final int vendor_type, final int pageIndex, final MyChartCallBack chartCallBack) {

        mKLineRefresh = true;

        mAppAction.getKlineMap(mGroupBean.getPro_code(), vendor_type, pageIndex, new ActionCallbackListener<KLineListBean>() {

            @Override
            public void onSuccess(KLineListBean result) {

                if (mGroupBean == null || TextUtils.isEmpty(mGroupBean.getPro_code())) {
                    return;
                }
                if (!result.pro_code.equals(mGroupBean.getPro_code()) || result.type != mApiType) {
                    return;
                }
                if (result.list != null) {

                    if (pageIndex == 1) {
                        mKLineList = result.list;
                    } else {
                        mKLineList.addAll(0, result.list);
                    }

                    // For the time-share line the first item's price is set to the opening price,
                    // and the previous close, high and low are passed along for the chart's scale.
                    if (timeType == KTimeType.MIN1) {
                        float lastClose = 0;
                        float lastHigh = 0;
                        float lastLow = 0;
                        if (mGroupBean != null) {
                            lastClose = (float) mGroupBean.getPrice_end_lastday();
                            lastHigh = (float) mGroupBean.getHigh_price();
                            lastLow = (float) mGroupBean.getLowwest_price();

                            if (mKLineList != null && mKLineList.size() > 0) {
                                mKLineList.get(0).now = String.valueOf(mGroupBean.getPrice_beginning());

                            }
                        }

                        if (chartCallBack != null) {
                            chartCallBack.onSuccess(generateEntries(mKLineList, true), lastClose, lastHigh, lastLow, timeType);
                        }
                        isFirstLinearShow = false;
                    } else {
                        // Other periods chain up to 3 pages: page 1 delivers and requests page 2,
                        // page 2 is prepended and requests page 3, and page 3 is prepended with no
                        // further request. Every response delivers the whole list collected so
                        // far.
                        if (mPageIndex < 3) {
                            mPageIndex++;
                            getKLineFromAPI(timeType, vendor_type, mPageIndex, chartCallBack);
                        }
                        if (chartCallBack != null) {
                            chartCallBack.onSuccess(generateCandleEntries(mKLineList, timeType), timeType);
                        }
                    }
                    mKLineRefresh = false;
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // On failure the loading state is cleared, the message is toasted, and the chart
                // is told this period failed.
                cancelLoading();
                ToastUtil.showToast(mContext, message);
                chartCallBack.onFailed(timeType);
                mKLineRefresh = false;
            }
        });
    }


    /**
     * 获取 海外 K线
     */
    private void getKLineFromFx(final KTimeType timeType, String rewrite, final MyChartCallBack chartCallBack) {

        mAppAction.getFxKLineData(mGroupBean.getApp_id(), mGroupBean.getPro_code(), rewrite, new ActionCallbackListener<KLineListBean>() {

            @Override
            public void onSuccess(KLineListBean result) {

                mKLineList = result.list;

                for (KLineItemBean bean : mKLineList) {
                    bean.now = bean.close;
                }

                if (timeType == KTimeType.MIN1) {

                    float lastClose = 0;
                    float lastHigh = 0;
                    float lastLow = 0;

                    if (mGroupBean != null) {
                        lastClose = (float) mGroupBean.getPrice_end_lastday();
                        lastHigh = (float) mGroupBean.getHigh_price();
                        lastLow = (float) mGroupBean.getLowwest_price();
                    }
                    formatMin1List(mKLineList);
                    chartCallBack.onSuccess(generateEntries(mKLineList, true), lastClose, lastHigh, lastLow, timeType);

                    isFirstLinearShow = false;

                } else {

                    chartCallBack.onSuccess(generateCandleEntries(mKLineList, timeType), timeType);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showToast(mContext, message);
                chartCallBack.onFailed(timeType);
            }
        });
    }


    /**
     * Maps the period to the server's vendor type: MIN1 1, MIN5 2, MIN15 3, MIN30 4, HOUR 5, HOUR4
     * 6, DAY 8 and MIN_1 9, with any other period left at 0. It then saves the period and callback
     * and restarts paging at page 1.
     */
    @Override
    public void getKLineData(final KTimeType timeType, final MyChartCallBack chartCallBack) {
        mKTimeType = timeType;
        mChartCallBack = chartCallBack;
        int vendor_type = 0;
        switch (timeType) {
            case MIN1:
                vendor_type = 1;
                break;
            case MIN5:
                vendor_type = 2;
                break;
            case MIN15:
                vendor_type = 3;
                break;
            case MIN30:
                vendor_type = 4;
                break;
            case HOUR:
                vendor_type = 5;
                break;
            case HOUR4:
                vendor_type = 6;
                break;
            case MIN_1:
                vendor_type = 9;
                break;
            case DAY:
                vendor_type = 8;
                break;
            default:
                break;
        }

        mApiType = vendor_type;
        mPageIndex = 1;
        // isFromFx picks the source: external products load through getKLineFromFx with an empty
        // rewrite argument, and the rest page through the server API.
        if (mGroupBean != null) {
            //外部币
            if (mGroupBean.isFromFx()) {
                getKLineFromFx(timeType, "", chartCallBack);
            } else {
                getKLineFromAPI(timeType, vendor_type, mPageIndex, chartCallBack);
            }
        }

    }

    /**
     * 生成加载所需的数据
     *
     * @param markNow 是否标记当前时点，分时的时候有用
     */

    private int mCurrentKLineIndex;
    private boolean mFirstNowZero = true;   //集合中第一次出现的value=0的虚拟价格，本次索引 为画当前时点标识-1 后即为当前时点

    /**
     * Builds one line Entry per item, with x the list index and y the parsed price. With markNow
     * the first zero price, which is where padding slots begin, sets mCurrentKLineIndex five items
     * earlier: 120 real points then padding gives 115. With no zero the index keeps its previous
     * value.
     */
    private List<Entry> generateEntries(List<KLineItemBean> entries, boolean markNow) {
        mEntries = new ArrayList<>();
        Entry e;
        KLineItemBean kLineValue;
        for (int i = 0; i < entries.size(); i++) {
            kLineValue = entries.get(i);
            float value = Float.parseFloat(kLineValue.now);
            e = new Entry(i, value, new EntryData(kLineValue.time));
            mEntries.add(e);

            if (markNow && value == 0 && mFirstNowZero) {
                mCurrentKLineIndex = (i - mIndexOffset) > 0 ? (i - mIndexOffset) : 0; //防越界
                mFirstNowZero = false;
            }
        }
        // Resetting the flag lets the next call mark its own first zero again.
        mFirstNowZero = true;//循环一次后将其变更为初始值
        return mEntries;
    }


    /**
     * 将分时图表数据格式化
     *
     * @param kLineList
     */
    private void formatMin1List(List<KLineItemBean> kLineList) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        boolean isToday = true;
        long firstTime = Long.parseLong(kLineList.get(0).time, 10);
        long lastTime = Long.parseLong(kLineList.get(kLineList.size() - 1).time, 10);
        if (String.valueOf(firstTime).length() == 10) {
            firstTime = firstTime * 1000;
        }
        if (String.valueOf(lastTime).length() == 10) {
            lastTime = lastTime * 1000;
        }

        Date firstDate;
        Date lasrDate;
        firstDate = new Date(firstTime);
        lasrDate = new Date(lastTime);
        if (!sdf.format(firstDate).equals(sdf.format(lasrDate))) {
            isToday = false;
        }

        int len = kLineList.size();
        SimpleDateFormat format;
        Date date;

        for (int i = 0; i < len; i++) {
            format = new SimpleDateFormat("HH:mm");
            long time = Long.parseLong(kLineList.get(i).time, 10);

            if (String.valueOf(time).length() == 10) {
                time = time * 1000;
            }

            date = new Date(time);
            kLineList.get(i).time = format.format(date);
        }
        String time = kLineList.get(kLineList.size() - 1).time;

        //不足时补时间
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3));

        int count = 0;
        if (isToday) {
            count = 28 - hour; //同一天：按5分钟补到次日凌晨4点
        } else {
            count = 4 - hour;  //跨天：按5分钟补到凌晨4点
        }


        // Example: last item 22:30 on one day gives count 6, so hour 22 adds 22:35 to 22:55 and
        // 23:00, and hours 23 to 27 add 12 slots each, wrapping past 23 to finish at 04:00. A last
        // time at or past the target hour gives no padding.
        for (int i = 0; i < count; i++) {
            // Only the first hour starts from the last minute; minute is then reset to 0, so 22:33
            // first adds 22:38 to 22:58 and later hours add :05 to :60.
            for (int j = 0; j < (60 - minute) / 5; j++) {
                KLineItemBean kLineItemBean = new KLineItemBean();
                int tempMinute = minute + (j + 1) * 5;
                int tempHour = hour + i;
                String tempMinuteStr = "";
                if (tempMinute == 60) {
                    tempHour++;
                    tempMinuteStr = "00";
                } else {
                    tempMinuteStr = tempMinute < 10 ? "0" + tempMinute : tempMinute + "";
                }
                tempHour = tempHour > 23 ? tempHour - 24 : tempHour;
                kLineItemBean.time = (tempHour < 10 ? "0" + tempHour : tempHour)
                        + ":" + tempMinuteStr;
                kLineItemBean.now = "0";
                kLineList.add(kLineItemBean);
            }
            minute = 0;
        }

    }


    /**
     * 创建图表
     */
    private List<CandleEntry> generateCandleEntries(List<KLineItemBean> entries, KTimeType timeType) {
        List<CandleEntry> list = new ArrayList<>();
        KLineItemBean kLineValue;
        int index = 0;
        for (int i = 0; i < entries.size(); i++) {
            kLineValue = entries.get(i);
            String timeDiscription = "";

            if (kLineValue.time == null || kLineValue.time.isEmpty() || !Utils.isStr2Num(kLineValue.time)) {
                continue;
            }
            try {
                long timeLong;
                if (kLineValue.time.length() == 10) {
                    timeLong = Long.parseLong(kLineValue.time) * 1000;
                } else {
                    timeLong = Long.parseLong(kLineValue.time);
                }
                if (timeType == KTimeType.DAY) {
                    timeDiscription = dateFormat.format(new Date(timeLong));
                } else {
                    timeDiscription = timeFormat.format(new Date(timeLong));
                }

                list.add(new CandleEntry(index++, Float.parseFloat(kLineValue.high), Float.parseFloat(kLineValue.low),
                        Float.parseFloat(kLineValue.open), Float.parseFloat(kLineValue.close), new EntryData(timeDiscription, kLineValue.time)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The newest candle is brought up to date with the current quote before the list goes to
        // the chart.
        if (list.size() > 0) {
            updateDayEntry(list);
        }
        return list;
    }


    /**
     * isUpdatingKData is set only while appendKData edits a candle; isNeedSetData tells the chart
     * that a candle was added rather than changed.
     */
    private boolean isUpdatingKData = false;  //正在刷新K数据
    private boolean isNeedSetData = false;  //是否需要重设K数据

    /**
     * 更新 当前 K值
     */
    private boolean updateDayEntry(List<CandleEntry> dataList) {
        if (mKTimeType != KTimeType.MIN1 && !isUpdatingKData) {
            appendKData(dataList);
            return true;
        }
        return false;
    }


    private void appendKData(List<CandleEntry> dataList) {
        // Nothing changes unless the market is open (during_type 1) and no load is running.
        if (!(mGroupBean.getDuring_type() == 1) || mKLineRefresh) {
            isUpdatingKData = false;
            return;
        }
        isUpdatingKData = true;
        String dateTime = dateFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        String minuteTime = timeFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        CandleEntry candleEntry = dataList.get(dataList.size() - 1);
        // For DAY the last candle is overwritten with the day's open, latest, high and low only
        // when its MM-dd label matches the quote's date.
        if (mKTimeType == KTimeType.DAY) {

            if (dateTime.equals(((EntryData) candleEntry.getData()).time)) {
                candleEntry.setOpen((float) mGroupBean.getPrice_beginning());
                candleEntry.setClose((float) mGroupBean.getLatest_price());
                candleEntry.setHigh((float) mGroupBean.getHigh_price());
                candleEntry.setLow((float) mGroupBean.getLowwest_price());
            }

        } else {
            // The quote time arrives in seconds, so it is scaled to milliseconds. timeMillion
            // holds the candle time as given by the server; a 10-digit seconds value there is
            // scaled to milliseconds too.
            long source = Long.parseLong(mGroupBean.getUpdate_time()) * 1000;
            String targetStr = ((EntryData) candleEntry.getData()).timeMillion;
            long target = Long.parseLong(targetStr);
            if (targetStr.length() == 10) {
                target = target * 1000;
            }
            long min;
            // Period length in milliseconds; any other period gets 0, so only a quote at or before
            // the candle time updates it.
            switch (mKTimeType) {
                case MIN_1:
                    min = 1 * 60 * 1000;
                    break;
                case MIN5:
                    min = 5 * 60 * 1000;
                    break;
                case MIN15:
                    min = 15 * 60 * 1000;
                    break;
                case MIN30:
                    min = 30 * 60 * 1000;
                    break;
                case HOUR:
                    min = 60 * 60 * 1000;
                    break;
                case HOUR4:
                    min = 4 * 60 * 60 * 1000;
                    break;
                default:
                    min = 0;
                    break;
            }
            Log.e("art", "是否拼接 ： " + ((EntryData) candleEntry.getData()).isTcpAppend);
            // Example for MIN5: a candle at 10:00 and a quote at 10:03 differ by 3 minutes, so
            // high, low and close take the latest price and the label becomes the quote's minute.
            if (((source - target) <= min)) {
                float temp = (float) mGroupBean.getLatest_price();
                if (candleEntry.getHigh() < temp) {
                    candleEntry.setHigh(temp);
                }
                if (candleEntry.getLow() > temp) {
                    candleEntry.setLow(temp);
                }
                candleEntry.setClose(temp);
                ((EntryData) candleEntry.getData()).time = minuteTime;
            } else if ((source - target) > min && (source - target) <= min * 2) {
                CandleEntry newEntry = new CandleEntry(dataList.size(), candleEntry.getClose(), candleEntry.getClose(),
                        candleEntry.getClose(), candleEntry.getClose(),
                        new EntryData(timeFormat.format(new Date(target + min)), "" + source, true));
                dataList.add(newEntry);
                isNeedSetData = true;
            }
        }
        isUpdatingKData = false;
    }


    @Override
    public void goImageUrl() {
        RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21441"));
    }

    /**
     * 点击下单
     *
     * @param type 1 做多，2 做空
     */
    private void clickBuy(int type, int pay_model, boolean isGuide) {
        if (isTradeAble()) {
            getAccountInfo(type, pay_model, isGuide);
        }
    }


    /**
     * 是否可交易
     */
    private boolean isTradeAble() {

        // A product from another app reveals the trade bar and refuses; during_type 0 shows the
        // closed-market prompt; a logged-out user is routed to onLogoutStatus.
        try {
            if (!mGroupBean.getApp_id().equals(((MyApplication) getApplicationContext()).getAppId())) { //如果出引导币不能交易！
                ll_to_trade.setVisibility(View.VISIBLE);
                return false;
            }

            if (mGroupBean != null && mGroupBean.getDuring_type() == 0) {
                showErrorDialog();
                return false;
            }
            if (!DataUtils.isLogin(mContext)) {//如果没有登陆
                onLogoutStatus();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;

    }

    /**
     * 获取账户信息
     *
     * @param type  做多或做空标示
     * @param isBuy 是否是现价购买
     */
    private void getAccountInfo(final int type, final int isBuy, final boolean isOrigin) {
        getProGroupBean(type, isBuy, isOrigin, DataUtils.getAccountBean(mContext));
    }

    /**
     * 现价购买显示下单框，否则进入预付下单
     *
     * @param type  做多或做空标示
     * @param isBuy 是否是现价购买
     */
    private void getProGroupBean(final int type, final int isBuy, final boolean isOrigin, AccountBean accountBean) {

        // Pay model 1 opens the order dialog right away and clears loading; any other value
        // fetches the prepay price difference first.
        if (isBuy == 1) {
            showCreateOrderDialog(accountBean, type, isOrigin);
            cancelLoading();
        } else {
            getPrepayOrderDiff(accountBean, type);
        }
    }

    /**
     * 显示下单Dialog
     */
    private void showCreateOrderDialog(AccountBean accountBean, int type, boolean isOrigin) {

        if (mGroupBean != null) {
            showCreateOrderDialog(type, mGroupBean, accountBean, true, isOrigin);
        }
    }

    /**
     * 生成订单
     *
     * @param type        开仓方向 1或2表示做多或做空
     * @param accountBean 账户类
     */
    public void showCreateOrderDialog(final int type, final ProGroupBean groupBean,
                                      final AccountBean accountBean, final boolean isCancelable, final boolean isOrigin) {

        mCreateOrderDialog = new OrderCreateDialog(mContext, true, Gravity.BOTTOM);
        mCreateOrderDialog.setGuideBuy(isOrigin);
        mCreateOrderDialog.setCreateOrderDialogListener(new OrderCreateDialog.CreateOrderDialogListener() {

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onDialogLogout() {
                onLogoutStatus();
            }

            @Override
            public void onLoading() {
                loading();
            }

            @Override
            public void onCancelLoading() {
                cancelLoading();
            }

            @Override
            public void onCreateOrderSuccess() {
                getAccount();
            }

        });
        mCreateOrderDialog.init(groupBean, accountBean, type, isCancelable);
        mCreateOrderDialog.show();
    }

    /**
     * 如果是闭市
     * 弹出提示窗
     */
    private void showErrorDialog() {
        new PromptDialog.Builder(mContext).setButton("取消", "了解更多").setTitle("已闭市")
                .setOnConfirmListener(new PromptDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm() {

                        Bundle bundle = new Bundle();
                        bundle.putString("url", mAppAction.getTradeHelpUrl(2));
                        bundle.putString("title", "下单问题");

                        ((BaseActivity) mContext).gotoActivity(mContext, WebViewActivity.class, bundle);
                    }

                }).show();
    }

    /**
     * The difference map is indexed by the goods id of the product's first goods entry, so the
     * goods list must not be empty. The product, account, difference and direction are then sent
     * to PrepayActivity.
     */
    private void getPrepayOrderDiff(final AccountBean accountBean, final int tradetype) { //获取预付订单差价

        mAppAction.getPrepayPriceDiff(new ActionCallbackListener<PriceDiffMapBean>() {

            @Override
            public void onSuccess(PriceDiffMapBean diffValue) {
                cancelLoading();

                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mGroupBean);
                bundle.putSerializable("account", accountBean);
                bundle.putSerializable("diff", (Serializable) diffValue.getList().get(mGroupBean.getGoods_list().get(0).getGoods_id()));
                bundle.putInt("tradeType", tradetype);
                gotoActivity(MarketActivity.this, PrepayActivity.class, bundle);
            }

            @Override
            public void onFailure(String code, String message) {
                cancelLoading();
            }
        });
    }

    /**
     * Reuses the same header swap that initKLine applies at start-up.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            turnToHorizontal();
        } else {
            turnToVertical();
        }
    }

    /**
     * Shows the portrait header, adds dp25 top padding to the title on API 19 and above, and tells
     * the chart it is vertical.
     */
    private void turnToVertical() {
        LogUtil.d("ret", "当前屏幕为竖屏");
        isScreenVertical = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rl_title.setPadding(0, (int) getResources().getDimension(R.dimen.dp25), 0, 0);
        }
        rl_top_vertical.setVisibility(View.VISIBLE);
        rl_top_horizontal.setVisibility(View.GONE);

        mKView.setOrientation(true);
    }

    /**
     * Dismisses the order dialog and the sell dialog, pads and shows the landscape header, and
     * tells the chart it is horizontal.
     */
    private void turnToHorizontal() {
        LogUtil.d("ret", "当前屏幕为横屏");
        isScreenVertical = false;
        if (mCreateOrderDialog != null && mCreateOrderDialog.isShowing()) {
            mCreateOrderDialog.dismiss();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rl_top_horizontal.setPadding(0, (int) getResources().getDimension(R.dimen.dp25), 0, 0);
        }
        rl_top_vertical.setVisibility(View.GONE);
        rl_top_horizontal.setVisibility(View.VISIBLE);

        mKView.setOrientation(false);
        mSellOrderDialog.dismiss();
    }

    @Override
    public void onLoading() {
    }

    /**
     * Runs once per activity because of the null guard. Tapping the step image starts the buy
     * guide and hides this step and its anchor view.
     */
    private void guideStart() {
        if (guideStartView != null) {
            return;
        }

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.guide_step_2);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideBuy();
                guideStartView.hide();
                view_guide_start.setVisibility(View.GONE);
            }
        });
        CustomGuideView customGuideView = new CustomGuideView(imageView, GuideView.Direction.ALIGN_LEFT_TOP, getDimenSize(R.dimen.dp8), 0);
        view_guide_start.setVisibility(View.VISIBLE);
        guideStartView = GuideView.Builder.newInstance(mContext).setTargetView(view_guide_start)
                .addCustomGuideView(customGuideView).setShape(GuideView.MyShape.RECT).build();
        guideStartView.show();
    }

    /**
     * Adds the step image plus two dp120 by dp50 tap areas over the bottom-left and bottom-right
     * of ll_create_order, moved up by their own height. Left opens a long guide order and right a
     * short one.
     */
    private void guideBuy() {
        if (guideBuyView != null) {
            return;
        }
        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.mipmap.guide_step_3);
        imageView1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CustomGuideView customGuideView1 = new CustomGuideView(imageView1, GuideView.Direction.ALIGN_LEFT_TOP);

        int w = getDimenSize(R.dimen.dp120);
        int h = getDimenSize(R.dimen.dp50);
        View view1 = new View(mContext);
        view1.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideBuyView.hide();
                clickBuy(1, 1, true);
            }
        });
        CustomGuideView customGuideView2 = new CustomGuideView(view1, GuideView.Direction.ALIGN_LEFT_BOTTOM, 0, -h);
        View view2 = new View(mContext);
        view2.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideBuyView.hide();
                clickBuy(2, 1, true);
            }
        });
        CustomGuideView customGuideView3 = new CustomGuideView(view2, GuideView.Direction.ALIGN_RIGHT_BOTTOM, 0, -h);

        guideBuyView = GuideView.Builder.newInstance(mContext).setTargetView(ll_create_order)
                .addCustomGuideView(customGuideView1).addCustomGuideView(customGuideView2).addCustomGuideView(customGuideView3)
                .setShape(GuideView.MyShape.RECT).build();
        guideBuyView.show();
    }

    /**
     * Returns the dimension in pixels, truncated to an int.
     */
    private int getDimenSize(int id) {
        Resources resources = getResources();
        return (int) resources.getDimension(id);
    }


    /**
     * In guide mode back is swallowed; in landscape back only returns to portrait; otherwise the
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGuideTrade) {
                return true;
            }
            if (!isScreenVertical) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the chosen theme and saves the inverse as the dark flag, which initKLine reads on
     * the next start.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setLightBg();
        } else {
            setDarkBg();
        }

        DataUtils.setKDarkBgBg(this, !isChecked);
    }

    /**
     * Sets light colours and icons, then setColors and the chart's own light mode; the dark
     * version mirrors it.
     */
    private void setLightBg() {

        ToolbarUtils.setStatusTextColor(true, this);

        bgColor = ContextCompat.getColor(mContext, R.color.white);
        bgTradeColor = ContextCompat.getColor(mContext, R.color.mychart_gray_bg_time_type);
        textColor = ContextCompat.getColor(mContext, R.color.text_main);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_to_horizontal.setImageResource(R.mipmap.ic_full_screen_black);
        ((TextView) findViewById(R.id.tv_to_horizontal_word)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_bbs.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));


        tv_prepay_order.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_prepay_order.setBackgroundResource(R.drawable.border_black_04_solid_dp4);

        setColors();
        mKView.setLightBg();
    }

    private void setDarkBg() {

        ToolbarUtils.setStatusTextColor(false, this);

        bgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        bgTradeColor = ContextCompat.getColor(mContext, R.color.mychart_bg_time_type);
        textColor = ContextCompat.getColor(mContext, R.color.white);
        iv_back.setImageResource(R.mipmap.icon_white_back);
        iv_to_horizontal.setImageResource(R.mipmap.ic_full_screen_white);
        ((TextView) findViewById(R.id.tv_to_horizontal_word)).setTextColor(ContextCompat.getColor(mContext, R.color.text_main));
        tv_bbs.setTextColor(ContextCompat.getColor(mContext, R.color.white));


        tv_prepay_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
        tv_prepay_order.setBackgroundResource(R.drawable.border_round_white_dp4);
        setColors();
        mKView.setDarkBg();
    }

    /**
     * Applies the stored colours to both headers, the ticker, the two bottom bars and the header
     * text.
     */
    private void setColors() {
        rl_top_vertical.setBackgroundColor(bgColor);
        rl_top_horizontal.setBackgroundColor(bgColor);
        rolling_order.setBackgroundColor(bgColor);
        ll_to_trade.setBackgroundColor(bgTradeColor);
        ll_buy.setBackgroundColor(bgTradeColor);

        tv_title.setTextColor(textColor);
        tv_open.setTextColor(textColor);
        tv_close.setTextColor(textColor);
        tv_high.setTextColor(textColor);
        tv_low.setTextColor(textColor);
        tv_open_horizontal.setTextColor(textColor);
        tv_close_horizontal.setTextColor(textColor);
        tv_high_horizontal.setTextColor(textColor);
        tv_low_horizontal.setTextColor(textColor);
        tv_pro_name_horizontal.setTextColor(textColor);
        tv_update_time_horizontal.setTextColor(textColor);
        tv_back_to_vertical.setTextColor(textColor);

    }


    /**
     * Page counter for server candle loads; getKLineData and changeProGroupBean reset it to 1, and
     * paging stops at 3.
     */
    private int mPageIndex = 1;

    /**
     * Runs only while the market is open and no load is running. It searches from
     * mCurrentKLineIndex for the item whose time text equals the quote's HH:mm. Example: quote
     * 14:32 matching item 152 sets that price and moves the start index to 147.
     */
    private void appendKLineData() {

        if (!(mGroupBean.getDuring_type() == 1) || mKLineRefresh) {
            return;
        }

        if (mGroupBean != null) {
            float lastClose = (float) mGroupBean.getPrice_end_lastday();
            float lastHigh = (float) mGroupBean.getHigh_price();
            float lastLow = (float) mGroupBean.getLowwest_price();
        }

        String updateTime = hmTimeFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        // mKLineList is null before any data is loaded; the exception that follows is caught by
        // the receiver.
        for (int i = mCurrentKLineIndex; i < mKLineList.size(); i++) {
            KLineItemBean kLineItemBean = mKLineList.get(i);
            if (kLineItemBean == null || !updateTime.equals(kLineItemBean.time)) {
                continue;
            }
            mCurrentKLineIndex = ((i - mIndexOffset) > 0) ?
                    (i - mIndexOffset) : 0; //防越界
            kLineItemBean.now = String.valueOf(mGroupBean.getLatest_price());
            break;
        }

        mKView.getLinearChartTouch();


    }


    /**
     * Cycles to the previous or next product in the full list, wrapping at both ends. When the
     * current code is not found, index 0 is assumed. The method then reloads the header, orders
     * and K-lines using the current period and the product's price source.
     */
    private void changeProGroupBean(final boolean isBefore) {

        myApplication.getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> result) {
                // The loop keeps the last match, and chooseIndex stays 0 when the code is missing.
                int i, size = result.size(), chooseIndex = 0;
                for (i = 0; i <= size - 1; i++) {
                    if (result.get(i).getPro_code().equals(mGroupBean.getPro_code())) {
                        chooseIndex = i;
                    }
                }
                // With a one-item list, moving forward from index 0 wraps back to index 0.
                if (chooseIndex == 0) {
                    if (isBefore) {
                        mGroupBean = result.get(size - 1);
                    } else {
                        mGroupBean = result.get((chooseIndex + 1) % size);
                    }
                } else if (chooseIndex == size - 1) {
                    if (isBefore) {
                        mGroupBean = result.get(chooseIndex - 1);
                    } else {
                        mGroupBean = result.get(0);
                    }
                } else {
                    if (isBefore) {
                        mGroupBean = result.get(chooseIndex - 1);
                    } else {
                        mGroupBean = result.get(chooseIndex + 1);
                    }
                }

                // initData runs first so clearOrder and getOrderList use the new sell dialog. The
                // price source then follows the new product, with the timer for external products
                // and broadcasts otherwise.
                initData();
                clearOrder();
                getOrderList();
                showLatestPrice();


                mPageIndex = 1;
                if (mGroupBean.isFromFx()) {
                    startPriceTimeCount();
                } else {
                    stopPriceTimeCount();
                }
                // Reloads the chart with the saved period and callback; a failure to get the
                // product list leaves the current product in place.
                getKLineData(mKTimeType, mChartCallBack);
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }
}
