/*
 * Shows toasts through one shared static Toast, created from the application context on first use.
 * Later calls replace its text and show it again. The duration is fixed when the Toast is first
 * created.
 */
package com.galdavel.dinggou.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;
    public static final int LONG = Toast.LENGTH_LONG;
    public static final int SHORT = Toast.LENGTH_SHORT;
    public static void showToast(Context context, String msg) {
        // A null or empty message shows nothing.
        if (msg != null && !"".equals(msg)) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            } else {
                // The existing Toast keeps its original duration. For example, a toast created
                // LONG stays long even when SHORT is passed here.
                toast.setText(msg);
            }
            toast.show();
        }
    }

    public static void showToast(Context context, String msg,int duration) {
        if (msg != null && !"".equals(msg)) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), msg, duration);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
    }

    /**
     * Has no empty check; the resource id must be valid.
     */
    public static void showToast(Context context, int res) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_LONG);
        } else {
            // The text is resolved through the caller's context resources.
            toast.setText(context.getResources().getText(res));
        }
        toast.show();
    }
}
