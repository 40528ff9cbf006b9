/*
 * Shows trade records in an expandable list where each record is one group with exactly one child,
 * and both are backed by the same bean. The group row gives the month, time, product, direction
 * and profit or loss. The child row gives buy and sell prices, times, fee, payment kind, deferral
 * fee and how the order closed. The adapter keeps its own list, filled by copying in the list
 * constructor, setDataSource or addList, none of which notify the view themselves. refresh routes
 * notifyDataSetChanged through a Handler and opens then closes the given group.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.DataTimeUtils;
import com.fenvolin.model.SellOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends BaseExpandableListAdapter {
    /**
     * This list is owned by the adapter: callers' lists are copied in, never kept.
     */
    private List<SellOrderInfoBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * redraw runs there as a queued message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TradeRecordAdapter.this.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    public TradeRecordAdapter(Context context) {
        this.mContext = context;
    }

    public TradeRecordAdapter(Context context, List<SellOrderInfoBean> list) {
        mContext = context;
        this.mDatas.clear();
        this.mDatas.addAll(list);
    }

    public void setDataSource(List<SellOrderInfoBean> list) {
        this.mDatas.clear();
        this.mDatas.addAll(list);
    }

    public void addList(List<SellOrderInfoBean> list) {
        this.mDatas.addAll(list);
    }

    public void refresh(ExpandableListView elv, int position) {
        // The message is only queued, so notifyDataSetChanged runs after this method returns,
        // while the expand and collapse run at once and leave the group collapsed.
        handler.sendMessage(new Message());
        elv.expandGroup(position);
        elv.collapseGroup(position);
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every record has exactly one detail row, and getChild returns the record itself rather
        // than a separate child object.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds is false, so the list cannot tell rows
        // apart by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_trade_record, parent, false);
            holder.findViews(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
            view = convertView;
        }

        // A null entry skips binding, so the view keeps whatever it last showed.
        if (mDatas.get(groupPosition) != null) {
            holder.setData(mDatas.get(groupPosition), groupPosition, isExpanded);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trade_record_child, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (mDatas.get(groupPosition) != null)
            holder.setData(mDatas.get(groupPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    class GroupViewHolder {
        RelativeLayout rl_root;
        ImageView iv_expand;
        TextView tv_time, tv_buy_date, tv_pro_name,
                tv_buy_type,
                tv_result;

        private void findViews(View view) {
            rl_root = view.findViewById(R.id.rl_root);
            tv_time =  view.findViewById(R.id.tv_time);
            tv_buy_date =  view.findViewById(R.id.tv_buy_date);
            tv_pro_name =  view.findViewById(R.id.tv_pro_name);
            tv_buy_type =  view.findViewById(R.id.tv_buy_type);
            tv_result =  view.findViewById(R.id.tv_result);
            iv_expand =  view.findViewById(R.id.iv_expand);
        }

        private void setData(SellOrderInfoBean orderInfoBean, int postion, boolean isExpanded) {
            String tagPrice = String.valueOf(orderInfoBean.getUnit_price());
            // The stored Unix time is in seconds and the formatters take milliseconds, so a value
            // of 60 becomes 60000.
            String tradeTime = DataTimeUtils.formatMDhmTime(Long.parseLong(orderInfoBean.getBuild_time_unix()) * 1000L);
            String tradeMonth = DataTimeUtils.formatYMUnitTime(Long.parseLong(orderInfoBean.getBuild_time_unix()) * 1000L);
            tv_time.setText(tradeMonth);
            tv_buy_date.setText(tradeTime);
            // The month header shows only on a row whose month differs from the row before it, so
            // consecutive records from one month share one header on the first of them. The
            // previous record's time is parsed again on every bind.
            if (postion > 0) {
                String lastTradeMonth = DataTimeUtils.formatYMUnitTime(Long.parseLong(mDatas.get(postion - 1).getBuild_time_unix()) * 1000L);
                if (lastTradeMonth.equals(tradeMonth))
                    tv_time.setVisibility(View.GONE);
                else
                    tv_time.setVisibility(View.VISIBLE);
            } else if (postion == 0) {
                tv_time.setVisibility(View.VISIBLE);
            }

            if (tagPrice != null) {
                // The fractional part is dropped by cutting at the first dot: "8.5" gives "8" and
                // the label "name(8元)". With no dot (index -1) or a leading dot (index 0) the text
                // is used as it is.
                int index = tagPrice.indexOf(".");
                if (index > 0)
                    tagPrice = tagPrice.substring(0, index);
                tv_pro_name.setText(String.format("%s(%s元)", orderInfoBean.getPro_code_name(), tagPrice));
            } else
                tv_pro_name.setText(orderInfoBean.getPro_code_name());
            // A trade type of 1 shows "涨" on red; every other value shows "跌" on green.
            if (orderInfoBean.getTrade_type() == 1) {
                tv_buy_type.setText("涨");
                tv_buy_type.setBackgroundResource(R.drawable.trade_type_red_shape);
            } else {
                tv_buy_type.setText("跌");
                tv_buy_type.setBackgroundResource(R.drawable.trade_type_green_shape);
            }


            // Loss text that does not parse leaves proLoss at 0, so the row is shown as a gain
            // with the plus sign.
            double proLoss = 0;
            try {
                proLoss = Double.parseDouble(orderInfoBean.getPro_loss());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Zero counts as a gain, so "0" shows as "+0元". A negative such as "-4" already
            // carries its sign, so no prefix is added.
            if (proLoss >= 0) {
                tv_result.setTextColor(Color.parseColor("#FFF34334"));
                tv_result.setText(String.format("+%s元", orderInfoBean.getPro_loss()));
            } else {
                tv_result.setTextColor(Color.parseColor("#FF0FBC62"));
                tv_result.setText(String.format("%s元", orderInfoBean.getPro_loss()));
            }
            // Both the background and the arrow follow isExpanded, which the list passes in again
            // on every rebind after a toggle.
            if (!isExpanded) {
                rl_root.setBackgroundResource(R.drawable.border_round_white);
            }else{
                rl_root.setBackgroundResource(R.drawable.border_top_round_white);
            }
            iv_expand.setImageResource(isExpanded ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);
        }
    }

    class ChildViewHolder {
        private TextView tv_buy_unit_price, tv_sell_unit_price, tv_poundage, tv_money_type,
                tv_buy_time,
                tv_sell_time,
                tv_deferred,
                tv_sell_type;

        private void findViews(View view) {
            tv_buy_unit_price = view.findViewById(R.id.tv_buy_unit_price);
            tv_buy_time = view.findViewById(R.id.tv_buy_time);

            tv_sell_unit_price =  view.findViewById(R.id.tv_sell_unit_price);
            tv_sell_time =  view.findViewById(R.id.tv_sell_time);

            tv_poundage =  view.findViewById(R.id.tv_poundage);
            tv_deferred =  view.findViewById(R.id.tv_deferred);
            tv_money_type =  view.findViewById(R.id.tv_money_type);
            tv_sell_type =  view.findViewById(R.id.tv_sell_type);
        }

        private void setData(SellOrderInfoBean orderInfoBean) {
            // Appending "" turns whatever the getter returns into text, including null as "null".
            tv_buy_unit_price.setText(orderInfoBean.getBuild_price() + "");
            tv_sell_unit_price.setText(orderInfoBean.getLiqui_price() + "");
            tv_poundage.setText(orderInfoBean.getTrade_fee() + "元");

            // A use_ticket of 1 shows "代金券"; every other value shows "现金".
            tv_money_type.setText(orderInfoBean.getUse_ticket() == 1 ? "代金券" : "现金");
            tv_buy_time.setText(orderInfoBean.getBuild_time());
            tv_sell_time.setText(orderInfoBean.getLiqui_time());

            //递延费,为0时去掉右侧图标
            tv_deferred.setText(orderInfoBean.getDeferred_money() + "元");

            try {
                // Only an exact zero removes the drawable, and this clears every compound
                // drawable, not just the right one. Text that does not parse keeps the drawable
                // and logs the error.
                if (Double.parseDouble(orderInfoBean.getDeferred_money()) == 0) {
                    tv_deferred.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String sellType = "";
            // Types 1 and 4 share the "止损退订" label; any value outside 1 to 5 leaves the label
            // empty.
            switch (orderInfoBean.getLiqui_type()) {
                case 1:
                case 4:
                    sellType = "止损退订";
                    break;
                case 3:
                    sellType = "止盈退订";
                    break;
                case 2:
                    sellType = "手动退订";
                    break;
                case 5:
                    sellType = "结算退订";
                    break;
            }

            tv_sell_type.setText(sellType);
        }
    }
}
