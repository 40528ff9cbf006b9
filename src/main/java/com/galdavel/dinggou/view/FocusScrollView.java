/*
 * A ScrollView that never scrolls itself to bring a focused or requested child rectangle into
 * view.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 不会自动滚动到当前获取焦点ItemView的位置 的ScrollView
 */
public class FocusScrollView extends ScrollView {
    public FocusScrollView(Context context) {
        super(context);
    }

    public FocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta keeps the current scroll position whenever the framework asks to reveal a
        // child.
        return 0;
    }
}
