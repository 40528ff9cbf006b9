// Stand-in for AppbarLayoutBehavior 1.x (com.yuruiyin.appbarlayoutbehavior), which no registry
// serves: the AppBarLayout behaviour named in a layout's app:layout_behavior, here material's own.
package com.yuruiyin.appbarlayoutbehavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        // Adds none of the library's fling-jitter fixes.
        super(context, attrs);
    }
}
