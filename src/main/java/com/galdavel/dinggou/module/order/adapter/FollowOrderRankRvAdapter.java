/*
 * Shows a leaderboard of FollowGreatPeople: avatar, nickname, win rate with a percent sign, and a
 * rank number starting at 1. The first three ranks get distinct backgrounds. getItemCount caps the
 * list at ten rows, so entries beyond the tenth are never bound.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.model.FollowGreatPeople;

import java.util.List;

public class FollowOrderRankRvAdapter extends BaseRVAdapter<FollowGreatPeople> {
    public FollowOrderRankRvAdapter(Context context, List<FollowGreatPeople> datas) {
        super(context, datas);
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        ImageView iv_header = viewHolder.get(R.id.iv_header);
        TextView tv_rank_number = viewHolder.get(R.id.tv_rank_number);
        TextView tv_user_name = viewHolder.get(R.id.tv_user_name);
        TextView tv_win_rate = viewHolder.get(R.id.tv_win_rate);
        FollowGreatPeople followGreatPeople = mList.get(position);
        tv_user_name.setText(followGreatPeople.nickname);
        tv_win_rate.setText(followGreatPeople.win_lv + "%");
        Glide.with(mContext).load(followGreatPeople.header_img).apply(MyApplication.mImageOptions).into(iv_header);
        // Ranks are 1-based, so position 0 shows "1".
        tv_rank_number.setText(String.valueOf(position + 1));
        // Every branch sets a background, so a recycled row never keeps a top-three background it
        // no longer qualifies for.
        if (position == 0) {
            tv_rank_number.setBackgroundResource(R.mipmap.img_rankbg);
        } else if (position == 1) {
            tv_rank_number.setBackgroundResource(R.mipmap.img_rankbg2);
        } else if (position == 2) {
            tv_rank_number.setBackgroundResource(R.mipmap.img_rankbg3);
        } else {
            tv_rank_number.setBackgroundResource(R.mipmap.img_follow_rank_tab_bg);
        }
    }

    @Override
    public int getItemCount() {
        // Caps at ten rows: a 15-item list shows 10, and a 4-item list shows 4.
        if (mList.size() <= 10) {
            return mList.size();
        }
        return 10;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_follow_rank_home_info;
    }
}
