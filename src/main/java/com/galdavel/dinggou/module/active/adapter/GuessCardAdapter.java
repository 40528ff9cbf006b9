/*
 * Binds each row of a coupon card list: the card's name comes from its type, the usage label and
 * its colour from its status, and the row also shows when the card was obtained and when it
 * expires. The base adapter supplies mList from the constructor, and onCreateViewLayoutID gives
 * the row layout.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.GuessCardBean;

import java.util.List;

/**
 * 竞猜卡券
 */

public class GuessCardAdapter extends BaseRVAdapter<GuessCardBean> {

    public GuessCardAdapter(Context context, List<GuessCardBean> list) {
        super(context, list);
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_card_name = viewHolder.get(R.id.tv_card_name);
        TextView tv_get_time = viewHolder.get(R.id.tv_get_time);
        TextView tv_card_use_type = viewHolder.get(R.id.tv_card_use_type);
        TextView tv_past_time = viewHolder.get(R.id.tv_past_time);
        viewHolder.get(R.id.v_line);

        GuessCardBean guessCardBean = mList.get(position);
        // Types 1, 2 and 3 pick the card name; any other type leaves the name text unchanged.
        switch (guessCardBean.getType()) {
            case 1:
                tv_card_name.setText("翻倍卡");
                break;
            case 2:
                tv_card_name.setText("暴击卡");
                break;
            case 3:
                tv_card_name.setText("免单卡");
                break;
        }
        // Status 1 is the only state that shows the expiry line and uses the yellow colour.
        // Statuses 2 and 3 hide it with INVISIBLE, so the row keeps its height, and any other
        // status changes neither view.
        switch (guessCardBean.getStatus()) {
            case 1:
                tv_card_use_type.setText("未使用");
                tv_past_time.setVisibility(View.VISIBLE);
                tv_card_use_type.setTextColor(mContext.getResources().getColor(R.color.color_yellow_13));
                break;
            case 2:
                tv_card_use_type.setText("已使用");
                tv_past_time.setVisibility(View.INVISIBLE);
                tv_card_use_type.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                break;
            case 3:
                tv_card_use_type.setText("已过期");
                tv_past_time.setVisibility(View.INVISIBLE);
                tv_card_use_type.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                break;
        }
        // Both times are shown just as the bean returns them, each after a fixed label.
        tv_get_time.setText("获取时间：" + guessCardBean.getAdd_time());
        tv_past_time.setText("到期时间：" + guessCardBean.getEnd_time());
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_guess_card_layout;
    }
}
