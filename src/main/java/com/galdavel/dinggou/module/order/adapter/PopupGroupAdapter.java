/*
 * Lists product groups by name in a popup, coloring the checked row blue and the others gray;
 * setChecked stores the index and redraws the list.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

/**
 * 产品分组弹窗适配器
 */
public class PopupGroupAdapter extends CommonAdapter<ProGroupBean> {
    /**
     * -1 matches no row, so nothing is highlighted until setChecked is called.
     */
    private int mPosition = -1;

    public PopupGroupAdapter(Context context, List<ProGroupBean> datas) {
        super(context, datas);
    }

    public void setChecked(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows are inflated once and their ViewHolder stores itself as the view's tag;
        // recycled rows read it back, so the tag must be a ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_product_name, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(i);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_product_name;

        public ViewHolder(View view) {
            view.setTag(this);
            tv_product_name = view.findViewById(R.id.tv_product_name);
        }

        /**
         * Both color branches run on every call because a recycled view would otherwise keep the
         * previous row's color.
         */
        void setData(int position) {
            if (position == mPosition) {
                tv_product_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
            } else {
                tv_product_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));
            }

            ProGroupBean bean = mDatas.get(position);
            tv_product_name.setText(bean.getPro_name());
        }
    }
}
