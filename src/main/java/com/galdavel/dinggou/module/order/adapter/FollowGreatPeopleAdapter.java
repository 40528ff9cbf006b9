/*
 * Lists ranked followers from the fourth data entry onward; the first three entries are never
 * shown by this adapter. Each row inflates item_follow_rank once and caches its views in a
 * ViewHolder stored as the view tag. On reuse it only rebinds the shifted entry with its rank,
 * name, win rate, win and order counts, and avatar.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.model.FollowGreatPeople;

import java.util.List;

public class FollowGreatPeopleAdapter extends CommonAdapter<FollowGreatPeople> {
    /**
     * Number of leading entries skipped; getCount and getView both shift by it, so they must stay
     * consistent.
     */
    private int offset = 3;//偏移量 用于区别前三名

    public FollowGreatPeopleAdapter(Context context, List<FollowGreatPeople> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_follow_rank, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Adapter row p reads entry p + 3, so with 10 entries row 0 shows entry 3 and is labelled
        // rank 4.
        holder.setData(mDatas.get(position + offset), position + offset);
        return convertView;
    }

    @Override
    public int getCount() {
        // With fewer than offset entries the count is zero rather than negative, and exactly 3
        // entries also give 0 rows.
        return mDatas.size() >= offset ? mDatas.size() - offset : 0;
    }

    class ViewHolder {
        ImageView iv_user_header;
        TextView tv_rank;
        TextView tv_user_name;
        TextView ctv_profit;
        TextView tv_win_order;
        TextView tv_all_order;
        View bottom_line;

        private void findViews(View view) {
            tv_rank = view.findViewById(R.id.tv_rank);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            ctv_profit = view.findViewById(R.id.ctv_profit);
            tv_win_order = view.findViewById(R.id.tv_win_order);
            tv_all_order = view.findViewById(R.id.tv_all_order);
            iv_user_header = view.findViewById(R.id.iv_user_header);
            bottom_line = view.findViewById(R.id.bottom_line);
        }

        private void setData(FollowGreatPeople bean, int position) {
            // position is already shifted here, so it equals offset only for the first visible
            // row. Both branches set visibility because the view may be recycled.
            if (position == offset) {//列表第一项不显示分割线
                bottom_line.setVisibility(View.GONE);
            } else {
                bottom_line.setVisibility(View.VISIBLE);
            }
            // Ranks are one-based, so shifted position 3 shows 4.
            tv_rank.setText(String.valueOf(position + 1));
            tv_user_name.setText(bean.nickname);
            ctv_profit.setText(bean.win_lv + "%");
            tv_win_order.setText(bean.win_count + "胜");
            tv_all_order.setText("/" + bean.order_count + "单");

            Glide.with(mContext).load(bean.header_img)
                    .apply(MyApplication.mImageOptions)
                    .into(iv_user_header);
        }
    }
}
