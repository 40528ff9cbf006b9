/*
 * Shows each HeaderBean's avatar image in a list cell, using the view-holder pattern for recycled
 * rows.
 */
package com.galdavel.dinggou.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.HeaderBean;

/**
 * 社区头部标题
 */
public class HeaderImageAdapter extends CommonAdapter<HeaderBean> {
    public HeaderImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets a holder that tags itself onto the view in its constructor, so a recycled
        // row gets that same holder back through getTag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_bbs_header_child,parent,false);
            viewHolder = new ViewHolder(convertView);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(getItem(position));
        return convertView;
    }

    class ViewHolder{
        private ImageView iv_header;

        ViewHolder(View view){
            view.setTag(this);
            iv_header = view.findViewById(R.id.iv_header);
        }
        /**
         * Glide loads the avatar asynchronously into the image view, which replaces any image left
         * from a recycled row.
         */
        void setData(HeaderBean item){
            Glide.with(mContext).load(item.avatar).into(iv_header);
        }
    }
}
