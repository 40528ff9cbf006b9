/*
 * Flattens a list of order groups into one RecyclerView list, showing a header row for each group
 * followed by one row per order in that group. posArray holds the link between adapter positions
 * and {group index, order index}. setData and remove rebuild it with calculatePosArray before
 * calling notifyDataSetChanged, and getItemCount, getItemViewType and every lookup read it, so
 * data has to enter through those methods before rows show. onBindView fills a header row or an
 * order row from the group beans and passes every click to the OrderListener given to
 * setOrderListener.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.view.CustomTextView;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.OrderInfoGroupBean;
import com.fenvolin.model.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderRVAdapter extends BaseRVAdapter<OrderInfoGroupBean> {

    private OrderListener mOrderListener;
    /**
     * Formats a build time as month-day plus time, with no year. One instance is shared by every
     * bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Rebuilt by calculatePosArray inside setData and remove, and emptied by clear. Position
     * lookups return null for any key that is not in it.
     */
    private SparseArray<int[]> posArray = new SparseArray<>();

    public OrderRVAdapter(Context context, List<OrderInfoGroupBean> list) {
        super(context, list);
    }

    /**
     * 0 marks a group header and 1 marks an order row. onCreateViewHolder depends on exactly these
     * values.
     */
    @Override
    public int getItemViewType(int position) {
        if (isGroup(position))
            return 0;

        return 1;
    }

    /**
     * Gives the order layout for every view type. The header layout is picked in
     * onCreateViewHolder instead.
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_order_layout;
    }

    /**
     * Each layout goes into its own holder subclass, so onBindView can tell the row kind with
     * instanceof.
     */
    @Override
    public BaseRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_title_layout, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_layout, parent, false);
            return new OrderViewHolder(view);
        }
    }

    @Override
    public void onBindView(BaseRVHolder mHolder, int position) {
        BaseViewHolder viewHolder = mHolder.getViewHolder();

        // The holder class matches the view type chosen in getItemViewType, so this branch binds a
        // group header.
        if (mHolder instanceof TitleViewHolder) {
            RelativeLayout rlGroup = viewHolder.get(R.id.rl_group);

            TextView tvGroupProName = viewHolder.get(R.id.tv_group_pro_name); //  品名
            TextView tvGroupPrice = viewHolder.get(R.id.tv_group_price); // 最新价
            TextView tvGroupRiseFall = viewHolder.get(R.id.tv_group_rise_fall); // 涨值  涨幅%

            // Converts the adapter position to a group index. For example, with groups of 2 and 1
            // orders, positions 0 and 3 are headers, 1 and 2 are orders of group 0, and 4 is the
            // order of group 1.
            OrderInfoGroupBean mGroupBean = mList.get(getGroupPosition(position));
            tvGroupProName.setText(mGroupBean.getProName());

            // A rise of exactly zero counts as rising and is shown in red. Only this branch adds
            // an explicit '+' before both figures.
            if (mGroupBean.getRise() >= 0) {
                tvGroupPrice.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tvGroupRiseFall.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tvGroupRiseFall.setText(String.format("+%s   +%s", FormatUtil.formatDouble2(mGroupBean.getRise())
                        , mGroupBean.getRisePercent()));
                tvGroupRiseFall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_up, 0);
            } else {
                tvGroupPrice.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tvGroupRiseFall.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tvGroupRiseFall.setText(String.format("%s   %s", FormatUtil.formatDouble2(mGroupBean.getRise())
                        , mGroupBean.getRisePercent()));
                tvGroupRiseFall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_down, 0);
            }
            tvGroupPrice.setText(FormatUtil.formatDouble2(mGroupBean.getLatestPrice()));

            // The listener is read when the click happens, so setOrderListener must have been
            // called before any row is clicked.
            rlGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickOrderMarket(mGroupBean.getProCode());
                }
            });

        } else {
            LinearLayout llNewerOrderLayout = viewHolder.get(R.id.ll_newer_order_layout);
            LinearLayout llOrderLayout = viewHolder.get(R.id.ll_order_layout);

            RelativeLayout rlTitle = viewHolder.get(R.id.rl_title);
            ImageView ivTradeType = viewHolder.get(R.id.iv_trade_type);
            TextView tvProName = viewHolder.get(R.id.tv_pro_name);
            TextView tvProNumber = viewHolder.get(R.id.tv_pro_number);
            ImageView ivMoneyType = viewHolder.get(R.id.iv_money_type);
            ImageView ivGoodsImg = viewHolder.get(R.id.iv_goods_img);
            CustomTextView tvFloatProfitLoss = viewHolder.get(R.id.tv_float_profit_loss);
            TextView tvCreatePrice = viewHolder.get(R.id.tv_create_price);
            TextView tvPoundage = viewHolder.get(R.id.tv_poundage);
            TextView tvTargetValue = viewHolder.get(R.id.tv_target_value);
            TextView tvStopLossValue = viewHolder.get(R.id.tv_stop_loss_value);
            TextView tvCreateTime = viewHolder.get(R.id.tv_create_time);
            TextView tvDeferred = viewHolder.get(R.id.tv_deferred);
            TextView tvUpdate = viewHolder.get(R.id.tv_update);
            TextView btSell = viewHolder.get(R.id.bt_sell);

            TextView tvPickGoods = viewHolder.get(R.id.tv_pick_goods);

            RelativeLayout rlNewerTitle = viewHolder.get(R.id.rl_newer_title);
            ImageView ivNewerTradeType = viewHolder.get(R.id.iv_newer_trade_type);

            CustomTextView tvNewerFloatProfitLoss = viewHolder.get(R.id.tv_newer_float_profit_loss);

            TextView tvNewerCreatePrice = viewHolder.get(R.id.tv_newer_create_price);
            TextView tvNewerFloatDotProfit = viewHolder.get(R.id.tv_newer_float_dot_profit);
            TextView tvNewerPrice = viewHolder.get(R.id.tv_newer_price);
            TextView tvNewerFloatValue = viewHolder.get(R.id.tv_newer_float_value);
            TextView tvNewerTargetValue = viewHolder.get(R.id.tv_newer_target_value);
            TextView tvNewerStopLossValue = viewHolder.get(R.id.tv_newer_stop_loss_value);
            TextView tvNewerCreateTime = viewHolder.get(R.id.tv_newer_create_time);
            ImageView ivTips = viewHolder.get(R.id.iv_tips);

            TextView tvNewerCheck = viewHolder.get(R.id.tv_newer_check);
            TextView btNewerSell = viewHolder.get(R.id.bt_newer_sell);

            // Finds the group index and order index through posArray for this adapter position.
            OrderInfoBean mOrderInfoBean = getItemOrder(position);

            // Each bind installs new click listeners that capture this bind's order, so a recycled
            // view reports the order it currently shows.
            btSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickSell(mOrderInfoBean);
                }
            });

            tvPickGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickGetGoods(mOrderInfoBean);
                }
            });

            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickChangeProfitLost(mOrderInfoBean);
                }
            });

            tvDeferred.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickExplain(mOrderInfoBean);
                }
            });

            btNewerSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickSell(mOrderInfoBean);
                }
            });
            tvNewerCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickOrderMarket(mOrderInfoBean.getPro_code());
                }
            });


            llOrderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderListener.onClickDetail(mOrderInfoBean);
                }
            });

            int positiveColor = ContextCompat.getColor(mContext, R.color.buy_red); //  盈利  赚钱
            int negativeColor = ContextCompat.getColor(mContext, R.color.buy_green); //  负利  亏钱

            // Trade type 1 shows the up icon, and any other value shows the down icon. Both the
            // normal and the newer icon are set, so whichever layout is visible is correct.
            if (mOrderInfoBean.getTrade_type() == 1) {
                ivTradeType.setImageResource(R.mipmap.img_home_up);
                ivNewerTradeType.setImageResource(R.mipmap.img_home_up);
            } else {
                ivTradeType.setImageResource(R.mipmap.img_home_down);
                ivNewerTradeType.setImageResource(R.mipmap.img_home_down);
            }

            MyApplication.getApplication().showImageRoundOptions(mContext, mOrderInfoBean.getProduct_img(), ivGoodsImg, 12);

            // The string "0" selects the normal order layout, and any other value selects the
            // newer-user layout. Each branch sets the visibility of all four containers, because
            // recycled views may come from the other branch.
            if (mOrderInfoBean.getIs_first().equals("0")) {  //  不是新手
                llOrderLayout.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.VISIBLE);
                rlNewerTitle.setVisibility(View.GONE);
                llNewerOrderLayout.setVisibility(View.GONE);

                String pro_name = mOrderInfoBean.getProduct_name(); // 品名
                // The floating points are (new price − build price) × multiple. For example,
                // 3520.5 − 3510.0 = 10.5, and times a multiple of 10 gives 105, which goes through
                // formatDouble2.
                double priceDiff = ArithUtil.sub(mOrderInfoBean.getNew_price(), mOrderInfoBean.getBuild_price());
                String floatPointStr = "(" + FormatUtil.formatDouble2(priceDiff * mOrderInfoBean.getMultiple()) + "点)";

                String createPriceStr = FormatUtil.formatDouble2(mOrderInfoBean.getBuild_price()); // 订购价
                String pro_number = " x " + mOrderInfoBean.getAmount() + "件"; // 数量

                String orderMoneyStr = ""; //  订金
                // When use_ticket is 1, the deposit is shown as a plain 0. Otherwise it is amount
                // × unit price, for example 3 × 8.0 = 24, formatted by formatDouble2.
                if (mOrderInfoBean.getUse_ticket() == 1) { //   代金券
                    orderMoneyStr = String.format("<font color=\"#4E5969\">订金：</font>%s元", 0);
                } else {
                    orderMoneyStr = String.format("<font color=\"#4E5969\">订金：</font>%s元", FormatUtil.formatDouble2(ArithUtil.mul(mOrderInfoBean.getAmount(), mOrderInfoBean.getUnit_price())));
                }

                String allStr = "";

                // A positive deferred count shows the deferred fee. Zero or a negative count shows
                // the no-deferral text.
                if (mOrderInfoBean.getDeferred() > 0) {
                    allStr = String.format("延期费：%s元", FormatUtil.formatDouble2(mOrderInfoBean.getDeferred_money()));
                } else {
                    allStr = "延期费：不延期";
                }
                // A value of 0 for target or stop loss means no limit. Only the stop loss gets the
                // 点 suffix; the target is printed as stored.
                String targetStopLoss = "<font color=\"#4E5969\">止盈/止损：</font>" + (mOrderInfoBean.getTarget_profit() == 0 ? "不限" : mOrderInfoBean.getTarget_profit())
                        + "/" + (mOrderInfoBean.getStop_loss() == 0 ? "不限" : mOrderInfoBean.getStop_loss() + "点");

                // build_time holds epoch seconds as a string and is multiplied by 1000 for Date's
                // milliseconds. A string that isn't numeric makes Long.parseLong throw
                // NumberFormatException.
                String createTimeStr = "<font color=\"#4E5969\">订购时间：</font>" + dateFormat.format(new Date(Long.parseLong(mOrderInfoBean.getBuild_time()) * 1000)); //  订单时间

                String floatProfitAndLoss = String.format("%s", FormatUtil.formatMoney(mOrderInfoBean.getProfitAndLoss())); //  浮动盈亏

                tvProName.setText(pro_name);
                tvProNumber.setText(pro_number);
                // The voucher icon shows only when use_ticket is 1, matching the zero deposit set
                // above.
                ivMoneyType.setVisibility(mOrderInfoBean.getUse_ticket() == 1 ? View.VISIBLE : View.GONE);
                tvCreatePrice.setText(createPriceStr + floatPointStr);
                Utils.setHtmlText(tvPoundage, orderMoneyStr);
                Utils.setHtmlText(tvTargetValue, targetStopLoss);
                Utils.setHtmlText(tvCreateTime, createTimeStr);
                tvDeferred.setText(allStr);
                // Zero profit is coloured like a gain.
                if (mOrderInfoBean.getProfitAndLoss() >= 0) {
                    tvFloatProfitLoss.setTextColor(positiveColor);
                } else {
                    tvFloatProfitLoss.setTextColor(negativeColor);
                }
                tvFloatProfitLoss.setText(floatProfitAndLoss);
            } else {
                // Newer orders keep the shared title row (rlTitle) with a fixed product label, and
                // hide the separate newer title row.
                llOrderLayout.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
                rlNewerTitle.setVisibility(View.GONE);
                llNewerOrderLayout.setVisibility(View.VISIBLE);

                tvProName.setText("新手券实时增益");

                String floatProfitAndLoss = String.format("%s", FormatUtil.formatMoney(mOrderInfoBean.getProfitAndLoss()));

                String buyPrice = "<font color=\"#4E5969\">订购价：</font>" + mOrderInfoBean.getBuild_price();

                // The single-point gain is pro_amount divided by multiple. For example, 50 / 10
                // gives 5, shown with a leading '+'.
                String floatDotProfit = "<font color=\"#4E5969\">单点增益：</font>+" +
                        FormatUtil.formatDouble2
                                (ArithUtil.div(Double.valueOf(mOrderInfoBean.getPro_amount()).doubleValue(), mOrderInfoBean.getMultiple())) + "元";
                // Build price and new price are added to the string as raw numbers, without
                // formatDouble2, unlike the normal branch.
                String newPrice = "<font color=\"#4E5969\">最新价：</font>" + mOrderInfoBean.getNew_price();
                // This is the same points calculation as the normal branch: the price difference
                // times multiple.
                double num = ArithUtil.sub(mOrderInfoBean.getNew_price(), mOrderInfoBean.getBuild_price());
                String floatDot = "<font color=\"#4E5969\">浮动点：</font>" + FormatUtil.formatDouble2(num * mOrderInfoBean.getMultiple()) + "点";

                String buyTime = "<font color=\"#4E5969\">订购时间</font>：" + dateFormat.format(new Date(Long.parseLong(mOrderInfoBean.getBuild_time()) * 1000)); //  订单时间
                String targetStopLoss = "<font color=\"#4E5969\">增益/止损：</font>" + (mOrderInfoBean.getTarget_profit() == 0 ? "不限" : mOrderInfoBean.getTarget_profit())
                        + "/" + (mOrderInfoBean.getStop_loss() != 0 ? mOrderInfoBean.getStop_loss() + "点" : "不限");
                Utils.setHtmlText(tvNewerCreatePrice, buyPrice);
                Utils.setHtmlText(tvNewerFloatDotProfit, floatDotProfit);
                Utils.setHtmlText(tvNewerPrice, newPrice);
                Utils.setHtmlText(tvNewerFloatValue, floatDot);
                Utils.setHtmlText(tvNewerTargetValue, targetStopLoss);
                Utils.setHtmlText(tvNewerCreateTime, buyTime);

                // The colour and text go to tvFloatProfitLoss in the shared title row, not to
                // tvNewerFloatProfitLoss.
                if (mOrderInfoBean.getProfitAndLoss() >= 0) { //  盈利
                    tvFloatProfitLoss.setTextColor(positiveColor);
                } else {
                    tvFloatProfitLoss.setTextColor(negativeColor);
                }
                tvFloatProfitLoss.setText(floatProfitAndLoss);
            }

        }

    }

    /**
     * Exists only so onBindView can tell header holders from order holders.
     */
    private class TitleViewHolder extends BaseRVHolder {
        private TitleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks holders that onBindView fills as order rows.
     */
    private class OrderViewHolder extends BaseRVHolder {
        private OrderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * When the adapter's own list is passed in, the copy is skipped, because clear() would empty
     * the source before addAll read it. The position map is rebuilt in every case, and the method
     * always returns true.
     */
    @Override
    public boolean setData(List<OrderInfoGroupBean> list) {
        if (list != mList) {
            mList.clear();
            mList.addAll(list);
        }
        calculatePosArray();
        notifyDataSetChanged();
        return true;
    }

    /**
     * Empties the data and the position map together, so getItemCount drops to 0 along with the
     * list.
     */
    public void clear() {
        mList.clear();
        posArray.clear();
        notifyDataSetChanged();
    }

    // Maps each adapter position to {group index, child index}; a group header row has child index -1.
    private void calculatePosArray() {
        posArray.clear();
        int index = 0;
        // index is the adapter position. It goes up by one for each header and each order, so the
        // last position is the total count minus one.
        for (int i = 0; i < mList.size(); i++) {
            posArray.put(index++, new int[]{i, -1});
            // A group whose child list is empty still gets a header row. getChild must not return
            // null.
            int size = mList.get(i).getChild().size();
            for (int j = 0; j < size; j++) {
                posArray.put(index++, new int[]{i, j});
            }
        }
    }

    /**
     * The count is headers plus orders, read from the map, so it stays at 0 until the map is
     * built.
     */
    @Override
    public int getItemCount() {
        return posArray.size();
    }

    /**
     * Counts only orders, leaving headers out, by summing each group's child list straight from
     * mList.
     */
    public int getOrderNumber() {
        int total = 0;
        for (int i = 0; i < mList.size(); i++) {
            total += mList.get(i).getChild().size();
        }
        return total;
    }

    /**
     * Returns the first order of the group that the position belongs to. It throws if that group
     * has no orders.
     */
    private OrderInfoBean getGroupItemOrder(int position) {
        OrderInfoGroupBean groupBean = mList.get(getGroupPosition(position));
        return groupBean.getChild().get(0);
    }

    /**
     * Works for order rows only. For a header row the child index is -1, which makes get throw.
     */
    private OrderInfoBean getItemOrder(int position) {
        OrderInfoGroupBean groupBean = mList.get(getGroupPosition(position));
        return groupBean.getChild().get(getItemPosition(position));
    }

    /**
     * Index 1 of the mapped pair is the order index within its group, or -1 for a header.
     */
    private int getItemPosition(int position) {
        return posArray.get(position)[1];
    }

    /**
     * Index 0 of the mapped pair is the index of the group in mList.
     */
    private int getGroupPosition(int position) {
        return posArray.get(position)[0];
    }

    private boolean isGroup(int position) {
        // -1 is the marker that calculatePosArray stores for header rows.
        return posArray.get(position)[1] == -1;
    }

    /**
     * Removes the first order whose id equals orderId; orderId must not be null. If no order
     * matches, the method returns without changing anything or refreshing.
     */
    public void remove(String orderId) {
        int groupPosition = 0;
        int itemPosition = 0;
        boolean searching = true;
        for (int i = 0; i < mList.size(); i++) {
            List<OrderInfoBean> chilData = mList.get(i).getChild();
            for (int j = 0; j < chilData.size(); j++) {
                // break only leaves the inner loop. The searching flag stops matches in later
                // groups from overwriting the first one found.
                if (searching && orderId.equals(chilData.get(j).getOrder_id())) {
                    groupPosition = i;
                    itemPosition = j;
                    searching = false;
                    break;
                }
            }
        }

        if (searching) {
            return;
        }
        // When the order is its group's only order, the whole group is removed so no empty header
        // is left behind.
        if (mList.get(groupPosition).getChild().size() == 1) {
            mList.remove(groupPosition);
        } else {
            mList.get(groupPosition).getChild().remove(itemPosition);
        }
        // Removing an item moves every later position, so the map must be rebuilt before the views
        // refresh.
        calculatePosArray();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list rather than a copy. Changes made through it are not mapped
     * to positions until setData is called.
     */
    public List<OrderInfoGroupBean> getList() {
        return mList;
    }

    /**
     * Must be set before any row is clicked, because every click handler calls this listener.
     */
    public void setOrderListener(OrderListener mOrderListener) {
        this.mOrderListener = mOrderListener;
    }

    /**
     * Group headers and the newer-row check button both call onClickOrderMarket with a product
     * code. The sell buttons in both order layouts call onClickSell.
     */
    public interface OrderListener {
        void onClickOrderMarket(String proCode);

        void onClickDetail(OrderInfoBean mOrderInfoBean);

        void onClickSell(OrderInfoBean mOrderInfoBean);

        void onClickGetGoods(OrderInfoBean mOrderInfoBean);

        void onClickChangeProfitLost(OrderInfoBean mOrderInfoBean);

        void onClickExplain(OrderInfoBean mOrderInfoBean);
    }

}
