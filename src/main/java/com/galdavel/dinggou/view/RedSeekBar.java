/*
 * Seek bar built on MySeekBar that supplies R.layout.view_red_seekbar as its content view.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galdavel.dinggou.R;

public class RedSeekBar extends MySeekBar {
    public RedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View setContentView() {
        // With attachToRoot true the layout is added to this view, and inflate returns this view
        // itself rather than the layout's top element.
        return LayoutInflater.from(mContext).inflate(R.layout.view_red_seekbar, this, true);
    }
}
