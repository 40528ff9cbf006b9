/*
 * Base ListView/GridView adapter that owns the row list and answers count, item and id from it,
 * leaving getView to subclasses; each change method edits mDatas in place and then calls
 * notifyDataSetChanged so the view redraws.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView适配器的基类, 子类只实现getView
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public CommonAdapter(Context context, List<T> list) {
        mContext = context;
        // A passed list is kept, not copied, so the caller's list and mDatas are the same object.
        mDatas = list == null ? new ArrayList<T>() : list;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<T> list) {
        // 先复制, 传入的可能就是本列表
        List<T> data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        // The view is notified even when list is null and nothing changed.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows are added or removed.
        return position;
    }
}
