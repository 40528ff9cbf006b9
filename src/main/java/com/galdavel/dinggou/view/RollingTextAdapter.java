package com.galdavel.dinggou.view;

import android.content.Context;
import android.view.View;

/**
 * Adapter for rolling text. getView may receive a view to reuse, as with list adapters.
 */
public abstract class RollingTextAdapter {
    /**
     * 获取item的个数
     * @return   item的个数
     */
    public abstract int getCount();
    /**
     * 返回view
     * @param context      Context
     * @param convertView  可复用的View
     * @param position     位置
     * @return             view
     */
    public abstract View getView(Context context, View convertView, int position);
}
