/*
 * Shows pending prepay orders grouped by product: each group row is followed by its child order
 * rows, and one footer row for loading more ends the list. The nested groups are flattened through
 * posArray, which maps each list position to a group index and a child index, with -1 marking the
 * group row itself. setDataSource, remove and clear each rebuild posArray after changing mDatas
 * and before the list redraws. Row clicks go to PrepayOrderListener: a group opens its market, a
 * child can be undone or edited, and the footer asks for more.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.PrepayOrderGroupBean;
import com.fenvolin.model.PrepayOrderItemBean;

import java.util.List;

public class PrepayOrderListAdapter extends CommonAdapter<PrepayOrderGroupBean> {

    private PrepayOrderListener mListener;

    /**
     * Edit gets the whole child order, undo gets only its ID, market gets the group's product
     * code, and more takes no argument.
     */
    public interface PrepayOrderListener {
        void onClickEditOrder(PrepayOrderItemBean order);

        void onclickUndoOrder(String id);

        void onCLickMarket(String code);

        void onCLickMore();
    }

    //View 的位置和列表数据位置关系，0为group，1为child
    private SparseArray<int[]> posArray;

    public PrepayOrderListAdapter(Context context, PrepayOrderListener mListener) {
        super(context);
        this.mListener = mListener;
        posArray = new SparseArray<>();
    }

    @Override
    public void setDataSource(List<PrepayOrderGroupBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        calculatePosArray();
        notifyDataSetChanged();
    }

    /**
     * Gives each group row the next position, then one position to each of its children; groups
     * with 2 and 1 children yield 0→{0,-1}, 1→{0,0}, 2→{0,1}, 3→{1,-1}, 4→{1,0}. A group with no
     * children still gets its header row.
     */
    private void calculatePosArray() {
        posArray.clear();
        int index = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            posArray.put(index, new int[]{i, -1});
            index++;
            int len = mDatas.get(i).getChild().size();
            for (int j = 0; j < len; j++) {
                posArray.put(index, new int[]{i, j});
                index++;
            }
        }
    }

    @Override
    public List<PrepayOrderGroupBean> getList() {
        return mDatas;
    }

    /**
     * posArray is cleared as well, so getCount drops to 0 and no footer is shown.
     */
    @Override
    public void clear() {
        mDatas.clear();
        posArray.clear();
        notifyDataSetChanged();
    }

    /**
     * Scans groups and children in order for a child whose ID equals id; id must not be null
     * because equals is called on it.
     */
    public void remove(String id) {
        int grouPos = 0, childPos = 0;
        boolean notFound = true;
        for (int i = 0; i < mDatas.size(); i++) {
            List<PrepayOrderItemBean> children = mDatas.get(i).getChild();
            for (int j = 0; j < children.size(); j++) {
                if (notFound) {
                    if (id.equals(children.get(j).getId())) {
                        notFound = false;
                        grouPos = i;
                        childPos = j;
                        break;
                    }
                } else {
                    // After a match, the inner loop of each later group stops at once, so only the
                    // first match is removed.
                    break;
                }
            }
        }
        // When no ID matches, nothing is changed.
        if (notFound) {
            return;
        }
        // A group whose only child is removed is dropped whole, so no group header is left without
        // orders.
        if (mDatas.get(grouPos).getChild().size() == 1) {
            mDatas.remove(grouPos);
        } else {
            mDatas.get(grouPos).getChild().remove(childPos);
        }
        // Positions shift after any removal, so posArray is rebuilt before the list asks for rows
        // again.
        calculatePosArray();
        notifyDataSetChanged();
    }

    /**
     * Only valid for child positions; at a group position the child index is -1 and get would
     * fail.
     */
    private PrepayOrderItemBean getItemOrder(int position) {
        int grouPos = getGroupPosition(position);
        int childPos = getItemPosition(position);
        return mDatas.get(grouPos).getChild().get(childPos);
    }

    private int getItemPosition(int viewPosition) {
        return posArray.get(viewPosition)[1];
    }

    private int getGroupPosition(int viewPosition) {
        return posArray.get(viewPosition)[0];
    }

    private boolean isGroup(int viewPosition) {
        return posArray.get(viewPosition)[1] == -1;
    }

    /**
     * Adds one footer row after the mapped rows, but only when there are any; the 5 mapped rows of
     * the example above give a count of 6, with the footer at 5.
     */
    @Override
    public int getCount() {
        if (posArray.size() == 0) {
            return 0;
        }
        return posArray.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check must come first: the last position has no posArray entry, so isGroup
        // would read null there.
        if (position == getCount() - 1) {
            return 2;
        } else {
            if (isGroup(position)) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Separate types for group, child and footer mean a convertView is only handed back to the
        // same type, so the getTag casts below match.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (getItemViewType(position) == 0) {
            GroupViewHolder groupHolder;
            if (view == null) {
                groupHolder = new GroupViewHolder();
                view = mInflater.inflate(R.layout.item_group_prepay_order_apply, parent, false);
                groupHolder.findViews(view);
                view.setTag(groupHolder);
            } else {
                groupHolder = (GroupViewHolder) view.getTag();
            }
            groupHolder.setData(mDatas.get(getGroupPosition(position)));
        } else if (getItemViewType(position) == 1) {
            ChildViewHolder childHolder;
            if (view == null) {
                childHolder = new ChildViewHolder();
                view = mInflater.inflate(R.layout.item_child_prepay_order_apply, parent, false);
                childHolder.findViews(view);
                view.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) view.getTag();
            }
            childHolder.setData(getItemOrder(position), position);
        } else if (getItemViewType(position) == 2) {
            // The footer carries no per-row data, so a recycled footer view is returned unchanged.
            if (view == null) {
                LoadMoreViewHolder loadMoreHolder = new LoadMoreViewHolder();
                view = mInflater.inflate(R.layout.item_prepay_order_bottom, parent, false);
                loadMoreHolder.findViews(view);
                view.setTag(loadMoreHolder);
            }
        }
        return view;
    }

    class LoadMoreViewHolder implements View.OnClickListener {
        private TextView tv_more;

        void findViews(View view) {
            tv_more = view.findViewById(R.id.tv_more);
            tv_more.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onCLickMore();
        }
    }

    class GroupViewHolder implements View.OnClickListener {

        private View rl_group;
        private TextView tv_group_pro_name;
        private TextView tv_group_rise_fall;
        private TextView tv_group_price;
        private PrepayOrderGroupBean groupBean;


        void findViews(View view) {
            rl_group = view.findViewById(R.id.rl_group);
            tv_group_pro_name = view.findViewById(R.id.tv_group_pro_name);
            tv_group_rise_fall = view.findViewById(R.id.tv_group_rise_fall);
            tv_group_price = view.findViewById(R.id.tv_group_price);
            rl_group.setOnClickListener(this);
        }

        void setData(PrepayOrderGroupBean group) {
            this.groupBean = group;
            tv_group_pro_name.setText(group.getProName());
            // A rise of zero or more is red, with "+" before both rise and percent and an up
            // arrow; a fall is green with a down arrow, and its sign comes from the numbers
            // themselves.
            if (group.getRise() >= 0) {
                tv_group_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tv_group_rise_fall.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tv_group_rise_fall.setText(String.format("+%s   +%s", group.getRise(), group.getRisePercent()));
                tv_group_rise_fall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_up, 0);
            } else {
                tv_group_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tv_group_rise_fall.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tv_group_rise_fall.setText(String.format("%s   %s", group.getRise(), group.getRisePercent()));
                tv_group_rise_fall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_down, 0);
            }
            tv_group_price.setText(String.format("%s", group.getLatestPrice()));
        }

        @Override
        public void onClick(View view) {
            mListener.onCLickMarket(groupBean.getProCode());
        }
    }

    class ChildViewHolder implements View.OnClickListener {
        private ImageView iv_trade_type;
        private TextView tv_pro_name;
        private TextView tv_prepay_price;
        private TextView tv_create_money;
        private TextView tv_prepay_diff;
        private TextView tv_money_type;
        private TextView tv_prepay_time;
        private TextView tv_stop_loss_value;
        private TextView tv_target_value;
        private TextView bt_undo_order;
        private TextView bt_edit_order;

        private PrepayOrderItemBean mOrder;

        private void findViews(View view) {
            iv_trade_type = view.findViewById(R.id.iv_trade_type);
            tv_pro_name = view.findViewById(R.id.tv_pro_name);
            tv_prepay_price = view.findViewById(R.id.tv_prepay_price);
            tv_create_money = view.findViewById(R.id.tv_create_money);
            tv_prepay_diff = view.findViewById(R.id.tv_prepay_diff);
            tv_money_type = view.findViewById(R.id.tv_money_type);
            tv_prepay_time = view.findViewById(R.id.tv_prepay_time);
            tv_stop_loss_value = view.findViewById(R.id.tv_stop_loss_value);
            tv_target_value = view.findViewById(R.id.tv_target_value);
            bt_undo_order = view.findViewById(R.id.bt_undo_order);
            bt_edit_order = view.findViewById(R.id.bt_edit_order);
            bt_undo_order.setOnClickListener(this);
            bt_edit_order.setOnClickListener(this);
        }

        private void setData(PrepayOrderItemBean order, int position) {
            // A null order leaves the row's views and mOrder as they were.
            if (order != null) {
                mOrder = order;
                if (order.getTrade_type() == 1) {
                    iv_trade_type.setImageResource(R.mipmap.img_home_up);
                } else {
                    iv_trade_type.setImageResource(R.mipmap.img_home_down);
                }
                String productInfo = order.getPro_name() + "  " + order.getAmount();
                tv_pro_name.setText(productInfo);
                tv_prepay_price.setText(String.format("%s", order.getBuy_data()));
                // amount is a numeric string; its integer value times unit_price gives the amount
                // shown, for example a unit price of 10 and amount "3" give 30.
                tv_create_money.setText(String.format("%s", ArithUtil.mul(order.getUnit_price(), Integer.parseInt(order.getAmount()))));

                tv_prepay_diff.setText(String.format("允许%s点误差", order.getCorrect()));
                tv_prepay_time.setText(order.getStart_time());
                // use_ticket 1 shows "代金券"; any other value shows "账户余额".
                tv_money_type.setText(order.getUse_ticket() == 1 ? "代金券" : "账户余额");

                // A target or stop loss of 0 is shown as "不限", otherwise as the value followed by
                // "点".
                String targetStr = order.getTarget_profit() == 0 ? "不限" : order.getTarget_profit() + "点";
                String stopLossStr = order.getStop_loss() == 0 ? "不限" : order.getStop_loss() + "点";
                tv_target_value.setText(targetStr);
                tv_stop_loss_value.setText(stopLossStr);
            }
        }

        @Override
        public void onClick(View view) {
            // Both buttons share this listener, so the view ID picks the action; mOrder is the
            // order from the latest setData.
            switch (view.getId()) {
                case R.id.bt_undo_order:
                    //撤销订单
                    mListener.onclickUndoOrder(mOrder.getId());
                    break;
                case R.id.bt_edit_order:
                    //修改订单
                    mListener.onClickEditOrder(mOrder);
                    break;
            }
        }
    }
}
