/*
 * Flattens groups of prepay orders into one RecyclerView list: each group adds a title row,
 * followed by one row per child order. posArray maps each flat position to {group index, child
 * index}, with -1 as the child index for a title row. It is rebuilt by calculatePosArray whenever
 * setData or remove changes mList, and getItemCount, getItemViewType and onBindView all read it.
 * Example: group A with two orders and group B with one give 0:{0,-1}, 1:{0,0}, 2:{0,1}, 3:{1,-1},
 * 4:{1,0}, so there are five rows. Row clicks are forwarded to a PrepayOrderListener, which must
 * be set before any row is clicked.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.view.CustomTextView;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.PrepayOrderGroupBean;
import com.fenvolin.model.PrepayOrderItemBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Function：预挂单列表
 */
public class OrderPrepayRVAdapter extends BaseRVAdapter<PrepayOrderGroupBean> implements View.OnClickListener {

    /**
     * Receives all row clicks. It is never null-checked, so it has to be set through
     * setPrepayListener first.
     */
    private PrepayOrderListener mPrepayOrderListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
    private SparseArray<int[]> posArray = new SparseArray<>();//用于记录index对应的 组和子项的位置

    /**
     * posArray starts empty, so getItemCount reports 0 whatever data is passed here, until setData
     * or remove rebuilds it.
     */
    public OrderPrepayRVAdapter(Context context, List<PrepayOrderGroupBean> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title row and 1 is an order row; onCreateViewHolder relies on these two
        // values.
        return isGroup(position) ? 0 : 1;
    }

    @Override
    public BaseRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder subclass chosen here is what onBindView's instanceof check later uses to pick
        // a branch.
        if (viewType == 0) {
            View viewTitle = LayoutInflater.from(mContext).inflate(R.layout.item_order_title_layout, parent, false);
            return new TitleViewHolder(viewTitle);
        } else {
            View viewLayout = LayoutInflater.from(mContext).inflate(R.layout.item_prepay_order_layout, parent, false);
            return new OrderViewHolder(viewLayout);
        }
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        if (holder instanceof TitleViewHolder) {//渲染标题
            RelativeLayout groupLayout = viewHolder.get(R.id.rl_group);
            TextView groupProName = viewHolder.get(R.id.tv_group_pro_name);
            TextView groupPrice = viewHolder.get(R.id.tv_group_price);
            TextView groupRiseFall = viewHolder.get(R.id.tv_group_rise_fall);

            // Converts the flat position to its group index; for position 3 in the overview
            // example this is group 1.
            final PrepayOrderGroupBean bean = mList.get(getGroupPosition(position));//获取组

            groupProName.setText(bean.getProName());
            //设置涨跌
            if (bean.getRise() >= 0) {//上涨
                // Zero change counts as a rise: both the price and the change turn red, and '+' is
                // put before the change and the percent.
                groupPrice.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                groupRiseFall.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                groupRiseFall.setText(String.format("+%s   +%s", bean.getRise(), bean.getRisePercent()));
                groupRiseFall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_up, 0);
            } else {//下跌
                groupPrice.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                groupRiseFall.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                groupRiseFall.setText(String.format("%s   %s", bean.getRise(), bean.getRisePercent()));
                groupRiseFall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_down, 0);
            }

            //设置最新价格
            groupPrice.setText(String.format("%s", bean.getLatestPrice()));
            // The listener is attached on every bind, so a recycled title row always reports the
            // code of the group it currently shows.
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPrepayOrderListener.onCLickMarket(bean.getProCode());
                }
            });
        } else {//渲染item
            TextView buyType = viewHolder.get(R.id.tv_buy_type);
            ImageView tradeTypeIcon = viewHolder.get(R.id.iv_trade_type);
            TextView proName = viewHolder.get(R.id.tv_pro_name);
            TextView proNumber = viewHolder.get(R.id.tv_pro_number);
            CustomTextView profitLossView = viewHolder.get(R.id.tv_float_profit_loss);
            TextView targetValue = viewHolder.get(R.id.tv_target_value);
            TextView stopLossValue = viewHolder.get(R.id.tv_stop_loss_value);
            TextView preOrderTime = viewHolder.get(R.id.tv_pre_order_time);
            TextView cancelView = viewHolder.get(R.id.tv_cancel);
            TextView updateView = viewHolder.get(R.id.tv_update);
            TextView checkPrepayView = viewHolder.get(R.id.tv_check_prepay);

            // Valid only for order rows. On a title row the child index is -1 and the list lookup
            // would throw.
            final PrepayOrderItemBean mPrepayOrderBean = getItemOrder(position);//获取item

            //只有列表最后一项显示查看预订单按钮
            if (position == posArray.size() - 1) {
                // Only the last flat row shows the button; with five rows that is position 4. If
                // the last group has no children, the last row is a title row, so no order row
                // shows it. The else branch matters because recycled views would otherwise keep
                // the button visible.
                checkPrepayView.setVisibility(View.VISIBLE);
            }else{
                checkPrepayView.setVisibility(View.GONE);
            }

            //查看全部预订单
            checkPrepayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPrepayOrderListener.onClickHistory();
                }
            });

            // Listeners are rebound on each bind so that a recycled row acts on the order it now
            // displays, not on an earlier one.
            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPrepayOrderListener.onClickChangeProfitLost(mPrepayOrderBean);
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPrepayOrderListener.onClickSell(mPrepayOrderBean);
                }
            });

            // A trade_type of 1 shows the up icon; any other value shows the down icon.
            if (mPrepayOrderBean.getTrade_type() == 1) {
                tradeTypeIcon.setImageResource(R.mipmap.img_home_up);
            } else {
                tradeTypeIcon.setImageResource(R.mipmap.img_home_down);
            }

            //买入价
            String proNameTv = FormatUtil.formatDouble2(mPrepayOrderBean.getUnit_price()) + "元/件";
            String proNumberTv = mPrepayOrderBean.getAmount() + "件";
            // A zero limit shows as unlimited. A nonzero stop loss gets the 点 suffix, while a
            // nonzero target profit is shown bare; a target of 0 with a stop loss of 5 gives
            // "止盈/止损：不限/5点".
            String targetValueTv = "止盈/止损：" +
                    //止盈，若爲0則顯示不限
                    (mPrepayOrderBean.getTarget_profit() == 0 ? "不限" : mPrepayOrderBean.getTarget_profit()) +
                    "/" +
                    //止损，若爲0則顯示不限
                    (mPrepayOrderBean.getStop_loss() == 0 ? "不限" : mPrepayOrderBean.getStop_loss() + "点");

            String time = mPrepayOrderBean.getStart_time();
            // The text for the profit/loss view comes from buy_data, formatted with
            // FormatUtil.formatDouble2.
            String profitLoss = FormatUtil.formatDouble2(mPrepayOrderBean.getBuy_data());

            proName.setText(proNameTv);
            proNumber.setText(proNumberTv);
            targetValue.setText(targetValueTv);
            preOrderTime.setText(time);
            profitLossView.setText(profitLoss);
        }

    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean setData(List<PrepayOrderGroupBean> orders) {
        mList.clear();
        mList.addAll(orders);
        calculatePosArray();
        notifyDataSetChanged();
        return true;
    }

    /**
     * Keys run 0..n-1 without gaps, so the SparseArray's size is the row count. A group with an
     * empty child list still gets its title row. A null child list would throw here.
     */
    private void calculatePosArray() {
        posArray.clear();

        int itemNum = 0;
        for (int i = 0; i < mList.size(); i++) {
            posArray.put(itemNum, new int[]{i, -1});
            itemNum++;
            List<?> childItem = mList.get(i).getChild();
            for (int j = 0; j < childItem.size(); j++) {
                posArray.put(itemNum, new int[]{i, j});
                itemNum++;
            }
        }
    }

    /**
     * Empties both structures together, so getItemCount drops to 0.
     */
    public void clear() {
        mList.clear();
        posArray.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts flat rows (titles plus orders), not groups.
        return posArray.size();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_order_layout;
    }

    /**
     * Counts orders only, leaving out title rows; for the overview example it returns 3.
     */
    public int getOrderNumber() {
        int total = 0;
        for (PrepayOrderGroupBean item : mList) {
            total += item.getChild().size();
        }
        return total;
    }

    private PrepayOrderItemBean getGroupItemOrder(int pos) {
        return mList.get(getGroupPosition(pos)).getChild().get(0);
    }

    private PrepayOrderItemBean getItemOrder(int pos) {
        return mList.get(getGroupPosition(pos)).getChild().get(getItemPosition(pos));
    }

    /**
     * Valid only for positions from 0 to getItemCount()-1. Other keys return null from posArray
     * and the array access throws. The same holds for getGroupPosition.
     */
    private int getItemPosition(int index) {
        return posArray.get(index)[1];
    }

    private int getGroupPosition(int index) {
        return posArray.get(index)[0];
    }

    private boolean isGroup(int index) {
        int[] pos = posArray.get(index);
        return pos[1] == -1; // 子项位置为-1代表这是组
    }

    /**
     * Carries no data of its own; the class exists only so onBindView can tell title rows from
     * order rows.
     */
    private class TitleViewHolder extends BaseRVHolder {

        private TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class OrderViewHolder extends BaseRVHolder {

        private OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public List<PrepayOrderGroupBean> getList() {
        return mList;
    }

    /**
     * Removes the first order whose id matches; the id must not be null, since equals is called on
     * it.
     */
    public void remove(String orderID) {
        // When no id matches, nothing is removed.
        int groupPosition = 0;
        int itemPosition = 0;
        boolean searching = true;

        // Only the first match is recorded; once searching is false the remaining ids are no
        // longer compared.
        for (int i = 0; i < mList.size(); i++) {
            List<PrepayOrderItemBean> childItem = mList.get(i).getChild();
            for (int j = 0; j < childItem.size(); j++) {
                if (searching) {
                    if (orderID.equals(childItem.get(j).getId())) {
                        groupPosition = i;
                        itemPosition = j;
                        searching = false;
                        // break only leaves the inner loop. The outer loop keeps running, but the
                        // searching guard skips further comparisons.
                        break;
                    }
                }
            }
        }
        if (searching) {
            return;
        }
        // Removing a group's last order drops the whole group, so no title row is left without
        // orders. For example, removing B's only order in the overview example leaves three rows.
        if (mList.get(groupPosition).getChild().size() == 1) {
            mList.remove(groupPosition);
        } else {
            mList.get(groupPosition).getChild().remove(itemPosition);
        }
        // The removal shifts flat positions, so the map must be rebuilt before the refresh.
        calculatePosArray();
        notifyDataSetChanged();
    }

    /**
     * The host screen implements these callbacks: opening the market page for a group, viewing
     * prepay history, changing an order's limits, and cancelling an order.
     */
    public interface PrepayOrderListener {

        //点击跳到行情页
        void onCLickMarket(String proCode);

        //点击查看处理预订单历史
        void onClickHistory();

        //点击修改止盈止损
        void onClickChangeProfitLost(PrepayOrderItemBean itemBean);

        //点击撤销预订单
        void onClickSell(PrepayOrderItemBean itemBean);
    }

    /**
     * Replaces any earlier listener; every click handler in the rows reads this field when it
     * fires.
     */
    public void setPrepayListener(PrepayOrderListener prepayListener) {
        mPrepayOrderListener = prepayListener;
    }

}
