/*
 * Bundles a view with where it should be placed: either a GuideView.Direction or an integer
 * position, each with optional x and y offsets. The constructor used sets isAbsolute, which tells
 * a reader whether direction or position applies; the field of the other mode is left at its
 * default (null or 0).
 */
package com.galdavel.dinggou.view;

import android.view.View;
import android.view.ViewGroup;

public class CustomGuideView {

    public View view;
    /**
     * True only after one of the two position constructors; those leave direction null.
     */
    public boolean isAbsolute;
    public GuideView.Direction direction;
    public int position;
    public int offsetX;
    public int offsetY;

    public CustomGuideView(View view, GuideView.Direction direction) {
        this.view = view;
        this.direction = direction;
        isAbsolute = false;
    }

    public CustomGuideView(View view, GuideView.Direction direction, int offsetX, int offsetY) {
        this.view = view;
        this.direction = direction;
        isAbsolute = false;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Placed at an absolute position; offsets stay 0.
     */
    public CustomGuideView(View view, int position) {
        this.view = view;
        this.position = position;
        isAbsolute = true;
    }

    public CustomGuideView(View view, int position, int offsetX, int offsetY) {
        this.view = view;
        this.position = position;
        isAbsolute = true;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Reads straight from the wrapped view, so it is null until that view has been given layout
     * params.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return view.getLayoutParams();
    }
}
