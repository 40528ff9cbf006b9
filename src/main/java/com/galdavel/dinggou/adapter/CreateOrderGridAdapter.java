/*
 * Grid adapter for one product group's items. Each cell shows the item's remark and unit price,
 * and two highlight views appear only for the checked item. Cells are recycled through a
 * ViewHolder stored in the view's tag, so setData must reset every view it touches.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ProInfoItemBean;

import java.util.List;

public class CreateOrderGridAdapter extends CommonAdapter<ProInfoItemBean> {

    public CreateOrderGridAdapter(Context mContext, List<ProInfoItemBean> proInfoItemBeans) {
        super(mContext, proInfoItemBeans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new cell inflates its layout and caches its views in the tag; a recycled cell reads
        // them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_create_order_grid_view, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(mDatas.get(position));
        return convertView;
    }

    class ViewHolder {

        private View view_top;
        private View view_body;

        private TextView tv_count;
        private TextView tv_price;

        private void findViews(View parent) {
            view_top = parent.findViewById(R.id.view_top);
            view_body = parent.findViewById(R.id.view_body);

            tv_count = parent.findViewById(R.id.tv_count);
            tv_price = parent.findViewById(R.id.tv_price);
        }

        private void setData(ProInfoItemBean proInfoItemBean) {
            // A null item leaves a recycled cell showing whatever it displayed before.
            if (proInfoItemBean != null) {
                // Both highlight views follow the checked flag, which CreateOrderListAdapter sets
                // for exactly one item of the group when a cell is tapped.
                view_top.setVisibility(proInfoItemBean.isChecked() ? View.VISIBLE : View.GONE);
                view_body.setVisibility(proInfoItemBean.isChecked() ? View.VISIBLE : View.GONE);

                tv_count.setText(proInfoItemBean.getRemark());
                // Appends an empty string to turn the numeric price into text.
                tv_price.setText(proInfoItemBean.getUnit_price() + "");
            }
        }
    }
}
