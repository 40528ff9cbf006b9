/*
 * Binds a list of BankListBean items by showing each item's name in a single text view.
 */
package com.galdavel.dinggou.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyBaseAdapter;
import com.fenvolin.model.BankListBean;

import java.util.List;

public class BankListAdapter extends MyBaseAdapter<BankListBean> {
    public BankListAdapter(Context mContext, List<BankListBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ((TextView)holder.getView(R.id.tv_name)).setText(mList.get(position).name);
        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_info_layout;
    }
}
