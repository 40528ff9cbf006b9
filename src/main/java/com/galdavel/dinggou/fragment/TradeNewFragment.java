/*
 * Runs a trading screen: a strip of product tabs, a K-line or time-share chart, a price panel, buy
 * buttons and a list of follow orders. The product list from the application fills the tabs, and
 * the selected entry (mGroupBean, at index mPosition) drives every request. getKLineData records
 * the period, and getKLineFromAPI loads pages of chart data for it. onPriceChanged copies live
 * prices from the application's price map into mGroupBean, patches the newest candle or time-share
 * point, refreshes the panel and re-prices the follow orders. The tab-switch path in onClick
 * resets the chart and the follow list, then reloads everything through refreshDataSource.
 */
package com.galdavel.dinggou.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.appbar.AppBarLayout;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.activity.PrepayActivity;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.home.view.RegisterTicketDialog;
import com.galdavel.dinggou.module.order.adapter.FollowOrderRVAdapter;
import com.galdavel.dinggou.module.order.adapter.GoodsGridRVAdapter;
import com.galdavel.dinggou.module.order.view.CreateOrderModule;
import com.galdavel.dinggou.module.order.view.OrderCreateDialog;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.galdavel.dinggou.view.CustomGuideView;
import com.galdavel.dinggou.view.GuideView;
import com.galdavel.dinggou.view.ProdItemTabView;
import com.galdavel.dinggou.view.PromptDialog;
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
import com.fenvolin.model.PriceDiffMapBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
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
 * Acts as the chart's data source through getKLineData, and as the click, radio and follow-order
 * row listener for its own views.
 */
public class TradeNewFragment extends BaseFragment implements MyChartListener, View.OnClickListener, BaseRVAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener, FollowOrderRVAdapter.FollowOrderListener {

    private View toolbar;
    private CoordinatorLayout coordinatorLayout;
    private MyKView mKView;
    private AppBarLayout appbar_layout;
    private NestedScrollView nsv_bottom;
    private RecyclerView rv_product_list;
    private RelativeLayout rl_mk_view;
    private RadioGroup rg_tab_detail;
    private View view_guide_target, view_guide_start;
    private TextView tv_change_price, tv_remark, tv_open, tv_close, tv_high, tv_low, tv_product_title, tv_detail, tv_params;
    private RelativeLayout rl_close_market, rl_target_first, rl_open_follow;
    private LinearLayout bt_buy_up, bt_buy_down, ll_horizontal, ll_create_order, ll_buy;
    private Button bt_prepay_order;
    private OrderCreateDialog mOrderCreateDialog;
    private ImageView iv_detail;
    /**
     * timeFormat labels intraday candles and live-merged candles, dateFormat labels DAY candles
     * and gives the day key for same-day merging, and hmTimeFormat produces the "HH:mm" key
     * matched against time-share item times; all use the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA),
            dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA),
            hmTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Raw chart items for the current product and period: a page-1 response replaces the list, and
     * later pages are inserted at the front.
     */
    private List<KLineItemBean> mKLineList;
    private List<Entry> mEntries;
    /**
     * Its order must match the children of ll_horizontal, because tab index i and list index i are
     * used interchangeably throughout.
     */
    private List<ProGroupBean> mHotProList = new ArrayList<>();
    private List<ProInfoItemBean> mGoodsList;
    private GoodsGridRVAdapter mGoodsAdapter;
    /**
     * mPosition is the selected tab index and is reused to reselect after each list refresh;
     * mDetailPosition 0 picks goods content and 1 picks goods params in routeImageActivity.
     */
    private int mPosition = 0, mDetailPosition = 1;
    private GuideView guideStartView, guideView, guideBuyView;
    private boolean isGuideMarket;
    private RegisterTicketDialog mRegisterDialog;
    /**
     * Candle periods chain requests for pages 1 to mPageIndexMax (3 requests in total);
     * mIndexOffset moves the time-share search start back 5 points.
     */
    private int mPageIndex = 1, mPageIndexMax = 3, mIndexOffset = 5;
    /**
     * API period code for the current chart; responses whose type differs are dropped, so a late
     * reply for a previous period is ignored.
     */
    private int mApiType;
    /**
     * Set when a K-line request starts and cleared when a reply arrives; while true, both
     * live-merge paths return without changing chart data.
     */
    private boolean mKLineRefresh;
    private KTimeType mKTimeType;
    private MyChartCallBack mChartCallBack;
    /**
     * Lets only the first zero-price point in one generateEntries pass set mCurrentKLineIndex; it
     * is reset at the end of every pass.
     */
    private boolean mFirstNowZero = true;
    private int mCurrentKLineIndex;
    /**
     * True until the first time-share response for the selected product has set
     * mCurrentKLineIndex; a tab switch sets it again.
     */
    private boolean isFirstLinearShow = true;
    private ProGroupBean mGroupBean;
    private FollowOrderRequestBean mRequestBean;
    private List<FollowOrderBean> mFollowOrderList;
    private FollowOrderRVAdapter mRVAdapter;
    /**
     * Set when appendKData adds a whole new candle, passed to refreshKData, then cleared.
     */
    private boolean isNeedSetData = false;
    /**
     * True while the follow list is being dragged or flung; updateOrderList does nothing then, so
     * rows do not change under the finger.
     */
    private boolean isScroll;
    /**
     * Guard that makes updateDayEntry refuse re-entry while appendKData is running.
     */
    private boolean isUpdatingKData = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in findViews, so the context and toolbar view are both available.
        ToolbarUtils.setToolbarHeight(mContext, toolbar);
    }

    @Override
    protected void initVariable() {
        // initKLine must run after findViews, because it sizes views that findViews looked up.
        initKLine();
        mFollowOrderList = new ArrayList<>();
        // The request id starts empty, and getFollowOrderList treats an empty id as "replace the
        // list" rather than "append".
        mRequestBean = new FollowOrderRequestBean(true, false, "", "");

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        rv_product_list.setLayoutManager(lm);
        mRVAdapter = new FollowOrderRVAdapter(mContext, mFollowOrderList, this);
        rv_product_list.setAdapter(mRVAdapter);

    }

    /**
     * Makes the chart fill the window minus the toolbar and a fixed 240dp price panel. For
     * example, with a 1920px window, density 3 and a 168px toolbar: 1920 - 720 - 168 = 1032px for
     * the chart, and 1032 + 168 + 336 = 1536px for the first-guide target.
     */
    private void initKLine() {
        mKView.init(this, KViewMode.MODE_KLINE);

        mKView.setLightBg();
        int toolbarHeight = ToolbarUtils.getToolBarHeight(mContext);
        int pricePanelHeight = FormatUtil.dp2px(mContext, 240);
        // The second element of the returned array is used as the window height.
        int windowHeight = (Utils.getWindowWidth(getActivity()))[1];

        int mkHeight = windowHeight - pricePanelHeight - toolbarHeight;
        Utils.setViewHeight(rl_mk_view, mkHeight);

        // The first-guide target covers the chart, the toolbar and a further 112dp below them.
        int totalKViewHeight = mkHeight + toolbarHeight + FormatUtil.dp2px(mContext, 112);
        Utils.setViewHeight(rl_target_first, totalKViewHeight);
    }

    @Override
    protected void findViews(View view) {
        toolbar = (View) view.findViewById(R.id.tool_bar);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        nsv_bottom = view.findViewById(R.id.nsc_scroll);
        appbar_layout = view.findViewById(R.id.appbar_layout);
        mKView = (MyKView) view.findViewById(R.id.mKView);
        rv_product_list = view.findViewById(R.id.rv_product_list);
        rl_mk_view = view.findViewById(R.id.rl_mk_view);

        rg_tab_detail = view.findViewById(R.id.rg_tab_detail);
        view_guide_target = view.findViewById(R.id.view_guide_target);
        view_guide_start = view.findViewById(R.id.view_guide_start);
        tv_change_price = view.findViewById(R.id.tv_change_price);
        tv_remark = view.findViewById(R.id.tv_remark);
        tv_open = view.findViewById(R.id.tv_open);
        tv_close = view.findViewById(R.id.tv_close);
        tv_high = view.findViewById(R.id.tv_high);
        tv_low = view.findViewById(R.id.tv_low);
        tv_product_title = view.findViewById(R.id.tv_product_title);
        rl_close_market = view.findViewById(R.id.rl_close_market);
        bt_buy_up = view.findViewById(R.id.bt_buy_up);
        bt_buy_down = view.findViewById(R.id.bt_buy_down);
        bt_prepay_order = view.findViewById(R.id.bt_prepay_order);

        ll_horizontal = view.findViewById(R.id.ll_horizontal);
        ll_create_order = view.findViewById(R.id.ll_create_order);
        ll_buy = view.findViewById(R.id.ll_buy);
        rl_target_first = view.findViewById(R.id.rl_target_first);
        rl_open_follow = view.findViewById(R.id.rl_open_follow);
        tv_params = view.findViewById(R.id.tv_params);
        tv_detail = view.findViewById(R.id.tv_detail);

        // On the first call mHotProList is still empty, so no tabs are built; they appear after
        // the first successful getLatestProGroupList.
        createHotProList();
    }

    /**
     * Tabs are created only while ll_horizontal has fewer children than the list has entries. From
     * zero children and three products, each pass adds one tab, and tab 0 is marked chosen and
     * becomes mGroupBean. Every existing child at index i is then rebound to product i and gets
     * this fragment as its click listener.
     */
    private void createHotProList() {
        if (mHotProList.size() > 0) {
            for (int i = 0; i < mHotProList.size(); i++) {
                ProGroupBean bean = mHotProList.get(i);
                if (ll_horizontal.getChildCount() < mHotProList.size()) {
                    ProdItemTabView prodItemTabView = new ProdItemTabView(mContext, null);
                    if (i == 0) {
                        prodItemTabView.setChoose(true);
                        mGroupBean = mHotProList.get(i);
                        showImageDetail();
                    }
                    ll_horizontal.addView(prodItemTabView);
                }
                ProdItemTabView choose = (ProdItemTabView) ll_horizontal.getChildAt(i);
                choose.setOnClickListener(this);
                choose.setText(bean);
            }
        }
        // mGoodsList always follows the current product, after both a first build and a refresh.
        if (mGroupBean != null) {
            mGoodsList = mGroupBean.getRemovalGoodsList();
        }
    }

    @Override
    protected void setListeners() {
        bt_buy_up.setOnClickListener(this);
        bt_buy_down.setOnClickListener(this);
        bt_prepay_order.setOnClickListener(this);
        rg_tab_detail.setOnCheckedChangeListener(this);
        tv_params.setOnClickListener(this);
        rl_open_follow.setOnClickListener(this);
        tv_detail.setOnClickListener(this);


        // Only the scroll state matters here: anything other than idle counts as scrolling and
        // pauses list re-pricing.
        rv_product_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Buy actions map to clickBuy(type, mode): up is (1,1), down is (2,1), and prepay is
        // (1,2), where mode 2 opens the prepay screen instead of the order dialog. FastClickUtil
        // drops repeated taps.
        switch (v.getId()) {
            case R.id.bt_buy_up://买涨
                if (FastClickUtil.isFastClick())
                    return;
                clickBuy(1, 1, false);
                break;
            case R.id.bt_buy_down://买跌
                if (FastClickUtil.isFastClick())
                    return;
                clickBuy(2, 1, false);
                break;
            case R.id.bt_prepay_order://预付款下单
                if (FastClickUtil.isFastClick())
                    return;
                clickBuy(1, 2, false);
                break;
            case R.id.rl_open_follow:
                RouteUtil.toFollowOrderCenterActivity(baseActivity);
                break;
            case R.id.tv_detail:
                mDetailPosition = 0;
                routeImageActivity();
                break;
            case R.id.tv_params:
                mDetailPosition = 1;
                routeImageActivity();
                break;
            default:
                // Any other clicked view is searched among the product tabs. The match becomes
                // selected and drives the reload, and every other tab is deselected.
                for (int i = 0; i < ll_horizontal.getChildCount(); i++) {
                    ProdItemTabView choose = (ProdItemTabView) ll_horizontal.getChildAt(i);
                    if (choose == v) {
                        choose.setChoose(true);
                        mPosition = i;
                        mGroupBean = mHotProList.get(i);
                        // Shows the chart's loading state and resets the time-share start flag
                        // before refreshDataSource, so the next response recomputes
                        // mCurrentKLineIndex for the new product.
                        mKView.loading();
                        isFirstLinearShow = true;
                        mRequestBean.pro_code = mGroupBean.getPro_code();
                        // The old product's follow orders are cleared at once, so they are not
                        // shown while the new list loads.
                        mFollowOrderList.clear();
                        mRVAdapter.notifyDataSetChanged();
                        refreshDataSource();
                        showImageDetail();
                    } else {
                        choose.setChoose(false);
                    }
                }
                break;
        }
    }

    /**
     * Returns when goods content is empty, even when the params image list was requested.
     */
    private void routeImageActivity() {
        if (mGroupBean == null || TextUtils.isEmpty(mGroupBean.getGoods_content()))
            return;

        String imageList = mDetailPosition == 0 ? mGroupBean.getGoods_content() : mGroupBean.getGoods_params();
        RouteUtil.toImageDetailActivity(baseActivity, imageList);
    }

    @Override
    public void refreshDataSource() {
        // Fires the product-list, chart and follow-list requests without waiting for each other,
        // so their replies may arrive in any order.
        getLatestProGroupList();
        mPageIndex = 1;
        // Reuses the period and callback last given by getKLineData; before the chart has asked
        // for data, these are still null and 0.
        getKLineFromAPI(mKTimeType, mApiType, mPageIndex, mChartCallBack);
        if (mGroupBean != null) {
            mRequestBean.pro_code = mGroupBean.getPro_code();
            getFollowOrderList();
        }
    }

    /**
     * Called from outside on each price tick. The list refresh is asynchronous, while getTcpRevise
     * patches mGroupBean from the price map at once, and then the follow orders are re-priced.
     */
    public void onPriceChanged() {
        getLatestProGroupList();
        getTcpRevise();
        updateOrderList(mFollowOrderList);
    }

    public void getLatestProGroupList() {
        // Nothing is fetched while the fragment is not resumed, so background ticks do not rebuild
        // the tabs.
        if (!isResume) {
            return;
        }

        myApplication.getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                if (null != data && data.size() > 0) {
                    mHotProList = data;
                    // Reselects by the stored index, which assumes the new list still has at least
                    // mPosition + 1 entries in the same order.
                    mGroupBean = mHotProList.get(mPosition);
                    createHotProList();
                    showProGroupBeanData();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mKView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mKView.onPause();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_trade_new;
    }

    @Override
    public void getKLineData(KTimeType kTimeType, MyChartCallBack callBack) {
        // Any period change restarts paging at page 1. The period and callback are kept so
        // refreshDataSource can repeat the request later.
        mPageIndex = 1;
        this.mKTimeType = kTimeType;
        this.mChartCallBack = callBack;
        int type = 1;
        // Maps the chart period to the API code: MIN1 gives 1, MIN5 2, MIN15 3, MIN30 4, HOUR 5,
        // HOUR4 6, DAY 8, MIN_1 9, and any other period 0. MIN1 is drawn as the time-share line,
        // while MIN_1 is a one-minute candle chart.
        switch (kTimeType) {
            case MIN1:
                type = 1;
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
            case MIN_1:
                type = 9;
                break;
            default:
                type = 0;
                break;
        }
        mApiType = type;
        // mApiType is stored before this check, so a period picked before any product is loaded is
        // still used by the next refreshDataSource.
        if (null == mGroupBean)
            return;
        getKLineFromAPI(kTimeType, type, mPageIndex, callBack);
    }

    @Override
    public void goImageUrl() {
        // Opens a web page whose address is looked up by a fixed id.
        RouteUtil.toWebViewActivity(baseActivity, mAppAction.getUrlByNewId("21441"));
    }

    /**
     * Loads one page of chart data for the current product. MIN1 replies become line entries with
     * yesterday's close, high and low; other periods become candles, and the next page is
     * requested until page 3. On failure the error is shown as a toast and the chart callback is
     * told the load failed.
     */
    private void getKLineFromAPI(final KTimeType kTimeType, final int type, final int page, final MyChartCallBack callBack) {
        if (!isResume || null == mGroupBean) {
            return;
        }
        mKLineRefresh = true;

        mAppAction.getKlineMap(mGroupBean.getPro_code(), type, page, new ActionCallbackListener<KLineListBean>() {
            @Override
            public void onSuccess(KLineListBean bean) {
                // only accept data for the current product and period
                if (null != mGroupBean && !TextUtils.isEmpty(mGroupBean.getPro_code())
                        && bean.pro_code.equals(mGroupBean.getPro_code())
                        && bean.type == mApiType && null != bean.list) {
                    // Later pages hold earlier history, so they go in front. After pages 1, 2 and
                    // 3 the list reads oldest first: page 3, then 2, then 1.
                    if (page == 1)
                        mKLineList = bean.list;
                    else
                        mKLineList.addAll(0, bean.list);

                    if (kTimeType == KTimeType.MIN1) {
                        if (null != mGroupBean) {
                            //昨收价、最高价、最低价
                            double yestodayPrice = mGroupBean.getPrice_end_lastday();
                            double max = mGroupBean.getHigh_price();
                            double min = mGroupBean.getLowwest_price();

                            // The first time-share point is forced to the product's opening price.
                            if (null != mKLineList && mKLineList.size() > 0)
                                mKLineList.get(0).now = String.valueOf(mGroupBean.getPrice_beginning());
                            if (null != callBack)
                                callBack.onSuccess(generateEntries(mKLineList, isFirstLinearShow), yestodayPrice, max, min, kTimeType);
                        }
                        isFirstLinearShow = false;
                    } else {
                        // Chains the next page before drawing this one. A reply to page 1 sets
                        // mPageIndex to 2 and requests page 2; the page-3 reply finds 3 < 3 false
                        // and stops. Each reply redraws the whole accumulated list.
                        if (mPageIndex < mPageIndexMax) {
                            mPageIndex++;
                            getKLineFromAPI(kTimeType, type, mPageIndex, callBack);
                        }
                        if (null != callBack)
                            callBack.onSuccess(generateCandleEntries(mKLineList, kTimeType), kTimeType);
                    }
                }
                mKLineRefresh = false;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext, errorMessage);
                mKLineRefresh = false;
                if (null != callBack)
                    callBack.onFailed(kTimeType);
            }
        });
    }

    /**
     * Turns raw items into candles whose x positions count only the items that were kept. Items
     * with a missing or non-numeric time are skipped. The time is read as epoch milliseconds,
     * unlike update_time, which is in seconds.
     */
    private List<CandleEntry> generateCandleEntries(List<KLineItemBean> list, KTimeType kTimeType) {
        List<CandleEntry> entries = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            KLineItemBean bean = list.get(i);
            if (bean.time == null || bean.time.isEmpty() || !Utils.isStr2Num(bean.time)) {//判断bean.time是否为数字
                continue;
            }
            try {
                String timeDescription;
                if (kTimeType == KTimeType.DAY)
                    timeDescription = dateFormat.format(new Date(Long.parseLong(bean.time)));
                else
                    timeDescription = timeFormat.format(new Date(Long.parseLong(bean.time)));
                // EntryData keeps both the display label and the raw millisecond string;
                // appendKData later reads the raw value back to measure elapsed time.
                entries.add(new CandleEntry(
                        index++,
                        Float.parseFloat(bean.high),
                        Float.parseFloat(bean.low),
                        Float.parseFloat(bean.open),
                        Float.parseFloat(bean.close),
                        new EntryData(timeDescription, bean.time)//正常的非tcp的时间戳实体
                ));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // After a full rebuild, the newest candle is brought up to the live price when the market
        // is open.
        if (entries.size() > 0)
            updateDayEntry(entries);

        return entries;
    }

    /**
     * Returns false for the time-share chart and while a merge is already running; otherwise it
     * returns true once appendKData has been called, even if appendKData made no change.
     */
    private boolean updateDayEntry(List<CandleEntry> entries) {
        if (mKTimeType == KTimeType.MIN1 || isUpdatingKData) {//分时图不拼接K线
            return false;
        }
        appendKData(entries);
        return true;
    }

    /**
     * Merges mGroupBean's live price into the last candle, or adds one new candle. It does nothing
     * unless during_type is 1 and no K-line load is running. update_time is in seconds, so it is
     * multiplied by 1000 before formatting.
     */
    private void appendKData(List<CandleEntry> entries) {
        //仅开市时拼接K线
        if (mGroupBean.getDuring_type() != 1 || mKLineRefresh) {
            return;
        }
        isUpdatingKData = true;

        String updateDate = dateFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000l));
        String updateTime = timeFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000l));
        CandleEntry lastData = entries.get(entries.size() - 1);
        // DAY candles are labelled "MM-dd", so a label equal to the update day means the last
        // candle is today's. Its open, close, high and low are then replaced with the day's values
        // from mGroupBean.
        if (mKTimeType == KTimeType.DAY) {
            if (updateDate.equals(((EntryData) lastData.getData()).time)) {
                lastData.setOpen((float) mGroupBean.getPrice_beginning());
                lastData.setClose((float) mGroupBean.getLatest_price());
                lastData.setHigh((float) mGroupBean.getHigh_price());
                lastData.setLow((float) mGroupBean.getLowwest_price());
            }
        } else {
            // Candle length in milliseconds for the current period; a period not listed here keeps
            // 0.
            int intervalMillisecond = 0;
            long millisecond = Long.parseLong(mGroupBean.getUpdate_time()) * 1000l;
            long lastDataMillisecond = Long.parseLong(((EntryData) lastData.getData()).timeMillion);

            switch (mKTimeType) {
                case MIN_1:
                    intervalMillisecond = 60 * 1000;
                    break;
                case MIN5:
                    intervalMillisecond = 5 * 60 * 1000;
                    break;
                case MIN15:
                    intervalMillisecond = 15 * 60 * 1000;
                    break;
                case MIN30:
                    intervalMillisecond = 30 * 60 * 1000;
                    break;
                case HOUR:
                    intervalMillisecond = 60 * 60 * 1000;
                    break;
                case HOUR4:
                    intervalMillisecond = 4 * 60 * 60 * 1000;
                    break;
            }
            Log.e("art", "是否拼接 ： " + ((EntryData) lastData.getData()).isTcpAppend);
            // For MIN5 the interval is 300000. If the last candle is at 10:00:00 and the update is
            // at 10:03, the gap is 180000, so the last candle's high, low and close take the new
            // price and it is relabelled 10:03. If the update is at 10:07, the gap is 420000,
            // which falls in (300000, 600000], so a flat candle labelled 10:05 is added. Gaps over
            // two intervals change nothing.
            if ((millisecond - lastDataMillisecond) <= intervalMillisecond) {
                float newLastPirce = (float) mGroupBean.getLatest_price();
                if (lastData.getHigh() < newLastPirce)
                    lastData.setHigh(newLastPirce);
                if (lastData.getLow() > newLastPirce)
                    lastData.setLow(newLastPirce);
                lastData.setClose(newLastPirce);

                ((EntryData) lastData.getData()).time = updateTime;
            } else if ((millisecond - lastDataMillisecond) > intervalMillisecond && (millisecond - lastDataMillisecond) <= intervalMillisecond * 2) {
                // The new candle opens and closes at the previous close, and its raw time is the
                // update time rather than its labelled start. The next tick's gap is therefore
                // measured from the update that created it.
                entries.add(new CandleEntry(
                        entries.size(),
                        lastData.getClose(),
                        lastData.getClose(),
                        lastData.getClose(),
                        lastData.getClose(),
                        new EntryData(timeFormat.format(new Date(lastDataMillisecond + intervalMillisecond)), String.valueOf(millisecond), true)
                ));
                // Tells the next refreshKData that a candle was added, not just changed.
                isNeedSetData = true;
            }
        }
        isUpdatingKData = false;
    }

    private void getTcpRevise() {
        // Products flagged by isFromFx are not patched from the price map.
        if (null == mGroupBean || mGroupBean.isFromFx()) {
            return;
        }
        try {
            // Copies every live field from the price map onto the selected product. Everything
            // after this (candles, time-share, the open order dialog and the panel) reads from
            // mGroupBean.
            LatestProPriceBean tcpBean = myApplication.getPriceMap().get(mGroupBean.getPro_code());
            if (tcpBean != null) {
                mGroupBean.setLatest_price(tcpBean.getLatest_price());
                mGroupBean.setDuring_type(tcpBean.getDuring_type());
                mGroupBean.setPrice_beginning(tcpBean.getPrice_beginning());
                mGroupBean.setPrice_end_lastday(tcpBean.getPrice_end_lastday());
                mGroupBean.setHigh_price(tcpBean.getHigh_price());
                mGroupBean.setLowwest_price(tcpBean.getLowwest_price());
                mGroupBean.setUpdate_time(tcpBean.getUpdate_time());

                List<CandleEntry> candleEntries = mKView.getCandleEntries();
                // Skipped while a K-line load is running, so a live merge does not run on the
                // chart's entries in the middle of a reload.
                if (null != candleEntries && candleEntries.size() > 0 && !mKLineRefresh)
                    if (updateDayEntry(candleEntries)) {
                        mKView.refreshKData(candleEntries, isNeedSetData);
                        isNeedSetData = false;
                    }

                // Time-share updates need mKLineList, which exists only after the first time-share
                // reply.
                if (mKTimeType == KTimeType.MIN1 && mKLineList != null)
                    appendKLineData();

                if (null != mOrderCreateDialog && mOrderCreateDialog.isShowing()) {
                    mOrderCreateDialog.setNewPrice(mGroupBean.getLatest_price());
                }
            }
        } catch (Exception e) {
            // Any parse or runtime error in the patch is printed and swallowed, and the panel
            // below is refreshed anyway.
            e.printStackTrace();
        }

        showProGroupBeanData();
    }

    /**
     * Requires a selected product. Change is latest minus yesterday's close, and the percentage is
     * rounded to 2 decimals. For example, a latest price of 105.5 against 100 gives a rise of 5.5
     * and a range of 5.5, and the text gets a "+" sign. With a zero close the percentage stays 0.
     */
    private void showProGroupBeanData() {
        String remarkFormat = "订购时间：" + mGroupBean.getRemark();
        tv_remark.setText(remarkFormat);
        //涨跌 涨跌幅
        double rise = ArithUtil.sub(mGroupBean.getLatest_price(), mGroupBean.getPrice_end_lastday());
        double riseRange = 0;
        if (mGroupBean.getPrice_end_lastday() != 0) {
            riseRange = ArithUtil.div(ArithUtil.mul(rise, 100), mGroupBean.getPrice_end_lastday(), 2);
        }
        if (rise >= 0) {
            tv_change_price.setTextColor(mContext.getResources().getColor(R.color.buy_red));
            tv_change_price.setText("+" + ArithUtil.format(rise) + "  +" + riseRange + "%");
        } else {
            tv_change_price.setTextColor(mContext.getResources().getColor(R.color.buy_green));
            tv_change_price.setText(ArithUtil.format(rise) + "  " + riseRange + "%");
        }

        // When the market is not open (during_type other than 1), the change text is replaced by a
        // closed label, the closed panel is shown and both order entry points are hidden.
        if (mGroupBean.getDuring_type() != 1) {
            tv_change_price.setTextColor(mContext.getResources().getColor(R.color.color_gray_03));
            tv_change_price.setText("闭市中");
            rl_close_market.setVisibility(View.VISIBLE);
            ll_create_order.setVisibility(View.GONE);
            bt_prepay_order.setVisibility(View.GONE);
        } else {
            rl_close_market.setVisibility(View.GONE);
            ll_create_order.setVisibility(View.VISIBLE);
            bt_prepay_order.setVisibility(View.VISIBLE);
        }

        //今开 昨收 最高 最低价格
        setPriceString("今开", mGroupBean.getPrice_beginning(), tv_open);
        setPriceString("昨收", mGroupBean.getPrice_end_lastday(), tv_close);
        setPriceString("最高", mGroupBean.getHigh_price(), tv_high);
        setPriceString("最低", mGroupBean.getLowwest_price(), tv_low);
    }

    /**
     * Builds HTML in which the label keeps the default color and the formatted price is wrapped in
     * a dark font tag.
     */
    private void setPriceString(String titile, double price, TextView textView) {
        String totalString = titile + " <font color=\"#20242A\">" + ArithUtil.format(price);
        Utils.setHtmlText(textView, totalString);
    }

    /**
     * type is the direction (1 up, 2 down), mode picks the order dialog (1) or the prepay screen
     * (2), and isGuide marks orders started from the guide overlays.
     */
    private void clickBuy(int type, int mode, boolean isGuide) {
        if (!isTradeAble())
            return;
        getAccountInfo(type, mode, isGuide);
    }

    /**
     * Blocks trading with a closed-market dialog only when during_type is exactly 0, and sends
     * logged-out users to the logout handling. Any exception is printed and the method then
     * returns true.
     */
    private boolean isTradeAble() {
        try {
            if (null != mGroupBean && mGroupBean.getDuring_type() == 0) {
                showErrorDialog();
                return false;
            }
            if (!DataUtils.isLogin(mContext)) {
                baseActivity.onLogoutStatus();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds a new dialog on every call and keeps it in mOrderCreateDialog, so price ticks and
     * balance refreshes reach the dialog that is open.
     */
    public void showCreateOrderDialog(int type, ProGroupBean groupBean, AccountBean bean, boolean isUpStatus, boolean isGuide) {
        mOrderCreateDialog = new OrderCreateDialog(baseActivity, !isGuide, Gravity.BOTTOM);
        mOrderCreateDialog.setCreateOrderDialogListener(new OrderCreateDialog.CreateOrderDialogListener() {

            @Override
            public void onDialogLogout() {
                onLogoutStatus();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onLoading() {
                baseActivity.loading();
            }

            @Override
            public void onCancelLoading() {
                baseActivity.cancelLoading();
            }

            @Override
            public void onCreateOrderSuccess() {
                ((MainActivity) baseActivity).getAccount(false);
            }

            @Override
            public void onShow() {

            }
        });
        mOrderCreateDialog.setGuideBuy(isGuide);

        mOrderCreateDialog.init(groupBean, bean, type, isUpStatus);
        mOrderCreateDialog.show();
        // Opening an order ends any pending guide-market request.
        isGuideMarket = false;
    }

    private void getAccountInfo(final int type, final int mode, final boolean isGuide) {
        if (null != mGroupBean) {
            // Uses the account stored locally rather than fetching it; nothing happens without a
            // selected product.
            getProGroupBean(type, mode, isGuide, DataUtils.getAccountBean(mContext));
        }
    }

    private void getProGroupBean(final int type, final int mode, final boolean isGuide, final AccountBean bean) {
        if (mode == 1) {
            showCreateOrderDialog(type, mGroupBean, bean, true, isGuide);

            baseActivity.cancelLoading();
        } else {
            getPrepayOrderDiff(bean, type);
        }
    }

    /**
     * Takes the prepay price difference entry keyed by the first goods id of the current product.
     * The product, account, difference and direction are passed to the prepay screen, so the
     * product must have at least one goods item.
     */
    private void getPrepayOrderDiff(final AccountBean accountBean, final int tradetype) {
        mAppAction.getPrepayPriceDiff(new ActionCallbackListener<PriceDiffMapBean>() {
            @Override
            public void onSuccess(PriceDiffMapBean data) {
                baseActivity.cancelLoading();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mGroupBean);
                bundle.putSerializable("account", accountBean);
                bundle.putSerializable("diff", (Serializable) data.getList().get(mGroupBean.getGoods_list().get(0).getGoods_id()));
                bundle.putInt("tradeType", tradetype);
                gotoActivity(mContext, PrepayActivity.class, bundle);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                baseActivity.cancelLoading();
            }
        });
    }

    /**
     * The confirm button opens the trade help page for help type 2 in a web view.
     */
    private void showErrorDialog() {
        new PromptDialog.Builder(mContext)
                .setButton("取消", "了解更多").setTitle("已闭市").setOnConfirmListener(new PromptDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("url", mAppAction.getTradeHelpUrl(2));
                bundle.putString("title", "订购问题");
                ((BaseActivity) mContext).gotoActivity(mContext, WebViewActivity.class, bundle);
            }
        }).show();
    }

    /**
     * Builds one line point per item, with x equal to the item index; each item's now must parse
     * as a float. When isClickItem is true, the first zero-price point sets the live-update search
     * start 5 points earlier, never below 0: a first zero at index 42 gives 37, and one at index 3
     * gives 0.
     */
    private List<Entry> generateEntries(List<KLineItemBean> list, boolean isClickItem) {
        mEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KLineItemBean bean = list.get(i);
            float currentPrice = Float.parseFloat(bean.now);
            mEntries.add(new Entry(i, currentPrice, new EntryData(bean.time)));
            if (isClickItem && currentPrice == 0 && mFirstNowZero) {
                mCurrentKLineIndex = (i - mIndexOffset) > 0 ? (i - mIndexOffset) : 0;
                mFirstNowZero = false;
            }
        }
        // Reset here so the next call can find its own first zero-price point.
        mFirstNowZero = true;
        return mEntries;
    }

    /**
     * Writes the live price into the time-share item whose "HH:mm" time equals the update time.
     * The search starts at mCurrentKLineIndex and stops at the first match.
     */
    private void appendKLineData() {
        if (mGroupBean.getDuring_type() != 1 || mKLineRefresh) return;

        if (null != mGroupBean) {
            //昨收价、最高价、最低价
            double yestodayPrice = mGroupBean.getPrice_end_lastday();
            double max = mGroupBean.getHigh_price();
            double min = mGroupBean.getLowwest_price();
        }

        // update_time is in seconds and is formatted to "HH:mm" to match the time-share item
        // times.
        String updateTime = hmTimeFormat.format(new Date(Long.parseLong(mGroupBean.getUpdate_time()) * 1000l));
        for (int i = mCurrentKLineIndex; i < mKLineList.size(); i++) {
            KLineItemBean bean = mKLineList.get(i);
            if (null == bean) {
                continue;
            }
            if (!updateTime.equals(bean.time)) {
                continue;
            }

            // Moves the search start to 5 before the match, so the next tick scans only a few
            // items. For example, with a start of 37 and a match at 47, the price is set and the
            // start becomes 42.
            mCurrentKLineIndex = (i - mIndexOffset) > 0 ? (i - mIndexOffset) : 0;
            bean.now = String.valueOf(mGroupBean.getLatest_price());
            break;
        }

        mKView.getLinearChartTouch();
    }

    public void setGuideMarket(boolean guideMarket) {
        // Cleared by showGuideView, guideFirst and showCreateOrderDialog.
        isGuideMarket = guideMarket;
    }

    /**
     * Switches to the product whose code is "XAGUSD" by clicking its tab, which relies on list
     * index and tab index matching. It then shows the step-1 image over view_guide_target. Tapping
     * the image or the highlighted target hides it and continues to guideStart.
     */
    private void showGuideView() {
        isGuideMarket = false;
        for (ProGroupBean tmp : mHotProList) {
            if (tmp.getPro_code().equals("XAGUSD")) {
                int position = mHotProList.indexOf(tmp);
                ProdItemTabView tabAt = (ProdItemTabView) ll_horizontal.getChildAt(position);
                tabAt.performClick();
                break;
            }
        }

        ImageView view = new ImageView(mContext);
        view.setImageResource(R.mipmap.guide_step_1);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        CustomGuideView marketGuideView = new CustomGuideView(view, GuideView.Direction.BOTTOM);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.hide();
                view_guide_target.setVisibility(View.GONE);
                guideStart();
            }
        });
        view_guide_target.setVisibility(View.VISIBLE);
        guideView = GuideView.Builder.newInstance(mContext)
                .setTargetView(view_guide_target)
                .addCustomGuideView(marketGuideView)
                .setShape(GuideView.MyShape.RECT)
                .setOnclickTargetListener(-1, (int) getResources().getDimension(R.dimen.dp90), new GuideView.OnclickTargetCallBack() {
                    @Override
                    public void onClickedTargetView() {
                        guideView.hide();
                        view_guide_target.setVisibility(View.GONE);
                        guideStart();
                    }
                })
                .build();
        guideView.show();
    }

    /**
     * Switches to the "PT" tab and highlights rl_target_first with an image and two invisible tap
     * areas over the up and down buttons. Each area hides the overlay and opens the order dialog
     * in guide mode.
     */
    private void guideFirst() {
        isGuideMarket = false;
        for (ProGroupBean tmp : mHotProList) {
            if (tmp.getPro_code().equals("PT")) {
                int position = mHotProList.indexOf(tmp);
                ProdItemTabView tabAt = (ProdItemTabView) ll_horizontal.getChildAt(position);
                tabAt.performClick();
                break;
            }
        }

        ImageView view1 = new ImageView(mContext);
        view1.setImageResource(R.mipmap.img_guide_first);
        view1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        CustomGuideView guideView1 = new CustomGuideView(view1, GuideView.Direction.ALIGN_LEFT_BOTTOM, (int) getResources().getDimension(R.dimen.dp8), 0);

        int buyUpWidth = (int) getResources().getDimension(R.dimen.dp120);
        int buyUpHeight = (int) getResources().getDimension(R.dimen.dp50);
        int buyUpMargin = (int) getResources().getDimension(R.dimen.dp30);
        View buyUpView = new View(mContext);
        buyUpView.setLayoutParams(new FrameLayout.LayoutParams(buyUpWidth, buyUpHeight));
        buyUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideStartView.hide();
                clickBuy(1, 1, true);
            }
        });
        // The up area sits 20px from the left edge and is raised by its own height so that it
        // overlaps the bottom of the target.
        CustomGuideView buyUpGuide = new CustomGuideView(buyUpView, GuideView.Direction.ALIGN_LEFT_BOTTOM, 20, -buyUpHeight);

        View buyDownView = new View(mContext);
        buyDownView.setLayoutParams(new FrameLayout.LayoutParams(buyUpWidth, buyUpHeight));
        buyDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideStartView.hide();
                clickBuy(2, 1, true);
            }
        });
        // The down area starts one button width plus a 30dp gap to the right of the target's left
        // edge.
        CustomGuideView buyDownGuide = new CustomGuideView(buyDownView, GuideView.Direction.ALIGN_LEFT_BOTTOM, buyUpWidth + buyUpMargin, -buyUpHeight);

        guideStartView = GuideView.Builder.newInstance(mContext)
                .setTargetView(rl_target_first)
                .addCustomGuideView(guideView1)
                .addCustomGuideView(buyUpGuide)
                .addCustomGuideView(buyDownGuide)
                .setShape(GuideView.MyShape.RECT)
                .build();
        if (!guideStartView.isShown())
            guideStartView.show();

        // The register-ticket dialog appears with the overlay only when the stored guide-buy flag
        // is set.
        if (DataUtils.getGuideBuy(mContext)) {
            showCoinDialog();
        }
    }

    /**
     * The dialog is created once and reused. Whatever its state, it is dismissed 5 seconds after
     * each call by a Handler posting to the current thread's looper.
     */
    private void showCoinDialog() {
        if (null == mRegisterDialog) {
            mRegisterDialog = new RegisterTicketDialog(mContext);
        }
        if (!mRegisterDialog.isShowing()) {
            mRegisterDialog.show();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mRegisterDialog && mRegisterDialog.isShowing()) {
                    mRegisterDialog.dismiss();
                }
            }
        }, 5 * 1000);
    }

    /**
     * Step 2: shows an image over view_guide_start. Tapping it builds and shows step 3 first, then
     * hides this step and its anchor view.
     */
    private void guideStart() {
        ImageView view2 = new ImageView(mContext);
        view2.setImageResource(R.mipmap.guide_step_2);
        view2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideBuy();
                guideStartView.hide();
                view_guide_start.setVisibility(View.GONE);
            }
        });
        CustomGuideView guideView2 = new CustomGuideView(view2, GuideView.Direction.ALIGN_LEFT_BOTTOM, (int) getResources().getDimension(R.dimen.dp8), 0);
        view_guide_start.setVisibility(View.VISIBLE);

        guideStartView = GuideView.Builder.newInstance(mContext)
                .setTargetView(view_guide_start)
                .addCustomGuideView(guideView2)
                .setShape(GuideView.MyShape.RECT)
                .build();
        guideStartView.show();
    }

    /**
     * Step 3: highlights ll_create_order with an image above it and two invisible tap areas. The
     * up area is aligned to the left bottom and the down area to the right bottom, both raised by
     * one button height to overlap the buttons.
     */
    private void guideBuy() {
        ImageView view3 = new ImageView(mContext);
        view3.setImageResource(R.mipmap.guide_step_3);
        view3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        CustomGuideView guideView3 = new CustomGuideView(view3, GuideView.Direction.ALIGN_LEFT_TOP);

        int buyUpWidth = (int) getResources().getDimension(R.dimen.dp120);
        int buyUpHeight = (int) getResources().getDimension(R.dimen.dp50);
        View buyUpView = new View(mContext);
        buyUpView.setLayoutParams(new FrameLayout.LayoutParams(buyUpWidth, buyUpHeight));
        buyUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideBuyView.hide();
                clickBuy(1, 1, true);
            }
        });
        CustomGuideView buyUpGuide = new CustomGuideView(buyUpView, GuideView.Direction.ALIGN_LEFT_BOTTOM, 0, -buyUpHeight);

        View buyDownView = new View(mContext);
        buyDownView.setLayoutParams(new FrameLayout.LayoutParams(buyUpWidth, buyUpHeight));
        buyDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideBuyView.hide();
                clickBuy(2, 1, true);
            }
        });
        CustomGuideView buyDownGuide = new CustomGuideView(buyDownView, GuideView.Direction.ALIGN_RIGHT_BOTTOM, 0, -buyUpHeight);

        guideBuyView = GuideView.Builder.newInstance(mContext)
                .setTargetView(ll_create_order)
                .addCustomGuideView(guideView3)
                .addCustomGuideView(buyUpGuide)
                .addCustomGuideView(buyDownGuide)
                .setShape(GuideView.MyShape.RECT)
                .build();
        guideBuyView.show();
    }

    @Override
    public void setFirstRecharge() {
        super.setFirstRecharge();
        //更新余额
        if (null != mOrderCreateDialog && mOrderCreateDialog.isShowing()) {
            mOrderCreateDialog.refreshBalance();
        }
    }

    /**
     * 获取跟单列表
     */
    public void getFollowOrderList() {
        // With an empty request id, each reply replaces the list; with an id set, the reply is
        // appended. The empty-state view is shown only when the final list is empty.
        mAppAction.getFollowOrderList(mRequestBean, new ActionCallbackListener<List<FollowOrderBean>>() {
            @Override
            public void onSuccess(List<FollowOrderBean> data) {
                if (TextUtils.isEmpty(mRequestBean.id)) {
                    mFollowOrderList.clear();
                }
                mFollowOrderList.addAll(data);
                updateOrderList(mFollowOrderList);

                if (mFollowOrderList.size() == 0) {//暂无跟随
                    nsv_bottom.setVisibility(View.VISIBLE);
                } else {
                    nsv_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext, errorMessage);
            }
        });
    }

    private void updateOrderList(final List<FollowOrderBean> followOrderList) {
        // Skipped while the list is scrolling; the next price tick re-prices it.
        if (isScroll)
            return;
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                // Each order takes its product's latest price. Profit is (current - build) ×
                // k_amount × amount × multiple, with the sign flipped for trade_type other than 1.
                // For example, an up order built at 100 and now at 102, with k_amount 1, amount 2
                // and multiple 10, gives 40; the down order gives -40.
                for (FollowOrderBean orderBean : followOrderList) {
                    for (ProGroupBean groupBean : data) {
                        if (orderBean.pro_code.equals(groupBean.getPro_code())) {
                            orderBean.currentPrice = groupBean.getLatest_price();

                            int direction = orderBean.trade_type == 1 ? 1 : -1;
                            double subPrice = ArithUtil.sub(orderBean.currentPrice, orderBean.build_price);
                            double profitLoss = ArithUtil.mul(ArithUtil.mul(ArithUtil.mul(direction * subPrice, orderBean.k_amount), orderBean.amount), groupBean.getMultiple());
                            orderBean.multiple = groupBean.getMultiple();
                            orderBean.profitLoss = profitLoss;

                            // Also pushes the selected product's latest price to the shared order
                            // module.
                            if (null != mGroupBean && mGroupBean.getPro_code().equals(groupBean.getPro_code())) {
                                CreateOrderModule.getInstance().setNewPrice(groupBean.getLatest_price());
                            }
                            // Only the first product with a matching code is used for each order.
                            break;
                        }
                    }
                }

                mRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onItemClick(List list, View view, int position, long id) {

    }

    @Override
    public void onClickDetail(String userId) {
        RouteUtil.toFollowOrderUserActivity(baseActivity, userId);
    }

    /**
     * Places a follow order with the same direction, source order id and unit price as the row,
     * using product data from the application; a product missing there gives a toast instead.
     */
    @Override
    public void onClickFollow(int position) {
        FollowOrderBean itemBean = mFollowOrderList.get(position);
        ProGroupBean groupBean = myApplication.getProGroupBeanByCode(itemBean.pro_code);
        if (null != groupBean) {
            CreateOrderModule.getInstance().createOrder(baseActivity, itemBean.trade_type, itemBean.id, groupBean, itemBean.unit_price);
        } else {
            ToastUtil.showToast(baseActivity, "未获取的产品信息");
        }
    }

    @Override
    public void onClickGoKLine(int position) {
        FollowOrderBean itemBean = mFollowOrderList.get(position);
        ProGroupBean groupBean = myApplication.getProGroupBeanByCode(itemBean.pro_code);
        RouteUtil.toMarketActivity(baseActivity, groupBean);
    }

    @Override
    public void onClickToBBS(int position) {

    }

    @Override
    public void onClickToFollowUser(int position) {
        FollowOrderBean followOrderBean = mFollowOrderList.get(position);
        // Marks every row by the same user as followed and raises each count before the request
        // returns. The local change is kept even when the request fails.
        for (FollowOrderBean bean : mFollowOrderList) {
            if (bean.user_id.equals(followOrderBean.user_id)) {
                bean.is_user_follow = true;
                bean.follow_me_count += 1;
            }
        }
        mRVAdapter.notifyDataSetChanged();
        FollowUserBean requestBean = new FollowUserBean();
        // Request type 1 with the row's user id is the follow action sent to the server.
        requestBean.type = 1;
        requestBean.userId = followOrderBean.user_id;
        mAppAction.followUser(requestBean, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.showToast(mContext, "已关注");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext, errorMessage);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                onLogoutStatus();
            }
        });
    }

    /**
     * Selects the product with the given code by clicking its tab, so the normal tab-switch path
     * does the reload. Nothing happens when no product is selected yet or the code is already
     * selected.
     */
    public void turnToPageByCode(String code) {
        if (null == mGroupBean || code.equals(mGroupBean.getPro_code()))
            return;
        ProGroupBean groupBean = myApplication.getProGroupBeanByCode(code);
        // The tab is found by the bean's position in mHotProList, so the application's bean must
        // equal the one in this list.
        int indexOf = mHotProList.indexOf(groupBean);
        ProdItemTabView tabView = (ProdItemTabView) ll_horizontal.getChildAt(indexOf);
        tabView.performClick();
    }

    private void showImageDetail() {

    }
}
