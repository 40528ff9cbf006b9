/*
 * ListView adapter with one row layout: getView reuses or inflates the row, wraps it in a
 * ViewHolder and lets the subclass fill it through getItemView, whose return value becomes the
 * row.
 */
package com.galdavel.dinggou.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一item布局的ListView适配器: 子类给出布局和绑定, 子view由ViewHolder缓存
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public MyBaseAdapter(Context context, List<T> list) {
        mContext = context;
        // The given list is kept by reference; replaceAll empties and refills this same object.
        mList = list == null ? new ArrayList<T>() : list;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public void replaceAll(List<T> list) {
        // 先复制, 传入的可能就是本列表
        List<T> data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when ListView has no recycled row to give back; a recycled convertView
            // already holds getItemResource's layout, as there is a single view type.
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
        }
        return getItemView(position, convertView, new ViewHolder(convertView));
    }

    public static class ViewHolder {
        private final BaseViewHolder mHolder;

        ViewHolder(View view) {
            mHolder = BaseViewHolder.getViewHolder(view);
        }

        /**
         * The return type is inferred at the call site, so asking for the wrong view class fails
         * with ClassCastException when assigned.
         */
        public <V extends View> V getView(int id) {
            return mHolder.get(id);
        }
    }
}
