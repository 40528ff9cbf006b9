/*
 * Popup list adapter for filter level names given as strings. It highlights one checked entry in
 * blue and shows the rest in gray. setChecked stores the chosen index and refreshes the list.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;

import java.util.List;

/**
 * 筛选级别
 */

public class LevelPopAdapter extends CommonAdapter<String> {
    /**
     * -1 matches no position, so nothing is highlighted until setChecked is called. An
     * out-of-range index behaves the same way.
     */
    private int mPosition = -1;

    public LevelPopAdapter(Context context, List datas) {
        super(context, datas);
    }

    /**
     * Refreshes every row so the old highlight clears and the new one appears.
     */
    public void setChecked(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_product_name,parent,false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_product_name;

        /**
         * Stores itself as the view's tag, which lets getView fetch it back from a recycled
         * convertView.
         */
        public ViewHolder(View view){
            view.setTag(this);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        }

        void setData(int position){
            // Both branches set a colour, so a recycled row never keeps a stale highlight.
            if(position == mPosition){
                tv_product_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
            }else{
                tv_product_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));
            }
            String levelBean = mDatas.get(position);
            tv_product_name.setText(levelBean);
        }
    }
}
