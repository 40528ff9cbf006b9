/*
 * Makes a ViewPager loop by wrapping the caller's adapter in one that adds a padding slot before
 * the first page and after the last. setAdapter starts on slot 1, the first real page. When a
 * scroll settles on a padding slot, the pager jumps without animation to the real page that slot
 * mirrors. Every page change listener is wrapped in InnerOnPageChangeListener, which performs that
 * jump. Because of this, positions passed on to the caller's listener are padded slot numbers, not
 * real page indexes.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CycleViewPager extends ViewPager {

    private InnerPagerAdapter mAdapter;

    public CycleViewPager(Context context) {
        super(context);
        // Installs the wrapping listener even when no caller registers one; without it the jump
        // back from a padding slot would never run.
        setOnPageChangeListener(null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(null);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = new InnerPagerAdapter(adapter);
        super.setAdapter(mAdapter);
        // Slot 0 mirrors the last real page, so slot 1 is where the real pages begin.
        setCurrentItem(1);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
    }

    private class InnerPagerAdapter extends PagerAdapter {

        private PagerAdapter adapter;

        public InnerPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // Forwards changes in the wrapped adapter, so this adapter's padded count and pages
            // are recomputed whenever the caller notifies its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // One padding slot before and one after the real pages; with an empty adapter there
            // are no slots at all.
            return adapter.getCount() == 0 ? 0 : adapter.getCount() +2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a padded slot to a real page. With 3 real pages, slots run 0..4: slot 0 shows
            // page 2, slot 4 shows page 0, and slots 1..3 show pages 0..2.
            if (position == 0) {
                position = adapter.getCount() -1;
            } else if (position == adapter.getCount() +1) {
                position = 0;
            } else {
                position = position -1;
            }
            return adapter.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, position, object);
        }
    }

    private class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private OnPageChangeListener listener;
        /**
         * Last selected slot, recorded in onPageSelected and read when scrolling goes idle.
         */
        private int position;

        public InnerOnPageChangeListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
            // The jump is made only once the scroll has settled. With 3 real pages the count is 5:
            // idle on slot 4 moves to slot 1, and idle on slot 0 moves to slot 3. Both show the
            // same real page, so the move is not visible.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (position == mAdapter.getCount() -1) {
                    setCurrentItem(1, false);
                } else if (position == 0) {
                    setCurrentItem(mAdapter.getCount() -2, false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The slot is stored before the caller is notified, so the idle check always sees the
            // latest selection.
            this.position = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }
}
