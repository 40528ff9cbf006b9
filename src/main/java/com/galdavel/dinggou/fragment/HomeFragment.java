/*
 * Drives the home tab, a single RecyclerView list filled by a HomeAdapter that calls back into
 * this fragment through HomeAdapter.HomeListener for every tap. Each load calls mAppAction or
 * myApplication asynchronously, and its callback pushes the result into the adapter and closes the
 * SmartRefreshLayout spinners. The lower section depends on mProfitType: 0 shows follow orders, 2
 * shows the economic calendar, and any other value shows shop goods. Follow orders are re-priced
 * from the latest product list whenever that list arrives. Several callbacks share cached state:
 * mFollowOrderList, dayBean, mGroupBean, mGoodsList and mLuckyBean. initVariable uses the views
 * found in findViews, so findViews must run before it.
 */
package com.galdavel.dinggou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.ActiveListActivity;
import com.galdavel.dinggou.activity.BeforeRechargeActivity;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.adapter.HomeAdapter;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.view.CreateOrderModule;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.CalendarBean;
import com.fenvolin.model.CalendarDetail;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.DayBean;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowOrderRequestBean;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.ImageItemBean;
import com.fenvolin.model.ImpDataBean;
import com.fenvolin.model.KLineListBean;
import com.fenvolin.model.LuckyDetailBean;
import com.fenvolin.model.NewsItemBean;
import com.fenvolin.model.NewsNoticeBean;
import com.fenvolin.model.NoticeBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProfitItemBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.ShopGoodsListBean;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.XAGModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens in four roles: to the adapter's row taps, to its own click targets (the advert and
 * welfare images and the register dialog buttons), and to pull-to-refresh and load-more.
 */
public class HomeFragment extends BaseFragment implements HomeAdapter.HomeListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_list;
    private HomeAdapter homeAdapter;

    /**
     * Product picked for following, set by onClickFollowGroupBean; updateOrderList pushes its
     * latest price to CreateOrderModule when a follow order has the same pro_code.
     */
    private ProGroupBean mGroupBean;
    /**
     * Goods cache: once it holds items, getHomeGoodsList serves it without a request, so goods are
     * fetched again only while this is null or empty.
     */
    private List<ShopGoodsListBean> mGoodsList;
    /**
     * Selected calendar day, null until getIndexDay finds the entry marked is_today or the user
     * taps a day; getCalendarDataAndDay branches on it.
     */
    private DayBean dayBean;
    /**
     * Last non-null notice; onClickNotice ignores taps until this is set.
     */
    private NoticeBean mNoticeBean;
    /**
     * Last follow-order list received, kept so a later product-list update can re-price it without
     * refetching the orders.
     */
    private List<FollowOrderBean> mFollowOrderList;

    /**
     * 0 = follow orders, 2 = calendar, any other value = goods list; set only by onClickListType
     * and read by getHomeNetWork and the product-list callback.
     */
    private int mProfitType = 0;
    /**
     * isFirstIn starts false and becomes true after the first successful product-list load sends
     * its one-off K-line requests; isScroll is true while the list is not idle.
     */
    private boolean isFirstIn, isScroll;
    /**
     * Page passed to getShopGoodsList; reset to 1 on pull-to-refresh and when switching to the
     * goods tab.
     */
    private int mPageIndex = 1;

    private ImageView iv_home_advert;
    private ImageView iv_home_welfare;

    private View view_status;
    /**
     * Created in initVariable and replaced by onChangeFollowRequestBean; its order field decides
     * whether updateOrderList sorts the orders.
     */
    private FollowOrderRequestBean mFollowOrderRequestBean;


    @Override
    protected void findViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        iv_home_advert = (ImageView) view.findViewById(R.id.iv_home_advert);
        iv_home_welfare = (ImageView) view.findViewById(R.id.iv_home_welfare);
        view_status = (View) view.findViewById(R.id.view_status);
        // Sizes the status spacer view through ToolbarUtils so the content starts below the status
        // area.
        ToolbarUtils.setToolbarHeight(mContext, view_status);
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        iv_home_advert.setOnClickListener(this);
        iv_home_welfare.setOnClickListener(this);
        // Only the moving or idle state is tracked; the product-list callback reads isScroll to
        // leave follow-order rows alone while the user scrolls.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both dragging and settling count as scrolling; only SCROLL_STATE_IDLE clears the
                // flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }


    /**
     * After logging back in, only the product list is reloaded, and it still obeys the visibility
     * check in getLatestProGroupList.
     */
    @Override
    public void onLogBackInSuccess(UserInfoBean userInfoBean) {
        //登录成功
        getLatestProGroupList();

    }

    @Override
    protected void refreshDataSource() {
        getHomeNetWork();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the register prompt when the user comes back already registered. The null check
        // is needed because the dialog exists only if showToRegDialog ran.
        if (DataUtils.isRegister(mContext) && mToRegisterDialog != null) {
            //已注册
            if (mToRegisterDialog.isShowing()) {
                mToRegisterDialog.cancel();
            }
        }
    }

    @Override
    protected void initVariable() {
        ToolbarUtils.setStatusTextColor(true, baseActivity);
        // The footer is set up even though load-more stays disabled here and in every branch of
        // onClickListType.
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        //禁止上拉加载
        refreshLayout.setEnableLoadMore(false);
        homeAdapter = new HomeAdapter(mContext, this);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(homeAdapter);
        if (!DataUtils.isRegister(mContext)) {
            showToRegDialog();
        }
        // Calendar, goods and the news ticker are requested once at setup. Later refreshes reload
        // the calendar or goods only through getHomeNetWork or onClickListType, depending on the
        // tab.
        getCalendarDataAndDay();
        getHomeGoodsList();
        getNewsNoticeList();
        // The request bean is shared with the adapter, and the adapter's filter changes come back
        // through onChangeFollowRequestBean. getHomeNetWork and onClickListType read this field,
        // so it must be set before they run.
        mFollowOrderRequestBean = new FollowOrderRequestBean(true, false, "", "");
        // A non-empty order value makes updateOrderList sort the priced orders with
        // Collections.sort.
        mFollowOrderRequestBean.order = "trade_deposit";
        homeAdapter.setFollowRequestBean(mFollowOrderRequestBean);

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Banner images are requested here without a condition, while getHomeNetWork asks only
        // when the adapter reports an empty banner, so one refresh can send that request twice.
        mPageIndex = 1;
        getImageList();
        getHomeNetWork();
        getNewsNoticeList();
    }

    /**
     * 首页数据请求
     */
    private void getHomeNetWork() {

        // Banner and advert settings are fetched only when missing. The product list, profit
        // broadcast and important data are always reloaded.
        if (homeAdapter.isBannerEmpty()) {
            getImageList();
        }
        if (myApplication.mHomeDataList == null) {
            getAdvertSetting();
        }
        getLatestProGroupList();
        getProfitBrocastList();
        getImportantData();
        // When logged in, the lucky-day data is fetched only if none is cached or its pro_code is
        // empty. When logged out, the cache and the adapter's copy are cleared so no stale lucky
        // data shows.
        if (DataUtils.isLogin(mContext)) {
            if (mLuckyBean == null || TextUtils.isEmpty(mLuckyBean.pro_code)) {
                getLuckyDetail();//幸运日获取币种
            }

        } else {
            mLuckyBean = null;
            homeAdapter.setLuckyBean(null);
        }

        // Only the lower list of the current tab is reloaded. Goods (any type other than 0 or 2)
        // are not refetched on refresh.
        if (mProfitType == 0) {
            getFollowOrderList(mFollowOrderRequestBean);
        } else if (mProfitType == 2) {
            getCalendarDataAndDay();
        }
    }

    /**
     * Cached lucky-day data; cleared on logout in getHomeNetWork and by clearCache, which makes
     * the next getHomeNetWork fetch it again.
     */
    private LuckyDetailBean mLuckyBean;

    private void getLuckyDetail() {
        // Failure and logout are ignored, so the previous cache stays. On success the bean is also
        // saved through DataUtils under the tag sp_lucky_item.
        mAppAction.getLuckyDetail(new ActionLogoutCallbackListener<LuckyDetailBean>() {
            @Override
            public void onSuccess(LuckyDetailBean bean) {
                mLuckyBean = bean;
                DataUtils.setObjectSPByTag(mContext, "sp_lucky_item", bean);
                homeAdapter.setLuckyBean(mLuckyBean);
            }

            @Override
            public void onFailure(String code, String message) {

            }

            @Override
            public void onLogout(String code, String message) {

            }
        });
    }


    /**
     * 请求日历数据
     */
    private void getCalendarDataAndDay() {
        // With no day chosen, getIndexDay loads the day strip and, if it finds today, requests
        // that day's calendar itself; otherwise the already chosen day is reloaded.
        if (dayBean == null) {

            getIndexDay();
        } else {

            getCalendarData();
        }

    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Only closes the footer after 500 ms; no further page is requested here.
        refreshLayout.finishLoadMore(500);
    }

    /**
     * Created on first need by showToRegDialog and reused afterwards.
     */
    Dialog mToRegisterDialog;

    /**
     * The dialog cannot be closed by back or by an outside touch, so only its two buttons (handled
     * in onClick) or onResume after registration close it.
     */
    private void showToRegDialog() {
        if (mToRegisterDialog == null) {
            mToRegisterDialog = new Dialog(mContext, R.style.dialog);
            View newDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_guide_reg, null);
            ImageView bt_close_register = (ImageView) newDialogView.findViewById(R.id.bt_close_register);
            Button bt_guide_register = (Button) newDialogView.findViewById(R.id.bt_guide_register);
            bt_close_register.setOnClickListener(this);
            bt_guide_register.setOnClickListener(this);
            mToRegisterDialog.setContentView(newDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mToRegisterDialog.setCanceledOnTouchOutside(false);
            mToRegisterDialog.setCancelable(false);
            mToRegisterDialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Avoids calling show on a dialog that is already visible.
        if (!mToRegisterDialog.isShowing()) {
            mToRegisterDialog.show();
        }

    }

    @Override
    public void setFirstRecharge() {
        super.setFirstRecharge();
        // Uses advert slot 6 from the application's cached settings. If that slot is missing, the
        // advert image keeps whatever visibility it had.
        HomeData homeData = myApplication.getAdvertSetting(6);
        if (homeData != null) {
            // Shown only while DataUtils.isFirstRecharge holds and an image URL exists. An empty
            // URL hides the view just like a past recharge does.
            if (DataUtils.isFirstRecharge(mContext) && !TextUtils.isEmpty(homeData.getImg())) {
                //没有充值过
                Glide.with(mContext)
                        .load(homeData.getImg())
                        .apply(MyApplication.mImageOptions)
                        .into(iv_home_advert);
                iv_home_advert.setVisibility(View.VISIBLE);

            } else {
                iv_home_advert.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_guide_register:
                // The register button runs onLogoutStatus before closing the prompt; the close
                // button only closes it.
                onLogoutStatus();
                mToRegisterDialog.cancel();
                break;
            case R.id.bt_close_register:
                mToRegisterDialog.cancel();
                break;
            // Both images require isUserValidLogin. The welfare image opens the same task screen
            // as onClickTask.
            case R.id.iv_home_welfare:
                if (isUserValidLogin()) {
                    RouteUtil.toTaskActivity(baseActivity);
                }
                break;
            case R.id.iv_home_advert:
                if (isUserValidLogin()) {
                    RouteUtil.toBeforeRechargeActivity(baseActivity);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClickBanner(String url) {
        // FastClickUtil drops taps that come too close to the previous one, so a double tap opens
        // only one page.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        RouteUtil.routePageByUrl(baseActivity, url);
    }

    @Override
    public void onClickHotPro(ProGroupBean bean) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // A null product is ignored rather than routed.
        if (bean != null) {
            RouteUtil.toMarketActivity(baseActivity, bean);
        }
    }


    /**
     * Like most taps below, this is gated by isUserValidLogin. The invest-school, follow-order,
     * profit-square, custom-service, buy-goods and new-teacher taps skip that check.
     */
    @Override
    public void onClickWelfare() {
        if (isUserValidLogin()) {
            RouteUtil.toWelfareActivity(baseActivity);

        }
    }

    @Override
    public void onClickInvestSchool() {
        RouteUtil.toInvestSchoolNewActivity(baseActivity);
    }

    @Override
    public void onClickProfit() {
        if (isUserValidLogin()) {
            RouteUtil.toProfitSquareActivity(baseActivity);
        }


    }

    @Override
    public void onClickHotActivity() {
        if (isUserValidLogin()) {
            gotoActivity(mContext, ActiveListActivity.class, null);
        }


    }

    @Override
    public void onClickCJRL() {
        if (isUserValidLogin()) {
            RouteUtil.toTicketNewListActivity(baseActivity);
        }
    }

    @Override
    public void onClickNewTeacher() {
        // Opens no screen itself; it broadcasts the action string Jli_go_to_new_teacher for
        // whichever receiver has registered for it.
        baseActivity.sendBroadcast(new Intent("Jli_go_to_new_teacher"));
    }

    @Override
    public void onClickSign() {
        if (isUserValidLogin()) {
            RouteUtil.toSignActivity(baseActivity);
        }
    }

    @Override
    public void onClickShopMall() {
        if (isUserValidLogin()) {

            RouteUtil.toGoodsMarket(baseActivity);
        }

    }

    @Override
    public void onClickTask() {
        if (isUserValidLogin()) {
            RouteUtil.toTaskActivity(baseActivity);
        }
    }

    @Override
    public void onClickCustomService() {
        //客服
        CustomerUtil.customerService(mContext);
    }

    @Override
    public void onClickNewsItem(NewsItemBean newsItemBean) {
        // Items of type 5 do nothing. Others open WebViewActivity with the detail URL that
        // mAppAction.getNewsInfoUrl builds from the item id and 1.
        if (newsItemBean.getType() != 5) {
            //按照url
            Bundle bundle = new Bundle();
            bundle.putString("url", mAppAction.getNewsInfoUrl(newsItemBean.getId(), 1));
            bundle.putString("title", newsItemBean.getTitle());
            gotoActivity(mContext, WebViewActivity.class, bundle);
        }
    }

    @Override
    public void onClickRefresh() {
        // The loading indicator shown here is closed by getImportantData on both success and
        // failure.
        baseActivity.loading();
        getImportantData();
    }

    @Override
    public void onClickImportantData(String url, String title) {
        // Empty URLs are ignored; url must not be null.
        if (!url.isEmpty()) {
            gotoWebView(url, title);
        }
    }

    @Override
    public void onClickListType(int type) {
        // All three branches keep load-more disabled. Type 2 always refetches the day strip, which
        // resets dayBean to today even if another day was picked, unlike getCalendarDataAndDay.
        mProfitType = type;
        if (type == 0) {
            //跟单订单 重新获取刷新
            getFollowOrderList(mFollowOrderRequestBean);
            //关闭上拉加载功能
            refreshLayout.setEnableLoadMore(false);
        } else if (type == 2) {
            getIndexDay();
            //关闭上拉加载功能
            refreshLayout.setEnableLoadMore(false);
        } else {
            // Goods reload from page 1, but getHomeGoodsList returns the cached list when it has
            // items, so switching back usually sends no request.
            mPageIndex = 1;
            getHomeGoodsList();
            //关闭上拉加载功能
            refreshLayout.setEnableLoadMore(false);

        }

    }


    /**
     * Hands the whole day list to the adapter, then takes the first entry with is_today as the
     * selected day and loads its calendar. If no entry is today, dayBean stays unchanged and no
     * calendar request is sent. The spinners close after 1000 ms either way.
     */
    private void getIndexDay() {
        mAppAction.indexDay(new ActionCallbackListener<List<DayBean>>() {
            @Override
            public void onSuccess(List<DayBean> data) {
                homeAdapter.addDayList(data);
                for (DayBean day : data) {
                    if (day.is_today) {
                        dayBean = day;
                        getCalendarData();
                        break;

                    }
                }
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showToast(mContext, message);
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
            }

        });
    }

    @Override
    public void onClickDay(DayBean day) {
        // A tapped day replaces the selection and its calendar is fetched at once.
        dayBean = day;
        getCalendarData();
    }

    /**
     * 获取日历数据
     */
    public void getCalendarData() {
        // With no day selected, an empty day string is sent.
        String day_param = "";
        if (dayBean != null) {
            day_param = dayBean.day;

        }
        mAppAction.getCalendarData(day_param, new ActionCallbackListener<List<CalendarBean>>() {
            @Override
            public void onSuccess(List<CalendarBean> data) {
                homeAdapter.addEconomicsList(data);
                // Both outcomes close the loading indicator and both spinners, so a failed
                // calendar load does not leave the refresh spinning.
                baseActivity.cancelLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();


            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showToast(mContext, message);
                baseActivity.cancelLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClickCalendar(CalendarBean bean) {
        // The detail is fetched by the row's cateId and given the row's title before the detail
        // screen opens. A null result or a failure leaves the user on the list.
        mAppAction.getCalendarDetail(bean.cateId,
                new ActionCallbackListener<CalendarDetail>() {
                    @Override
                    public void onSuccess(CalendarDetail data) {
                        if (data != null) {
                            data.title = bean.title;
                            RouteUtil.toCalendarDetailActivity(baseActivity, data);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
    }

    @Override
    public void onClickRecharge() {
        if (isUserValidLogin()) {
            gotoActivity(mContext, BeforeRechargeActivity.class, null);
        }
    }

    @Override
    public void onClickFollowOrder() {
        RouteUtil.toFollowOrderCenterActivity(baseActivity);
    }

    @Override
    public void onClickProfitSquare() {
        RouteUtil.toProfitSquareActivity(baseActivity);
    }

    @Override
    public void onClickNotice() {
        if (mNoticeBean != null) {
            // The notice page URL is the app host from DataUtils followed by the news_info1 path
            // and the notice id.
            gotoWebView(DataUtils.getHost(mContext) + "index/news_info1?id=" + mNoticeBean.getId(), mNoticeBean.getTitle());
        }
    }

    @Override
    public void onClickGifAdvert(HomeData homeData) {
        if (homeData != null) {
            RouteUtil.routePageByUrl(baseActivity, homeData.getLink());
        }

    }

    @Override
    public void onClickMessage() {
        if (isUserValidLogin()) {
            RouteUtil.toMessageActivity(baseActivity);
        }
    }

    @Override
    public void onClickLuckyDay() {
        if (isUserValidLogin()) {
            // The stored login token is appended as a query parameter to a fixed lucky-day page
            // address, so this tap is gated by login.
            RouteUtil.routePageByUrl(baseActivity, "http://www.promo.example/hd/luckyday?token=" + DataUtils.getToken(mContext));
        }

    }

    @Override
    public void onClickBuyGoods(ShopGoodsListBean bean) {
        RouteUtil.toGoodsImageDetailActivity(baseActivity, bean);
    }

    @Override
    public void onClickFollowGroupBean(ProGroupBean bean) {
        // Only records the product; its price takes effect in the next updateOrderList run.
        mGroupBean = bean;
    }

    /**
     * 首页新闻条
     */
    public void getNewsNoticeList() {

        // On failure the ticker keeps its previous items.
        mAppAction.getNewNoticeList(new ActionCallbackListener<List<NewsNoticeBean>>() {
            @Override
            public void onSuccess(List<NewsNoticeBean> data) {
                homeAdapter.setNewsNoticeList(data);
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }


    private void getHomeGoodsList() {
        if (mGoodsList != null && mGoodsList.size() > 0) {

            homeAdapter.setHomeGoodsList(mGoodsList);
        } else {
            // The response is cached as it arrives. An empty list therefore leaves the cache
            // empty, and the next call requests again.
            mAppAction.getShopGoodsList("", mPageIndex, new ActionLogoutCallbackListener<List<ShopGoodsListBean>>() {
                @Override
                public void onSuccess(List<ShopGoodsListBean> data) {
                    refreshLayout.finishLoadMore();


                    mGoodsList = data;
                    homeAdapter.setHomeGoodsList(data);
                }

                @Override
                public void onFailure(String code, String message) {

                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onLogout(String code, String message) {
                    refreshLayout.finishLoadMore();
                    // A logout response closes the footer and hands control to onLogoutStatus.
                    onLogoutStatus();
                }
            });
        }
    }


    /**
     * 获取最新品种列表
     */
    public void getLatestProGroupList() {
        //可视状态才刷新
        if (isVisible && isResume) {

            myApplication.getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
                @Override
                public void onSuccess(List<ProGroupBean> data) {
                    homeAdapter.setHotProList(data);
                    // Follow orders are re-priced with the fresh prices only when they are loaded,
                    // the follow tab is showing and the list is idle.
                    if (mFollowOrderList != null && mProfitType == 0 && !isScroll) {
                        updateOrderList(mFollowOrderList);
                    }
                    // Only on the first successful load, one K-line request is sent per product
                    // with arguments 1 and 1; the responses are not used here.
                    if (!isFirstIn) {
                        //第一次进入，请求网络
                        for (ProGroupBean bean : data) {
                            mAppAction.getKlineMap(bean.getPro_code(), 1, 1, new ActionCallbackListener<KLineListBean>() {
                                @Override
                                public void onSuccess(KLineListBean data) {

                                }

                                @Override
                                public void onFailure(String code, String message) {

                                }
                            });
                        }
                        // Set after the loop so later product-list updates skip the K-line
                        // requests.
                        isFirstIn = true;
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });
        }
    }

    /**
     * Rebinds fixed adapter positions 0, 2 and 7. These indexes must follow HomeAdapter's row
     * order if that order changes.
     */
    public void notifyMessageTips() {
        //有消息
        homeAdapter.notifyItemChanged(0);
        homeAdapter.notifyItemChanged(2);
        homeAdapter.notifyItemChanged(7);
    }


    private void getImageList() {
        //首页图片
        mAppAction.getImageList("static_img_list", new ActionCallbackListener<List<ImageItemBean>>() {
            @Override
            public void onSuccess(List<ImageItemBean> data) {
                // The cast requires the concrete list from getImageList to be an ArrayList; any
                // other List type throws ClassCastException.
                homeAdapter.setImageList((ArrayList<ImageItemBean>) data);

            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }


    /**
     * Sends profit items to the adapter; a failure keeps the previous list.
     */
    private void getProfitList() {
        mAppAction.getProfitList(new ActionCallbackListener<List<ProfitItemBean>>() {
            @Override
            public void onSuccess(List<ProfitItemBean> data) {
                homeAdapter.setProfitList(data);
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    private void getProfitBrocastList() {
        mAppAction.getProfitBrocastList(new ActionCallbackListener<List<SellOrderInfoBean>>() {
            @Override
            public void onSuccess(List<SellOrderInfoBean> data) {

                // Converts the raw sell orders through XAGModule.changeProfitList before display.
                // Both outcomes close the refresh and load-more spinners.
                homeAdapter.setProfitSquareList(XAGModule.getInstance(mContext).changeProfitList(data));
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String code, String message) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }


    private void getImportantData() {
        // Both outcomes cancel the loading indicator, pairing with the loading call in
        // onClickRefresh.
        mAppAction.getImportantData(new ActionCallbackListener<ImpDataBean>() {
            @Override
            public void onSuccess(ImpDataBean data) {
                homeAdapter.setImportantData(data);
                baseActivity.cancelLoading();
            }

            @Override
            public void onFailure(String code, String message) {
                baseActivity.cancelLoading();

            }
        });
    }


    /**
     * Asks the adapter to rebuild its GIF menu after new advert settings are stored.
     */
    public void setHomeGifAdvert() {
        homeAdapter.setMenuGif();
    }

    /**
     * 首页tips
     */
    private void getIndexNotice() {
        // A null response keeps the previous notice, and the adapter is still handed that previous
        // notice, which may be null.
        mAppAction.indexNotice(new ActionCallbackListener<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean data) {
                baseActivity.cancelLoading();
                if (data != null) {
                    mNoticeBean = data;

                }
                homeAdapter.setNotice(mNoticeBean);
            }

            @Override
            public void onFailure(String code, String message) {
                baseActivity.cancelLoading();
            }
        });
    }


    /**
     * Page 1 replaces the news list. A later page is appended only if it is above mPageIndex and
     * below 6, so repeated or out-of-order responses are dropped and at most five pages show.
     * Example: with mPageIndex at 2, page 3 is appended and becomes the index; a second page 3 is
     * then ignored.
     */
    private void getNewsList(int page) {
        mAppAction.getNewsList(page, new ActionCallbackListener<List<NewsItemBean>>() {
            @Override
            public void onSuccess(List<NewsItemBean> data) {
                if (page == 1) {
                    homeAdapter.setNewsList(data);
                    mPageIndex = page;
                } else if (page > mPageIndex && page < 6) {
                    homeAdapter.addNewsList(data);
                    mPageIndex = page;
                }
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String code, String message) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void getFollowOrderList(FollowOrderRequestBean followOrderRequestBean) {
        mAppAction.getFollowOrderList(followOrderRequestBean, new ActionCallbackListener<List<FollowOrderBean>>() {
            @Override
            public void onSuccess(List<FollowOrderBean> data) {


                // The raw list is stored before pricing, so a later product-list update can
                // re-price it. A null list skips pricing, and a failure shows a toast.
                mFollowOrderList = data;
                if (mFollowOrderList != null) {
                    updateOrderList(mFollowOrderList);
                }
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);

            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showToast(mContext, message);
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void updateOrderList(List<FollowOrderBean> followOrderList) {
        // Prices are taken from the application's current product list, not the hot list. The
        // beans in followOrderList are changed in place, and these are the same objects held in
        // mFollowOrderList.
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                for (FollowOrderBean followOrderBean : followOrderList) {
                    for (ProGroupBean bean : data) {
                        // Each order takes its first product with the same pro_code. Orders with
                        // no match keep their previous price and profit.
                        if (followOrderBean.pro_code.equals(bean.getPro_code())) {
                            followOrderBean.currentPrice = bean.getLatest_price();
                            //设置盈亏
                            int type = 1;
                            if (followOrderBean.trade_type != 1) {
                                //空
                                type = -1;
                            }
                            double profit = ArithUtil.sub(followOrderBean.currentPrice, followOrderBean.build_price);
                            profit *= type;
                            profit = ArithUtil.mul(profit, followOrderBean.k_amount);
                            profit = ArithUtil.mul(profit, followOrderBean.amount);
                            profit = ArithUtil.mul(profit, bean.getMultiple());
                            followOrderBean.profitLoss = profit;
                            followOrderBean.multiple = bean.getMultiple();
                            // When this product is the one chosen for following, its latest price
                            // is also pushed to the CreateOrderModule singleton.
                            if (mGroupBean != null && mGroupBean.getPro_code().equals(bean.getPro_code())) {
                                //跟单时的品种
                                CreateOrderModule.getInstance().setNewPrice(bean.getLatest_price());
                            }
                            break;
                        }
                    }
                }
                // Sorting uses FollowOrderBean's natural ordering and runs only while the request
                // has an order value, which initVariable sets to trade_deposit.
                if (!TextUtils.isEmpty(mFollowOrderRequestBean.order)) {
                    Collections.sort(followOrderList);
                }

                homeAdapter.setFollowOrderList(followOrderList);

            }

            @Override
            public void onFailure(String code, String message) {

            }
        });

    }


    public void getAdvertSetting() {
        mAppAction.advertSetting(new ActionCallbackListener<List<HomeData>>() {
            @Override
            public void onSuccess(List<HomeData> data) {
                // Only a non-empty list is stored in the application and followed by a GIF menu
                // refresh. An empty list or a failure changes nothing.
                if (data != null && data.size() > 0) {
                    myApplication.setAdvertSetting(data);
                    setHomeGifAdvert();
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    @Override
    public void onChangeFollowRequestBean(FollowOrderRequestBean followRequestBean) {
        // The adapter's new filter is kept, so later refreshes and tab switches reuse it, and the
        // orders are refetched with it at once.
        mFollowOrderRequestBean = followRequestBean;
        getFollowOrderList(followRequestBean);
    }

    public void clearCache() {
        // Dropping the cached lucky-day data makes the next getHomeNetWork fetch it again while
        // logged in.
        mLuckyBean = null;
    }


}
