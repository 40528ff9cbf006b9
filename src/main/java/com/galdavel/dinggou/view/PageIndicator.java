package com.galdavel.dinggou.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Indicator for a ViewPager; it is also its page-change listener, so implementations receive the
 * pager's scroll and selection callbacks.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     * 将指示器绑定到一个ViewPager
     *
     * @param view 绑定自定义ViewPager
     */
    public void setViewPager(ViewPager view);

    /**
     * 绑定视图与分页主题
     *
     * @param view 自定义ViewPager
     * @param initialPosition 初始化指定显示的位置
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     * 设置当前页同时加上ViewPager和指示器
     *
     * @param item
     */
    public void setCurrentItem(int item);
	
    /**
     * 设置委托页
     * 设置监听器，当页面改变的时候
     *
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     * 通知指示器，Fragment的列表改变了
     */
    public void notifyDataSetChanged();

}
