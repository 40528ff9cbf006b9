/*
 * Drives a market screen for one product group: a K-line chart, a live price header, goods
 * variants, follow orders or detail images, and order entry. onCreate reads the group from the
 * intent extras, then builds the views with initData, initKLine, initGoods, showLatestPrice and
 * initFollowOrder. Live prices reach mGroupBean in one of two ways. Most groups get them from a
 * broadcast that reads the application price map. Groups flagged isFromFx are polled by a timer
 * started in onResume and stopped in onPause. Both paths end in showLatestPrice, and the chart
 * pulls its data through getKLineData.
 */
package com.galdavel.dinggou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.appbar.AppBarLayout;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.MarketGoodsAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.adapter.FollowOrderRVAdapter;
import com.galdavel.dinggou.module.order.view.CreateOrderModule;
import com.galdavel.dinggou.module.order.view.GoodCostDialog;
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
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowOrderRequestBean;
import com.fenvolin.model.FollowUserBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.KLineItemBean;
import com.fenvolin.model.KLineListBean;
import com.fenvolin.model.LatestProPriceBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.PriceDiffMapBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.Utils;
import com.fenvolin.model.XAGModule;
import com.yuruiyin.appbarlayoutbehavior.AppBarLayoutBehavior;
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
 * Acts as the chart's data source through getKLineData and handles clicks, checkbox changes and
 * radio-group changes for its own views. It also listens to the sell dialog and the follow-order
 * rows. Most state lives in fields shared between these callbacks, so mGroupBean, mTabIndex,
 * mOldPosition and mKTimeType must be kept in step whenever one of them changes.
 */
public class MarketNewActivity extends BaseActivity implements MyChartListener, View.OnClickListener, FastSellOrderDialog.FastSellOrderListener
        , CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, FollowOrderRVAdapter.FollowOrderListener {

    private ImageView iv_back, iv_to_horizontal, iv_detail;
    private Button bt_to_sell;
    private RecyclerView rv_goods, rv_product_list;
    private RelativeLayout rl_mk_view, rl_open_follow, rl_close_market;

    /**
     * Height in dp of the goods area that setKLineHeight subtracts from the screen when the
     * "sp_market_model_normal" preference is false.
     */
    private int MODEL_NORMAL_H = 413;
    /**
     * Used instead of the value above when "sp_market_model_normal" is true.
     */
    private int MODEL_PROFESSION_H = 277;

    private View rl_title, tool_bar, rl_top_vertical,
            rl_top_price, rl_top_goods_bg, view_guide_start, rl_rolling, v_driver_01;

    private View bt_buy_up, bt_buy_down;

    //订单数量
    private TextView tv_order_up_number, tv_order_down_number, tv_prepay_order;

    /**
     * Attached only for 500 ms after the goods image or title is tapped. Each offset change makes
     * the app bar's AppBarLayoutBehavior run a nested pre-scroll, pushing the bar toward the
     * detail tabs. The dy of that scroll comes from rg_tab_detail's top passed through dp2px.
     */
    AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Re-read on every callback and kept in the field; it is null when the layout gives
            // the app bar no behavior, which the next check covers.
            behavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout
                    .getLayoutParams()).getBehavior();
            if (behavior != null) {
                behavior.onNestedPreScroll(mCoordinatorLayout, mAppBarLayout, rg_tab_detail, 0, FormatUtil.dp2px(mContext, rg_tab_detail.getTop()),
                        new int[]{0, 0}, 0);
            }
        }
    };
    /**
     * 是否是引导买涨买跌（传值）
     **/
    private boolean isGuideTrade;
    /**
     * 是否需要显示交易按钮(传)
     */
    private boolean isNotShowTrade;
    /**
     * AppBarLayout behavior
     */
    AppBarLayoutBehavior behavior;
    /**
     * 是否滚动
     */
    private boolean isScroll;
    /**
     * 开盘 最新 顶部信息
     */
    private TextView tv_new_price, tv_change_range, tv_update_time, tv_open_top, tv_close_top, tv_high_top, tv_low_top, tv_new_price_top,
            tv_change_range_top,
            tv_open, tv_close, tv_high, tv_low, tv_order_number;
    private TextView tv_title, tv_goods_title_01, tv_goods_title_02, tv_yl_text_01, tv_yl_text_02,
            tv_goods_title_04, tv_goods_title_03;
    private CheckBox cb_model, cb_theme;

    private LinearLayout ll_tab_unit_price, ll_tab_goods;

    private AppBarLayout mAppBarLayout;
    private NestedScrollView nsv_bottom;

    private ImageView iv_model_tips;

    private RadioGroup rg_tab_detail;

    private RadioButton rb_follow, rb_detail;

    private TextView tv_goods_price, tv_new_goods_price, tv_goods_change_range;

    private LinearLayout ll_last_price;

    //商品信息
    private TextView tv_goods_symbol_01, tv_goods_symbol_02,
            tv_goods_unit_01, tv_goods_unit_02, tv_goods_unit_03,
            tv_weight, tv_unit_price, tv_goods_desc,
            tv_goods_name, tv_empty;

    /**
     * 商品图片
     */
    private ImageView iv_goods_image, iv_check,
            iv_order, iv_enter_right, iv_enter_left;

    private CoordinatorLayout mCoordinatorLayout;
    /**
     * 滚动的订单 view
     */
    private RollingOrderView rolling_order;

    private RelativeLayout rl_goods_bg;
    private LinearLayout ll_price_range;

    /**
     * K线
     */
    private MyKView mKView;

    private GoodCostDialog mCostDialog;

    /**
     * Variants of the current group, taken from mGroupBean in initGoods; positions in it are the
     * indices held in mOldPosition and in the per-group preference.
     */
    private List<ProInfoItemBean> goods_list;

    private MarketGoodsAdapter marketGoodsAdapter;

    /**
     * Same list instance the follow-order adapter holds, so getFollowOrderList clears and refills
     * it in place rather than replacing it.
     */
    private List<FollowOrderBean> mFollowOrderList;

    /**
     * Last follow-order request; its id decides in the response handler whether the list is
     * cleared before new rows are added.
     */
    private FollowOrderRequestBean mRequestBean;

    private FastSellOrderDialog mSellOrderDialog;

    private View ll_buy, ll_create_order, ll_goods_bg, ll_order_tab;

    /**
     * Polling timer for isFromFx groups; null until startPriceTimeCount first runs.
     */
    private TimeCount mLatestPriceTimeCount;

    /**
     * Receiver for the price and account broadcasts, registered in onCreate and unregistered in
     * onDestroy.
     */
    private MyReceiver myReceiver;

    /**
     * KLineBean
     */
    private KLineListBean mKLineListBean;
    /**
     * KView  回调
     */
    private MyChartCallBack mChartCallBack;
    /**
     * 转换过的kline
     */
    private List<Entry> mEntries;

    //当前K线索引
    private int mCurrentKLineIndex;

    /**
     * How far the time-share scan index is kept behind the matched point: a match at index 20
     * stores 15, and any match at index 5 or below stores 0.
     */
    private int mIndexOffset = 5;

    /**
     * Merged K-line points for the current type, oldest first. Page 1 replaces the list, later
     * pages are prepended, and live updates write into it.
     */
    private List<KLineItemBean> mKLineList;

    /**
     * Created once in initFollowOrder; theme changes call setDark on it only when it already
     * exists.
     */
    private FollowOrderRVAdapter mRVAdapter;
    /**
     * Tab 选择的是价格还是单个商品
     */
    private int mTabIndex;

    /**
     * Index of the selected variant in goods_list. clickBuy reads the unit price at this index,
     * and the iv_check tap saves it as the group's default.
     */
    private int mOldPosition;

    /**
     * Theme colours set by setLightBg or setDarkBg and read by setColors, so they only hold real
     * values after one of those has run.
     */
    private int bgColor;

    private int bgTradeColor;

    private int textColor;
    /**
     * 横竖屏
     */
    private boolean isScreenVertical = true;

    /**
     * API type code of the most recent chart request. Responses carrying a different type are
     * dropped, so a late reply for an earlier type cannot overwrite the chart.
     */
    private int mApiType;

    /**
     * Next K-line page to request; reset to 1 for each new type or group and advanced up to 3 for
     * candle and mini charts.
     */
    private int mPageIndex = 1;

    /**
     * Label format for minute candles and appended candles, also written into a candle that a live
     * price extends.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * Day-candle label format; appendKData also formats the update time with it to test whether
     * the last day candle is today.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    /**
     * Full timestamp shown in tv_update_time while the market is open.
     */
    private SimpleDateFormat updateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private SimpleDateFormat hmTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * 是否刷新
     */
    private boolean mKLineRefresh = false;
    /**
     * 获取当前选择的商品信息
     */
    private ProInfoItemBean mCurrentItemBean;
    /**
     * 第一次分时线显示（第一次显示不需要判断 mNow 是否等于0）
     */
    private boolean isFirstLinearShow = true;

    /**
     * Product group on screen, read from the "bean" extra and swapped by changeProGroupBean; price
     * updates overwrite its fields in place. showLatestPrice, onResume and getOrderList use it
     * without a null check, so the screen expects that extra.
     */
    private ProGroupBean mGroupBean;

    /**
     * K线点类型
     */
    private KTimeType mKTimeType = KTimeType.MIN1;
    /**
     * Orders shown by rolling_order and handed to the sell dialog; clearOrder empties it on logout
     * and on a group change.
     */
    private List<OrderInfoBean> mOrderList = new ArrayList<>();

    /**
     * Extras are read first because every init step below reads mGroupBean or one of the two
     * flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras; mGroupBean then stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGroupBean = (ProGroupBean) bundle.getSerializable("bean");
            isGuideTrade = bundle.getBoolean("isGuideTrade", false);
            isNotShowTrade = bundle.getBoolean("guide", false);
        }
        // initKLine runs before initGoods so mKView.init has been called before initGoods(true)
        // hands the chart the group and restores the selected variant.
        initData();
        initKLine();
        initGoods(true);
        showLatestPrice();
        initFollowOrder();
        registerReceiver();
        if (isGuideTrade) {
            // The step-by-step buy guide only runs when the caller passed "isGuideTrade";
            // onKeyDown then swallows the back key.
            guideStart();
        }
        ToolbarUtils.setToolbarHeight(this, tool_bar);
    }

    /**
     * The first call builds the adapter around mFollowOrderList. Later calls, from
     * changeProGroupBean, only fetch the list again for the new group.
     */
    private void initFollowOrder() {
        if (mRVAdapter == null) {
            mFollowOrderList = new ArrayList<>();
            LinearLayoutManager linearLayoutManager01 = new LinearLayoutManager(mContext);
            rv_product_list.setLayoutManager(linearLayoutManager01);
            mRVAdapter = new FollowOrderRVAdapter(mContext, mFollowOrderList, this);
            mRVAdapter.setShowKLine(false);
            mRVAdapter.setDark(DataUtils.isKDarkBg(mContext));
            rv_product_list.setAdapter(mRVAdapter);
        }
        getFollowOrderList();
    }

    /**
     * Binds the variants of mGroupBean to rv_goods. With is_init true it also restores the saved
     * variant for this group, gives the chart the group and re-applies the tab. With false it only
     * refreshes the adapter and the detail panel.
     */
    private void initGoods(boolean is_init) {
        if (mGroupBean != null) {
            goods_list = mGroupBean.getGoods_list();
            // The adapter is built once, and only when the group has variants; later groups reuse
            // it through setData below.
            if (goods_list != null && goods_list.size() > 0 && marketGoodsAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_goods.setLayoutManager(linearLayoutManager);
                marketGoodsAdapter = new MarketGoodsAdapter(this, goods_list);
                marketGoodsAdapter.setDark(DataUtils.isKDarkBg(mContext));
                marketGoodsAdapter.setProGroupBean(mGroupBean);
                rv_goods.setAdapter(marketGoodsAdapter);
                marketGoodsAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(List list, View itemView, int position, long itemId) {
                        // A tap selects the variant, saves its index in mOldPosition and refreshes
                        // the detail panel.
                        marketGoodsAdapter.setPosition(position);
                        //点击单商品刷新k线和下单信息
                        if (goods_list != null && goods_list.size() > 0) {
                            mCurrentItemBean = goods_list.get(position);
                        }
                        mOldPosition = position;
                        changeGoods();
                        // Tab 1 scales prices by variant weight, so a new variant needs changeTab
                        // to push its weight to the chart.
                        if (mTabIndex == 1) {
                            changeTab();
                        }
                        //切换商品跳转单页
                        if (mDetailPosition == 0) {
                            routeImageActivity();
                        }
                    }
                });
            }
            if (marketGoodsAdapter != null) {
                marketGoodsAdapter.setProGroupBean(mGroupBean);
                marketGoodsAdapter.setData(goods_list);
            }
            if (is_init) {
                mKView.setProGroupBean(mGroupBean);
                //获取上次保存的商品类型信息
                int old_position = DataUtils.getIntSPByTag(mContext, "sp_pro_code" + mGroupBean.getPro_code());
                if (goods_list != null && goods_list.size() > 0) {
                    mCurrentItemBean = goods_list.get(old_position);
                    // marketGoodsAdapter exists here because the list is non-empty, the same
                    // condition that created it above.
                    marketGoodsAdapter.setPosition(old_position);
                    rv_goods.smoothScrollToPosition(old_position);
                }
                iv_check.setImageResource(R.mipmap.img_market_goods_checked);
                mOldPosition = old_position;
                // changeTab re-applies the unit weight for the restored variant, redraws the chart
                // and refreshes the price header.
                changeTab();
            }
            // Runs for both is_init values so the panel follows the new group's price.
            changeGoods();
        }
    }

    /**
     * Fills the variant panel from mCurrentItemBean and the group's latest price. The variant
     * price is latest price times weight: 400.00 per unit at weight 0.5 shows 200.00. While no
     * variant is selected, only the description text is set.
     */
    private void changeGoods() {
        String text = "交货期限：30天(<font color=\"#00AAFF\">其他杂费</font>，提货时收取)";


        Utils.setHtmlText(tv_goods_desc, text);

        if (mCurrentItemBean != null) {
            tv_goods_name.setText(mCurrentItemBean.getProduct_name());
            tv_goods_unit_01.setText("(" + mCurrentItemBean.getUnit() + ")");
            tv_goods_unit_02.setText("(元/" + mCurrentItemBean.getUnit() + ")");
            tv_goods_unit_03.setText("元/" + mCurrentItemBean.getUnit());
            tv_weight.setText(FormatUtil.formatDouble4(mCurrentItemBean.getWeight()));
            String newPrice = FormatUtil.formatDouble2(mGroupBean.getLatest_price());
            tv_unit_price.setText(newPrice);

            // tv_goods_price and tv_new_goods_price receive the same latest-price-times-weight
            // value.
            String goodsPrice = FormatUtil.formatDouble2(ArithUtil.mul(mGroupBean.getLatest_price(), mCurrentItemBean.getWeight()));
            tv_goods_price.setText(goodsPrice);
            String totalPrice = FormatUtil.formatDouble2(ArithUtil.mul(mGroupBean.getLatest_price(), mCurrentItemBean.getWeight()));
            tv_new_goods_price.setText(totalPrice);
            // The cost dialog is built lazily on the first tv_goods_desc tap; once it exists it is
            // updated on every variant or price change.
            if (mCostDialog != null) {
                mCostDialog.setGoodsMoney(mGroupBean, mCurrentItemBean);
            }
            MyApplication.getApplication().showImageRoundOptions(mContext, mCurrentItemBean.getProduct_img(), iv_goods_image, 12);

            // The check icon is filled only when the selected variant is the one saved as this
            // group's default.
            int oid = DataUtils.getIntSPByTag(mContext, "sp_pro_code" + mGroupBean.getPro_code());
            if (oid == mOldPosition) {
                iv_check.setImageResource(R.mipmap.img_market_goods_checked);
            } else {
                iv_check.setImageResource(R.mipmap.img_market_goods_check);
            }
        }
    }

    /**
     * Refreshes both price headers, their colours, and the open, close, high and low rows from
     * mGroupBean, then the variant panel. Rise is latest minus last settlement. Latest 105.00
     * against 100.00 gives rise 5.00 and range 5*100/100 = 5.0, shown as "+5.00    +5.0%". At
     * weight 2 the variant rise is 10.00.
     */
    private void showLatestPrice() {
        //显示最新价格和涨幅
        tv_new_price.setText(FormatUtil.formatDouble2(mGroupBean.getLatest_price()));
        tv_new_price_top.setText(FormatUtil.formatDouble2(mGroupBean.getLatest_price()));
        // 最新 - 昨日结算价 = 涨幅
        double rise = ArithUtil.sub(mGroupBean.getLatest_price(), mGroupBean.getPrice_end_lastday());

        // Stays 0 when no variant is selected, so the variant row then shows no change.
        double goodRise = 0;
        if (mCurrentItemBean != null) {
            goodRise = ArithUtil.mul(rise, mCurrentItemBean.getWeight());
        }
        double riseRange = 0;
        // A zero last settlement would divide by zero, so the percentage stays 0 in that case.
        if (mGroupBean.getPrice_end_lastday() != 0) {
            riseRange = ArithUtil.div(ArithUtil.mul(rise, 100), mGroupBean.getPrice_end_lastday(), 2);
        }
        // A rise of exactly 0 counts as up and gets the red colour and a "+" prefix.
        if (rise >= 0) {
            tv_change_range.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_new_price.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_goods_price.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_unit_price.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_new_goods_price.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_goods_change_range.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_change_range_top.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_new_price_top.setTextColor(ContextCompat.getColor(this, R.color.buy_red));
            tv_change_range.setText("+" + FormatUtil.formatDouble2(rise) + "    +" + riseRange + "%");
            tv_change_range_top.setText("+" + FormatUtil.formatDouble2(rise) + "    +" + riseRange + "%");
            tv_goods_change_range.setText("+" + FormatUtil.formatDouble2(goodRise) + "    +" + riseRange + "%");
        } else {
            tv_change_range.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_new_price.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_goods_price.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_unit_price.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_new_goods_price.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_goods_change_range.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_change_range_top.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            tv_new_price_top.setTextColor(ContextCompat.getColor(this, R.color.buy_green));
            // No sign is added for a fall because the negative numbers already carry their minus.
            tv_change_range.setText(FormatUtil.formatDouble2(rise) + "     " + riseRange + "%");
            tv_change_range_top.setText(FormatUtil.formatDouble2(rise) + "     " + riseRange + "%");
            tv_goods_change_range.setText(FormatUtil.formatDouble2(goodRise) + "     " + riseRange + "%");
        }
        // update_time is a string of seconds since the epoch, turned into milliseconds for Date; a
        // non-numeric value makes Long.parseLong throw.
        String updateTime = updateTimeFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        // during_type 1 is the open state, the same test appendKData and appendKLineData use. Any
        // other value shows the closed banner, hides order entry and replaces the time with a
        // closed-market label.
        if (mGroupBean.getDuring_type() != 1) {
            rl_close_market.setVisibility(View.VISIBLE);
            ll_create_order.setVisibility(View.GONE);
            updateTime = "闭市中";
        } else {
            rl_close_market.setVisibility(View.GONE);
            ll_create_order.setVisibility(View.VISIBLE);
        }
        tv_update_time.setText(updateTime);

        // Tab 0 shows per-unit prices. Tab 1 multiplies by the current item's weight, or uses 1
        // when there is no current item. The top row always stays per unit.
        double ratio = mTabIndex == 0 || mCurrentItemBean == null ? 1 : mCurrentItemBean.getWeight();
        String open = ArithUtil.format(ArithUtil.mul(mGroupBean.getPrice_beginning(), ratio));
        String close = ArithUtil.format(ArithUtil.mul(mGroupBean.getPrice_end_lastday(), ratio));
        String high = ArithUtil.format(ArithUtil.mul(mGroupBean.getHigh_price(), ratio));
        String low = ArithUtil.format(ArithUtil.mul(mGroupBean.getLowwest_price(), ratio));

        tv_open.setText(String.format("今日起售 %s", open));
        tv_close.setText(String.format("昨日结算 %s", close));
        tv_high.setText(String.format("最高 %s", high));
        tv_low.setText(String.format("最低 %s", low));
        tv_open_top.setText(String.format("今日起售 %s", ArithUtil.format(mGroupBean.getPrice_beginning())));
        tv_close_top.setText(String.format("昨日结算 %s", ArithUtil.format(mGroupBean.getPrice_end_lastday())));
        tv_high_top.setText(String.format("最高 %s", ArithUtil.format(mGroupBean.getHigh_price())));
        tv_low_top.setText(String.format("最低 %s", ArithUtil.format(mGroupBean.getLowwest_price())));
        // Called last so the variant prices follow the latest price just shown.
        changeGoods();
    }

    /**
     * Sets the title and which trade controls show. When XAGModule reports it is not open, the
     * follow tab and the group arrows are hidden and the brand detail tab is forced.
     */
    private void initData() {
        if (mGroupBean != null) {
            tv_title.setText(mGroupBean.getPro_name());
        }
        // isNotShowTrade comes from the "guide" extra and hides the whole buy bar.
        if (isNotShowTrade) {
            ll_buy.setVisibility(View.GONE);
        } else {
            ll_buy.setVisibility(View.VISIBLE);
            iv_enter_right.setVisibility(View.VISIBLE);
            iv_enter_left.setVisibility(View.VISIBLE);
        }
        //处理TAB切换功能
        if (!XAGModule.getInstance(mContext).isXAGOpen()) {
            // Set before routeImageActivity, which picks the brand image for position 0. In
            // onCreate no variant has been selected yet, so no image loads at this point.
            mDetailPosition = 0;
            routeImageActivity();
            rb_detail.setChecked(true);
            rb_follow.setVisibility(View.GONE);
            iv_enter_left.setVisibility(View.GONE);
            iv_enter_right.setVisibility(View.GONE);
        }
        // The model-change tip stays visible until cb_model is first toggled, which stores
        // "sp_market_model_tips".
        if (!DataUtils.getBooleanSPByTag(this, "sp_market_model_tips")) {
            iv_model_tips.setVisibility(View.VISIBLE);
        } else {
            iv_model_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Paired with onPause. The chart resumes, polling restarts for isFromFx groups, and orders and
     * account are refreshed when a user is logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mKView.onResume();
        // Groups without the isFromFx flag get prices from MyReceiver instead, which ignores
        // flagged groups.
        if (mGroupBean.isFromFx()) {
            startPriceTimeCount();
        }
        if (DataUtils.isLogin(mContext)) {
            getOrderList();
            getAccount();
        }
    }

    /**
     * 获取账户信息 更新可用保证金
     */
    private void getAccount() {
        // Saves the account, shows the order count, redraws the variant list and refreshes the
        // balance of the order dialog if it is open. Failures are ignored; a logout response
        // routes to onLogoutStatus.
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                DataUtils.setAccountBean(mContext, accountBean);
                tv_order_number.setText("订单(" + accountBean.getOrder_up_count() + ")");
                if (marketGoodsAdapter != null) {
                    marketGoodsAdapter.notifyDataSetChanged();
                }
                if (CreateOrderModule.getInstance().getOrderCreateDialog() != null && CreateOrderModule.getInstance().getOrderCreateDialog().isShowing()) {
                    CreateOrderModule.getInstance().getOrderCreateDialog().refreshBalance();
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
            }
        });
    }

    /**
     * Stops what onResume started, so neither price polling nor order rolling runs while the
     * screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mKView.onPause();
        stopPriceTimeCount();
        rolling_order.stop();
    }

    /**
     * The receiver was registered in onCreate, so it is unregistered here; the null check covers a
     * destroy before registration.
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
     * After logging back in, the order list is fetched again; a cancelled re-login clears it
     * instead.
     */
    @Override
    protected void onLogBackInSuccess(UserInfoBean userInfoBean) {
        getOrderList();
    }

    @Override
    protected void onLogBackInCancel() {
        clearOrder();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_market_new;
    }

    /**
     * Binds every view field. Some field names differ from their ids: nsv_bottom is
     * R.id.nsc_scroll and iv_goods_image is R.id.iv_goods_img.
     */
    @Override
    protected void findViews() {
        iv_model_tips = findViewById(R.id.iv_model_tips);
        cb_theme = findViewById(R.id.cb_theme);
        cb_model = findViewById(R.id.cb_model);
        v_driver_01 = findViewById(R.id.v_driver_01);
        ll_goods_bg = findViewById(R.id.ll_goods_bg);
        rv_product_list = findViewById(R.id.rv_product_list);
        rg_tab_detail = findViewById(R.id.rg_tab_detail);
        nsv_bottom = findViewById(R.id.nsc_scroll);
        tv_empty = findViewById(R.id.tv_empty);
        rv_goods = findViewById(R.id.rv_goods);
        rl_mk_view = findViewById(R.id.rl_mk_view);
        rl_open_follow = findViewById(R.id.rl_open_follow);
        tool_bar = findViewById(R.id.tool_bar);
        rolling_order = findViewById(R.id.rolling_order);
        rl_close_market = findViewById(R.id.rl_close_market);
        rl_rolling = findViewById(R.id.rl_rolling);
        view_guide_start = findViewById(R.id.view_guide_start);
        rl_top_vertical = findViewById(R.id.rl_top_vertical);
        rl_top_price = findViewById(R.id.rl_top_price);
        rl_top_goods_bg = findViewById(R.id.rl_top_goods_bg);
        rl_title = findViewById(R.id.rl_title);
        tv_order_up_number = findViewById(R.id.tv_order_up_number);
        tv_order_down_number = findViewById(R.id.tv_order_down_number);
        iv_back = findViewById(R.id.iv_back);
        iv_to_horizontal = findViewById(R.id.iv_to_horizontal);
        ll_buy = findViewById(R.id.ll_buy);
        ll_create_order = findViewById(R.id.ll_create_order);
        tv_title = findViewById(R.id.tv_title);
        tv_new_price = findViewById(R.id.tv_new_price);
        tv_change_range = findViewById(R.id.tv_change_range);
        tv_update_time = findViewById(R.id.tv_update_time);
        tv_open = findViewById(R.id.tv_open);
        tv_close = findViewById(R.id.tv_close);
        tv_high = findViewById(R.id.tv_high);
        tv_low = findViewById(R.id.tv_low);

        tv_new_price_top = findViewById(R.id.tv_new_price_top);
        tv_change_range_top = findViewById(R.id.tv_change_range_top);
        tv_open_top = findViewById(R.id.tv_open_top);
        tv_close_top = findViewById(R.id.tv_close_top);
        tv_high_top = findViewById(R.id.tv_high_top);
        tv_low_top = findViewById(R.id.tv_low_top);

        mAppBarLayout = findViewById(R.id.appbar_layout);
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        bt_buy_up = findViewById(R.id.bt_buy_up);
        bt_buy_down = findViewById(R.id.bt_buy_down);
        tv_prepay_order = findViewById(R.id.tv_prepay_order);
        iv_enter_right = findViewById(R.id.iv_enter_right);
        iv_enter_left = findViewById(R.id.iv_enter_left);
        iv_detail = findViewById(R.id.iv_detail);
        bt_to_sell = findViewById(R.id.bt_to_sell);
        mKView = findViewById(R.id.mKView);
        iv_order = findViewById(R.id.iv_order);
        tv_order_number = findViewById(R.id.tv_order_number);
        ll_order_tab = findViewById(R.id.ll_order_tab);
        ll_price_range = findViewById(R.id.ll_price_range);
        ll_last_price = findViewById(R.id.ll_last_price);

        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_yl_text_01 = findViewById(R.id.tv_yl_text_01);
        tv_yl_text_02 = findViewById(R.id.tv_yl_text_02);
        tv_goods_title_01 = findViewById(R.id.tv_goods_title_01);
        tv_goods_title_02 = findViewById(R.id.tv_goods_title_02);
        tv_goods_title_03 = findViewById(R.id.tv_goods_title_03);
        tv_goods_title_04 = findViewById(R.id.tv_goods_title_04);
        tv_goods_symbol_01 = findViewById(R.id.tv_goods_symbol_01);
        tv_goods_symbol_02 = findViewById(R.id.tv_goods_symbol_02);

        tv_unit_price = findViewById(R.id.tv_unit_price);
        tv_goods_unit_01 = findViewById(R.id.tv_goods_unit_01);
        tv_goods_unit_02 = findViewById(R.id.tv_goods_unit_02);
        tv_goods_unit_03 = findViewById(R.id.tv_goods_unit_03);

        tv_weight = findViewById(R.id.tv_weight);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_new_goods_price = findViewById(R.id.tv_new_goods_price);
        tv_goods_change_range = findViewById(R.id.tv_goods_change_range);

        rl_goods_bg = findViewById(R.id.rl_goods_bg);
        tv_goods_desc = findViewById(R.id.tv_goods_desc);

        iv_goods_image = findViewById(R.id.iv_goods_img);
        iv_check = findViewById(R.id.iv_check);

        ll_tab_unit_price = findViewById(R.id.ll_tab_unit_price);
        ll_tab_goods = findViewById(R.id.ll_tab_goods);

        rb_follow = findViewById(R.id.rb_follow);
        rb_detail = findViewById(R.id.rb_detail);
    }

    /**
     * Routes all click, checkbox and radio-group events to this activity's own handlers; the two
     * layout scroll listeners only log.
     */
    @Override
    protected void setListeners() {
        iv_goods_image.setOnClickListener(this);
        bt_buy_up.setOnClickListener(this);
        bt_buy_down.setOnClickListener(this);
        tv_prepay_order.setOnClickListener(this);
        bt_to_sell.setOnClickListener(this);
        iv_to_horizontal.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        cb_theme.setOnCheckedChangeListener(this);
        cb_model.setOnCheckedChangeListener(this);
        iv_enter_left.setOnClickListener(this);
        iv_enter_right.setOnClickListener(this);
        rl_open_follow.setOnClickListener(this);
        ll_order_tab.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        ll_tab_unit_price.setOnClickListener(this);
        ll_tab_goods.setOnClickListener(this);
        tv_goods_desc.setOnClickListener(this);
        tv_goods_title_04.setOnClickListener(this);
        rg_tab_detail.setOnCheckedChangeListener(this);

        mCoordinatorLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("art", "onScrollChange " + scrollX + "," + scrollY);
            }
        });
        mAppBarLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Log.e("art", "getViewTreeObserver : " + mAppBarLayout.getX());
            }
        });

        //列表滚动状态
        rv_product_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // isScroll is true while the follow list is dragged or settling, which makes
                // updateFollowOrderList skip its recalculation.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

            }
        });
    }

    /**
     * Dispatches every click registered in setListeners by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                backActivity();
                break;
            case R.id.ll_tab_unit_price:
                mTabIndex = 0;
                changeTab();
                break;
            case R.id.ll_tab_goods:
                mTabIndex = 1;
                changeTab();
                break;
            // Trade type 2 opens a buy-down order and 1 a buy-up order; the guide's tap areas use
            // the same codes.
            case R.id.bt_buy_down:
                clickBuy(2, 1, false);
                break;
            case R.id.bt_buy_up:
                clickBuy(1, 1, false);
                break;
            case R.id.ll_order_tab:
                RouteUtil.toMainOrderActivity(this);
                break;
            // Only portrait switches to landscape here; the back key in onKeyDown returns to
            // portrait.
            case R.id.iv_to_horizontal:
                if (isScreenVertical) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // Saves the selected variant as this group's default, which initGoods restores next
            // time.
            case R.id.iv_check:
                iv_check.setImageResource(R.mipmap.img_market_goods_checked);
                if (mGroupBean != null) {
                    DataUtils.setIntSPByTag(mContext, "sp_pro_code" + mGroupBean.getPro_code(), mOldPosition);
                }
                break;
            // The left arrow steps to the previous group and the right arrow to the next one.
            case R.id.iv_enter_left:
                changeProGroupBean(true);
                break;
            case R.id.iv_enter_right:
                changeProGroupBean(false);
                break;
            case R.id.rl_open_follow:
                RouteUtil.toFollowOrderCenterActivity(this);
                break;
            // The dialog is built on the first tap with the current amounts; changeGoods keeps it
            // updated afterwards.
            case R.id.tv_goods_desc:
                if (mCostDialog == null) {
                    mCostDialog = new GoodCostDialog(this);
                    mCostDialog.setGoodsMoney(mGroupBean, mCurrentItemBean);
                }
                if (!mCostDialog.isShowing()) {
                    mCostDialog.show();
                }
                break;
            case R.id.iv_goods_img:
            case R.id.tv_goods_title_04:
                //跳转Tab 到详情
                RadioButton rb = (RadioButton) rg_tab_detail.getChildAt(2);
                // Checks the third child of rg_tab_detail, which runs the radio-group handler for
                // that tab.
                rb.setChecked(true);
                // The app bar is collapsed and offsetChangedListener pushes it on each offset
                // change. The listener is removed after 500 ms so later scrolling is left alone.
                mAppBarLayout.setExpanded(false);
                mAppBarLayout.addOnOffsetChangedListener(offsetChangedListener);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAppBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
                    }
                }, 500);
                break;
        }
    }

    /**
     * Marks the selected tab and sets the chart's unit weight: 1 on the unit-price tab, the
     * variant weight on the goods tab. With no variant selected, the weight is left as it was. The
     * chart and headers are then redrawn at the new scale.
     */
    private void changeTab() {
        if (mTabIndex == 0) {
            ll_tab_unit_price.setBackgroundResource(R.drawable.radio_tab_bean_down_line);
            ll_tab_goods.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            mKView.setUnitWeight(1);
        } else {
            ll_tab_unit_price.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            ll_tab_goods.setBackgroundResource(R.drawable.radio_tab_bean_down_line);
            if (mCurrentItemBean != null) {
                mKView.setUnitWeight(mCurrentItemBean.getWeight());
            }
        }
        tabChooseChangeChart();
        showLatestPrice();
    }

    /**
     * 接口切换 调用 chart 展示视图
     */
    public void tabChooseChangeChart() {  //分时线  开盘价，最高，最低，昨收
        // Nothing to redraw before a K-line page has arrived.
        if (mKLineList == null) {
            return;
        }
        // Redraws from mKLineList without a network call, through the stored chart callback.
        // Time-share and mini charts get a baseline, a high and a low; candle charts get only the
        // entries.
        float mPrice_end_lastday = 0;
        float price_max_lastday = 0;
        float price_min_lastday = 0;

        // Time-share baselines come from the group: last settlement, day high and day low.
        if ((mKTimeType == KTimeType.MIN1)) {
            //更新 四个值
            if (mGroupBean != null) {
                mPrice_end_lastday = (float) mGroupBean.getPrice_end_lastday();
                price_max_lastday = (float) mGroupBean.getHigh_price();
                price_min_lastday = (float) mGroupBean.getLowwest_price();
                if (mKLineList != null && mKLineList.size() > 0) {
                    // Overwrites the first point of the shared list with today's opening price, so
                    // later redraws also start there.
                    mKLineList.get(0).now = String.valueOf(mGroupBean.getPrice_beginning());//获得今日的起始价
                }
            }

            if (mChartCallBack != null) {
                mChartCallBack.onSuccess(generateEntries(mKLineList, true), mPrice_end_lastday, price_max_lastday, price_min_lastday, mKTimeType);
            }

        } else if (mKTimeType == KTimeType.MINI7 || mKTimeType == KTimeType.MINI10) { //迷你图
            //迷你图 的 基准 价格 需要和 分时图相同
            if (mChartCallBack != null) {
                if (mGroupBean != null) {
                    mPrice_end_lastday = (float) mGroupBean.getPrice_end_lastday();
                }
                // Mini charts take their range from the last K-line response but their baseline
                // from the group, matching the time-share chart.
                price_max_lastday = mKLineListBean.max;
                price_min_lastday = mKLineListBean.min;
                mChartCallBack.onSuccess(generateEntries(mKLineList, true), mPrice_end_lastday, price_max_lastday, price_min_lastday, mKTimeType);
            }
        } else {//分钟 日K 等
            //调用 chart 展示视图
            if (mChartCallBack != null) {
                // generateCandleEntries may also splice the live price into the last candle.
                mChartCallBack.onSuccess(generateCandleEntries(mKLineList, mKTimeType), mKTimeType);
            }
        }
    }

    /**
     * Called by the chart when a time type is picked. Maps the type to its API code, resets paging
     * to page 1 and starts the request.
     */
    @Override
    public void getKLineData(KTimeType atype, MyChartCallBack callBack) {
        // Both are kept so tabChooseChangeChart and changeProGroupBean can redraw or refetch
        // without the chart asking again.
        mKTimeType = atype;
        mChartCallBack = callBack;
        Log.e("getKLineData", "" + mKTimeType);
        //根据类型 请求
        int type = 0;//类型  1：1分钟，2：5分钟，3：15分钟，4：30分钟，5：1小时，6：4小时，7：迷你图，8:日线， 9：-1分钟
        switch (mKTimeType) {
            case MIN1://分时线
                type = 1;

                break;
            case MIN_1:
                type = 9;

                break;
            case MIN5:
                type = 2;
                break;

            case MIN15:
                type = 3;
                break;

            case MIN30:
                type = 4;

                break;

            case HOUR:
                type = 5;

                break;

            case HOUR4:
                type = 6;

                break;

            case DAY:
                type = 8;

                break;

            case MINI7:
                type = 7;

                break;

            case MINI10:
                type = 10;
                break;

        }
        // Recorded before the request so getKLineFromAPI drops replies for an earlier type; a type
        // missing from the switch sends code 0.
        mApiType = type;
        mPageIndex = 1;
        //获取数据
        if (mGroupBean != null) {
            getKLineFromAPI(mKTimeType, type, mPageIndex, callBack);
        }

    }

    /**
     * Opens a web page whose URL mAppAction builds from a fixed id.
     */
    @Override
    public void goImageUrl() {
        RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21441"));
    }

    /**
     * Initialises the chart, then applies the stored theme and display mode. cb_theme checked
     * means the light theme, and its label names the theme it switches to.
     */
    private void initKLine() {
        mKView.init(this, KViewMode.MODE_KLINE);
        cb_theme.setChecked(!DataUtils.isKDarkBg(this));
        if (!DataUtils.isKDarkBg(this)) {
            setLightBg();
        } else {
            setDarkBg();
        }

        // The "sp_market_model_normal" preference sets cb_model's state and label, and through
        // changeMode the layout.
        if (!DataUtils.getBooleanSPByTag(this, "sp_market_model_normal")) {
            cb_model.setText("简洁");
            cb_model.setChecked(false);
        } else {
            cb_model.setText("标准");
            cb_model.setChecked(true);
        }
        if (!DataUtils.isKDarkBg(this)) {
            cb_theme.setText("深色");
        } else {
            cb_theme.setText("浅色");
        }
        changeMode();
    }

    /**
     * 根据显示模式设置K线区域高度
     */
    private void setKLineHeight() {
        // Sets the chart area height to screen height minus the goods area plus the toolbar
        // height. A 2000 px screen with a 1239 px goods area and a 72 px toolbar gives 833 px.
        // Index 1 of Utils.getWindowWidth's result is used as the height.
        int tool_h = ToolbarUtils.getToolBarHeight(mContext);
        int goods_h;
        if (!DataUtils.getBooleanSPByTag(this, "sp_market_model_normal")) {
            goods_h = FormatUtil.dp2px(mContext, MODEL_NORMAL_H);
        } else {
            goods_h = FormatUtil.dp2px(mContext, MODEL_PROFESSION_H);
        }
        int h = (Utils.getWindowWidth(this)[1] - goods_h) + tool_h;

        Utils.setViewHeight(rl_mk_view, h);
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Listens for the two in-app actions that MyReceiver handles: a price change and an
        // account refresh.
        IntentFilter intentFilter = new IntentFilter("Jli_tcp_price_change_action");
        intentFilter.addAction("Jli_refresh_account");
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Empties the order list, hides the rolling strip and passes the empty list to it.
     */
    private void clearOrder() {
        mOrderList.clear();
        rl_rolling.setVisibility(View.GONE);
        rolling_order.setData(mOrderList);
    }

    /**
     * Returns at once when the group belongs to another app id. When no user is logged in, it
     * stops and hides the rolling orders.
     */
    private void getOrderList() {
        if (!mGroupBean.getApp_id().equals(myApplication.getAppId())) {
            return;
        }
        if (!DataUtils.isLogin(mContext)) {
            rolling_order.stop();
            rl_rolling.setVisibility(View.GONE);
        }
    }

    /**
     * 更新订单数据
     *
     * @param is_reset 是否重新设置卖出列表
     */
    public void updateOrderList(boolean is_reset) {
        // Updates each order in mOrderList from the group's latest price, last settlement and
        // multiple and recomputes its profit and loss. The list then goes to the sell dialog.
        for (OrderInfoBean orderInfoBean : mOrderList) {
            double price = mGroupBean.getLatest_price();
            //设置所有相关订单数据
            double rise = ArithUtil.sub(price, mGroupBean.getPrice_end_lastday());
            orderInfoBean.setRise(rise);
            orderInfoBean.setNew_price(mGroupBean.getLatest_price());
            orderInfoBean.setMultiple(mGroupBean.getMultiple());
            setProfitAndLoss(price, orderInfoBean);
        }
        mSellOrderDialog.setData(mGroupBean, mOrderList, is_reset);
    }

    /**
     * Profit per unit is (price - build price) times direction. It is capped above by
     * target_profit when that is not 0, floored by the stop loss, and set to 0 when negative on a
     * ticket order. It is then multiplied by k_amount, amount and multiple. Example: buy-up at
     * 100, price 103, target 2, stop 5, k_amount 2, amount 1, multiple 10. The 3 is capped to 2,
     * giving 2*2*1*10 = 40.
     */
    private void setProfitAndLoss(double price, OrderInfoBean info) {
        //交易类型 1:买涨,其他:买跌
        int direction = 1;
        if (info.getTrade_type() != 1) {
            direction = -1;
        }
        int target_profit = info.getTarget_profit();
        // The stop loss is negated into a floor; when it is 0 the order's max stop loss is used.
        // If both are 0 the floor is 0, and any loss then shows as 0.
        int stop_loss = info.getStop_loss() * -1;
        if (stop_loss == 0) {
            stop_loss = info.getMax_stop_loss() * -1;
        }
        //盈亏 = （现价 - 建仓价） * K*方向*手数 * 杠杆倍数
        double mProfitAndLoss = ArithUtil.sub(price, info.getBuild_price()) * direction;
        //最大盈利  盈利大于设置值
        if (target_profit != 0) {
            if (mProfitAndLoss >= target_profit) {
                mProfitAndLoss = target_profit;
            }
        }
        //止损  亏损超过也止损
        if (mProfitAndLoss <= stop_loss) {
            mProfitAndLoss = stop_loss;
        }
        //使用抵金券亏损等于0
        if (mProfitAndLoss < 0) {
            if (info.getUse_ticket() == 1) {
                mProfitAndLoss = 0;
            }
        }
        mProfitAndLoss = ArithUtil.mul(mProfitAndLoss, info.getK_amount());
        mProfitAndLoss = ArithUtil.mul(mProfitAndLoss, info.getAmount());
        mProfitAndLoss = ArithUtil.mul(mProfitAndLoss, info.getMultiple());
        info.setProfitAndLoss(mProfitAndLoss);
    }

    /**
     * Callbacks from the sell dialog: loading is cancelled, a logout clears orders, and a finished
     * sale fetches orders again after 500 ms.
     */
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrderList();
            }
        }, 500);
    }

    /**
     * 每5秒通过接口更新实时行情
     */
    private void startPriceTimeCount() {
        // Stops any running timer first so only one polls at a time.
        stopPriceTimeCount();
        // A total of Long.MAX_VALUE means the timer only ends when stopPriceTimeCount runs; each
        // tick, at an interval of 5000, fetches the price.
        mLatestPriceTimeCount = new TimeCount(Long.MAX_VALUE, 5000) {
            @Override
            public void onTick(long l) {
                getFxGroupBean();
            }
        };
        mLatestPriceTimeCount.start();
    }

    /**
     * 停止更新行情
     */
    private void stopPriceTimeCount() {
        if (mLatestPriceTimeCount != null) {
            mLatestPriceTimeCount.finishTimeCount();
        }
    }

    /**
     * 获取商品最新行情
     */
    private void getFxGroupBean() {
        // Polls the price for the current group and copies it into mGroupBean. Unlike the
        // broadcast path, it leaves during_type unchanged. Any exception is printed and that tick
        // is skipped.
        try {
            mAppAction.getFxPriceData(mGroupBean.getApp_id(), mGroupBean.getPro_code(), new ActionCallbackListener<ProGroupBean>() {
                @Override
                public void onSuccess(ProGroupBean groupBean) {
                    try {
                        // A latest price of 0 falls back to the response's last value.
                        mGroupBean.setLatest_price(groupBean.getLatest_price() == 0 ? groupBean.getLast() : groupBean.getLatest_price());
                        mGroupBean.setPrice_beginning(groupBean.getPrice_beginning());
                        mGroupBean.setPrice_end_lastday(groupBean.getPrice_end_lastday());
                        mGroupBean.setHigh_price(groupBean.getHigh_price());
                        mGroupBean.setLowwest_price(groupBean.getLowwest_price());
                        mGroupBean.setUpdate_time(groupBean.getUpdate_time());
                        showLatestPrice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    ToastUtil.showToast(mContext, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实时K线数据
     */
    private void getKLineFromAPI(KTimeType kTimeType, int type, int page_index, MyChartCallBack callBack) {
        // Set while a request is running so appendKData and appendKLineData do not splice live
        // prices into data being replaced. It is cleared at the end of a processed response and on
        // failure.
        mKLineRefresh = true;
        mAppAction.getKlineMap(mGroupBean.getPro_code(), type, page_index, new ActionCallbackListener<KLineListBean>() {
            @Override
            public void onSuccess(KLineListBean kLineListBean) {
                mKLineListBean = kLineListBean;
                // A reply that arrives after the group has lost its code is ignored.
                if (mGroupBean == null || TextUtils.isEmpty(mGroupBean.getPro_code())) {
                    return;
                }
                //以便取消无效的调用
                if (!kLineListBean.pro_code.equals(mGroupBean.getPro_code())) {
                    // Drops a reply for a product other than the one now shown, such as one
                    // requested before changeProGroupBean switched groups.
                    return;
                }
                //以便取消无效的调用
                if (kLineListBean.type != mApiType) {
                    // Drops a reply for a time type other than the last one requested in
                    // getKLineData.
                    return;
                }
                List<KLineItemBean> kLineItemBeans = kLineListBean.list;
                if (kLineItemBeans == null) {
                    return;
                }
                //第一页直接替换，后续页插到前面
                if (page_index == 1) {
                    mKLineList = kLineItemBeans;
                } else {
                    // Older pages go in front: with page 1 holding points 100 to 199, page 2's
                    // points 0 to 99 end up before them.
                    mKLineList.addAll(0, kLineItemBeans);
                }
                // The time-share chart uses a single page, with baselines from the group.
                if (kTimeType == KTimeType.MIN1) {//设置分时线数据

                    float price_end_lastday = 0;
                    float price_max_lastday = 0;
                    float price_min_lastday = 0;

                    if (mGroupBean != null) {
                        price_end_lastday = (float) mGroupBean.getPrice_end_lastday();
                        price_max_lastday = (float) mGroupBean.getHigh_price();
                        price_min_lastday = (float) mGroupBean.getLowwest_price();
                    }

                    if (callBack != null) {
                        callBack.onSuccess(generateEntries(mKLineList, true), price_end_lastday, price_max_lastday, price_min_lastday, mKTimeType);
                    }
                    isFirstLinearShow = false;

                } else {
                    // Candle and mini charts fetch up to three pages. Page 1's reply asks for page
                    // 2, page 2's asks for page 3, and page 3's stops because mPageIndex is no
                    // longer below 3. The next request goes out before this page is drawn, and
                    // every page redraws with the merged list.
                    if (mPageIndex < 3) {
                        mPageIndex++;
                        getKLineFromAPI(kTimeType, type, mPageIndex, callBack);
                    }
                    //设置除分时线之外的数据
                    if (kTimeType == KTimeType.MINI7
                            || kTimeType == KTimeType.MINI10) { //迷你图
                        //迷你图 的 基准 价格 需要和 分时图相同
                        float mPrice_end_lastday = 0;
                        float price_max_lastday = 0;
                        float price_min_lastday = 0;
                        if (callBack != null) {
                            if (mGroupBean != null) {
                                mPrice_end_lastday = (float) mGroupBean.getPrice_end_lastday();
                            }
                            price_max_lastday = kLineListBean.max;
                            price_min_lastday = kLineListBean.min;
                            callBack.onSuccess(generateEntries(mKLineList, true), mPrice_end_lastday, price_max_lastday, price_min_lastday, mKTimeType);
                        }
                    } else {
                        //把历史数据加进来做展示
                        if (callBack != null) {
                            callBack.onSuccess(generateCandleEntries(mKLineList, kTimeType), kTimeType);
                        }
                    }
                }
                mKLineRefresh = false;
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the loading state ends, the message is shown and the chart's onFailed
                // is called for this type.
                cancelLoading();
                ToastUtil.showToast(mContext, msg);
                callBack.onFailed(kTimeType);
                mKLineRefresh = false;
            }
        });
    }

    /**
     * 转换为蜡烛图数据
     */
    private List<CandleEntry> generateCandleEntries(List<KLineItemBean> kLineItemBeans, KTimeType typeRemark) {
        // Builds candles from points with numeric times, skipping empty or non-numeric ones. The x
        // value is a running count, so skipped points leave no gap. Afterwards the live price may
        // be spliced into the last candle.
        List<CandleEntry> candleEntries = new ArrayList<>();
        //递增的横坐标值
        int turn = 0;
        for (int i = 0; i < kLineItemBeans.size(); i++) {
            KLineItemBean kLineItemBean = kLineItemBeans.get(i);
            //API返回的可能有""的时间值
            if (kLineItemBean.time == null || kLineItemBean.time.isEmpty()) {
                continue;
            }
            //不是数字格式的时间跳过
            if (!Utils.isStr2Num(kLineItemBean.time)) {
                continue;
            }

            try {
                // A 10-digit time is taken as seconds and scaled to milliseconds; any other length
                // is used as milliseconds.
                Long time = Long.parseLong(kLineItemBean.time);
                //判断秒与毫秒
                if (kLineItemBean.time.length() == 10) {
                    time = Long.parseLong(kLineItemBean.time) * 1000;
                }
                String time1;
                // Day candles are labelled month-day; all others month-day hour:minute.
                if (typeRemark == KTimeType.DAY) {//日K显示MM-DD
                    time1 = dateFormat.format(new Date(time));
                } else {//其他K线显示 MM-DD HH:mm
                    time1 = timeFormat.format(new Date(time));
                }
                // EntryData keeps the label and the raw time string, which appendKData later reads
                // back as timeMillion.
                candleEntries.add(new CandleEntry(
                        turn++, //用时间戳做横坐标会出bug，目前值是turn++
                        Float.parseFloat(kLineItemBean.high),
                        Float.parseFloat(kLineItemBean.low),
                        Float.parseFloat(kLineItemBean.open),
                        Float.parseFloat(kLineItemBean.close),
                        new EntryData(time1, kLineItemBean.time)
                ));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // appendKData reads the last candle, so the list must not be empty.
        if (candleEntries.size() > 0) {
            updateDayEntry(candleEntries);
        }
        return candleEntries;
    }

    /**
     * 是否拼接最后一根动态K
     *
     * @param candleEntries
     * @return
     */
    private boolean updateDayEntry(List<CandleEntry> candleEntries) {
        // Returns true whenever the type is not time-share and no splice is in progress, even if
        // appendKData then returns early; MyReceiver refreshes the chart on true.
        if (mKTimeType == KTimeType.MIN1 || isUpdatingKData) {
            return false;
        } else {
            appendKData(candleEntries);
            return true;
        }
    }

    /**
     * 更新最后一组动态K
     *
     * @param candleEntries
     */
    private void appendKData(List<CandleEntry> candleEntries) {
        //结束状态不拼接
        if (mGroupBean.getDuring_type() != 1) {
            return;
        }
        //刷新K状态不去拼接
        if (mKLineRefresh) {
            return;
        }
        // Guards against re-entry; updateDayEntry returns false while it is set.
        isUpdatingKData = true;
        //更新最后一组K
        String currentDay = dateFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        // Label of the update time, written into the last candle when it is extended.
        String currentDayUpdateTime = timeFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        // Only the last candle is ever changed or followed by a new one.
        CandleEntry lastCandleEntry = candleEntries.get(candleEntries.size() - 1);
        // A day candle is replaced by the group's open, latest, high and low when its month-day
        // label matches today's.
        if (mKTimeType == KTimeType.DAY) {//日K
            //判断是否是最后一天
            if (currentDay.equals(((EntryData) lastCandleEntry.getData()).time)) {
                //数据更新
                lastCandleEntry.setOpen((float) mGroupBean.getPrice_beginning());
                lastCandleEntry.setClose((float) mGroupBean.getLatest_price());
                lastCandleEntry.setHigh((float) mGroupBean.getHigh_price());
                lastCandleEntry.setLow((float) mGroupBean.getLowwest_price());
            }
        } else {//分钟
            // Minute candles compare the update time with the last candle's start, both in
            // milliseconds.
            long updateTimeMillion = Long.parseLong(mGroupBean.getUpdate_time()) * 1000;
            // timeMillion holds the raw API time string. A 10-digit seconds value is converted
            // to milliseconds.
            String lastTimeMillion = ((EntryData) lastCandleEntry.getData()).timeMillion;
            long realTimeMillion = Long.parseLong(lastTimeMillion);
            if (lastTimeMillion.length() == 10) {
                realTimeMillion = realTimeMillion * 1000;
            }
            // Period length in milliseconds for each minute type. Types not listed, such as the
            // mini charts, keep 0, so only an update at or before the candle's start extends it.
            int timeDifference = 0;
            switch (mKTimeType) {
                case MIN_1://负1分钟
                    timeDifference = 60 * 1000;
                    break;
                case MIN5:
                    timeDifference = 5 * 60 * 1000;
                    break;
                case MIN15:
                    timeDifference = 15 * 60 * 1000;
                    break;
                case MIN30:
                    timeDifference = 30 * 60 * 1000;
                    break;
                case HOUR:
                    timeDifference = 60 * 60 * 1000;
                    break;
                case HOUR4:
                    timeDifference = 4 * 60 * 60 * 1000;
                    break;
            }
            Log.e("art", "是否拼接 ： " + ((EntryData) lastCandleEntry.getData()).isTcpAppend);
            // Within one period the last candle is extended; between one and two periods a flat
            // candle is added; later updates change nothing. For MIN5 with the last candle at
            // 10:00, an update at 10:03 (180000 ms) extends it. An update at 10:07 (420000 ms)
            // adds a candle labelled 10:05.
            if (updateTimeMillion - realTimeMillion <= timeDifference) {//拼接最后一个点
                float newPrice = (float) mGroupBean.getLatest_price();
                if (lastCandleEntry.getHigh() < newPrice) {
                    lastCandleEntry.setHigh(newPrice);
                }
                if (lastCandleEntry.getLow() > newPrice) {
                    lastCandleEntry.setLow(newPrice);
                }
                lastCandleEntry.setClose(newPrice);
                ((EntryData) lastCandleEntry.getData()).time = currentDayUpdateTime;
            } else if (updateTimeMillion - realTimeMillion > timeDifference && updateTimeMillion - realTimeMillion <= 2 * timeDifference) {//拼接一个点
                // The new candle sits at the previous close for all four prices and takes the next
                // x index. Its raw time is the update time in milliseconds, so later comparisons
                // measure from that update, and being 13 digits it is not rescaled.
                CandleEntry candleEntry = new CandleEntry(candleEntries.size(), lastCandleEntry.getClose(), lastCandleEntry.getClose(), lastCandleEntry.getClose(), lastCandleEntry.getClose(), new EntryData(timeFormat.format(new Date(realTimeMillion + timeDifference)), String.valueOf(updateTimeMillion), true));
                candleEntries.add(candleEntry);
                // Tells MyReceiver to set the chart data again, since a candle was added rather
                // than changed.
                isNeedSetData = true;
            }
        }
        isUpdatingKData = false;
    }

    private void clickBuy(int tradeType, int type, boolean isGuide) {

        // A closed market or a missing login stops the order here; isTradeAble shows the matching
        // prompt.
        if (!isTradeAble()) {
            return;
        }
        if (mGroupBean != null) {
            // The unit price of the variant at mOldPosition goes to the order dialog, so
            // goods_list must hold that index.
            ProInfoItemBean infoItemBean = mGroupBean.getGoods_list().get(mOldPosition);
            CreateOrderModule.getInstance().createOrder(this, tradeType, "", mGroupBean, infoItemBean.getUnit_price(), DataUtils.isKDarkBg(mContext));
        }
    }

    /**
     * 判定是否可交易
     *
     * @return
     */
    private boolean isTradeAble() {
        // Only during_type 0 blocks trading here. If a check throws, the exception is printed and
        // the method returns true.
        try {
            if (mGroupBean != null && mGroupBean.getDuring_type() == 0) {
                showErrorDialog();
                return false;
            }
            if (!DataUtils.isLogin(mContext)) {
                onLogoutStatus();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private void showErrorDialog() {
        // Confirming opens the trade help page (help type 2) in WebViewActivity.
        new PromptDialog.Builder(mContext)
                .setButton("取消", "了解更多")
                .setTitle("已闭市")
                .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mAppAction.getTradeHelpUrl(2));
                        bundle.putString("title", "下单问题");
                        ((BaseActivity) mContext).gotoActivity(mContext, WebViewActivity.class, bundle);
                    }
                })
                .show();

    }

    /**
     * 获取预付订单差价
     *
     * @param accountBean
     * @param tradetype
     */
    private void getPrepayOrderDiff(AccountBean accountBean, int tradetype) {
        // Fetches prepay price differences. On success it opens PrepayActivity with the group, the
        // account, the trade type, and the difference entry keyed by the first variant's goods id.
        // A failure only ends the loading state.
        mAppAction.getPrepayPriceDiff(new ActionCallbackListener<PriceDiffMapBean>() {
            @Override
            public void onSuccess(PriceDiffMapBean bean) {
                cancelLoading();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mGroupBean);
                bundle.putSerializable("account", accountBean);
                bundle.putSerializable("diff", (Serializable) bean.getList().get(mGroupBean.getGoods_list().get(0).getGoods_id()));
                bundle.putInt("tradeType", tradetype);
                gotoActivity(MarketNewActivity.this, PrepayActivity.class, bundle);
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android only delivers this callback when the activity handles orientation changes
        // itself; the flag drives the full-screen button and the back key.
        isScreenVertical = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 引导买涨
     */
    private void guideStart() {
        // Shows the first guide step at most once, over view_guide_start. Tapping its image moves
        // on to guideBuy and hides this step and its anchor.
        if (guideStartView != null) {
            return;
        }
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.guide_step_2);
        iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideBuy();
                guideStartView.hide();
                view_guide_start.setVisibility(View.GONE);
            }
        });
        CustomGuideView customGuideView = new CustomGuideView(iv, GuideView.Direction.ALIGN_LEFT_TOP, getDimenSize(R.dimen.dp8), 0);
        view_guide_start.setVisibility(View.VISIBLE);
        guideStartView = GuideView.Builder.newInstance(mContext)
                .setTargetView(view_guide_start)
                .addCustomGuideView(customGuideView)
                .setShape(GuideView.MyShape.RECT)
                .build();
        guideStartView.show();
    }

    /**
     * 引导 买 买涨 买跌
     */
    private void guideBuy() {
        // Shows the second guide step over the order bar, at most once. It adds two invisible tap
        // areas, sized by the dp120 and dp50 dimensions, at the bar's bottom corners. The left one
        // opens a buy-up order (1) and the right one a buy-down order (2).
        if (guideBuyView != null) {
            return;
        }
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.guide_step_3);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        CustomGuideView customGuideView = new CustomGuideView(iv, GuideView.Direction.ALIGN_LEFT_TOP);
        int left_right_width = getDimenSize(R.dimen.dp120);
        int left_right_height = getDimenSize(R.dimen.dp50);
        int top_bottom = 0;
        View btnLeft = new View(mContext);
        btnLeft.setLayoutParams(new FrameLayout.LayoutParams(left_right_width, left_right_height));
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideBuyView.hide();
                clickBuy(1, 1, true);
            }
        });
        int layoutHeight = -left_right_height;
        CustomGuideView customGuideViewLeft = new CustomGuideView(btnLeft, GuideView.Direction.ALIGN_LEFT_BOTTOM, top_bottom, layoutHeight);
        View btnRight = new View(mContext);
        btnRight.setLayoutParams(new FrameLayout.LayoutParams(left_right_width, left_right_height));
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideBuyView.hide();
                clickBuy(2, 1, true);
            }
        });
        CustomGuideView customGuideViewRight = new CustomGuideView(btnRight, GuideView.Direction.ALIGN_RIGHT_BOTTOM, top_bottom, layoutHeight);
        guideBuyView = GuideView.Builder.newInstance(mContext)
                .setTargetView(ll_create_order)
                .addCustomGuideView(customGuideView)
                .addCustomGuideView(customGuideViewLeft)
                .addCustomGuideView(customGuideViewRight)
                .setShape(GuideView.MyShape.RECT)
                .build();
        // 显示GuideView
        guideBuyView.show();
    }

    /**
     * guide 的 view
     */
    GuideView guideStartView;
    /**
     * Kept so the tap areas can hide it and so guideBuy builds it only once.
     */
    private GuideView guideBuyView;

    private int getDimenSize(int resId) {
        // The float pixel size from the resource is truncated toward zero.
        return (int) getResources().getDimension(resId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During the guide, the back key is consumed and does nothing; in landscape it returns to
        // portrait instead of leaving.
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // cb_theme checked selects the light theme, stored as dark = !isChecked. cb_model stores
        // the mode, marks the tip as seen and lays the screen out again.
        switch (buttonView.getId()) {
            case R.id.cb_theme:
                if (isChecked) {
                    setLightBg();
                    cb_theme.setText("深色");
                } else {
                    setDarkBg();
                    cb_theme.setText("浅色");
                }
                DataUtils.setKDarkBgBg(this, !isChecked);
                break;

            case R.id.cb_model:
                if (isChecked) {
                    cb_model.setText("标准");
                } else {
                    cb_model.setText("简洁");
                }
                Log.e("art", "cb_model...");
                iv_model_tips.setVisibility(View.GONE);
                DataUtils.setBooleanSPByTag(this, "sp_market_model_normal", isChecked);
                DataUtils.setBooleanSPByTag(this, "sp_market_model_tips", true);
                changeMode();
                break;
        }
    }

    private void changeMode() {
        // When the preference is true, the goods card and price range row are hidden and the
        // compact top price row shows; otherwise the reverse. The chart height is then recomputed
        // for the space left.
        if (DataUtils.getBooleanSPByTag(this, "sp_market_model_normal")) {
            rl_top_goods_bg.setVisibility(View.GONE);
            ll_price_range.setVisibility(View.GONE);
            rl_top_price.setVisibility(View.VISIBLE);
        } else {
            rl_top_goods_bg.setVisibility(View.VISIBLE);
            ll_price_range.setVisibility(View.VISIBLE);
            rl_top_price.setVisibility(View.GONE);
        }
        setKLineHeight();
    }


    private void setLightBg() {
        ToolbarUtils.setStatusTextColor(true, this);
        // bgColor, bgTradeColor and textColor are set before setColors, which reads them. Adapters
        // built later get the theme from DataUtils when they are created.
        bgColor = ContextCompat.getColor(mContext, R.color.white);
        //线框背景色
        bgTradeColor = ContextCompat.getColor(mContext, R.color.mychart_gray_bg_time_type);
        textColor = ContextCompat.getColor(mContext, R.color.text_main);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_to_horizontal.setImageResource(R.mipmap.ic_full_screen_black);
        ((TextView) findViewById(R.id.tv_to_horizontal_word)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
        rg_tab_detail.setBackgroundColor(bgTradeColor);
        tv_prepay_order.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_prepay_order.setBackgroundResource(R.drawable.border_black_04_solid_dp4);
        setColors();
        iv_order.setImageResource(R.mipmap.icon_bottom_order);
        nsv_bottom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.screen_bg));
        ll_goods_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.screen_bg));
        ll_price_range.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        rl_top_vertical.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        tool_bar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        rl_top_price.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        ll_last_price.setBackgroundResource(R.drawable.border_gray_20_solid_dp6);
        rl_goods_bg.setBackgroundResource(R.drawable.border_white_corners_12dp);

        v_driver_01.setBackgroundColor(ContextCompat.getColor(mContext, R.color.screen_bg));
        tv_empty.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_03));
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_empty, 0, 0);
        if (mRVAdapter != null) {
            mRVAdapter.setDark(false);
        }
        if (marketGoodsAdapter != null) {
            marketGoodsAdapter.setDark(false);
        }
        cb_theme.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_05));
        cb_model.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_05));
        cb_model.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_model_change_dark, 0, 0);
        mKView.setLightBg();
    }

    private void setDarkBg() {
        // Mirrors setLightBg with dark colours and icons; both must set the same views so a toggle
        // leaves nothing in the old theme.
        ToolbarUtils.setStatusTextColor(false, this);
        //深色背景
        bgColor = ContextCompat.getColor(mContext, R.color.color_black_05);
        //线框背景色
        bgTradeColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        textColor = ContextCompat.getColor(mContext, R.color.white);
        iv_back.setImageResource(R.mipmap.icon_white_back);
        iv_to_horizontal.setImageResource(R.mipmap.ic_full_screen_white);
        ((TextView) findViewById(R.id.tv_to_horizontal_word)).setTextColor(ContextCompat.getColor(mContext, R.color.text_main));

        rg_tab_detail.setBackgroundColor(bgColor);
        v_driver_01.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_05));
        tv_prepay_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
        tv_empty.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_03));
        tv_prepay_order.setBackgroundResource(R.drawable.border_round_white_dp4);
        setColors();
        iv_order.setImageResource(R.mipmap.icon_bottom_order_white);
        nsv_bottom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_05));
        ll_goods_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_05));
        ll_price_range.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_06));
        rl_top_vertical.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_06));
        rl_top_price.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_06));
        tool_bar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_06));
        ll_last_price.setBackgroundResource(R.drawable.border_color_black_05_6dp);
        rl_goods_bg.setBackgroundResource(R.drawable.border_color_black_06_12dp);
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_empty_dark, 0, 0);
        if (mRVAdapter != null) {
            mRVAdapter.setDark(true);
        }
        if (marketGoodsAdapter != null) {
            marketGoodsAdapter.setDark(true);
        }
        cb_theme.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        cb_model.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        cb_model.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_model_change_light, 0, 0);
        mKView.setDarkBg();
    }

    private void setColors() {
        // Applies the three theme colour fields, which the caller must set first.
        rolling_order.setBackgroundColor(bgColor);
        ll_buy.setBackgroundColor(bgTradeColor);
        tv_open.setTextColor(textColor);
        tv_close.setTextColor(textColor);
        tv_high.setTextColor(textColor);
        tv_low.setTextColor(textColor);
        tv_open_top.setTextColor(textColor);
        tv_close_top.setTextColor(textColor);
        tv_high_top.setTextColor(textColor);
        tv_low_top.setTextColor(textColor);

        tv_title.setTextColor(textColor);
        tv_order_number.setTextColor(textColor);

        ll_goods_bg.setBackgroundColor(bgColor);
        tv_goods_name.setTextColor(textColor);
        tv_yl_text_01.setTextColor(textColor);
        tv_yl_text_02.setTextColor(textColor);
        tv_goods_title_01.setTextColor(textColor);
        tv_goods_title_02.setTextColor(textColor);
        tv_goods_title_03.setTextColor(textColor);
        tv_goods_title_04.setTextColor(textColor);
        // 币种
        tv_goods_symbol_01.setTextColor(textColor);
        tv_goods_symbol_02.setTextColor(textColor);
        tv_weight.setTextColor(textColor);

    }

    private List<Entry> generateEntries(List<KLineItemBean> kLineItemBeans, boolean isSetFirstPrice) {
        // Turns each point into an Entry at x = index with its now price, replacing mEntries. A
        // now value that does not parse as a float throws NumberFormatException out of this
        // method.
        mEntries = new ArrayList<>();
        float first = 0;
        for (int i = 0; i < kLineItemBeans.size(); i++) {
            KLineItemBean kLineItemBean = kLineItemBeans.get(i);
            float now = Float.parseFloat(kLineItemBean.now);
            mEntries.add(new Entry(i, now, new EntryData(kLineItemBean.time)));
            //初次进入页面,刚加载的数据中有一部分是0值,需要定位到我们的第一个价格上,find第一个不为0的k线,赋值索引
            if (isSetFirstPrice && now == first && isFirstNowZero) {
                // With isSetFirstPrice, the first point whose price equals 0 sets the scan index 5
                // points earlier, clamped at 0; a zero at index 12 gives 7. isFirstNowZero limits
                // this to one point per call.
                mCurrentKLineIndex = (i - mIndexOffset > 0 ? i - mIndexOffset : 0);
                isFirstNowZero = false;
            }
        }
        // Reset so the next call can set the index again.
        isFirstNowZero = true;
        return mEntries;
    }

    private boolean isFirstNowZero = true;

    /**
     * 当时线处于动态阶段
     */
    private void appendKLineData() {
        //非活跃 状态或者是刷新Kline状态下不去拼接
        if (mGroupBean.getDuring_type() != 1 || mKLineRefresh) {
            return;
        }
        // Writes the live price into the time-share point whose HH:mm label matches the update
        // time, then redraws without resetting the chart.
        float mPrice_end_lastday = 0;
        float price_max_lastday = 0;
        float price_min_lastday = 0;

        if (mGroupBean != null) {
            mPrice_end_lastday = (float) mGroupBean.getPrice_end_lastday();
            price_max_lastday = (float) mGroupBean.getHigh_price();
            price_min_lastday = (float) mGroupBean.getLowwest_price();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String lastTime = simpleDateFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000));
        // Scanning starts at mCurrentKLineIndex, which stays 5 points behind the last match, so a
        // few earlier minutes are checked again and older points are skipped.
        for (int i = mCurrentKLineIndex; i < mKLineList.size(); i++) {
            KLineItemBean kLineItemBean = mKLineList.get(i);
            //检测同一时间
            if (kLineItemBean != null && lastTime.equals(kLineItemBean.time)) {
                // A match at index 40 moves the index to 35 for the next update.
                mCurrentKLineIndex = (i - mIndexOffset > 0 ? i - mIndexOffset : 0);
                kLineItemBean.now = String.valueOf(mGroupBean.getLatest_price());
                break;
            }
        }

        // There is no redraw while the user touches the line chart or a refresh is under way; the
        // new price stays in mKLineList for the next redraw.
        if (mKView.getLinearChartTouch()) {
            return;
        }
        if (mKLineRefresh) {
            return;
        }
        mKView.setLineDataNoReset(generateEntries(mKLineList, false), mPrice_end_lastday, price_max_lastday, price_min_lastday, mKTimeType);
    }

    /**
     * 改变商品信息
     *
     * @param isLastChoose
     */
    private void changeProGroupBean(final boolean isLastChoose) {

        // Fetches all groups, finds the current one by pro_code and moves one step back or
        // forward. When no code matches, position stays 0. With five groups, back from index 0
        // goes to 4 and forward from 4 goes to 0.
        myApplication.getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                int position = 0;
                // Every match updates position, so the last match wins if a code repeats.
                for (int i = 0; i <= data.size() - 1; i++) {
                    if (data.get(i).getPro_code().equals(mGroupBean.getPro_code())) {
                        position = i;
                    }
                }
                // Navigation wraps around: previous from the first goes to the last, next from the
                // last goes to the first. A one-item list stays on the same product.
                if (position == 0) {
                    if (isLastChoose) {
                        mGroupBean = data.get(data.size() - 1);
                    } else {
                        mGroupBean = data.get((position + 1) % data.size());
                    }
                } else if (position == data.size() - 1) {
                    if (isLastChoose) {
                        mGroupBean = data.get(position - 1);
                    } else {
                        mGroupBean = data.get(0);
                    }
                } else {
                    if (isLastChoose) {
                        mGroupBean = data.get(position - 1);
                    } else {
                        mGroupBean = data.get(position + 1);
                    }
                }
                // The new group is applied in order: title and tabs, cleared orders, variants with
                // the saved selection, price header, then either follow orders or the detail
                // image.
                initData();
                clearOrder();
                getOrderList();
                initGoods(true);
                showLatestPrice();
                if (mDetailPosition == -1) {
                    initFollowOrder();
                } else {
                    routeImageActivity();
                }
                // Paging restarts, polling follows the new group's isFromFx flag, and the chart is
                // fetched again with the last type and callback.
                mPageIndex = 1;
                if (mGroupBean.isFromFx()) {
                    startPriceTimeCount();
                } else {
                    stopPriceTimeCount();
                }
                getKLineFromAPI(mKTimeType, mApiType, mPageIndex, mChartCallBack);
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    /**
     * 标记当前详情位置
     */
    private int mDetailPosition = -1;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // rb_follow shows the follow list (-1), rb_params the group's parameter image (1), and
        // rb_detail the variant's brand image (0).
        switch (i) {
            case R.id.rb_follow:
                mDetailPosition = -1;
                iv_detail.setVisibility(View.GONE);
                rv_product_list.setVisibility(View.VISIBLE);
                getFollowOrderList();
                break;

            case R.id.rb_params://规格参数
                mDetailPosition = 1;
                routeImageActivity();
                break;

            case R.id.rb_detail://品牌
                mDetailPosition = 0;
                routeImageActivity();
                break;
        }
    }

    /**
     * 路由到图片表现
     */
    private void routeImageActivity() {
        //跟单
        rl_open_follow.setVisibility(View.GONE);
        // Hides the follow views and shows iv_detail. An image loads only when the variant has a
        // product_content_img, even on the params tab, whose URL comes from the group.
        rv_product_list.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);
        iv_detail.setVisibility(View.VISIBLE);
        if (mCurrentItemBean != null && !TextUtils.isEmpty(mCurrentItemBean.getProduct_content_img())) {
            String url = mDetailPosition == 0 ? mCurrentItemBean.getProduct_content_img() : mGroupBean.getGoods_params();
            showImageDetail(url);
        }
    }

    /**
     * 显示图片详情
     */
    private void showImageDetail(String url) {
        // Loads the image with Glide and sizes iv_detail to the screen width. On screens taller
        // than 1.7 times their width, the height keeps the image's aspect: a 750x3000 image on a
        // 1080x2340 screen gets 1080/750*3000 = 4320 px. Otherwise the image's own height is used.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(mContext).load(url).apply(MyApplication.mImageOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int intrinsicWidth = resource.getIntrinsicWidth();
                int intrinsicHeight = resource.getIntrinsicHeight();
                int[] windowWidth = Utils.getWindowWidth(MarketNewActivity.this);
                //屏幕宽度
                int heightNew;
                if (Double.valueOf(windowWidth[1]) / windowWidth[0] > 1.7f) {
                    heightNew = (int) ((Double.valueOf(windowWidth[0]) / intrinsicWidth) * intrinsicHeight);
                } else {
                    heightNew = intrinsicHeight;
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowWidth[0], heightNew);
                // Adds a 40 dp bottom margin below the image.
                layoutParams.setMargins(0, 0, 0, FormatUtil.dp2px(MarketNewActivity.this.mContext, 40.0F));
                iv_detail.setLayoutParams(layoutParams);
                iv_detail.setImageDrawable(resource);
            }
        });
    }

    /**
     * 1）成交后刷新 持仓单
     * 2）刷新生命周期刷新 持仓单
     * 3）针对跟单者
     */
    public void getFollowOrderList() {
        // Requests follow orders for the current group. The request id is empty, so every response
        // replaces the list rather than appending a page. The empty view shows when the result has
        // no orders.
        mRequestBean = new FollowOrderRequestBean(true, false, mGroupBean.getPro_code(), "");
        mAppAction.getFollowOrderList(mRequestBean, new ActionCallbackListener<List<FollowOrderBean>>() {
            @Override
            public void onSuccess(List<FollowOrderBean> data) {
                //做分页处理 或者刷新处理
                if (TextUtils.isEmpty(mRequestBean.id)) {
                    mFollowOrderList.clear();
                }
                mFollowOrderList.addAll(data);
                updateFollowOrderList(mFollowOrderList);
                if (mFollowOrderList.size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
            }
        });
    }

    /**
     * 按最新行情计算跟单盈亏
     *
     * @param followOrderList
     */
    private void updateFollowOrderList(final List<FollowOrderBean> followOrderList) {
        //滑动不更新
        if (isScroll) {
            return;
        }
        // Matches each follow order to its group by pro_code and recomputes profit and loss as
        // (current - build) * direction * k_amount * amount * multiple, with no target or stop
        // caps. A buy-down order built at 50, price 48, k_amount 1, amount 2, multiple 10 shows
        // (48 - 50) * -1 * 1 * 2 * 10 = 40.
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                for (FollowOrderBean orderBean : followOrderList) {
                    for (ProGroupBean groupBean : data) {
                        if (orderBean.pro_code.equals(groupBean.getPro_code())) {
                            orderBean.currentPrice = groupBean.getLatest_price();
                            int direction = 1;//买涨
                            if (orderBean.trade_type != 1) {
                                direction = -1;//买跌
                            }
                            double mProfitAndLoss = ArithUtil.sub(orderBean.currentPrice, orderBean.build_price) * direction;
                            //手数*杠杠*k*盈亏
                            mProfitAndLoss = ArithUtil.mul(mProfitAndLoss, orderBean.k_amount);
                            mProfitAndLoss = ArithUtil.mul(mProfitAndLoss, orderBean.amount);
                            mProfitAndLoss = ArithUtil.mul(mProfitAndLoss, groupBean.getMultiple());

                            orderBean.multiple = groupBean.getMultiple();
                            orderBean.profitLoss = mProfitAndLoss;
                            //通知下单
                            if (mGroupBean != null && mGroupBean.getPro_code().equals(groupBean.getPro_code())) {
                                // The order module gets the new price only for the group on
                                // screen.
                                CreateOrderModule.getInstance().setNewPrice(groupBean.getLatest_price());
                            }
                            break;
                        }
                    }
                }
                // The list is redrawn even when no order matched a group.
                mRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    @Override
    public void onClickDetail(String user_id) {
        RouteUtil.toFollowOrderUserActivity(this, user_id);
    }

    @Override
    public void onClickFollow(int position) {
        FollowOrderBean bean = mFollowOrderList.get(position);
        // This looks up the order's product group; a null result shows a toast.
        ProGroupBean groupBean = myApplication.getProGroupBeanByCode(bean.pro_code);
        if (groupBean != null) {
            CreateOrderModule.getInstance().createOrder(this, bean.trade_type, bean.id, groupBean, bean.unit_price, DataUtils.isKDarkBg(mContext));
        } else {
            ToastUtil.showToast(this, "未获取的产品信息");
        }
    }

    @Override
    public void onClickGoKLine(int position) {
        FollowOrderBean bean = mFollowOrderList.get(position);
        ProGroupBean proGroupBean = myApplication.getProGroupBeanByCode(bean.pro_code);
        RouteUtil.toMarketActivity(this, proGroupBean);
    }

    @Override
    public void onClickToFollowUser(int position) {
        //检测是否有用户登录
        if (!isUserValidLogin()) {
            return;
        }
        // Every row of the same user is marked followed and has its follower count raised before
        // the request returns; the failure branch only shows a toast.
        FollowOrderBean orderBean = mFollowOrderList.get(position);
        //添加至当前用户跟单
        for (FollowOrderBean bean : mFollowOrderList) {
            if (bean.user_id.equals(orderBean.user_id)) {
                bean.is_user_follow = true;
                bean.follow_me_count++;
            }
        }
        mRVAdapter.notifyDataSetChanged();
        FollowUserBean bean = new FollowUserBean();
        bean.type = 1;
        bean.userId = orderBean.user_id;
        //关注
        mAppAction.followUser(bean, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void o) {
                ToastUtil.showToast(mContext, "已关注");
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onClickToBBS(int position) {

    }

    @Override
    public void onLoading() {

    }

    /**
     * 是否正在更新K线
     **/
    private boolean isUpdatingKData = false;
    /**
     * 是否需要设置图表数据
     */
    private boolean isNeedSetData = false;

    /**
     * Handles the two actions set up in registerReceiver. An account refresh reloads orders and,
     * once the variant list exists, the account. A price change copies this group's price map
     * entry into mGroupBean. It then updates the order dialog, the follow orders, the chart and
     * the header.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction() == null) return;
            switch (intent.getAction()) {
                case "Jli_refresh_account":
                    getOrderList();
                    if (marketGoodsAdapter != null) {
                        getAccount();
                    }
                    break;
                case "Jli_tcp_price_change_action":
                    if (mGroupBean == null) return;
                    // The polling timer updates isFromFx groups, so the broadcast is ignored for
                    // them.
                    if (mGroupBean.isFromFx()) return;
                    try {
                        // The price map is keyed by pro_code; a missing entry skips every update
                        // except the header refresh below.
                        LatestProPriceBean priceBean =
                                myApplication.getPriceMap().get(mGroupBean.getPro_code());
                        if (priceBean != null) {
                            mGroupBean.setLatest_price(priceBean.getLatest_price());
                            mGroupBean.setDuring_type(priceBean.getDuring_type());
                            mGroupBean.setPrice_beginning(priceBean.getPrice_beginning());
                            mGroupBean.setPrice_end_lastday(priceBean.getPrice_end_lastday());
                            mGroupBean.setHigh_price(priceBean.getHigh_price());
                            mGroupBean.setLowwest_price(priceBean.getLowwest_price());
                            mGroupBean.setUpdate_time(priceBean.getUpdate_time());
                            //通知下单
                            if (CreateOrderModule.getInstance().getOrderCreateDialog() != null && CreateOrderModule.getInstance().getOrderCreateDialog().isShowing()) {
                                CreateOrderModule.getInstance().getOrderCreateDialog().setNewPrice(priceBean.getLatest_price());
                            }
                            updateFollowOrderList(mFollowOrderList);
                            List<CandleEntry> candleEntries = mKView.getCandleEntries();
                            if (candleEntries != null && candleEntries.size() > 0) {
                                if (!mKLineRefresh) {            //刷新中不去拼接
                                    if (updateDayEntry(candleEntries)) {
                                        // isNeedSetData is true only when appendKData added a
                                        // candle, and it is cleared once the chart has used it.
                                        mKView.refreshKData(candleEntries, isNeedSetData);
                                        isNeedSetData = false;
                                    }
                                }
                            }

                            // Time-share charts are updated point by point instead of through
                            // candles.
                            if (mKTimeType == KTimeType.MIN1) {
                                appendKLineData();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after the try block, so the header is refreshed even when the price
                    // entry is missing or an update threw.
                    showLatestPrice();
                    break;
            }
        }
    }
}
