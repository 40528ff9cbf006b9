/*
 * Lists product groups for order creation. Each row shows the name, a closed-trading label, the
 * latest price with its change from the previous day's close, the up and down user shares, and a
 * grid of purchasable items. Rows are recycled: a ViewHolder, a grid-tap listener and a button
 * listener are made once per row view, stored in its tags, and re-pointed to the row's position on
 * every getView. Button and title taps go to CreateOrderClickListener with that index. A grid tap
 * marks one item checked in the data and redraws the grid.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;

import java.util.List;

public class CreateOrderListAdapter extends CommonAdapter<ProGroupBean> {

    /**
     * Receives the row-level taps; MyClick.onClick calls this outer field.
     */
    private CreateOrderClickListener listener;

    public CreateOrderListAdapter(Context context,CreateOrderClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface CreateOrderClickListener {
        public void onClickTop(int index);
        public void onBuyUp(int index);
        public void onBuyDown(int index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MyItemClickListener listener = null;
        MyClick myClick = null;

        if (convertView == null) {
            holder = new ViewHolder();
            listener = new MyItemClickListener();
            myClick = new MyClick();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_create_order_list_view, parent, false);
            holder.findViews(convertView);

            holder.gv_create_order.setOnItemClickListener(listener);
            holder.tv_buy_up.setOnClickListener(myClick);
            holder.tv_buy_down.setOnClickListener(myClick);
            holder.rl_title.setOnClickListener(myClick);

            // Stored under view-id keys so the three per-row objects can share one convertView
            // alongside the default tag.
            convertView.setTag(R.id.gv_create_order, listener);
            convertView.setTag(R.id.tv_buy_down, myClick);
            convertView.setTag(holder);
        } else {
            listener = (MyItemClickListener) convertView.getTag(R.id.gv_create_order);
            myClick = (MyClick) convertView.getTag(R.id.tv_buy_down);
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for recycled rows too; otherwise a tap would act on the group that the view showed
        // before.
        listener.index = position;
        myClick.index = position;

        holder.setData(mDatas.get(position));
        return convertView;
    }

    class MyItemClickListener implements AdapterView.OnItemClickListener {

        public int index;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // index is the group's row and position the tapped grid cell. For example, tapping
            // cell 1 of a three-item group sets checked to false, true, false.
            mDatas.get(index).setCheckedIndex(position);
            List<ProInfoItemBean> list = mDatas.get(index).getGoods_list();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                list.get(i).setChecked(i == position);
            }
            ((CreateOrderGridAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    class MyClick implements View.OnClickListener {

        public int index;

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_buy_up:
                    listener.onBuyUp(index);
                    break;

                case R.id.tv_buy_down:
                    listener.onBuyDown(index);
                    break;

                case R.id.rl_title:
                    listener.onClickTop(index);
                    break;
            }
        }
    }


    class ViewHolder {

        private View rl_title;
        private GridView gv_create_order;
        private TextView tv_name;
        private TextView tv_trade_close;
        private TextView tv_now_price;
        private TextView tv_change_range;
        private TextView tv_buy_up;
        private TextView tv_buy_down;
        private TextView tv_buy_up_count;
        private TextView tv_buy_down_count;

        private TextView tv_open_time;

        private void findViews(View parent) {
            rl_title = parent.findViewById(R.id.rl_title);
            gv_create_order = parent.findViewById(R.id.gv_create_order);

            tv_name = parent.findViewById(R.id.tv_name);
            tv_trade_close = parent.findViewById(R.id.tv_trade_close);
            tv_now_price = parent.findViewById(R.id.tv_now_price);
            tv_change_range = parent.findViewById(R.id.tv_change_range);
            tv_buy_up = parent.findViewById(R.id.tv_buy_up);
            tv_buy_down = parent.findViewById(R.id.tv_buy_down);
            tv_buy_up_count = parent.findViewById(R.id.tv_buy_up_count);
            tv_buy_down_count = parent.findViewById(R.id.tv_buy_down_count);
            tv_open_time = parent.findViewById(R.id.tv_open_time);
        }

        private void setData(ProGroupBean proGroupBean) {
            tv_name.setText(proGroupBean.getPro_name());
            // A During_type of 1 hides the closed label; any other value shows it.
            tv_trade_close.setVisibility(proGroupBean.getDuring_type() == 1 ? View.GONE : View.VISIBLE);
            tv_open_time.setText(proGroupBean.getRemark());
            // Example: latest 105 and last close 100 give subRet 5.0 and divRet 5.0 × 100 / 100 =
            // 5.0, shown as "+5.0   +5.0%". A latest price of 95 gives "-5.0   -5.0%" in the other
            // color.
            double subRet = ArithUtil.sub(proGroupBean.getLatest_price(), proGroupBean.getPrice_end_lastday());
            double divRet = ArithUtil.div(ArithUtil.mul(Math.abs(subRet), 100), proGroupBean.getPrice_end_lastday(), 2);
            // Zero change counts as a rise. The percent sign is written by hand because divRet is
            // computed from the absolute difference, while subRet keeps its own minus sign.
            if (subRet >= 0) {
                tv_now_price.setTextColor(Color.parseColor("#FFF54337"));
                tv_change_range.setTextColor(Color.parseColor("#FFF54337"));
                tv_change_range.setText("+" + subRet + "   +" + divRet + "%");
            } else {
                tv_now_price.setTextColor(Color.parseColor("#FF0FBC62"));
                tv_change_range.setTextColor(Color.parseColor("#FF0FBC62"));
                tv_change_range.setText(subRet + "   -" + divRet + "%");
            }
            tv_now_price.setText(proGroupBean.getLatest_price() + "");
            tv_buy_up_count.setText(proGroupBean.getTread().getZ_l() + "%的用户现价");
            tv_buy_down_count.setText(proGroupBean.getTread().getD_l() + "%的用户结算价");
            // One column per item puts the whole group on a single grid row; a new grid adapter is
            // created on every bind.
            gv_create_order.setNumColumns(proGroupBean.getGoods_list().size());
            gv_create_order.setAdapter(new CreateOrderGridAdapter(mContext,proGroupBean.getGoods_list()));
        }
    }
}
