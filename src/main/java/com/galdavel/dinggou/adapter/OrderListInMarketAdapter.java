/*
 * Shows a list of market orders, each with a checkbox, and reports the total profit/loss, the
 * count and the IDs of the checked orders to an OrderListener. The checked flag lives on each
 * OrderInfoBean, so it survives view recycling and data refreshes. mTotalProfit, mCheckedCount and
 * mOrderIdList are derived from those flags in two ways: they are rebuilt from scratch after every
 * notifyDataSetChanged, and adjusted one order at a time when a row's checkbox toggles. Both paths
 * then call the listener with the same list instance.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.OrderInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderListInMarketAdapter extends CommonAdapter<OrderInfoBean> {

    private OrderListener orderListener;

    /**
     * Called after each full recount and after each single toggle that changes the selection.
     */
    public interface OrderListener {
        //总的盈亏， 选中的数量，选中的订单列表
        void onCheckedChanged(double totalProfitLoss, int checkedCount, List<String> checkedIds);
    }

    /**
     * Sum, count and IDs of the checked orders, kept in step with the beans' flags by
     * calculateCheckedOrder and ViewHolder.onCheckedChanged.
     */
    private double mTotalProfit;
    private int mCheckedCount;
    private List<String> mOrderIdList;

    public OrderListInMarketAdapter(Context context, OrderListener orderListener) {
        super(context);
        this.orderListener = orderListener;
        mOrderIdList = new ArrayList<>();
    }

    @Override
    public void setDataSource(List<OrderInfoBean> data) {
        //刷新数据时，设置选中状态
        for (OrderInfoBean order : data) {
            // Matches each incoming order to a current one with the same order_id and copies its
            // checked flag, so a refresh keeps the user's selection; orders with no match keep the
            // flag they arrived with.
            for (OrderInfoBean bean : mDatas) {
                if (bean.getOrder_id().equals(order.getOrder_id())) {
                    order.setChecked(bean.isChecked());
                    break;
                }
            }
        }
        super.setDataSource(data);
    }

    @Override
    public void notifyDataSetChanged() {
        // Recounting after the superclass call means every refresh path, including checkAll and
        // clearCheck, ends with the listener getting fresh totals.
        super.notifyDataSetChanged();
        calculateCheckedOrder();
    }

    /**
     * Rebuilds the totals from the flags of all orders; for example, checked orders with 12.5 and
     * -3 give a total of 9.5 and a count of 2. With no data or nothing checked, the listener gets
     * 0, 0 and an empty list.
     */
    private void calculateCheckedOrder() {
        mTotalProfit = 0;
        mCheckedCount = 0;
        // Cleared in place rather than replaced, so the list already handed to the listener and
        // returned by getOrderIdList shows the current IDs.
        mOrderIdList.clear();
        for (OrderInfoBean order : mDatas) {
            if (order.isChecked()) {
                mTotalProfit = ArithUtil.add(mTotalProfit, order.getProfitAndLoss());
                mCheckedCount++;
                mOrderIdList.add(order.getOrder_id());
            }
        }
        orderListener.onCheckedChanged(mTotalProfit, mCheckedCount, mOrderIdList);
    }

    /**
     * Sets every flag, then lets notifyDataSetChanged redraw the checkboxes and send one recount;
     * clearCheck does the same with false.
     */
    public void checkAll() {
        for (OrderInfoBean order : mDatas) {
            order.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void clearCheck() {
        for (OrderInfoBean order : mDatas) {
            order.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so its contents change on the next recount or toggle.
     */
    public List<String> getOrderIdList() {
        return mOrderIdList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_market_order_list, parent, false);
            holder.findViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(mDatas.get(position));

        return view;
    }

    class ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private View view_line;
        private TextView tv_buy_type;
        private TextView tv_pro_name;
        private TextView tv_create_time;
        private TextView tv_order_profit_loss;
        private CheckBox cb_check;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);

        private OrderInfoBean mOrder;

        private void findViews(View view) {
            view_line = view.findViewById(R.id.view_line);
            tv_buy_type = view.findViewById(R.id.tv_buy_type);
            tv_pro_name = view.findViewById(R.id.tv_pro_name);
            tv_create_time = view.findViewById(R.id.tv_create_time);
            tv_order_profit_loss = view.findViewById(R.id.tv_order_profit_loss);
            cb_check = view.findViewById(R.id.cb_check);
            cb_check.setOnCheckedChangeListener(this);
        }

        private void setData(OrderInfoBean order) {
            // mOrder must be set before cb_check.setChecked below: if a recycled checkbox changes
            // state, its listener fires at once and must act on this order, not the one bound
            // before.
            mOrder = order;
            int redColor = ContextCompat.getColor(mContext, R.color.buy_red);
            int greenColor = ContextCompat.getColor(mContext, R.color.buy_green);
            // Trade type 1 gets red and "现价"; any other value gets green and "结算价".
            if (order.getTrade_type() == 1) {
                view_line.setBackgroundColor(redColor);
                tv_buy_type.setTextColor(redColor);
                tv_buy_type.setText("现价");
            } else {
                view_line.setBackgroundColor(greenColor);
                tv_buy_type.setTextColor(greenColor);
                tv_buy_type.setText("结算价");
            }
            String productInfo = order.getPro_name() + "  " + order.getAmount() + "件";
            tv_pro_name.setText(productInfo);
            // build_time holds seconds since the epoch as a string; it is multiplied by 1000
            // because Date takes milliseconds.
            String orderTime = dateFormat.format(new Date(Long.parseLong(order.getBuild_time()) * 1000));
            tv_create_time.setText(String.format("现价：%s    下单时间：%s", order.getBuild_price(), orderTime));
            // Zero counts as a gain and is shown red with a leading "+".
            if (order.getProfitAndLoss() >= 0) {
                tv_order_profit_loss.setTextColor(redColor);
                tv_order_profit_loss.setText(String.format("+%s", order.getProfitAndLoss()));
            } else {
                tv_order_profit_loss.setTextColor(greenColor);
                tv_order_profit_loss.setText(String.format("%s", order.getProfitAndLoss()));
            }
            cb_check.setChecked(order.isChecked());
        }

        /**
         * Updates the totals one order at a time instead of recounting. The contains checks stop
         * double counting when setData re-applies a state that calculateCheckedOrder already
         * counted, so here the listener fires only when the ID list really changes.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mOrder.setChecked(isChecked);
            if (isChecked) {
                if (!mOrderIdList.contains(mOrder.getOrder_id())) {
                    mOrderIdList.add(mOrder.getOrder_id());
                    mTotalProfit = ArithUtil.add(mTotalProfit, mOrder.getProfitAndLoss());
                    mCheckedCount++;
                    orderListener.onCheckedChanged(mTotalProfit, mCheckedCount, mOrderIdList);
                }
            } else {
                if (mOrderIdList.contains(mOrder.getOrder_id())) {
                    mOrderIdList.remove(mOrder.getOrder_id());
                    mTotalProfit = ArithUtil.sub(mTotalProfit, mOrder.getProfitAndLoss());
                    mCheckedCount--;
                    orderListener.onCheckedChanged(mTotalProfit, mCheckedCount, mOrderIdList);
                }
            }
        }
    }
}
