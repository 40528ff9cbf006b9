/*
 * Shows a centered, cancellable dialog that sizes to its content and leaves the screen behind it
 * undimmed.
 */
package com.galdavel.dinggou.module.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

public class RegisterTicketDialog extends MyDialog {
    private View rootView;
    public RegisterTicketDialog(Context context) {
        this(context,true,Gravity.CENTER);
    }

    public RegisterTicketDialog(Context context, boolean isCancelAble, int gravity) {
        super(context,isCancelAble,gravity);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_register_ticket,null);
        setContentView(rootView);
        // The window attributes are changed after setContentView: width becomes WRAP_CONTENT, and
        // dimAmount 0 turns off the background dimming.
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0;
        getWindow().setAttributes(params);
    }
}
