/*
 * Runs the order screen's three tabs (held positions, prepaid orders and trade records), each with
 * its own RecyclerView adapter swapped into the single list rv_list. A tab switch, refresh or
 * load-more goes through getListDate or refreshDataSource to one fetch on mAppAction, chosen by
 * mCurrentIndex. Held and prepaid orders are grouped by product code and then merged with live
 * quotes from myApplication's product list before reaching their adapter, and onPriceChanged
 * repeats that merge on every price tick without refetching. Per-order profit and loss and the
 * header totals come from setProfitAndLoss, setOrderMoney and setFloatMoney. Closing, one-key
 * closing, cancelling and editing orders call the server and then patch the local lists in place.
 */
package com.galdavel.dinggou.module.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.DeferredDetailActivity;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.adapter.OrderPrepayRVAdapter;
import com.galdavel.dinggou.module.order.adapter.OrderRVAdapter;
import com.galdavel.dinggou.module.order.adapter.OrderRecordRVAdapter;
import com.galdavel.dinggou.module.order.view.OrderOneKeyUnsubscribeDialog;
import com.galdavel.dinggou.module.order.view.OrderSellDialog;
import com.galdavel.dinggou.module.order.view.OrderUpdateDialog;
import com.galdavel.dinggou.module.order.view.PositiveCancelDialog;
import com.galdavel.dinggou.module.order.view.PrepayOrderUpdateDialog;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.OrderInfoGroupBean;
import com.fenvolin.model.PrepayOrderGroupBean;
import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.PriceDiffItemBean;
import com.fenvolin.model.PriceDiffMapBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.UserInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the tab listener, the row callbacks of all three adapters and the header click
 * listener, so the adapters and header views report every user action straight back to this
 * fragment.
 */
public class OrderFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, OrderRVAdapter.OrderListener,
        OrderRecordRVAdapter.RecordListener, View.OnClickListener, OrderPrepayRVAdapter.PrepayOrderListener {

    //订单(持有/浮亏)
    public static final int TYPE_INDEX_ORDER = 0;
    /**
     * These values are both the states of mCurrentIndex and, in toPageForIndex, the child
     * positions of the radio buttons inside rg_tab_order, so the button order in the layout must
     * follow them.
     */
    public static final int TYPE_INDEX_PREPAY = 1;
    public static final int TYPE_INDEX_RECORD = 2;

    private TextView tv_recharge;//充值
    private TextView tv_withdraw;//提现
    private TextView tv_ticket;//代金券
    private TextView tv_ticket_number;//代金券张数
    private RelativeLayout rl_ticket;//代金券点击区域
    private View tool_bar;//设置动态的toolbar高度
    private RadioButton rb_order_list;//持仓订单
    private RadioButton rb_prepay_order;//预存下单
    private TextView tv_unsubscribe;//一键退订
    private ImageView iv_order_advert;
    private TextView tv_account_balance;//可用余额
    private TextView tv_frozen_balance;//冻结余额
    private TextView tv_float_money;//浮亏盈
    private TextView tv_empty;//空列表时的提示
    private TextView tv_go_trade;//空订单到交易去购买
    private TextView tv_check_prepay;
    private SmartRefreshLayout refresh_layout;//下拉刷新
    private RadioGroup rg_tab_order;//订单列表切换
    private RecyclerView rv_list;

    private OrderRVAdapter mOrderAdapter;
    private OrderPrepayRVAdapter mOrderPrepayRVAdapter;
    private OrderRecordRVAdapter mRecordRVAdapter;

    /**
     * Flat copy of the held orders from the last fetch, kept beside the grouped list because the
     * one-key close dialog works on single orders; removeSellOrder trims it after each successful
     * close.
     */
    private List<OrderInfoBean> orderList = new ArrayList<>();
    /**
     * Replaced by the server's own list on page 1 of getTradeRecordList and appended to on later
     * pages, so the adapter is handed the field again through setData after every page.
     */
    private List<SellOrderInfoBean> mSellOrderList;
    /**
     * Given to mOrderAdapter when it is built; setOrderMoney sums the frozen total from this list,
     * and showEmptyView clears it when the held tab turns empty.
     */
    private List<OrderInfoGroupBean> mOrderInfoGroupList;
    private List<PrepayOrderGroupBean> mPrepayOrderList;
    /**
     * Pages are 1-based. Refresh, tab switches and refreshDataSource reset this to 1, load-more
     * raises it, and only a failed trade-record fetch lowers it again.
     */
    private int mPageIndex = 1;//列表请求页数
    /**
     * Set by onClickSell before the close dialog opens. sell() sends this id, and setProfitAndLoss
     * compares against it to push live numbers into the open dialog.
     */
    private String mCurrentOrderSellId = "";//正在预约平仓的订单号
    /**
     * Chooses which fetch getListDate and refreshDataSource run, and which text and backing list
     * showEmptyView uses.
     */
    private int mCurrentIndex = TYPE_INDEX_ORDER;
    /**
     * Set to true in onActivityResult when the login screen comes back while the user is still
     * logged out; refreshDataSource then skips the login prompt once and sets it back to false.
     */
    private boolean isShowedLogin = false;

    private OrderSellDialog mSellDialog;
    private OrderUpdateDialog mUpdateDialog;
    private OrderOneKeyUnsubscribeDialog mOrderOneKeyUnsubscribeDialog;
    /**
     * Recomputed from zero on each call to setOrderMoney, so it never carries over between
     * refreshes.
     */
    private double orderMoney = 0.00;
    /**
     * Reset at the start of each quote merge in updateOrderList and added to by setProfitAndLoss
     * for every held order, then shown by setFloatMoney.
     */
    private double totalFloatMoney = 0.00;

    private ImageView iv_ticket_un_use;


    /**
     * Builds the three adapters around the fragment's own backing lists and registers the fragment
     * as their listener. rv_list and tool_bar must already be bound by findViews. The held-order
     * adapter is attached first, matching the initial TYPE_INDEX_ORDER.
     */
    @Override
    protected void initVariable() {
        //动态设置toolbar的高度
        ToolbarUtils.setToolbarHeight(mContext, tool_bar);
        mSellOrderList = new ArrayList<>();
        mOrderInfoGroupList = new ArrayList<>();
        mPrepayOrderList = new ArrayList<>();
        //设置持仓订单(浮亏/盈)
        mOrderAdapter = new OrderRVAdapter(getContext(), mOrderInfoGroupList);
        //预存下单
        mOrderPrepayRVAdapter = new OrderPrepayRVAdapter(getContext(), mPrepayOrderList);
        //设置交易记录
        mRecordRVAdapter = new OrderRecordRVAdapter(getContext(), mSellOrderList);
        //设置我的委托列表点击事件
        mOrderAdapter.setOrderListener(this);
        //预存下单
        mOrderPrepayRVAdapter.setPrepayListener(this);
        //设置交易记录的点击事件
        mRecordRVAdapter.setRecordListener(this);
        //展示订单列表
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(mOrderAdapter);

        // 取消刷新动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv_list.getItemAnimator();
        // Turning off change animations keeps rows from flashing when onPriceChanged redraws the
        // lists on every tick. The cast needs the list's animator to be a SimpleItemAnimator,
        // which the default DefaultItemAnimator is.
        itemAnimator.setSupportsChangeAnimations(false);
    }


    /**
     * Binds every view the fragment touches; all later methods assume these fields are set.
     */
    @Override
    protected void findViews(View view) {
        tool_bar = view.findViewById(R.id.v_toolbar);
        tv_recharge = view.findViewById(R.id.tv_recharge);
        tv_withdraw = view.findViewById(R.id.tv_withdraw);
        tv_ticket = view.findViewById(R.id.tv_ticket);
        tv_ticket_number = view.findViewById(R.id.tv_ticket_number);
        rl_ticket = view.findViewById(R.id.rl_ticket);
        rb_order_list = view.findViewById(R.id.rb_order_list);
        rb_prepay_order = view.findViewById(R.id.rb_prepay_order);
        tv_unsubscribe = view.findViewById(R.id.tv_unsubscribe);
        iv_order_advert = view.findViewById(R.id.iv_order_advert);
        iv_ticket_un_use = view.findViewById(R.id.iv_ticket_un_use);

        tv_account_balance = view.findViewById(R.id.tv_account_balance);
        tv_frozen_balance = view.findViewById(R.id.tv_frozen_balance);
        tv_float_money = view.findViewById(R.id.tv_float_money);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_go_trade = view.findViewById(R.id.tv_go_trade);
        tv_check_prepay = view.findViewById(R.id.tv_check_prepay);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        rg_tab_order = view.findViewById(R.id.rg_tab_order);
        rv_list = view.findViewById(R.id.rv_list);

    }


    /**
     * A single click listener (this fragment) serves all clickable header views, and onClick
     * dispatches them by view id.
     */
    @Override
    protected void setListeners() {
        rg_tab_order.setOnCheckedChangeListener(this);
        tv_withdraw.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        iv_order_advert.setOnClickListener(this);
        tv_check_prepay.setOnClickListener(this);
        tv_go_trade.setOnClickListener(this);
        rl_ticket.setOnClickListener(this);
        tv_unsubscribe.setOnClickListener(this);
        //下拉刷新
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Pull-to-refresh restarts the current tab at page 1 and also reloads the account
                // header, while load-more below only fetches the next page of the current tab.
                mPageIndex = 1;
                getListDate();
                getAccount();
            }
        });
        //上拉访问更多
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The page is raised before fetching. getTradeRecordList is the only fetch that
                // turns load-more on (after a page with at least 10 rows), and only it lowers the
                // page again when the request fails.
                mPageIndex++;
                getListDate();
            }
        });

    }

    /**
     * When logged in, reloads the account and page 1 of the current tab, then shows the guide
     * recharge dialog if DataUtils says so. When logged out, empties the held and prepaid adapters
     * and prompts for login unless a login screen has just returned, then clears that one-time
     * skip.
     */
    @Override
    public void refreshDataSource() {
        if (DataUtils.isLogin(mContext)) {
            getAccount();
            mPageIndex = 1;
            switch (mCurrentIndex) {
                case TYPE_INDEX_ORDER:
                    //请求持仓订单列表
                    getNoManualOrderList();
                    break;
                case TYPE_INDEX_PREPAY:
                    //预存下单
                    getPrepayOrderList();
                    break;
                case TYPE_INDEX_RECORD:
                    //交易记录
                    getTradeRecordList();
                    break;
            }
            // The cast requires the host activity to be MainActivity whenever the guide flag is
            // set.
            if (DataUtils.getGuideBuy(mContext)) {
                ((MainActivity) baseActivity).showGuideRechargeDialog();
            }
        } else {
            mOrderAdapter.clear();
            mOrderPrepayRVAdapter.clear();
            if (!isShowedLogin) {
                onLogoutStatus();
            }
            isShowedLogin = false;
        }

    }

    /**
     * Every tab switch restarts paging at 1 and hides both empty-state actions before the new
     * tab's fetch decides whether to show them again. The one-key close button is hidden for the
     * other tabs; the held-order fetch shows it again only when orders come back.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mPageIndex = 1;
        tv_check_prepay.setVisibility(View.GONE);
        tv_go_trade.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.rb_order_list:
                //持仓订单(盈/亏)
                rv_list.setAdapter(mOrderAdapter);
                // Must be set before the fetch, because showEmptyView and getListDate branch on
                // mCurrentIndex.
                mCurrentIndex = TYPE_INDEX_ORDER;
                getNoManualOrderList();
                break;
            case R.id.rb_prepay_order:
                tv_unsubscribe.setVisibility(View.GONE);
                rv_list.setAdapter(mOrderPrepayRVAdapter);
                mCurrentIndex = TYPE_INDEX_PREPAY;
                getPrepayOrderList();
                break;
            case R.id.rb_record:
                tv_unsubscribe.setVisibility(View.GONE);
                //交易记录(盈/亏)
                rv_list.setAdapter(mRecordRVAdapter);
                mCurrentIndex = TYPE_INDEX_RECORD;
                getTradeRecordList();
                break;
        }
    }

    /**
     * 获取持仓订单列表
     */
    private void getNoManualOrderList() {
        // Fetches all held orders in one request (mPageIndex is not sent), so load-more is
        // switched off on success. The flat list is stored in orderList, and the grouped list goes
        // through the quote merge before it reaches the adapter.
        mAppAction.getHoldOrderList(new ActionLogoutCallbackListener<List<OrderInfoBean>>() {
            @Override
            public void onSuccess(List<OrderInfoBean> list) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.setEnableLoadMore(false);
                // Refilled in place so that removeSellOrder and the one-key dialog keep working on
                // the same list object the latest fetch filled.
                orderList.clear();
                orderList.addAll(list);
                if (list.size() > 0) {
                    // isFirst true makes updateOrderList call setData only after names, prices and
                    // profit and loss are merged in, so the adapter never receives bare groups.
                    updateOrderList(generateOrderGroupList(list), true);
                    tv_empty.setVisibility(View.GONE);
                    tv_go_trade.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    tv_unsubscribe.setVisibility(View.VISIBLE);
                } else {
                    tv_unsubscribe.setVisibility(View.GONE);
                    // With no held orders the header shows "--" for both frozen and floating
                    // totals, and the floating value's colour goes back to the neutral black.
                    tv_frozen_balance.setText("--");
                    tv_float_money.setText("--");
                    tv_float_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                    mOrderAdapter.clear();
                    showEmptyView();
                }
                setTabCount();
                // The frozen total is recomputed here for both the filled and the empty case;
                // updateOrderList computes it again after its quote merge.
                setOrderMoney();
            }

            @Override
            public void onFailure(String code, String msg) {
                refresh_layout.finishRefresh(1000);
                ToastUtil.showToast(mContext, msg);
                tv_unsubscribe.setVisibility(View.GONE);
            }

            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
                refresh_layout.finishRefresh(1000);
                mOrderAdapter.clear();
                tv_unsubscribe.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Caches the account in DataUtils and shows the available balance. The ticket banner has three
     * cases: unused tickets show their summed value and count; otherwise a set first-recharge flag
     * shows a fixed promotional line; otherwise the banner and its icon are hidden.
     */
    private void getAccount() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                DataUtils.setAvailableBalance(mContext, accountBean.getAvailable_balance());
                DataUtils.setAccountBean(mContext, accountBean);
                // The balance arrives as a string and is parsed with Double.valueOf, which throws
                // NumberFormatException for text that is not a number.
                tv_account_balance.setText(FormatUtil.formatMoney(Double.valueOf(accountBean.getAvailable_balance())));
                //代金券
                if (accountBean.getNo_use_ticket_count() > 0) {
                    rl_ticket.setVisibility(View.VISIBLE);
                    iv_ticket_un_use.setImageResource(R.mipmap.icon_ticket_order_unuse);
                    iv_ticket_un_use.setVisibility(View.VISIBLE);
                    tv_ticket.setText("您还有 " + accountBean.getPro_ticket_money_sum() + "元 代金券待使用(" + accountBean.getNo_use_ticket_count() + "张)");
                } else {
                    //首充一次过
                    if (DataUtils.isFirstRecharge(mContext)) {
                        rl_ticket.setVisibility(View.VISIBLE);
                        iv_ticket_un_use.setVisibility(View.VISIBLE);
                        iv_ticket_un_use.setImageResource(R.mipmap.icon_ticket_order_unuse);
                        tv_ticket.setText("您还有 121元 代金券待使用");
                    } else {
                        rl_ticket.setVisibility(View.GONE);
                        iv_ticket_un_use.setVisibility(View.GONE);
                        tv_ticket.setText(accountBean.getPro_ticket_money_sum());
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                OrderFragment.this.onLogoutStatus();
            }
        });
    }

    /**
     * 持仓订单
     * 转换成分组
     *
     * @param orderList
     * @return
     */
    private List<OrderInfoGroupBean> generateOrderGroupList(final List<OrderInfoBean> orderList) {
        Map<String, List<OrderInfoBean>> groupMap = new LinkedHashMap<>();
        for (OrderInfoBean order : orderList) {
            List<OrderInfoBean> group = groupMap.get(order.getPro_code());
            if (group == null) {
                group = new ArrayList<>();
                groupMap.put(order.getPro_code(), group);
            }
            group.add(order);
        }
        List<OrderInfoGroupBean> newOrderGroupList = new ArrayList<>();
        Set<String> keySet = groupMap.keySet();
        for (String key : keySet) {
            newOrderGroupList.add(new OrderInfoGroupBean(key, groupMap.get(key)));
        }
        return newOrderGroupList;
    }

    /**
     * 更新组
     *
     * @param orderGroupList
     */
    private void updateOrderList(final List<OrderInfoGroupBean> orderGroupList, final boolean isFirst) {

        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                // The total must restart at zero because every child's profit and loss is added
                // again below; without the reset each price tick would stack on the previous sum.
                totalFloatMoney = 0.00;
                //先遍历组，使用组中的proCode匹配行情
                for (OrderInfoGroupBean orderInfoGroupBean : orderGroupList) {
                    for (ProGroupBean proGroupBean : data) {
                        if (orderInfoGroupBean.getProCode().equals(proGroupBean.getPro_code())) {
                            double newPrice = proGroupBean.getLatest_price();
                            double yes_price = proGroupBean.getPrice_end_lastday();
                            double rise = 0.00;
                            double risePercent = 0.00;
                            // A zero previous close leaves rise and percentage at 0 instead of
                            // dividing by zero. Example: latest 105 against a close of 100 gives
                            // rise 5 and a percentage of 500 / 100 = 5 at two decimal places.
                            if (yes_price != 0) {
                                rise = ArithUtil.sub(newPrice, yes_price);
                                risePercent = ArithUtil.div(rise * 100, yes_price, 2);
                            }
                            orderInfoGroupBean.setProName(proGroupBean.getPro_name());
                            orderInfoGroupBean.setLatestPrice(newPrice);
                            orderInfoGroupBean.setRise(rise);
                            orderInfoGroupBean.setRisePercent(risePercent + "%");
                            //开始遍历所有的订单，将价格塞入组中的每个订单的子订单的new_price
                            for (OrderInfoBean orderBean : orderInfoGroupBean.getChild()) {
                                // 设置最新价格
                                orderBean.setNew_price(newPrice);
                                orderBean.setPro_name(proGroupBean.getPro_name());
                                orderBean.setMultiple(proGroupBean.getMultiple());
                                // 计算浮动盈亏
                                setProfitAndLoss(newPrice, orderBean, false);
                            }
                            // Stops at the first matching quote, so duplicate codes in the quote
                            // list are ignored after the first.
                            break;
                        }
                    }
                }
                if (isFirst) {
                    mOrderAdapter.setData(orderGroupList);
                } else {
                    mOrderAdapter.notifyDataSetChanged();
                }
                // Header totals are recomputed only when groups remain; an empty list shows "--"
                // in the neutral colour instead.
                if (orderGroupList.size() > 0) {
                    //设置订单总额
                    setOrderMoney();
                    //设置浮亏盈
                    setFloatMoney();
                } else {
                    tv_frozen_balance.setText("--");
                    tv_float_money.setText("--");
                    tv_float_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * 更新一键退订弹窗中的订单
     */
    private void updateOneKeyUnsubscribeDialogOrderList(final List<OrderInfoBean> orderList) {
        if (mOrderOneKeyUnsubscribeDialog != null && mOrderOneKeyUnsubscribeDialog.isShowing()) {
            myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
                @Override
                public void onSuccess(List<ProGroupBean> data) {
                    for (OrderInfoBean order : orderList) {
                        for (ProGroupBean proGroupBean : data) {
                            if (order.getPro_code().equals(proGroupBean.getPro_code())) {
                                double newPrice = proGroupBean.getLatest_price();
                                // 设置最新价格
                                order.setNew_price(newPrice);
                                order.setPro_name(proGroupBean.getPro_name());
                                order.setMultiple(proGroupBean.getMultiple());
                                // 计算浮动盈亏
                                setProfitAndLoss(newPrice, order, true);
                                break;
                            }
                        }
                    }
                    if (mOrderOneKeyUnsubscribeDialog != null && mOrderOneKeyUnsubscribeDialog.isShowing()) {
                        mOrderOneKeyUnsubscribeDialog.setOrderList(orderList);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {

                }
            });
        }
    }


    /**
     * 交易记录
     *
     * @param recordList
     */
    private void updateRecord(final List<SellOrderInfoBean> recordList, final boolean isFirst) {
        //获取当前商品行情
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                for (SellOrderInfoBean order : recordList) {
                    for (ProGroupBean proGroupBean : data) {
                        if (!TextUtils.isEmpty(order.getPro_code()) && order.getPro_code().equals(proGroupBean.getPro_code())) {
                            order.setMultiple(proGroupBean.getMultiple());
                            break;
                        }
                    }
                }
                if (isFirst) {
                    mRecordRVAdapter.setData(mSellOrderList);
                } else {
                    mRecordRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * 设置浮亏盈
     */
    private void setFloatMoney() {
        if (totalFloatMoney >= 0) {
            tv_float_money.setText("+" + FormatUtil.formatMoney(totalFloatMoney));
            tv_float_money.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
        } else {
            tv_float_money.setText(FormatUtil.formatMoney(totalFloatMoney));
            tv_float_money.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
        }
    }

    /**
     * 冻结总额
     */
    private void setOrderMoney() {
        orderMoney = 0.00;
        for (OrderInfoGroupBean orderInfoGroupBean : mOrderInfoGroupList) {
            for (OrderInfoBean orderBean : orderInfoGroupBean.getChild()) {
                double money = orderBean.getUse_ticket() != 1 ? ArithUtil.mul(orderBean.getUnit_price(), orderBean.getAmount()) : 0.00;
                orderMoney = ArithUtil.add(orderMoney, money);
            }
        }
        if (mOrderInfoGroupList.size() > 0) {
            tv_frozen_balance.setText(FormatUtil.formatMoney(orderMoney));
        } else {
            tv_frozen_balance.setText("--");
        }
    }

    /**
     * 计算浮动盈亏
     */
    private void setProfitAndLoss(double newPrice, OrderInfoBean orderBean, boolean isOneKey) {
        int orderDirection = orderBean.getTrade_type() == 1 ? 1 : -1;
        int targetProfit = orderBean.getTarget_profit();
        // Stop losses are stored as positive numbers and negated here into a floor.
        int stopLoss = orderBean.getStop_loss() * -1;
        if (stopLoss == 0) {
            stopLoss = orderBean.getMax_stop_loss() * -1;
        }
        double floatProfitLoss = orderDirection * ArithUtil.sub(newPrice, orderBean.getBuild_price());
        // A target_profit of 0 means no upper cap.
        if (targetProfit != 0 && floatProfitLoss >= targetProfit) {
            floatProfitLoss = targetProfit;
        }
        // The floor always applies, so when both stop-loss values are 0 the floor is 0 and a
        // losing order shows 0.
        if (floatProfitLoss <= stopLoss) {
            floatProfitLoss = stopLoss;
        }
        if (floatProfitLoss < 0 && orderBean.getUse_ticket() == 1) {//亏的时候代金券不亏
            floatProfitLoss = 0;
        }
        //计算浮动总盈亏
        double profitLoss = ArithUtil.mul(floatProfitLoss, orderBean.getK_amount());
        profitLoss = ArithUtil.mul(profitLoss, orderBean.getAmount());
        profitLoss = ArithUtil.mul(profitLoss, orderBean.getMultiple());
        orderBean.setProfitAndLoss(profitLoss);
        // Only held-list merges add to the header total; they also refresh the open close dialog
        // when this order is the one being closed.
        if (!isOneKey) {
            totalFloatMoney = ArithUtil.add(totalFloatMoney, profitLoss);
            if (mSellDialog != null && mSellDialog.isShowing() && orderBean.getOrder_id().equals(mCurrentOrderSellId)) {
                mSellDialog.setProfitLoss(orderBean);
            }
        }
    }

    /**
     * 平仓操作
     */
    private void sell() {
        baseActivity.loading();
        mAppAction.sellOrder(mCurrentOrderSellId, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                removeSellOrder(mCurrentOrderSellId);
                mOrderAdapter.remove(mCurrentOrderSellId);
                if (mOrderAdapter.getList().size() == 0) {
                    showEmptyView();
                }
                mSellDialog.dismiss();
                baseActivity.cancelLoading();
                // isFirst is false because the adapter already holds these groups, so only a
                // redraw is needed after the quote merge.
                updateOrderList(mOrderAdapter.getList(), false);
                getAccount();
            }

            @Override
            public void onFailure(String code, String msg) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, msg);
                getNoManualOrderList();
            }

            @Override
            public void onLogout(String code, String msg) {
                baseActivity.cancelLoading();
                onLogoutStatus();
            }
        });
    }

    /**
     * 最新价格
     */
    public void onPriceChanged() {
        //更新一键退订
        updateOneKeyUnsubscribeDialogOrderList(orderList);
        //更新持仓订单
        updateOrderList(mOrderAdapter.getList(), false);
        //更新预存列表
        updatePrepayOrderList(mOrderPrepayRVAdapter.getList(), false);
        //更新交易记录
        updateRecord(mSellOrderList, false);


    }

    /**
     * 平仓
     *
     * @param bean
     */
    @Override
    public void onClickSell(OrderInfoBean bean) {
        mCurrentOrderSellId = bean.getOrder_id();
        mSellDialog = new OrderSellDialog(mContext, bean);
        mSellDialog.setClickListener(new OrderSellDialog.ClickListener() {
            @Override
            public void onConfirm() {
                sell();
            }

            @Override
            public void onCancel() {
            }
        });
        if (!mSellDialog.isShowing()) {
            mSellDialog.show();
        }
    }

    /**
     * 修改止盈止损
     *
     * @param bean
     */
    @Override
    public void onClickChangeProfitLost(OrderInfoBean bean) {
        // Editing take-profit and stop-loss happens inside the dialog; on success the held list is
        // only redrawn, with no refetch, and a logged-out result goes through onLogoutStatus.
        mUpdateDialog = new OrderUpdateDialog((BaseActivity) getActivity(), bean);
        mUpdateDialog.setListener(new OrderUpdateDialog.EditOrderListener() {
            @Override
            public void onEditOrderSuccess() {
                mOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEditOrderLogoutStatus() {
                onLogoutStatus();
            }
        });
        if (!mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
        }
    }

    /**
     * 补货操作
     *
     * @param bean
     */
    @Override
    public void onClickGetGoods(OrderInfoBean bean) {
        RouteUtil.toAddGoodsOrderActivity(baseActivity, bean);
    }

    /**
     * 递延费说明
     *
     * @param bean
     */
    @Override
    public void onClickExplain(OrderInfoBean bean) {
        // The daily deferral history and the per-day amount are passed under the keys "list" and
        // "unit"; onClickFee builds the same bundle for trade records.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", bean.getDeferred_history_day());
        bundle.putString("unit", bean.getDeferred_one_day());
        gotoActivity(mContext, DeferredDetailActivity.class, bundle);
    }

    /**
     * 订单点击进入商品详情
     *
     * @param proCode
     */
    @Override
    public void onClickOrderMarket(String proCode) {
        goMarketActivity(proCode);
    }

    /**
     * After a login is restored, everything is reloaded through refreshDataSource.
     */
    @Override
    public void onLogBackInSuccess(UserInfoBean userInfoBean) {
        super.onLogBackInSuccess(userInfoBean);
        refreshDataSource();
    }


    /**
     * 查询预存订单数据
     */
    private void getPrepayOrderList() {
        mAppAction.getPrepayList(2, mPageIndex, new ActionLogoutCallbackListener<List<PrepayOrderItemBean>>() {
            @Override
            public void onSuccess(List<PrepayOrderItemBean> list) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.setEnableLoadMore(false);

                if (mPageIndex == 1 && list != null && list.size() == 0) {
                    showEmptyView();
                    mOrderPrepayRVAdapter.clear();
                } else {
                    updatePrepayOrderList(generatePrepayOrderGroupList(list), true);
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the history link but keeps its space, unlike the GONE used
                    // elsewhere.
                    tv_check_prepay.setVisibility(View.INVISIBLE);
                }
                setTabCount();
            }

            @Override
            public void onFailure(String code, String msg) {
                refresh_layout.finishRefresh(1000);
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                refresh_layout.finishRefresh(1000);
                onLogoutStatus();
            }
        });
    }

    /**
     * 预存下单
     * 转换成分组
     *
     * @param prepayOrderList
     * @return
     */
    private List<PrepayOrderGroupBean> generatePrepayOrderGroupList(final List<PrepayOrderItemBean> prepayOrderList) {
        Map<String, List<PrepayOrderItemBean>> groupMap = new LinkedHashMap<>();
        for (PrepayOrderItemBean order : prepayOrderList) {
            List<PrepayOrderItemBean> group = groupMap.get(order.getPro_code());
            if (group == null) {
                group = new ArrayList<>();
                groupMap.put(order.getPro_code(), group);
            }
            group.add(order);
        }
        List<PrepayOrderGroupBean> newOrderGroupList = new ArrayList<>();
        Set<String> keySet = groupMap.keySet();
        for (String key : keySet) {
            newOrderGroupList.add(new PrepayOrderGroupBean(key, groupMap.get(key)));
        }
        return newOrderGroupList;
    }


    /**
     * 更新预存订单组
     *
     * @param orderGroupList
     */
    private void updatePrepayOrderList(final List<PrepayOrderGroupBean> orderGroupList, final boolean isFirst) {

        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                //先遍历组，使用组中的proCode匹配行情
                for (PrepayOrderGroupBean orderGroupBeanBean : orderGroupList) {
                    for (ProGroupBean proGroupBean : data) {
                        if (orderGroupBeanBean.getProCode().equals(proGroupBean.getPro_code())) {
                            double newPrice = proGroupBean.getLatest_price();
                            double floatRise = ArithUtil.sub(newPrice, proGroupBean.getPrice_end_lastday());
                            double risePercent = ArithUtil.div(floatRise * 100, proGroupBean.getPrice_end_lastday(), 2);

                            orderGroupBeanBean.setProName(proGroupBean.getPro_name());
                            orderGroupBeanBean.setLatestPrice(newPrice);
                            orderGroupBeanBean.setRise(floatRise);
                            orderGroupBeanBean.setRisePercent(risePercent + "%");

                            //开始遍历所有的订单，将价格塞入组中的每个订单
                            for (PrepayOrderItemBean orderBean : orderGroupBeanBean.getChild()) {
                                // 设置最新价格
                                orderBean.setLatest_price(newPrice);
                                orderBean.setLast_close(proGroupBean.getPrice_end_lastday());
                            }
                            break;
                        }
                    }
                }

                if (isFirst) {
                    mOrderPrepayRVAdapter.setData(orderGroupList);
                } else {
                    mOrderPrepayRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * ----------------------------------------- 持仓订单点击事件 -----------------------------------------
     */


    @Override
    public void onClickDetail(OrderInfoBean bean) {
        RouteUtil.toOrderDetailActivity(baseActivity, bean);
    }

    /*****************************************  预存下单*********************************************************/

    /**
     * 撤销预存下单
     *
     * @param order
     */
    @Override
    public void onClickSell(final PrepayOrderItemBean order) {
        final PositiveCancelDialog positiveCancelDialog = new PositiveCancelDialog(mContext);
        positiveCancelDialog.init("确定撤销预约下单？", new PositiveCancelDialog.OrderAboutListener() {
            @Override
            public void onConfirm() {
                mAppAction.undoPrepayOrder(order.getId(), new ActionLogoutCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        mOrderPrepayRVAdapter.remove(order.getId());
                        if (mOrderPrepayRVAdapter.getList().size() == 0) {
                            showEmptyView();
                        }
                        positiveCancelDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtil.showToast(mContext, msg);
                    }

                    @Override
                    public void onLogout(String code, String msg) {
                        positiveCancelDialog.dismiss();
                        onLogoutStatus();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        if (!positiveCancelDialog.isShowing()) {
            positiveCancelDialog.show();
        }
    }

    /**
     * Fetches the product price-difference table first, then opens the edit dialog with the entry
     * for this order's goods id. After the server accepts an edit, the local item takes the new
     * values (buyData parsed with Double.valueOf) and the list is redrawn instead of refetched.
     */
    @Override
    public void onClickChangeProfitLost(final PrepayOrderItemBean order) {
        //商品差价查询
        mAppAction.getPrepayPriceDiff(new ActionCallbackListener<PriceDiffMapBean>() {
            @Override
            public void onSuccess(PriceDiffMapBean list) {
                baseActivity.cancelLoading();

                PriceDiffItemBean priceDiffItemBean = list.getList().get(order.getGoods_id());
                //修改预存下单
                final PrepayOrderUpdateDialog mPrepayDialog = new PrepayOrderUpdateDialog(mContext);
                mPrepayDialog.init(order, priceDiffItemBean, new PrepayOrderUpdateDialog.PrepayOrderListener() {
                    @Override
                    public void onConfirm(final String buyData, final String correct) {
                        //修改预存下单
                        mAppAction.editPrepayOrder(order.getId(), buyData, correct, new ActionLogoutCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                mPrepayDialog.dismiss();
                                ToastUtil.showToast(mContext, "修改成功");
                                order.setBuy_data(Double.valueOf(buyData));
                                order.setCorrect(correct);
                                mOrderPrepayRVAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                ToastUtil.showToast(mContext, msg);
                            }

                            @Override
                            public void onLogout(String code, String msg) {
                                mPrepayDialog.dismiss();
                                onLogoutStatus();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        mPrepayDialog.dismiss();
                    }
                });
                if (!mPrepayDialog.isShowing()) {
                    mPrepayDialog.show();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                baseActivity.cancelLoading();
            }
        });
    }


    /**
     * Opens the market page for a prepaid order's product code.
     */
    @Override
    public void onCLickMarket(String proCode) {
        goMarketActivity(proCode);
    }

    /**
     * Opens the full prepaid order history.
     */
    @Override
    public void onClickHistory() {
        RouteUtil.toPrepayOrderRecordActivity(baseActivity);
    }

    /**
     * 获取交易记录
     */
    public void getTradeRecordList() {
        mAppAction.getHistoryOrderList(mPageIndex, new ActionLogoutCallbackListener<List<SellOrderInfoBean>>() {
            @Override
            public void onSuccess(List<SellOrderInfoBean> list) {
                if (mPageIndex == 1) {
                    mSellOrderList = list;
                } else {
                    mSellOrderList.addAll(list);
                }
                // The adapter gets the list before multiples are merged; updateRecord below hands
                // it over again after the merge.
                mRecordRVAdapter.setData(mSellOrderList);
                if (list.size() >= 10) {
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
                // The empty view appears only for an empty first page; an empty later page leaves
                // the rows already loaded.
                if (mPageIndex == 1 && mSellOrderList.size() == 0) {
                    showEmptyView();
                } else {
                    updateRecord(mSellOrderList, true);
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                }
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);

                onLogoutStatus();
            }
        });
    }

    /**
     * ----------------------------------------- 交易记录点击事件 -----------------------------------------
     */


    /**
     * 展开
     *
     * @param position
     */
    @Override
    public void onClickExpand(int position) {
        SellOrderInfoBean order = mSellOrderList.get(position);
        order.setExpand(!order.isExpand());
        mRecordRVAdapter.notifyItemChanged(position);
    }

    /**
     * Builds the same deferral bundle as onClickExplain, taken from the trade record at this
     * position.
     */
    @Override
    public void onClickFee(int position) {
        SellOrderInfoBean order = mSellOrderList.get(position);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", order.getDeferred_history_day());
        bundle.putString("unit", order.getDeferred_one_day());
        gotoActivity(mContext, DeferredDetailActivity.class, bundle);
    }

    /**
     * 点击详情
     *
     * @param order
     */
    @Override
    public void onCLickDetail(SellOrderInfoBean order) {
        // Opens the order detail for a closed trade record.
        RouteUtil.toOrderDetailActivity(baseActivity, order);
    }

    /**
     * Dispatches every header click by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                //充值
                RouteUtil.toBeforeRechargeActivity(baseActivity);
                break;
            case R.id.iv_order_advert:
                // Looks up the advert setting with key 4, the same one setFirstRecharge uses for
                // the image; a tap does nothing when no setting exists.
                HomeData homeData = myApplication.getAdvertSetting(4);
                if (null != homeData)
                    RouteUtil.routePageByUrl(baseActivity, homeData.getLink());
                break;
            case R.id.tv_withdraw:
                //提现
                RouteUtil.goMoneyModuleActivity(baseActivity, "page_withdraw", 0.0, "", "");
                break;
            case R.id.tv_unsubscribe:
                //一键退订
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                showOrderOneKeyUnsubscribeDialog();
                break;
            case R.id.rl_ticket:
                //代金券
                RouteUtil.toTicketNewListActivity(baseActivity);
                break;
            case R.id.tv_check_prepay:
                //查看预存记录
                RouteUtil.toPrepayOrderRecordActivity(baseActivity);
                break;
            case R.id.tv_go_trade:
                //去交易
                RouteUtil.toMainTradeActivity(baseActivity);
                break;
        }
    }

    /**
     * 显示一键退订选择
     */
    private void showOrderOneKeyUnsubscribeDialog() {
        mOrderOneKeyUnsubscribeDialog = new OrderOneKeyUnsubscribeDialog(mContext);
        mOrderOneKeyUnsubscribeDialog.setClickListener(new OrderOneKeyUnsubscribeDialog.ClickListener() {
            @Override
            public void onConfirm(List<String> order_ids) {
                // An empty or null selection sends no request.
                if (order_ids != null && order_ids.size() > 0) {
                    sellChooseOrder(order_ids);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        if (!mOrderOneKeyUnsubscribeDialog.isShowing()) {
            mOrderOneKeyUnsubscribeDialog.show();
        }
        //按持仓订单的pro_code匹配实时价格
        updateOneKeyUnsubscribeDialogOrderList(orderList);
    }

    /**
     * 一键退订
     *
     * @param order_ids
     */
    private void sellChooseOrder(final List<String> order_ids) {
        baseActivity.loading();
        mAppAction.sellChooseOrder(order_ids, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                for (String order_id : order_ids) {
                    mOrderAdapter.remove(order_id);
                    removeSellOrder(order_id);
                }
                if (mOrderAdapter.getList().size() == 0) {
                    showEmptyView();
                }
                mOrderOneKeyUnsubscribeDialog.dismiss();
                baseActivity.cancelLoading();
                updateOrderList(mOrderAdapter.getList(), false);
                getAccount();
            }

            @Override
            public void onFailure(String code, String msg) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, msg);
                getNoManualOrderList();
            }

            @Override
            public void onLogout(String code, String msg) {
                baseActivity.cancelLoading();
                onLogoutStatus();
            }
        });
    }

    /**
     * Removes the first order in the flat list whose id matches; iterator.remove lets the loop
     * drop it without a ConcurrentModificationException.
     */
    private void removeSellOrder(String sellOrderId) {
        if (orderList != null && orderList.size() > 0) {
            for (Iterator<OrderInfoBean> iterator = orderList.iterator(); iterator.hasNext(); ) {
                OrderInfoBean order = iterator.next();
                if (order.getOrder_id().equals(sellOrderId)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


    /**
     * Hides the list and shows tab-specific empty text. It also clears that tab's backing list and
     * shows its follow-up action: "go trade" for held orders, the history link for prepaid orders.
     */
    private void showEmptyView() {
        rv_list.setVisibility(View.GONE);
        tv_go_trade.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
        switch (mCurrentIndex) {
            case TYPE_INDEX_ORDER:
                tv_unsubscribe.setVisibility(View.GONE);
                tv_empty.setText("当前暂无订单");
                mOrderInfoGroupList.clear();
                tv_go_trade.setVisibility(View.VISIBLE);
                tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_empty, 0, 0);
                break;
            case TYPE_INDEX_PREPAY:
                tv_empty.setText("当前暂无预约下单");
                mPrepayOrderList.clear();
                tv_check_prepay.setVisibility(View.VISIBLE);
                tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_empty, 0, 0);
                break;
            case TYPE_INDEX_RECORD:
                tv_empty.setText("当前暂无记录");
                mSellOrderList.clear();
                tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_empty, 0, 0);
                break;
        }
        setTabCount();
    }

    public void setTabCount() {

    }


    /**
     * 获取列表
     */
    public void getListDate() {
        switch (mCurrentIndex) {
            case TYPE_INDEX_ORDER:
                //持有
                getNoManualOrderList();
                break;
            case TYPE_INDEX_PREPAY:
                //预存下单
                getPrepayOrderList();
                break;
            case TYPE_INDEX_RECORD:
                //交易记录
                getTradeRecordList();
                break;
        }
    }

    /**
     * 根据商品code查询
     *
     * @param proCode
     */
    private void goMarketActivity(final String proCode) {
        myApplication.getCurrentProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
            @Override
            public void onSuccess(List<ProGroupBean> data) {
                for (ProGroupBean proGroupBean : data) {
                    if (proCode.equals(proGroupBean.getPro_code())) {
                        RouteUtil.toMarketActivity(baseActivity, proGroupBean);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After request REQUEST_LOGIN returns while still logged out, the home screen is
        // requested by broadcast and the next refresh skips the login prompt.
        if (requestCode == RouteUtil.REQUEST_LOGIN) {
            if (!DataUtils.isLogin(mContext)) {
                isShowedLogin = true;
                mContext.sendBroadcast(new Intent("Jli_go_to_home_action"));
            }
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_order_main;
    }

    /**
     * Checking the radio button fires onCheckedChanged, which swaps the adapter and fetches the
     * tab. Indexes other than the three constants do nothing.
     */
    public void toPageForIndex(int index) {
        switch (index) {
            case TYPE_INDEX_ORDER:
                RadioButton rb_order_list = (RadioButton) rg_tab_order.getChildAt(index);
                rb_order_list.setChecked(true);
                break;
            case TYPE_INDEX_PREPAY:
                RadioButton rb_prepay_order = (RadioButton) rg_tab_order.getChildAt(index);
                rb_prepay_order.setChecked(true);
                break;
            case TYPE_INDEX_RECORD:
                RadioButton rb_record = (RadioButton) rg_tab_order.getChildAt(index);
                rb_record.setChecked(true);
                break;
        }
    }

    /**
     * Shows the advert image only when the first-recharge flag is set and the setting has an image
     * URL, and hides it otherwise. With no advert setting the view is left unchanged.
     */
    @Override
    public void setFirstRecharge() {
        super.setFirstRecharge();
        HomeData homeData = myApplication.getAdvertSetting(4);
        if (null != homeData) {
            if (DataUtils.isFirstRecharge(mContext) && !TextUtils.isEmpty(homeData.getImg())) {
                Glide.with(mContext).load(homeData.getImg()).apply(MyApplication.mImageOptions).into(iv_order_advert);
                iv_order_advert.setVisibility(View.VISIBLE);
            } else {
                iv_order_advert.setVisibility(View.GONE);
            }
        }
    }
}
