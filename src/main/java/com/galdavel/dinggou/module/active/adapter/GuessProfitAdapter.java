/*
 * Binds profit records to a RecyclerView that reports a fixed number of rows, set at construction,
 * rather than the size of its data list. When a matching GuessProfitBean exists, a row is filled
 * with time, user, goods name, a trade-type label and points. The divider is hidden only under the
 * last shown row.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.GuessProfitBean;

import java.util.List;

/**
 * 涨跌盈亏列表
 */
public class GuessProfitAdapter extends BaseRVAdapter<GuessProfitBean> {

    /**
     * Row count returned by getItemCount; it can be larger or smaller than the list.
     */
    private int mShowCount;

    public GuessProfitAdapter(Context context, List<GuessProfitBean> datas, int showCount) {
        super(context, datas);
        mShowCount = showCount;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_time = (TextView) viewHolder.get(R.id.tv_time);
        TextView tv_user_name = (TextView) viewHolder.get(R.id.tv_user_name);
        TextView tv_goods_name = (TextView) viewHolder.get(R.id.tv_goods_name);
        TextView tv_trade_type = (TextView) viewHolder.get(R.id.tv_trade_type);
        TextView tvIntegral = (TextView) viewHolder.get(R.id.tv_integral);
        View view_line = viewHolder.get(R.id.view_line);

        // Positions past the end of mList skip all text binding, so such rows only have their
        // divider set.
        if (mList.size() > 0 && mList.size() - 1 >= position) {
            GuessProfitBean guessProfitBean = mList.get(position);
            tv_time.setText(guessProfitBean.getBuild_time());
            tv_user_name.setText(String.valueOf(guessProfitBean.getNick_name()));
            tv_goods_name.setText(guessProfitBean.getGoods_name());
            // Trade type 1 gets the red current-price label; every other value, including 0, gets
            // the green settlement-price label.
            if (guessProfitBean.getTrade_type() == 1) {
                tv_trade_type.setText("现价");
                tv_trade_type.setTextColor(mContext.getResources().getColor(R.color.buy_red));
            } else {
                tv_trade_type.setText("结算价");
                tv_trade_type.setTextColor(mContext.getResources().getColor(R.color.buy_green));
            }

            tvIntegral.setText(guessProfitBean.getDeposit_integral());

        }


        // With showCount 5, the divider is hidden at position 4 only.
        if ((position == mShowCount - 1)) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_guess_profit;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, but an empty non-null list still yields mShowCount rows.
        if (mList == null) return 0;
        return mShowCount;
    }
}
