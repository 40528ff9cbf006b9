/*
 * Hosts one CycleViewPager whose adapter builds an ImageView for each page on demand; the listener
 * loads each image and receives taps. A single posted Runnable advances the pager and reposts
 * itself. startCycle runs on new data and on attach, and it always removes any pending copy before
 * posting, so only one timer runs.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvolin.model.ImageItemBean;

import java.util.ArrayList;

/**
 * Banner that wraps around (CycleViewPager) and moves on by itself every 4 s while it has more
 * than one image. Loading the images and handling taps is left to the listener.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_INTERVAL = 4000;

    private CycleViewPager mPager;
    /**
     * Page count from the last setImageResources call. It is 0 before that call, which keeps
     * attach from starting the timer.
     */
    private int mCount;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            // Always moves one page forward with animation; wrapping past the last page is left to
            // CycleViewPager.
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
            postDelayed(this, CYCLE_INTERVAL);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new CycleViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(final ArrayList<ImageItemBean> list, final ImageCycleViewListener listener) {
        mCount = list.size();
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each page, so every tap reports the item that
                        // page was built for.
                        listener.onImageClick(list.get(position), position, v);
                    }
                });
                container.addView(imageView);
                listener.displayImage(list.get(position).getImg(), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startCycle();
    }

    private void startCycle() {
        // Without this removal, setting new data while attached would stack a second timer and
        // double the pace.
        removeCallbacks(mCycle);
        if (mCount > 1) {
            postDelayed(mCycle, CYCLE_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so a detached view does not keep advancing; reattaching restarts it with
        // a full interval.
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ImageItemBean info, int position, View imageView);
    }
}
