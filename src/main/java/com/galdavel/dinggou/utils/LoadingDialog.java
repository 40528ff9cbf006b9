/*
 * A dialog with the R.style.dialog theme and the dialog_loading layout; setMessage fills or hides
 * its one text view.
 */
package com.galdavel.dinggou.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;

/**
 * Spinner shown while a request runs; the back key cancels it, a touch outside does not.
 */
public class LoadingDialog extends Dialog {
    private TextView tv_message;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // The content must be set before findViewById, which looks inside that layout.
        setContentView(R.layout.dialog_loading);
        tv_message = findViewById(R.id.tv_message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message leaves only the spinner.
     */
    public void setMessage(String message) {
        tv_message.setText(message);
        // Null counts as empty too, so it also hides the text view.
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
