/*
 * Assembled through Builder, which holds the only constructor call, and attached by show() to the
 * activity's decor view so it covers the whole window. Each layout pass recomputes the target's
 * rectangle in the overlay's own coordinates, and drawing, guide placement and tap testing all
 * read that shared rectangle. Guide views are ordinary children: absolute ones are placed by
 * FrameLayout gravity, and the rest are laid out again around the target after the normal pass.
 */
package com.galdavel.dinggou.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dimmed overlay over the activity that leaves the target view uncovered and places
 * the guide views (CustomGuideView) around it. It takes every touch: only its guide views and,
 * when set, the target area react.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        /** left edges aligned, above the target */
        ALIGN_LEFT_TOP,
        /** left edges aligned, below the target */
        ALIGN_LEFT_BOTTOM,
        /** right edges aligned, below the target */
        ALIGN_RIGHT_BOTTOM,
        /** centred below the target */
        BOTTOM
    }

    public enum MyShape {
        RECT
    }

    public interface OnclickTargetCallBack {
        void onClickedTargetView();
    }

    /**
     * CLEAR erases whatever it draws, which is how the target is cut out of the dim layer.
     */
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Target bounds relative to this overlay, refreshed in every onLayout. The rectangle is empty
     * until the first layout, so nothing is cut out before then.
     */
    private final Rect mTargetRect = new Rect();
    private final List<CustomGuideView> mGuideViews = new ArrayList<>();
    private View mTargetView;
    private MyShape mShape = MyShape.RECT;
    /**
     * A value of -1 in either size means the target's own width or height is used for the tap
     * area.
     */
    private int mClickWidth;
    private int mClickHeight;
    private OnclickTargetCallBack mTargetCallBack;

    private GuideView(Context context) {
        super(context);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Covers the activity's window; showing it again while shown does nothing.
     */
    public void show() {
        if (getParent() == null) {
            // The context is cast to Activity. The overlay is added last, so it draws over the
            // activity's content and receives touches before it.
            ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void locateTarget() {
        int[] target = new int[2];
        int[] self = new int[2];
        // Both positions are in window coordinates, and their difference places the target in this
        // view's space: a target at (40, 300) with the overlay at (0, 0) gives left 40 and top
        // 300.
        mTargetView.getLocationInWindow(target);
        getLocationInWindow(self);
        int left = target[0] - self[0];
        int top = target[1] - self[1];
        mTargetRect.set(left, top, left + mTargetView.getWidth(), top + mTargetView.getHeight());
    }

    /**
     * Absolute guide views sit by the gravity given as their position; the others by their
     * direction from the target, moved by their offsets.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs first so absolute guides get their gravity placement; the other guides are then
        // moved from where it put them.
        super.onLayout(changed, left, top, right, bottom);
        locateTarget();
        for (CustomGuideView guide : mGuideViews) {
            if (guide.isAbsolute) {
                continue;
            }
            View view = guide.view;
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int x;
            int y;
            switch (guide.direction) {
                case ALIGN_LEFT_TOP:
                    x = mTargetRect.left;
                    // Above the target: a guide 120 px tall over a target whose top is 300 starts
                    // at y 180.
                    y = mTargetRect.top - h;
                    break;
                case ALIGN_LEFT_BOTTOM:
                    x = mTargetRect.left;
                    y = mTargetRect.bottom;
                    break;
                case ALIGN_RIGHT_BOTTOM:
                    x = mTargetRect.right - w;
                    y = mTargetRect.bottom;
                    break;
                default:
                    // Centred: a 200 px guide under a target centred at x 150 starts at x 50.
                    x = mTargetRect.centerX() - w / 2;
                    y = mTargetRect.bottom;
                    break;
            }
            x += guide.offsetX;
            y += guide.offsetY;
            view.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An offscreen layer confines the CLEAR to the dim fill, so the hole shows the activity
        // below instead of punching through the window.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.parseColor("#B3000000"));
        if (mShape == MyShape.RECT) {
            canvas.drawRect(mTargetRect, mClearPaint);
        }
        canvas.restoreToCount(layer);
        // Children draw after the layer is restored, so guide views sit above the dim and are
        // never cleared.
        super.dispatchDraw(canvas);
    }

    /**
     * A tap on the target area (its size, or the width and height given when not -1, from its
     * top left) calls the target callback.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mTargetCallBack != null) {
            int w = mClickWidth == -1 ? mTargetRect.width() : mClickWidth;
            int h = mClickHeight == -1 ? mTargetRect.height() : mClickHeight;
            // Measured from the target's top left: with the target at (40, 300) and a click size
            // of 100 by 50, the area is (40, 300) to (140, 350).
            Rect area = new Rect(mTargetRect.left, mTargetRect.top, mTargetRect.left + w, mTargetRect.top + h);
            if (area.contains((int) event.getX(), (int) event.getY())) {
                mTargetCallBack.onClickedTargetView();
            }
        }
        // Every touch is consumed, so nothing reaches the activity beneath while the guide is
        // shown.
        return true;
    }

    public static class Builder {
        private final GuideView mGuideView;

        private Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        /**
         * context must be the activity whose window the guide covers.
         */
        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            mGuideView.mTargetView = target;
            return this;
        }

        public Builder addCustomGuideView(CustomGuideView guide) {
            mGuideView.mGuideViews.add(guide);
            // Copies the guide's own layout params. Gravity is applied only to absolute guides,
            // since the rest are positioned in onLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(guide.getLayoutParams());
            if (guide.isAbsolute) {
                params.gravity = guide.position;
            }
            mGuideView.addView(guide.view, params);
            return this;
        }

        public Builder setShape(MyShape shape) {
            mGuideView.mShape = shape;
            return this;
        }

        public Builder setOnclickTargetListener(int width, int height, OnclickTargetCallBack callBack) {
            mGuideView.mClickWidth = width;
            mGuideView.mClickHeight = height;
            mGuideView.mTargetCallBack = callBack;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
