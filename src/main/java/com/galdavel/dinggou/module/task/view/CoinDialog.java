/*
 * Shows a small popup announcing points gained, sized to its content and with no dimming of the
 * screen behind it.
 */
package com.galdavel.dinggou.module.task.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

/**
 * 积分提示
 */

public class CoinDialog extends MyDialog {
    private View rootView;
    private TextView tv_integral;

    public CoinDialog(Context context) {
        this(context, true, Gravity.CENTER);
    }

    public CoinDialog(Context context, boolean canCancel, int gravity) {
        super(context, canCancel, gravity);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_coin, null);
        setContentView(rootView);
        // The window attributes are changed after setContentView; WRAP_CONTENT narrows the dialog
        // to its text and a dimAmount of 0 leaves the background undimmed.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        this.getWindow().setAttributes(params);
        tv_integral = rootView.findViewById(R.id.tv_integral);
    }

    /**
     * The value is appended as given, so "10" shows as "积分+10".
     */
    public void setIntegral(String integral) {
        tv_integral.setText("积分+" + integral);
    }
}
