/*
 * Wraps PopupWindow so that showing it dims the host activity and dismissing it undims it again.
 * The constructor inflates the layout at full width and wrap-content height, makes the window
 * focusable with a white background, and keeps the activity window's attribute object. show,
 * showCenter and dismiss change the alpha on that object and write it back. Drop-down display on
 * API 24 and above sizes the popup to the space below the anchor.
 */
package com.galdavel.dinggou.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * description：对popwindow进行一下封装
 */
public class BasePopUpWindow extends PopupWindow {
    private static final String TAG = "BasePopUpWindow";

    private int backgoundColor = Color.WHITE;
    private View view;
    protected Activity activity;
    /**
     * The same attributes object is used for dimming and for restoring, so an alpha change stays
     * on it between calls.
     */
    private WindowManager.LayoutParams params;


    public BasePopUpWindow(Activity activity, int layoutId) {
        this.activity = activity;
        this.view = activity.getLayoutInflater().inflate(layoutId, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundColor(backgoundColor);
        params = activity.getWindow().getAttributes();
    }

    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    protected View getPopUpView() {
        return view;
    }

    /**
     * Skipped when the activity is null or finishing; otherwise the activity window gets alpha 0.5
     * and the dim flag, and the popup is placed horizontally centered over the content view.
     */
    public void showCenter() {
        if (activity != null && !activity.isFinishing()) {
            params.alpha = 0.5f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
            showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * show popwindow at bottom show
     */
    public void show() {
        // Same dimming as showCenter, but the popup is placed at the bottom edge.
        if (activity != null && !activity.isFinishing()) {
            params.alpha = 0.5f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
            showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        //Android 7.0 及以上，高度设为锚点下方的剩余屏幕高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The height is the screen height minus the anchor's visible bottom. Example: a
            // 1920-pixel screen with the anchor's bottom at 300 gives 1620. The height stays set
            // for later shows.
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        //Android 7.0 及以上，高度设为锚点下方的剩余屏幕高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // Sets alpha back to 1 and clears the dim flag, undoing show or showCenter; this also runs
        // after drop-down display.
        super.dismiss();
        if (activity != null) {
            params.alpha = 1f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);

        }
    }

}
