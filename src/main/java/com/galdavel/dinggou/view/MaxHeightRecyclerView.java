/*
 * RecyclerView whose height is capped by a maximum read from a layout attribute or set in code.
 * onMeasure swaps the parent's height spec for an AT_MOST spec of that maximum whenever it is
 * positive. The list then wraps its items up to the cap and scrolls beyond it.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * The new cap only takes effect in the next measure pass, hence requestLayout.
     */
    public void setMaxHeight(int maxHeight){
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * 0 means no cap; match_parent or wrap_content read from the attribute give negative values
     * and also leave the parent's spec in place.
     */
    private int mMaxHeight;

    private void initialize(Context context, AttributeSet attr) {
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.MaxHeightRecyclerView);
        // Reads attribute index 0 of the styleable, falling back to the current 0 when it is
        // absent.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // When capped, the parent's height spec is discarded entirely: a cap of 300 under an
        // EXACTLY 500 spec still measures at most 300.
        super.onMeasure(widthSpec,
                mMaxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST)
                        : heightSpec);
    }
}
