/*
 * Dialog themed with R.style.dialog that fills the display width and is placed by a chosen
 * gravity. Only the View overload of setContentView is overridden, so the cancel and window
 * settings are applied only when content is set through it.
 */
package com.galdavel.dinggou.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galdavel.dinggou.R;

public class MyDialog extends Dialog {

    public Context mContext;
    private int mGravity = Gravity.CENTER;
    public boolean isCancelAble = false;

    /**
     * Gravity and the cancel flag are only stored here; both take effect later in setContentView.
     */
    public MyDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.isCancelAble = isCancelAble;
        this.mGravity = gravity;
    }

    public MyDialog(Context context) {
        this(context, false, Gravity.CENTER);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Because this runs when content is set, a change to the public isCancelAble made before
        // that call is still honoured.
        setCanceledOnTouchOutside(isCancelAble);// 点击外部是否取消弹窗
        setCancelable(isCancelAble);// 返回键是否取消弹窗
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = window.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width becomes the display's pixel width, for example 1080 on a 1080-pixel-wide screen;
        // the height is left as the window had it.
        lp.width = dm.widthPixels;
        lp.gravity = mGravity;
        // For bottom gravity the vertical offset is zeroed so the dialog sits on the bottom edge.
        if (lp.gravity == Gravity.BOTTOM) {
            lp.y = 0;
        }
        window.setAttributes(lp);
    }
}
