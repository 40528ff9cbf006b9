/*
 * Binds product groups into a recycler list, showing each one's name and latest price, with the
 * price color and arrow set by its move from the previous day's close, plus a tab view marked on
 * the selected row. The selected index lives in mPosition. setPosition changes it and redraws
 * every row, so both the choose mark and the hidden dividers follow it.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.view.CustomTextView;
import com.galdavel.dinggou.view.ProdItemTabView;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

public class TradeProBeanAdapter extends BaseRVAdapter<ProGroupBean> {

    /**
     * Index of the selected row, which starts at the first item.
     */
    private int mPosition = 0;

    public TradeProBeanAdapter(Context context, List<ProGroupBean> list) {
        super(context, list);
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        RelativeLayout rl_root = (RelativeLayout) viewHolder.get(R.id.rl_root);
        TextView tv_pro_bean = (TextView) viewHolder.get(R.id.tv_pro_bean);
        CustomTextView tv_price = (CustomTextView) viewHolder.get(R.id.tv_price);
        ImageView iv_arrow = (ImageView) viewHolder.get(R.id.iv_arrow);
        ProdItemTabView prod_view = (ProdItemTabView) viewHolder.get(R.id.prod_view);
        View v_driver = viewHolder.get(R.id.v_driver);
        ProGroupBean proBean = mList.get(position);
        tv_pro_bean.setText(proBean.getPro_name());
        tv_price.setText(ArithUtil.format(proBean.getLatest_price()));
        // A price equal to the last day's close counts as a rise: 10.5 against 10.5 gives 0, so
        // the row gets red and the up arrow.
        if (ArithUtil.sub(proBean.getLatest_price(), proBean.getPrice_end_lastday()) >= 0) {
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
            iv_arrow.setImageResource(R.mipmap.ic_home_market_up);
        } else {
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
            iv_arrow.setImageResource(R.mipmap.ic_home_market_down);
        }
        //分割线
        if (mPosition == 0) {
            if (position == mPosition) {
                v_driver.setVisibility(View.GONE);
            } else {
                v_driver.setVisibility(View.VISIBLE);
            }
        }else if (mPosition > 0 && mPosition <= mList.size() - 1) {
            if (position == mPosition - 1 || (position == mPosition)){
                v_driver.setVisibility(View.GONE);
            }else{
                v_driver.setVisibility(View.VISIBLE);
            }
        }
        // The choose mark is set or cleared on every bind, so a reused holder never carries a
        // stale mark.
        if (mPosition == position){
            prod_view.setChoose(true);
        }else{
            prod_view.setChoose(false);
        }
        prod_view.setText(proBean);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_progroup_bean;
    }

    public void setPosition(int position) {
        // The full rebind is skipped when the selection is unchanged.
        if (position != mPosition) {
            mPosition = position;
            notifyDataSetChanged();
        }
    }
}
