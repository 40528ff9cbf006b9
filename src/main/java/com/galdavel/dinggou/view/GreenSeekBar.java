/*
 * A MySeekBar whose content comes from the green seek bar layout.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galdavel.dinggou.R;

public class GreenSeekBar extends MySeekBar {

    public GreenSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View setContentView() {
        // With attachToRoot true, the inflated layout becomes a child of this view and this view
        // is returned.
        return LayoutInflater.from(mContext).inflate(R.layout.view_green_seekbar, this, true);
    }

}
