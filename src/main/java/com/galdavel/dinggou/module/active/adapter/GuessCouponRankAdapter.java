/*
 * Binds a ranking list whose row count is fixed by the count passed to the constructor rather than
 * by the size of the data. Rows that have a matching bean show its user name, numeric value and
 * coupon. The first three rows get medal icons and later rows a 1-based rank number.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.GuessTopBean;

import java.util.List;

/**
 * 竞猜卡券排行
 */

public class GuessCouponRankAdapter extends BaseRVAdapter<GuessTopBean> {

    /**
     * Number of rows to display, whatever the size of mList.
     */
    private int mShowCount;

    public GuessCouponRankAdapter(Context context, List<GuessTopBean> list, int count) {
        super(context, list);
        mShowCount = count;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_rank_number = viewHolder.get(R.id.tv_rank_number);
        TextView tv_rank_name = viewHolder.get(R.id.tv_rank_name);
        TextView tv_rank_content = viewHolder.get(R.id.tv_rank_content);
        TextView tv_rank_coupon = viewHolder.get(R.id.tv_rank_coupon);

        // Cleared first so the top three rows, which show an icon, carry no number left over from
        // a recycled row.
        tv_rank_number.setText("");
        // Positions past the last index of the data skip this block. With a count of 10 and 6
        // beans, positions 6 to 9 get only a rank number from this method.
        if (mList.size() > 0)
            if (mList.size() - 1 >= position) {
                GuessTopBean guessTopBean = mList.get(position);
                tv_rank_name.setText(guessTopBean.getUser_name());
                tv_rank_content.setText(String.valueOf(guessTopBean.getNum_value()));
                tv_rank_coupon.setText(guessTopBean.getCoupon());
            }
        switch (position) {
            case 0:
                tv_rank_number.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_guess_rank1, 0, 0, 0);
                break;
            case 1:
                tv_rank_number.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_guess_rank2, 0, 0, 0);
                break;
            case 2:
                tv_rank_number.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_guess_rank3, 0, 0, 0);
                break;
            default:
                // Clearing the drawable removes any medal from a recycled row, and the number is
                // position + 1, so position 3 shows "4".
                tv_rank_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv_rank_number.setText(String.valueOf(position + 1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns mShowCount whenever a list exists, even an empty one, so the rows can outnumber
        // the beans.
        return mList == null ? 0 : mShowCount;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_guess_rank;
    }
}
