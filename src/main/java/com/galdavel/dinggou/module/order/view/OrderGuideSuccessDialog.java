/*
 * Shows a non-dismissable success panel that slides up from the bottom, built from
 * dialog_order_guide_success. Both buttons send the "Jli_go_to_order_action" broadcast through the
 * dialog's context and close the dialog. They differ only in whether the dismiss comes before or
 * after the send. A tap on the top area closes the dialog only when it was built cancelable, which
 * the one-argument constructor never does.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

public class OrderGuideSuccessDialog extends MyDialog implements View.OnClickListener {

    private View rootView;
    private View view_top;
    private TextView tv_integral;
    private TextView tv_cancel;
    private TextView tv_submit;


    private boolean isGuide;

    public OrderGuideSuccessDialog(Context context) {
        // Non-cancelable by default, so the top area ignores taps unless the three-argument form
        // passes true.
        this(context, false, Gravity.BOTTOM);
    }

    public OrderGuideSuccessDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);


        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }


        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_order_guide_success, null);
        setContentView(rootView);

        view_top = rootView.findViewById(R.id.view_top);
        tv_integral = rootView.findViewById(R.id.tv_integral);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_submit = rootView.findViewById(R.id.tv_submit);

        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                // Unlike the two buttons, this path sends no broadcast.
                if (isCancelAble) {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                mContext.sendBroadcast(new Intent("Jli_go_to_order_action"));
                break;
            case R.id.tv_submit:
                mContext.sendBroadcast(new Intent("Jli_go_to_order_action"));
                dismiss();
                break;
        }
    }


}
