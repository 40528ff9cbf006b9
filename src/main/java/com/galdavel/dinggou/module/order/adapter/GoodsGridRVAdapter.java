/*
 * Minimal grid adapter that shows only each ProInfoItemBean's product name in
 * item_pro_info_layout, with no click handling.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.ProInfoItemBean;

import java.util.List;

public class GoodsGridRVAdapter extends BaseRVAdapter<ProInfoItemBean> {
    public GoodsGridRVAdapter(Context context, List<ProInfoItemBean> datas) {
        super(context, datas);
    }

    /**
     * Sets only the name text; the rest of the layout stays as inflated.
     */
    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_pro_name = viewHolder.get(R.id.tv_pro_name);
        tv_pro_name.setText(mList.get(position).getPro_name());
    }
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_pro_info_layout;
    }
}
