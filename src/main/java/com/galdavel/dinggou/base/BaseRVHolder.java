/*
 * Adapts BaseViewHolder to RecyclerView: each holder reuses or creates the tag-stored
 * BaseViewHolder of its item view, so child lookups are cached.
 */
package com.galdavel.dinggou.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder的基类
 */
public class BaseRVHolder extends RecyclerView.ViewHolder {
    private BaseViewHolder mViewHolder;

    public BaseRVHolder(View view) {
        super(view);
        mViewHolder = BaseViewHolder.getViewHolder(view);
    }

    public BaseViewHolder getViewHolder(){
        return mViewHolder;
    }
}
