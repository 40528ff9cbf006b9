/*
 * Shows a paged, filterable list of copyable orders, a rolling ticker of recent gains, and live
 * profit figures that are recomputed when a price-change broadcast arrives. A single
 * FollowOrderRequestBean holds the filters (product, level, sort order, own-follow tab) and the
 * paging cursor. Pull-to-refresh, the tabs, the filter popups and the sort buttons all change that
 * bean and then call getFollowOrderList. That call replaces the list when the cursor id is empty
 * and appends to it otherwise. After each load and each price broadcast, updateOrderList fetches
 * current product prices, recomputes each order's profit, re-sorts if a sort order is set and
 * redraws the adapter.
 */
package com.galdavel.dinggou.module.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.adapter.FollowOrderRVAdapter;
import com.galdavel.dinggou.module.order.view.CreateOrderModule;
import com.galdavel.dinggou.module.order.view.LevelPopupWindow;
import com.galdavel.dinggou.module.order.view.ProGroupBeanPopupWindow;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MarqueeTextView;
import com.galdavel.dinggou.view.RollingTextAdapter;
import com.galdavel.dinggou.view.TextViewSwitcher;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FollowGreatPeople;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowOrderRequestBean;
import com.fenvolin.model.FollowUserBean;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 跟单交易中心
 */
public class FollowOrderCenterActivity extends BaseActivity implements View.OnClickListener,
        FollowOrderRVAdapter.FollowOrderListener, ProGroupBeanPopupWindow.ProGroupListener, LevelPopupWindow.LevelPopupListener {

    private LinearLayout ll_my_follow_order, ll_follow_rank, ll_follow_rule, ll_my_follow, ll_choose_product, ll_choose_level;
    private RecyclerView rv_list, rv_rank_list;
    private ProGroupBeanPopupWindow chooseWindow;
    private LevelPopupWindow chooseLevelWindow;
    /**
     * Query state shared by every list request: filter fields (pro_code, level, order,
     * see_follow_user_id) plus the paging cursor (id, week_rate_num). An empty id asks for the
     * first page and makes the response replace the list.
     */
    private FollowOrderRequestBean mRequestBean;
    /**
     * Read only by the three header clicks, by index; each click checks the size first, so an
     * empty list makes those clicks do nothing.
     */
    private List<FollowGreatPeople> mFollowGreatPeopleList;
    private SmartRefreshLayout refresh_layout;
    private ImageView iv_guide, iv_arrow, iv_refresh, iv_level_arrow;
    private RelativeLayout rl_notice;
    private TextView tv_refresh, tv_right, tv_user_name_1, tv_user_name_2, tv_user_name_3;
    private ImageView iv_header_1, iv_header_2, iv_header_3;
    private TextView tv_win_rate_1, tv_win_rate_2, tv_win_rate_3, tv_all, tv_money, tv_choose_product, tv_level_name, tv_more_user;
    private LinearLayout ll_choose;
    /**
     * Backing list handed to the adapter in initData and changed in place from then on; every item
     * position the adapter reports back indexes into this list.
     */
    private List<FollowOrderBean> mFollowOrderList;
    private FollowOrderRVAdapter mRVAdapter;
    /**
     * Product of the order last opened through onClickFollow; updateOrderList compares its code
     * with each price update to keep the open order-creation module current.
     */
    private ProGroupBean mGroupBean;
    private TextViewSwitcher ts_notice;//跑马灯
    /**
     * Read by the ticker adapter and its click listener at display time, so they always use the
     * latest assigned list.
     */
    private List<SellOrderInfoBean> mBarrageList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy, so registration lasts exactly
        // as long as the activity.
        registerReceiver();
        // initData uses rv_list, iv_guide and the other bound views, so it depends on findViews
        // having run first.
        initData();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_follow_order_center;
    }

    @Override
    protected void findViews() {
        refresh_layout = findViewById(R.id.refresh_layout);
        iv_guide = findViewById(R.id.iv_guide);
        iv_arrow = findViewById(R.id.iv_arrow);
        ll_my_follow_order = findViewById(R.id.ll_my_follow_order);
        ll_my_follow = findViewById(R.id.ll_my_follow);
        ll_follow_rank = findViewById(R.id.ll_follow_rank);
        ll_follow_rule = findViewById(R.id.ll_follow_rule);
        rv_list = findViewById(R.id.rv_list);
        rv_rank_list = findViewById(R.id.rv_rank_list);
        iv_refresh = findViewById(R.id.iv_refresh);
        tv_refresh = findViewById(R.id.tv_refresh);
        tv_right = findViewById(R.id.tv_right);
        rl_notice = findViewById(R.id.rl_notice);
        ts_notice = findViewById(R.id.ts_notice);
        iv_header_1 = findViewById(R.id.iv_header_1);
        iv_header_2 = findViewById(R.id.iv_header_2);
        iv_header_3 = findViewById(R.id.iv_header_3);
        tv_user_name_1 = findViewById(R.id.tv_user_name_1);
        tv_user_name_2 = findViewById(R.id.tv_user_name_2);
        tv_user_name_3 = findViewById(R.id.tv_user_name_3);
        tv_win_rate_1 = findViewById(R.id.tv_win_rate_1);
        tv_win_rate_2 = findViewById(R.id.tv_win_rate_2);
        tv_win_rate_3 = findViewById(R.id.tv_win_rate_3);
        tv_all = findViewById(R.id.tv_all);
        tv_money = findViewById(R.id.tv_money);
        tv_more_user = findViewById(R.id.tv_more_user);
        tv_choose_product = findViewById(R.id.tv_choose_product);
        ll_choose = findViewById(R.id.ll_choose);
        ll_choose_product = findViewById(R.id.ll_choose_product);
        ll_choose_level = findViewById(R.id.ll_choose_level);
        tv_level_name = findViewById(R.id.tv_level_name);
        iv_level_arrow = findViewById(R.id.iv_level_arrow);
        rg_group = findViewById(R.id.rg_group);
    }

    @Override
    protected void setListeners() {
        // Load-more starts enabled; getFollowOrderList then turns it on or off according to the
        // size of each page.
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setEnableRefresh(true);
        tv_right.setOnClickListener(this);
        iv_guide.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        ll_my_follow_order.setOnClickListener(this);
        ll_follow_rank.setOnClickListener(this);
        ll_my_follow.setOnClickListener(this);
        ll_follow_rule.setOnClickListener(this);
        ll_choose_product.setOnClickListener(this);
        ll_choose_level.setOnClickListener(this);
        tv_more_user.setOnClickListener(this);
        iv_header_1.setOnClickListener(this);
        tv_user_name_1.setOnClickListener(this);
        iv_header_2.setOnClickListener(this);
        tv_user_name_2.setOnClickListener(this);
        iv_header_3.setOnClickListener(this);
        tv_user_name_3.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_money.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // A pull-down clears the cursor through refreshFollowList and keeps the current filters.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshFollowList();
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The list is paged by cursor: the last loaded order's id becomes the next
                // request's id. When week_rate ordering is active, that order's week_rate value is
                // sent too, so the next page continues from it. For example, if the last item has
                // id "a9" and week_rate 0.35, both are sent. An empty list falls back to a
                // first-page request.
                if (mFollowOrderList.size() > 0) {

                    mRequestBean.id = mFollowOrderList.get(mFollowOrderList.size() - 1).id;

                    if (mRequestBean.week_rate) {
                        mRequestBean.week_rate_num = mFollowOrderList.get(mFollowOrderList.size() - 1).week_rate;
                    }
                    getFollowOrderList();
                } else {
                    mRequestBean.id = "";
                    getFollowOrderList();
                }
            }
        });

        // The tab sets see_follow_user_id: empty lists all orders, and the user id limits the list
        // to the user's own follows. When the user is not logged in, the logout handler runs and
        // the field keeps its old value.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_follow_order:
                        mRequestBean.see_follow_user_id = "";
                        break;
                    case R.id.rb_my_follow:
                        if (DataUtils.isLogin(mContext)) {
                            mRequestBean.see_follow_user_id = DataUtils.getUserId(mContext);
                        } else {
                            onLogoutStatus();
                        }
                        break;
                }
                // A tab change reloads from the first page.
                refreshFollowList();
            }
        });

    }

    /**
     * Listens only for the price-change action; each delivery recomputes profits for the orders
     * already loaded, with no new list request.
     */
    private void registerReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Jli_tcp_price_change_action");//更新价格

        registerReceiver(myReceiver, new IntentFilter(filter));
    }

    /**
     * Set by a product or level pick so that the next successful response replaces the list
     * instead of appending to it; cleared after every successful response.
     */
    private boolean isChooseGroup;

    public void initData() {
        mFollowOrderList = new ArrayList<>();
        mFollowGreatPeopleList = new ArrayList<>();

        mRequestBean = new FollowOrderRequestBean(true, false, "", "");
        // The same default that the tv_all button restores. A non-empty order also makes
        // updateOrderList sort the list on the client.
        mRequestBean.order = "trade_deposit";

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        mRVAdapter = new FollowOrderRVAdapter(this, mFollowOrderList, this);
        rv_list.setAdapter(mRVAdapter);

        // The guide image appears only when the advert setting has an image URL. When there is no
        // setting at all, the view's visibility stays as the layout set it.
        HomeData homeData = myApplication.getAdvertSetting(8);
        if (homeData != null) {
            if (!TextUtils.isEmpty(homeData.getImg())) {
                Glide.with(mContext).load(homeData.getImg()).apply(MyApplication.mImageOptions).into(iv_guide);
                iv_guide.setVisibility(View.VISIBLE);
            } else {
                iv_guide.setVisibility(View.GONE);
            }
        }
        // The ticker loads once per creation. The order list loads in onResume instead, so it
        // reloads each time the screen returns to the front.
        getProfitNewList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses whatever cursor and filters mRequestBean holds at that moment.
        getFollowOrderList();
    }

    private MyReceiver myReceiver;
    private RadioGroup rg_group;

    /**
     * 获得玩法跟单委单列表
     */
    public void getFollowOrderList() {
        // On success, the page replaces the list if the cursor was empty or a filter was just
        // picked, and is appended otherwise. Profits are then recomputed for the whole list.
        mAppAction.getFollowOrderList(mRequestBean, new ActionCallbackListener<List<FollowOrderBean>>() {
            @Override
            public void onSuccess(List<FollowOrderBean> data) {
                if (TextUtils.isEmpty(mRequestBean.id) || isChooseGroup) {
                    mFollowOrderList.clear();
                }
                isChooseGroup = false;
                mFollowOrderList.addAll(data);
                updateOrderList(mFollowOrderList);

                // Pages appear to hold 10 items, so a shorter page means there is no more data.
                // For example, 7 returned items turn load-more off, while exactly 10 keep it on.
                if (data.size() < 10) {//没有后续数据了
                    refresh_layout.setEnableLoadMore(false);
                } else {
                    refresh_layout.setEnableLoadMore(true);
                }
                // Both finish calls run whichever gesture started the request, so neither spinner
                // stays open. The failure path calls them too.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String code, String message) {
                // On failure the list keeps its current contents, and both spinners close right
                // away without the success path's delay.
                ToastUtil.showToast(mContext, message);
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }
        });
    }

    /**
     * 获得跑马灯
     */
    public void getProfitNewList() {
        mAppAction.getProfitNewList(new ActionCallbackListener<List<SellOrderInfoBean>>() {
            @Override
            public void onSuccess(List<SellOrderInfoBean> data) {
                mBarrageList = data;
                if (mBarrageList != null && mBarrageList.size() > 0) {
                    rl_notice.setVisibility(View.VISIBLE);
                    // The ticker is shown only for a non-empty list; the adapter and the click
                    // listener both index into mBarrageList with the switcher's child position.
                    ts_notice.setAdapter(new RollingTextAdapter() {
                        @Override
                        public int getCount() {
                            return mBarrageList.size() > 0 ? mBarrageList.size() : 0;
                        }

                        @Override
                        public View getView(Context context, View convertView, int item) {
                            View itemView = View.inflate(context, R.layout.item_notice_scroll, null);
                            MarqueeTextView tv = (MarqueeTextView) itemView.findViewById(R.id.it_tv);
                            SellOrderInfoBean bean = mBarrageList.get(item);
                            String text = "恭喜 " + bean.getNick_name() + " ";
                            text += bean.getPro_name() + "增益";
                            // The message is passed to Utils.setHtmlText as HTML, so the amount,
                            // formatted by ArithUtil, shows in its own colour.
                            text += "<font color=\"#E2524D\"> " + ArithUtil.format(Double.valueOf(bean.getPro_loss())) + "元</font>";
                            Utils.setHtmlText(tv, text);
                            return itemView;
                        }
                    });

                    ts_notice.setOnItemClickListener(new TextViewSwitcher.OnItemClickListener() {
                        @Override
                        public void onClick(int whichChild) {
                            RouteUtil.toFollowOrderUserActivity(FollowOrderCenterActivity.this, mBarrageList.get(whichChild).getUser_id());
                        }
                    });
                    // Flipping starts only when there is more than one entry; a single entry stays
                    // still.
                    if (mBarrageList.size() > 1) {
                        ts_notice.startFlipping();
                    }
                    return;
                } else {
                    // A null or empty list hides the notice bar, and so does a failed request
                    // below.
                    rl_notice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                rl_notice.setVisibility(View.GONE);
            }
        });
    }

    public void getFollowGreatPeopleList() {
    }


    /**
     * Clears only the paging cursor (id and week_rate_num); product, level, order and tab filters
     * carry over into the new first-page request.
     */
    private void refreshFollowList() {
        mRequestBean.id = "";
        mRequestBean.week_rate_num = 0;
        getFollowOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guide:
                // The advert setting is read again at click time, so the link follows the latest
                // setting, and a missing setting makes the click do nothing.
                HomeData homeData = myApplication.getAdvertSetting(8);
                if (homeData != null) {
                    RouteUtil.routePageByUrl(this, homeData.getLink());
                }
                break;
            case R.id.ll_my_follow_order://我的跟单
                // My follow orders opens only after isUserValidLogin passes; my follows and the
                // rules page open with no check.
                if (isUserValidLogin()) {
                    RouteUtil.toMyFollowOrderActivity(this);
                }
                break;
            case R.id.ll_my_follow://我的关注
                RouteUtil.toFollowListActivity(this);
                break;
            case R.id.ll_follow_rank:
                RouteUtil.routePageByUrl(this, "http://www.follow-rank.example/hd/arena?token=" + DataUtils.getToken(this));
                break;
            case R.id.ll_follow_rule://跟单规则
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("12413"));
                break;
            // The text and the icon both run the same first-page reload and spin the icon.
            case R.id.tv_refresh:
                refreshFollowList();
                setAnimationInRound();
                break;
            case R.id.iv_refresh:
                refreshFollowList();
                setAnimationInRound();
                break;
            // Resets every list filter to its default except the tab's see_follow_user_id. Both
            // popups clear their selection when they exist, and changeStatus(0) restores the
            // default labels and colours.
            case R.id.tv_all://全部
                mRequestBean.order = "trade_deposit";
                mRequestBean.id = "";
                mRequestBean.week_rate_num = 0;//恢复所有状态
                mRequestBean.pro_code = "";
                mRequestBean.level = 0;
                if (chooseWindow != null) {
                    chooseWindow.resetChoose();
                }
                if (chooseLevelWindow != null) {
                    chooseLevelWindow.resetChoose();
                }
                changeStatus(0);
                getFollowOrderList();
                break;
            case R.id.tv_money://按照金额排序
                // An empty order makes updateOrderList skip client-side sorting, so the list stays
                // in server order; the product and level filters are kept.
                mRequestBean.order = "";
                mRequestBean.id = "";
                changeStatus(1);
                getFollowOrderList();
                break;
            case R.id.ll_choose_product://选择产品

                // Each popup is created on first use and reused afterwards, so its selection stays
                // until tv_all calls resetChoose.
                if (chooseWindow == null) {//没有创建，先创建出来
                    chooseWindow = new ProGroupBeanPopupWindow(this, this);
                }

                int[] location = new int[2];
                ll_choose.getLocationOnScreen(location);

                chooseWindow.showAsDropDown(ll_choose);

                break;
            case R.id.ll_choose_level://选择等级
                if (chooseLevelWindow == null) {
                    chooseLevelWindow = new LevelPopupWindow(this, this);
                }
                int[] location1 = new int[2];
                ll_choose.getLocationOnScreen(location1);

                chooseLevelWindow.showAsDropDown(ll_choose);
                break;
            case R.id.iv_header_1://头部用户1
            case R.id.tv_user_name_1:
                if (mFollowGreatPeopleList.size() >= 1) {
                    RouteUtil.toFollowOrderUserActivity(this, mFollowGreatPeopleList.get(0).user_id);
                }
                break;
            case R.id.iv_header_2:
            case R.id.tv_user_name_2:
                if (mFollowGreatPeopleList.size() >= 2) {
                    RouteUtil.toFollowOrderUserActivity(this, mFollowGreatPeopleList.get(1).user_id);
                }
                break;
            case R.id.iv_header_3:
            case R.id.tv_user_name_3:
                if (mFollowGreatPeopleList.size() >= 3) {
                    RouteUtil.toFollowOrderUserActivity(this, mFollowGreatPeopleList.get(2).user_id);
                }
                break;
        }
    }

    /**
     * Cases 1 to 3 only highlight their own control and dim tv_all; they do not reset the other
     * filters' highlights. Only case 0, and any unknown value, resets every colour, arrow and
     * label.
     */
    private void changeStatus(int status) {
        switch (status) {
            case 1://金额
                tv_money.setTextColor(ContextCompat.getColor(this, R.color.color_blue_07));
                tv_all.setTextColor(ContextCompat.getColor(this, R.color.color_black_02));
                break;
            case 2://等级
                tv_level_name.setTextColor(ContextCompat.getColor(this, R.color.color_blue_07));
                iv_level_arrow.setImageResource(R.mipmap.icon_follow_arrow_blue_down);
                tv_all.setTextColor(ContextCompat.getColor(this, R.color.color_black_02));
                break;
            case 3://品种
                tv_choose_product.setTextColor(ContextCompat.getColor(this, R.color.color_blue_07));
                iv_arrow.setImageResource(R.mipmap.icon_follow_arrow_blue_down);
                tv_all.setTextColor(ContextCompat.getColor(this, R.color.color_black_02));
                break;
            case 0://所有
            default:
                tv_all.setTextColor(ContextCompat.getColor(this, R.color.color_blue_07));
                tv_money.setTextColor(ContextCompat.getColor(this, R.color.color_black_02));
                tv_choose_product.setTextColor(ContextCompat.getColor(this, R.color.color_black_02));
                tv_level_name.setTextColor(ContextCompat.getColor(this, R.color.color_black_02));
                iv_level_arrow.setImageResource(R.mipmap.icon_follow_arrow_gray_down);
                iv_arrow.setImageResource(R.mipmap.icon_follow_arrow_gray_down);
                tv_level_name.setText("等级");
                tv_choose_product.setText("品种");
                break;
        }
    }


    /**
     * 进入用户详情
     */
    @Override
    public void onClickDetail(String user_id) {
        RouteUtil.toFollowOrderUserActivity(this, user_id);
    }

    @Override
    public void onClickFollow(int item) {
        // The position indexes mFollowOrderList. The product comes from the application by the
        // order's code; when none is found, a toast appears and no order module opens.
        FollowOrderBean orderBean = mFollowOrderList.get(item);

        mGroupBean = myApplication.getProGroupBeanByCode(orderBean.pro_code);
        if (mGroupBean != null) {
            CreateOrderModule.getInstance().createOrder(FollowOrderCenterActivity.this, orderBean.trade_type,
                    orderBean.id, mGroupBean,
                    orderBean.unit_price);
        } else {
            ToastUtil.showToast(this, "未获取的产品信息");
        }
    }

    /**
     * 去看K线
     */
    @Override
    public void onClickGoKLine(int item) {
        FollowOrderBean orderBean = mFollowOrderList.get(item);
        // The product is looked up by the order's code when the user clicks, and passed on as
        // found.
        RouteUtil.toMarketActivity(this, myApplication.getProGroupBeanByCode(orderBean.pro_code));
    }

    @Override
    public void onClickToBBS(int item) {
        RouteUtil.toMainSnsActivity(FollowOrderCenterActivity.this, mFollowOrderList.get(item).pro_name);
    }

    /**
     * 关注用户
     */
    @Override
    public void onClickToFollowUser(int item) {
        // Every listed order by the same user is marked followed and has its follower count raised
        // before the request is sent, so the list changes at once. The success and failure
        // callbacks only show a toast.
        FollowOrderBean bean = mFollowOrderList.get(item);
        for (FollowOrderBean orderBean : mFollowOrderList) {
            if (orderBean.user_id.equals(bean.user_id)) {
                orderBean.is_user_follow = true;
                orderBean.follow_me_count++;
            }
        }
        mRVAdapter.notifyDataSetChanged();
        FollowUserBean followUserBean = new FollowUserBean();
        followUserBean.type = 1;
        followUserBean.userId = bean.user_id;
        mAppAction.followUser(followUserBean, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.showToast(FollowOrderCenterActivity.this.mContext, "已关注");
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showToast(FollowOrderCenterActivity.this.mContext, message);
            }

            @Override
            public void onLogout(String code, String message) {
                // A logout response from the follow request goes to the shared logout handling.
                onLogoutStatus();
            }
        });
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the price-change action has an effect; any other action is ignored.
            String action = intent.getAction();
            switch (action) {
                //更新价格
                case "Jli_tcp_price_change_action":
                    updateOrderList(mFollowOrderList);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onClickProduct(String productCode) {
        // Setting isChooseGroup before the reload makes the filtered page replace the current
        // list. The label shows the product name found by the chosen code.
        isChooseGroup = true;
        mRequestBean.pro_code = productCode;
        refreshFollowList();
        changeStatus(3);
        tv_choose_product.setText(myApplication.getProGroupBeanByCode(productCode).getPro_name());
    }

    /**
     * 设置刷新动画
     */
    private void setAnimationInRound() {
        //以自身中心为旋转中心
        RotateAnimation mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        mAnimation.setDuration(800);//动画完成时间
        mAnimation.setRepeatCount(0);//重复次数，0就是不重复
        // The rotation ends at 360 degrees, so keeping the final state leaves the icon as it
        // started.
        mAnimation.setFillAfter(true);
        iv_refresh.startAnimation(mAnimation);
    }

    @Override
    public void onClickLevel(String text, int level) {
        // Works like onClickProduct: the next page replaces the list, and the level text from the
        // popup becomes the label.
        isChooseGroup = true;
        mRequestBean.level = level;
        refreshFollowList();
        changeStatus(2);
        tv_level_name.setText(text);
    }


    /**
     * 更新当前列表的实时价格
     */
    private void updateOrderList(List<FollowOrderBean> orderBeans) {
        // Fetches current products asynchronously and, for each order, takes the first product
        // with the same code. Profit = direction × (current − build price) × k_amount × amount ×
        // multiple. For example: trade_type 1, build 100, current 102, k_amount 1, amount 2 and
        // multiple 10 give 1 × 2 × 1 × 2 × 10 = 40. Orders with no matching product keep their old
        // values.
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {

                for (FollowOrderBean bean : orderBeans) {
                    for (ProGroupBean proGroupBean : data) {
                        if (bean.pro_code.equals(proGroupBean.getPro_code())) {
                            bean.currentPrice = proGroupBean.getLatest_price();
                            //需要重新计算盈亏
                            int trade_type = bean.trade_type;

                            // Any trade_type other than 1 counts as the opposite direction, so the
                            // same example gives −40.
                            if (trade_type != 1) {
                                trade_type = -1;
                            }
                            double profit_loss = ArithUtil.mul(trade_type * ArithUtil.sub(bean.currentPrice, bean.build_price), bean.k_amount);
                            profit_loss = ArithUtil.mul(profit_loss, bean.amount);
                            profit_loss = ArithUtil.mul(profit_loss, proGroupBean.getMultiple());

                            bean.multiple = proGroupBean.getMultiple();
                            bean.profitLoss = profit_loss;

                            // When an order-creation module is open for this product, its price is
                            // updated as well.
                            if (mGroupBean != null && mGroupBean.getPro_code().equals(proGroupBean.getPro_code())) {//弹出了创建方块，更新内部的实时价格
                                CreateOrderModule.getInstance().setNewPrice(proGroupBean.getLatest_price());
                            }
                            break;
                        }
                    }
                }

                // Sorting uses FollowOrderBean's own ordering and reorders the adapter's list in
                // place, so item positions can change after a price update.
                if (!TextUtils.isEmpty(mRequestBean.order)) {//在排序的时候才进行此操作
                    Collections.sort(orderBeans);
                }
                mRVAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

}
