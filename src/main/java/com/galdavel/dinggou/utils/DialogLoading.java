/*
 * Two static calls: one builds, configures and shows a LoadingDialog and returns it, and the other
 * closes what the first returned.
 */
package com.galdavel.dinggou.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Static helpers over LoadingDialog for the login dialogs.
 */
public class DialogLoading {

    /**
     * Creates and shows the spinner; cancelable decides whether the back key closes it.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Does nothing for null or for a dialog no longer showing, so calling it twice has no further
     * effect.
     */
    public static void cancelLoadingDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
