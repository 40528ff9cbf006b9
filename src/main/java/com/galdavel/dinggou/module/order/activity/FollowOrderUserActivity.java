/*
 * Shows another trader's follow-trading profile. onResume fetches the profile into mDataInfo,
 * fills the header, follow button and rank labels, and then calls showPageData to render the tab
 * that mChooseIndex selects. The detail tab draws a pie of per-product order counts from
 * mDataInfo.pro_list, and isTradeWeek switches it between weekly and all-time figures. The other
 * two tabs page through the trader's orders by status into mFollowOrderList, using the last item's
 * id as the cursor. Product names and live prices come from the application's product group list,
 * which also drives profit recomputation on price broadcasts while the holding tab is shown.
 */
package com.galdavel.dinggou.module.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.adapter.FollowOrderMyRVAdapter;
import com.galdavel.dinggou.module.order.view.CreateOrderModule;
import com.galdavel.dinggou.utils.MedalUtils;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.SignUtils;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FollowGreatPeopleInfo;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowOrderRequestBean;
import com.fenvolin.model.FollowRankTop;
import com.fenvolin.model.FollowTradeInfo;
import com.fenvolin.model.FollowUserBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for both radio groups and for row clicks from the order adapter; each row
 * click indexes mFollowOrderList by adapter position.
 */
public class FollowOrderUserActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener , FollowOrderMyRVAdapter.FollowOrderListener {

    private ImageView iv_user_header;
    private ImageView iv_vip;
    private TextView tv_user_name;
    private TextView tv_follow;
    private TextView tv_fans;
    private TextView tv_follow_times;
    private TextView tv_profit_rate;
    private TextView tv_week_win_rate;
    private TextView tv_win_order;
    private TextView tv_empty;
    private SmartRefreshLayout refresh_layout;
    private TextView tv_follow_money_01;
    private TextView tv_follow_money_02;
    private TextView tv_follow_money_03;

    /**
     * Tab indices stored in mChooseIndex. 0, the trade detail pie, is the default. showPageData
     * maps the two order tabs to request status 1 and 2.
     */
    private final int TAB_FOLLOW_ORDER = 1;
    private final int TAB_TRADE_DETAIL = 0;
    private final int TAB_FOLLOW_ORDER_RECORD = 2;

    private RadioGroup rg_group;
    private RadioGroup rg_trade;
    private PieChart mPieChart;
    private RecyclerView rv_list;
    private LinearLayout ll_top_label;
    private NestedScrollView nsv_scroll;
    private NestedScrollView nsv_empty_scroll;
    private LinearLayout ll_order_desc;
    private TextView tv_is_follow;
    /**
     * Backing list shared with mFollowAdapter. It is cleared and appended in place so the adapter
     * keeps seeing the same instance.
     */
    private List<FollowOrderBean> mFollowOrderList;
    /**
     * 当前的订单位置
     */
    private int mChooseIndex = TAB_TRADE_DETAIL;
    private FollowGreatPeopleInfo mDataInfo;
    private String mUserId;

    /**
     * Paging cursor: the id of the last loaded order, or empty to request the first page and
     * replace the list.
     */
    private String mLastId = "";
    private List<PieEntry> mPieEntrys;
    /**
     * Sum of order counts over all products in the current week/all mode. It is the pie's
     * denominator and the number shown in the centre text.
     */
    private int maxOrderNumber;
    /**
     * true uses the weekly fields order_count and win_count; false uses the totals total_trade_num
     * and total_trade_win_num.
     */
    private boolean isTradeWeek = true;
    private FollowOrderMyRVAdapter mFollowAdapter;
    /**
     * Reused for every list request; getFollowRecordList overwrites its id, follow_user_id and
     * status before each call.
     */
    private FollowOrderRequestBean mRequestBean;
    /**
     * Status of the last list request. Load-more reuses it, and it picks the empty-state text; 1
     * is the holding tab, 2 the record tab.
     */
    private int mStatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.setStatusTextColor(true, this);
        // The profile owner's id, compared with the logged-in user's id to hide the follow button
        // on one's own profile.
        mUserId = getIntent().getStringExtra("user_id");
        mPieEntrys = new ArrayList<>();
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // activity's whole lifetime.
        registerReceiver();
        // initData attaches the adapter to rv_list, so findViews must already have assigned it.
        initData();

    }

    private void initData() {
        // Starts with an empty cursor and status 1; both are overwritten before each request.
        mRequestBean = new FollowOrderRequestBean("", 1, 1);
        mFollowOrderList = new ArrayList<>();
        mFollowAdapter = new FollowOrderMyRVAdapter(this, mFollowOrderList, this);
        mFollowAdapter.setIsFollow(true);
        mFollowAdapter.setShowFollowNum(true);
        rv_list.setLayoutManager( new LinearLayoutManager(mContext));
        rv_list.setAdapter(mFollowAdapter);
    }

    private void registerReceiver() {
        myReceiver = new MyReceiver();
        // Price change broadcasts. MyReceiver switches on this same action string, so the two must
        // match.
        String keyPriceChange = "Jli_tcp_price_change_action";
        IntentFilter filter = new IntentFilter(keyPriceChange);
        registerReceiver(myReceiver,new IntentFilter(filter));
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_follow_order_user_info;
    }

    @Override
    protected void findViews() {
        refresh_layout = findViewById(R.id.refresh_layout);
        iv_user_header = findViewById(R.id.iv_user_header);
        iv_vip = findViewById(R.id.iv_vip);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_follow = findViewById(R.id.tv_follow);
        tv_fans = findViewById(R.id.tv_fans);
        tv_follow_times = findViewById(R.id.tv_follow_times);
        tv_profit_rate = findViewById(R.id.tv_profit_rate);
        tv_week_win_rate = findViewById(R.id.tv_week_win_rate);
        tv_win_order = findViewById(R.id.tv_win_order);
        tv_empty = findViewById(R.id.tv_empty);
        tv_is_follow = findViewById(R.id.tv_is_follow);
        rg_group = findViewById(R.id.rg_group);
        rg_trade = findViewById(R.id.rg_trade);
        mPieChart = findViewById(R.id.pie_chart);
        rv_list = findViewById(R.id.rv_list);
        nsv_scroll = findViewById(R.id.nsv_scroll);
        nsv_empty_scroll = findViewById(R.id.nsv_empty_scroll);
        ll_order_desc = findViewById(R.id.ll_order_desc);
        ll_top_label = findViewById(R.id.ll_top_label);
        tv_follow_money_01 = findViewById(R.id.tv_follow_money_01);
        tv_follow_money_02 = findViewById(R.id.tv_follow_money_02);
        tv_follow_money_03 = findViewById(R.id.tv_follow_money_03);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the follow button before the profile arrives; showAddView repeats the check once
        // it does.
        if (DataUtils.getUserId(mContext).equals(mUserId)) {
            tv_is_follow.setVisibility(View.GONE);
        }
        // Refetched on every resume. Its success path re-runs showPageData, so the visible tab
        // reloads from its first page.
        getFollowGreatUserInfo();
    }



    @Override
    protected void setListeners() {
        rg_group.setOnCheckedChangeListener(this);
        rg_trade.setOnCheckedChangeListener(this);
        // Only paging is enabled. The list restarts only when showPageData resets mLastId.
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setEnableRefresh(false);

        tv_is_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFollow();
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the last loaded order's id as the cursor for the next page in the same
                // status. With nothing loaded it asks for the first page, which also clears the
                // list.
                if (mFollowOrderList.size() > 0) {
                    FollowOrderBean followOrderBean = mFollowOrderList.get(mFollowOrderList.size() - 1);
                    mLastId = followOrderBean.id;
                    getFollowRecordList(mStatus);
                } else {
                    mLastId = "";
                    getFollowRecordList(mStatus);
                }
            }
        });
    }

    /**
     * Which action the pending follow request sent, read back by its callback.
     */
    private boolean isAdd;
    private void addFollow() {
        if (!DataUtils.isLogin(mContext)) {
            onLogoutStatus();
        } else if (mDataInfo != null) {
            FollowUserBean bean = new FollowUserBean();
            bean.userId = mUserId;
            // Nothing is sent until mDataInfo has loaded. The request toggles the
            // current state: type 2 unfollows and type 1 follows. isAdd records which one was sent
            // so the callback knows.
            if (mDataInfo.info.is_user_follow) {
                bean.type = 2;
                isAdd = false;
            } else {
                bean.type = 1;
                isAdd = true;
            }
            mAppAction.followUser(bean, new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    // The success callback carries no data, so the local state is flipped and the
                    // fan count adjusted by one. For example, 10 fans become 11 after a follow and
                    // 9 after an unfollow. showAddView then redraws the button and the count.
                    mDataInfo.info.is_user_follow = isAdd;
                    String msg = isAdd ? "已关注" : "已取消";
                    int followNum = isAdd ? 1 : -1;
                    mDataInfo.info.follow_me_count +=  followNum;
                    ToastUtil.showToast(mContext, msg);
                    showAddView();
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    ToastUtil.showToast(mContext, msg);
                }

                @Override
                public void onLogout(String errCode, String msg) {
                    onLogoutStatus();
                }
            });
        }
    }

    /**
     * 动态更新盈亏参数
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "Jli_tcp_price_change_action":
                    // Profits are recomputed only while the holding tab is shown; other tabs
                    // ignore price ticks. The list passed is the shared mFollowOrderList.
                    if (mChooseIndex == TAB_FOLLOW_ORDER) {
                        updateOrderList(mFollowOrderList);
                    }

                    break;
            }
        }
    }
    private MyReceiver myReceiver;

    /**
     * Loads the profile of mUserId and stores it in mDataInfo before any view or dependent method
     * reads it.
     */
    public void getFollowGreatUserInfo() {
        mAppAction.getFollowGreatPeopleInfo(mUserId, new ActionLogoutCallbackListener<FollowGreatPeopleInfo>() {
            @Override
            public void onSuccess(FollowGreatPeopleInfo data) {
                mDataInfo = data;
                tv_user_name.setText(mDataInfo.info.nickname);
                tv_follow.setText(String.valueOf(mDataInfo.info.me_follow_count));
                tv_profit_rate.setText(mDataInfo.info.me_pro_loss_lv + "%");
                tv_week_win_rate.setText(mDataInfo.info.win_lv + "%");
                tv_win_order.setText(String.valueOf(mDataInfo.info.win_count));
                Glide.with(mContext).load(mDataInfo.info.header_img).apply(MyApplication.mImageOptions).into(iv_user_header);
                MedalUtils.setUserCenterLevelTag(mDataInfo.info.level,iv_vip);

                // Win money, total deposit and total profit/loss, each formatted by FormatUtil and
                // suffixed with 元.
                tv_follow_money_01.setText(FormatUtil.formatFollowMoney(mDataInfo.info.win_money) + "元");
                tv_follow_money_02.setText(FormatUtil.formatFollowMoney(mDataInfo.info.trade_deposit_sum) + "元");
                tv_follow_money_03.setText(FormatUtil.formatFollowMoney(mDataInfo.info.pro_loss_sum) + "元");
                // Only the count is coloured, through an HTML font tag rendered by
                // Utils.setHtmlText.
                String content = "被跟单次数 <font color=\"#E55C5C\">" + mDataInfo.info.follow_order_count + "</font>";
                Utils.setHtmlText(tv_follow_times, content);

                // Each of these needs mDataInfo to be set. addGoodsName fills goods_name
                // asynchronously and redraws the pie legend once the names arrive.
                showAddView();
                addGoodsName();
                showPageData();
                // A null or empty top_data hides the label row.
                showTopLabel(data.top_data);
            }

            @Override
            public void onFailure(String errCode, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String errCode, String msg) {
                onLogoutStatus();
            }
        });
    }

    /**
     * Reads mDataInfo, so it must not run before the profile has loaded. The owner sees no button.
     * Otherwise the button shows either the followed style (gray outline) or the not-followed
     * style (blue solid). The fan count is refreshed in every case.
     */
    private void showAddView() {
        if (DataUtils.getUserId(mContext).equals(mUserId)) {
            tv_is_follow.setVisibility(View.GONE);
        } else {
            if (mDataInfo.info.is_user_follow) {
                tv_is_follow.setBackgroundResource(R.drawable.border_gray_16_hollow_dp14);
                tv_is_follow.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                tv_is_follow.setText("已关注");
            } else {
                tv_is_follow.setText("+关注");
                tv_is_follow.setBackgroundResource(R.drawable.border_blue_07_solid_dp14);
                tv_is_follow.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }

        tv_fans.setText(String.valueOf(mDataInfo.info.follow_me_count));
    }

    private void showTopLabel(List<FollowRankTop> data) {
        // Builds at most three label chips from the first ranks; for example, five entries give
        // three chips.
        if (data != null && data.size() > 0) {
            ll_top_label.setVisibility(View.VISIBLE);
            // Cleared first because the profile reloads on each resume and would otherwise append
            // duplicate chips.
            ll_top_label.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                if (i > 2) {
                    break;
                }
                FollowRankTop rankTop = data.get(i);
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setBackgroundResource(R.drawable.border_orange_05_solid_dp10);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_04));
                textView.setText(rankTop.title);
                // Uses the container's own layout params as a base, then forces wrap width, full
                // height and a 5dp right gap.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ll_top_label.getLayoutParams());
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMargins(0,0, SignUtils.dp2px(5),0);
                textView.setLayoutParams(params);
                textView.setPadding(SignUtils.dp2px(5), 0,SignUtils.dp2px(5), 0);
                textView.setGravity(Gravity.CENTER);
                ll_top_label.addView(textView);
            }
        } else {
            ll_top_label.setVisibility(View.GONE);
        }
    }

    /**
     * 根据Index显示数据
     */
    private void showPageData() {
        // The detail tab shows the scroll view holding the pie. The order tabs show the list, and
        // getFollowRecordList's callback decides whether the empty-state view is visible.
        if (mChooseIndex == TAB_TRADE_DETAIL) {
            nsv_scroll.setVisibility(View.VISIBLE);
            nsv_empty_scroll.setVisibility(View.GONE);
            rv_list.setVisibility(View.GONE);
        } else {
            nsv_scroll.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }

        switch (mChooseIndex) {
            case TAB_TRADE_DETAIL:
                setPieChart();
                break;
            case TAB_FOLLOW_ORDER:
                // Resetting the cursor makes the request replace the list instead of appending to
                // it.
                mLastId = "";
                getFollowRecordList(1);
                break;
            case TAB_FOLLOW_ORDER_RECORD:
                mLastId = "";
                getFollowRecordList(2);
                break;
        }
    }

    /**
     * 获取跟单信息
     */
    private void getFollowRecordList(int status) {
        // Status, cursor and owner are written into the shared request bean just before it is
        // sent.
        mStatus = status;
        mRequestBean.id = mLastId;
        mRequestBean.follow_user_id = mUserId;
        mRequestBean.status = status;
        mAppAction.getFollowOrderList(mRequestBean, new ActionCallbackListener<List<FollowOrderBean>>() {
            @Override
            public void onSuccess(List<FollowOrderBean> data) {
                // An empty cursor marks a first-page load, so old rows are dropped; otherwise the
                // new page is appended.
                if (TextUtils.isEmpty(mLastId)) {
                    mFollowOrderList.clear();
                }
                mFollowOrderList.addAll(data);
                // 更新列表数据
                updateOrderList(mFollowOrderList);

                // Both are finished because this method serves first loads and load-more alike.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                // The empty-state text depends on the status just requested: 1 for holding, any
                // other value for record.
                if (mFollowOrderList.size() == 0) {
                    nsv_empty_scroll.setVisibility(View.VISIBLE);
                    if(mStatus == 1){
                        tv_empty.setText("暂无跟买订单");
                    }else{
                        tv_empty.setText("暂无推荐订单");
                    }
                } else {
                    nsv_empty_scroll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                ToastUtil.showToast(mContext, msg);
            }
        });
    }

    public void setPieChart() {
        // Returns early until the profile exists. Each call rebuilds the chart, entries and legend
        // rows from scratch.
        if (mDataInfo == null) {
            return;
        }
        maxOrderNumber = 0;
        mPieEntrys.clear();
        mPieChart.clear();
        ll_order_desc.removeAllViews();
        List<Integer> colors = new ArrayList<>();
        // First pass totals the counts so each slice can be a percentage. For example, counts 3
        // and 1 give 4, and later slices of 75 and 25.
        for (FollowTradeInfo follow : mDataInfo.pro_list) {
            if (isTradeWeek) {
                maxOrderNumber += follow.order_count;
            } else {
                maxOrderNumber += follow.total_trade_num;
            }
        }
        // Second pass: rate is the product's share of the total, and winRate is its wins over its
        // own orders, so 2 wins in 3 orders gives about 66.67. Each stays 0 when its divisor is 0.
        for (FollowTradeInfo follow : mDataInfo.pro_list) {
            float rate;
            double winRate = 0;
            int orderNumber = 0;
            if (isTradeWeek) {
                if (maxOrderNumber > 0) {
                    rate = (float) ArithUtil.mul(ArithUtil.div(follow.order_count, maxOrderNumber), 100);
                } else {
                    rate = 0;
                }
                orderNumber = follow.order_count;
                if (follow.order_count > 0) {
                    winRate = ArithUtil.mul(ArithUtil.div(follow.win_count, follow.order_count), 100);
                }
            } else {
                if (maxOrderNumber > 0) {
                    rate = (float) ArithUtil.mul(ArithUtil.div(follow.total_trade_num, maxOrderNumber), 100);
                } else {
                    rate = 0;
                }
                orderNumber = follow.total_trade_num;
                if (orderNumber > 0) {
                    winRate = ArithUtil.mul(ArithUtil.div(follow.total_trade_win_num, follow.total_trade_num), 100);
                }
            }
            // Products with no orders get neither a slice nor a legend row, so entries, colors and
            // legend rows stay in the same order.
            if (orderNumber > 0) {
                PieEntry pieEntry = new PieEntry(rate, "");
                mPieEntrys.add(pieEntry);
                colors.add(Color.parseColor(follow.color));

                // One legend row per slice: a dot tinted with the product's colour, the product
                // name, its order count and its win rate.
                View view = LayoutInflater.from(this).inflate(R.layout.item_order_desc, null,false);
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_dot);
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, Color.parseColor(follow.color));

                ImageView iv_tips = view.findViewById(R.id.iv_tips);
                iv_tips.setImageDrawable(drawable);

                TextView tv_goods_name = view.findViewById(R.id.tv_goods_name);
                // goods_name may not be set yet; addGoodsName calls this method again once the
                // names arrive.
                tv_goods_name.setText(follow.goods_name);

                TextView tv_order_number = view.findViewById(R.id.tv_order_number);
                tv_order_number.setText(orderNumber + "单");

                TextView tv_order_rate = view.findViewById(R.id.tv_order_rate);
                tv_order_rate.setText(ArithUtil.format(winRate) + "%");
                ll_order_desc.addView(view);
            }
        }

        // 这样写是为了保持无任何可用数据时，显示一个灰色的饼
        if (mPieEntrys.size() == 0) {
            PieEntry pieEntry = new PieEntry(100, "");
            mPieEntrys.add(pieEntry);
            colors.add(Color.parseColor("#EBEBEB"));
        }

        PieDataSet pieDataSet = new PieDataSet(mPieEntrys, "");
        PieData pieData = new PieData(pieDataSet);
        // 内环的半径
        mPieChart.setTransparentCircleRadius(0f);
        // 这里是设置饼状图的旋转角度，可以根据不同的情况，来设置旋转的角度
        mPieChart.setRotationAngle(-15);
        // 中心空心半径
        mPieChart.setHoleRadius(65f);
        pieDataSet.setValueLinePart1OffsetPercentage(80.f);
        // colors was filled in the same order as mPieEntrys, so each slice takes its own product's
        // colour.
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(1f);
        // 禁用图例
        mPieChart.getLegend().setEnabled(false);
        // 是否支持旋转
        mPieChart.setRotationEnabled(false);
        // 点击扇区的时候是否自动高亮
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        mPieChart.setDrawEntryLabels(true);
        mPieChart.setCenterTextSize(18f);
        mPieChart.setCenterTextColor(ContextCompat.getColor(this,R.color.color_black_01));
        // The centre text uses maxOrderNumber, so the totals loop above must run first.
        mPieChart.setCenterText(generateCenterSpannableText());
        // 中心空心颜色
        mPieChart.setHoleColor(ContextCompat.getColor(this,R.color.screen_bg));
        // 设置中间是否支持显示文字
        mPieChart.setDrawCenterText(true);

        // 隐藏扇区内部的数值
        pieData.setValueTextSize(0f);
        mPieChart.setData(pieData);
        // 禁用描述
        Description description = new Description();
        description.setText("");
        mPieChart.setDescription(description);
        mPieChart.postInvalidate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab buttons set mChooseIndex; week/all buttons set isTradeWeek and leave the tab
        // unchanged. Any change re-runs showPageData, which either redraws the pie or reloads the
        // current order tab from its first page.
        switch (checkedId) {
            case R.id.rb_trade_all:
                mChooseIndex = TAB_TRADE_DETAIL;
                break;
            case R.id.rb_trade_hold:
                mChooseIndex = TAB_FOLLOW_ORDER;
                break;
            case R.id.rb_trade_past:
                mChooseIndex = TAB_FOLLOW_ORDER_RECORD;
                break;
            case R.id.rb_all_order:
                isTradeWeek = false;
                break;
            case R.id.rb_week_order:
                isTradeWeek = true;
                break;
        }
        showPageData();
    }

    /**
     * Product of the order last opened through onClickFollow. updateOrderList pushes that
     * product's latest price to CreateOrderModule.
     */
    private ProGroupBean mGroupBean;
    @Override
    public void onClickFollow(int position) {
        // Positions index mFollowOrderList, the list the adapter displays.
        FollowOrderBean followOrderBean = mFollowOrderList.get(position);
        mGroupBean = myApplication.getProGroupBeanByCode(followOrderBean.pro_code);
        if (mGroupBean != null) {
            // Nothing opens when the order's product code is not found in the application's
            // product list.
            CreateOrderModule.getInstance().createOrder(this, followOrderBean.trade_type, followOrderBean.id, mGroupBean, followOrderBean.unit_price);
        } else {
            ToastUtil.showToast(this,"未获取的产品信息");
        }
    }

    @Override
    public void onClickGoKLine(int position) {
        FollowOrderBean followOrderBean = mFollowOrderList.get(position);
        ProGroupBean proGroupBean = myApplication.getProGroupBeanByCode(followOrderBean.pro_code);

        RouteUtil.toMarketActivity(this,proGroupBean);
    }

    @Override
    public void onClickToBBS(int position) {
        // Opens the community screen for the order's product name.
        RouteUtil.toMainSnsActivity(this, mFollowOrderList.get(position).pro_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(myReceiver);
    }

    private void addGoodsName(){
        // Sets each product's goods_name by matching pro_code against the application's product
        // list. It then redraws the pie if the detail tab is still shown. Failures are ignored and
        // leave the names unset.
        ActionCallbackListener<List<ProGroupBean>> listener = new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                for (ProGroupBean proGroupBean : data){
                    for (FollowTradeInfo info : mDataInfo.pro_list){
                        if(proGroupBean.getPro_code().equals(info.pro_code)){
                            info.goods_name = proGroupBean.getPro_name();
                        }

                    }
                }
                if (mChooseIndex == TAB_TRADE_DETAIL) {
                    setPieChart();
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {

            }
        };
        myApplication.getCurrentProGroupList(listener);
    }

    private void updateOrderList(List<FollowOrderBean> followOrderList){
        // Recomputes each order's profit from the latest prices. The result is not applied if the
        // detail tab became active before the product list came back.
        ActionCallbackListener<List<ProGroupBean>> listener = new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                if(mChooseIndex != TAB_TRADE_DETAIL){
                    for (FollowOrderBean followOrderBean : followOrderList){
                        for (ProGroupBean g :data){
                            if(followOrderBean.pro_code.equals(g.getPro_code())){
                                // Only status-1 orders take the live price as their exit price;
                                // other orders keep their stored liqui_price.
                                if (followOrderBean.status == 1) {
                                    followOrderBean.liqui_price = g.getLatest_price();
                                }
                                // profit = sign × (liqui_price − build_price) × k_amount × amount
                                // × multiple, with sign +1 for trade_type 1 and −1 otherwise. For
                                // example, build 100, latest 102, k_amount 10, amount 2 and
                                // multiple 1 give 40, or −40 for the other trade type.
                                int sign = followOrderBean.trade_type == 1 ? 1 : -1;
                                double profit = ArithUtil.mul(sign * ArithUtil.sub(followOrderBean.liqui_price, followOrderBean.build_price),
                                        followOrderBean.k_amount);
                                profit = ArithUtil.mul(profit,followOrderBean.amount);

                                followOrderBean.multiple = g.getMultiple();
                                followOrderBean.profitLoss = ArithUtil.mul(profit,g.getMultiple());

                                if(mGroupBean != null){
                                    if(mGroupBean.getPro_code().equals(g.getPro_code())){
                                        CreateOrderModule.getInstance().setNewPrice(g.getLatest_price());
                                    }
                                }

                                // Stops at the first product whose code matches this order.
                                break;
                            }
                        }
                    }
                    // One notify after every order has been updated.
                    mFollowAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {

            }
        };
        myApplication.getCurrentProGroupList(listener);
    }

    /**
     * 占比圆盘
     */
    private SpannableString generateCenterSpannableText() {
        // Builds the centre label. With maxOrderNumber 12 the text is "12单\n全部订单" and both spans
        // start at index 3, the newline. "12单" keeps the full size and colour, while "全部订单" is
        // scaled to 0.8 and recoloured.
        String content = maxOrderNumber + "单\n" + "全部订单";
        SpannableString s = new SpannableString(content);
        s.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(maxOrderNumber).length() + 1, content.length(), 0);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_black_03)),String.valueOf(maxOrderNumber).length() + 1, content.length(), 0);

        return s;
    }
}
