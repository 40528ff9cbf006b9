/*
 * Shows a bottom confirm and cancel dialog whose message and button labels the caller sets through
 * init. The submit button only forwards to OrderAboutListener.onConfirm and does not close the
 * dialog, so the caller has to dismiss it. The cancel button closes the dialog without calling the
 * listener. init must run before the submit button is tapped, because mListener is used without a
 * null check.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

public class PositiveCancelDialog extends MyDialog implements View.OnClickListener {
    private View view_top;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_describe;

    private View rootView;
    private OrderAboutListener mListener;

    public PositiveCancelDialog(Context context) {
        this(context, true, Gravity.BOTTOM);
    }

    public PositiveCancelDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);
        Window window = getWindow();// 获取窗口
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(
                R.layout.dialog_about_order, null);
        setContentView(rootView);
        view_top = rootView.findViewById(R.id.view_top);
        tv_describe = (TextView) rootView.findViewById(R.id.tv_describe);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);

        // 设置点击回调
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
    }

    /**
     * Replaces the text of all three views and stores the listener. A later call overwrites both
     * the text and the listener.
     */
    public void init(final String describe, final String submitWord, final String cancelWord, OrderAboutListener mListener) {
        this.mListener = mListener;
        tv_describe.setText(describe);
        tv_submit.setText(submitWord);
        tv_cancel.setText(cancelWord);
    }

    public void init(final String describe, OrderAboutListener mListener) {
        // Uses the default confirm and cancel labels in place of the caller's own labels.
        init(describe, "确定", "取消", mListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:

                // Closes the dialog directly; OrderAboutListener.onCancel is not called from this
                // class.
                dismiss();
                break;
            case R.id.tv_submit:
                mListener.onConfirm();
                break;
            case R.id.view_top:
                // isCancelAble comes from MyDialog; the one-argument constructor passes true, so
                // tapping the top area closes the dialog.
                if (isCancelAble) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * 对话框按钮回调
     */
    public interface OrderAboutListener {
        // OK按钮点击
        void onConfirm();

        //取消
        void onCancel();
    }
}
