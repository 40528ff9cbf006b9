/*
 * A RecyclerView scroll listener, paired with a SnapHelper, that turns snapping scrolls into
 * page-selected events. Raw scroll and state events are forwarded to the listener unchanged. When
 * scrolling goes idle, the snapped view's adapter position is reported, but only if it differs
 * from the last reported one. oldPosition starts at -1, so the first idle report fires even for
 * page 0.
 */
package com.galdavel.dinggou.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {
    private OnPageChangeListener onPageChangeListener;
    private SnapHelper snapHelper;
    //滑动前页码
    private int oldPosition = -1;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int state);
    }

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (onPageChangeListener != null)
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Falls back to 0 when no snap view exists, as with an empty list.
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // This runs on every state change, not just idle. snapHelper must be non-null and attached
        // to this RecyclerView's layout manager.
        View view = snapHelper.findSnapView(layoutManager);
        if (view != null)
            position = layoutManager.getPosition(view);
        //添加页码变化回调接口
        if (onPageChangeListener != null) {
            // The state callback fires before onPageSelected, so listeners see the idle state
            // first.
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            // Suppresses duplicates: if a drag on page 2 snaps back to page 2, the idle state
            // fires but no page event does. oldPosition is only updated while a listener is set.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != position) {
                oldPosition = position;
                onPageChangeListener.onPageSelected(position);
            }
        }
    }
}
