// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the classic footer, here
// a line of text shown at the bottom of the layout while it loads more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView implements RefreshFooter {

    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private float mDrawableSize;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("正在加载...");
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    /**
     * Only stored: this footer draws no icon, where the library's sizes its arrow and progress by
     * it.
     */
    public ClassicsFooter setDrawableSize(float size) {
        mDrawableSize = size;
        return this;
    }
}
