/*
 * Fills the ViewFlipper with one child per adapter row, so the displayed child index is also the
 * adapter position that clicks report. The flip timing and the roll-up animations are fixed in the
 * constructor, and setAdapter leaves the ticker stopped.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Vertical ticker: shows the rows of a RollingTextAdapter one at a time, each rolling up into the
 * place of the last every 3 s once startFlipping is called (when it has rows).
 */
public class TextViewSwitcher extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener mListener;

    public TextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The new row enters from one row height below and slides into place, while the old row
        // leaves by one height upward, both over half a second.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
        // One listener covers the whole flipper, and the row on show at tap time is the one
        // reported.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && getChildCount() > 0) {
                    mListener.onClick(getDisplayedChild());
                }
            }
        });
    }

    /**
     * Replaces the rows and stops any flipping; the caller starts it again.
     */
    public void setAdapter(RollingTextAdapter adapter) {
        // Stops first so no flip fires while the rows are being replaced.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are added in adapter order, so child index i is position i.
            addView(adapter.getView(getContext(), null, i));
        }
    }

    /**
     * Flips only when there are rows: a list that came empty leaves the ticker still.
     */
    @Override
    public void startFlipping() {
        if (getChildCount() > 0) {
            super.startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * @param position the adapter position of the row on show
         */
        void onClick(int position);
    }
}
