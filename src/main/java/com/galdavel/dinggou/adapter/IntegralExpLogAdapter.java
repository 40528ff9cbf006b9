/*
 * Reuses IntegralExpLogNewAdapter's rows under another type; the constructor only passes the
 * context on.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;

/**
 * 积分/经验值记录的平铺列表(无月份标题): 行的布局和绑定同IntegralExpLogNewAdapter
 */
public class IntegralExpLogAdapter extends IntegralExpLogNewAdapter {

    /**
     * @param title 记录的名称, 如"经验值记录"; 各种记录的行显示相同
     */
    public IntegralExpLogAdapter(Context context, String title) {
        super(context);
    }
}
