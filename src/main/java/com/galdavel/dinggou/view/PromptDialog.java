/*
 * Builds and shows a prompt dialog with a title, optional content, cancel and confirm buttons, a
 * success icon and a close icon. PromptDialog.Builder inflates R.layout.dialog_promp once and
 * keeps references to its views. Each setter edits those views at once and returns the builder for
 * chaining. show() passes the finished builder to the private constructor, which routes the three
 * clicks to the dialog and uses the inflated root as its content. The dialog keeps the builder, so
 * its click handler reads the listener fields at click time rather than holding copies.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.Utils;

/**
 * 提示对话框
 */
public class PromptDialog extends MyDialog implements View.OnClickListener {

    /**
     * onClick reads cancelListener and confirmListener through this reference at click time, so a
     * listener set on the builder after show() still fires.
     */
    private Builder builder;

    private PromptDialog(Context context, Builder builder) {
        // The builder's cancelable flag (false unless setCancelAble was called) and its gravity
        // (Gravity.CENTER unless setGravity was called) go to the MyDialog constructor.
        super(context, builder.isCancelAble, builder.gravity);
        builder.tv_cancel.setOnClickListener(this);
        builder.tv_confirm.setOnClickListener(this);
        builder.iv_close.setOnClickListener(this);
        setContentView(builder.rootView);
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Every branch calls dismiss() before its callback, and a null listener is skipped. The
        // close icon only dismisses and never calls either listener.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (builder.cancelListener != null) {
                    builder.cancelListener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (builder.confirmListener != null) {
                    builder.confirmListener.onConfirm();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }


    public static class Builder {
        private Context mContext;
        private View rootView;
        private TextView tv_title;
        private TextView tv_promp;
        private TextView tv_cancel;
        private View view_mid_line;
        private TextView tv_confirm;
        private View iv_success;
        private View iv_close;

        private boolean isCancelAble = false;
        private int gravity = Gravity.CENTER;
        private OnCancelListener cancelListener;
        private OnConfirmListener confirmListener;

        /**
         * The layout is inflated with no parent; the dialog takes it as content in show(). The
         * success icon and the content text start hidden, and only setIcon(true) and a non-empty
         * setContent make them visible.
         */
        public Builder(Context context) {
            mContext = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_promp, null);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_promp = rootView.findViewById(R.id.tv_promp);
            tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_confirm = rootView.findViewById(R.id.tv_confirm);
            view_mid_line = rootView.findViewById(R.id.view_mid_line);
            iv_success = rootView.findViewById(R.id.iv_success);
            iv_close = rootView.findViewById(R.id.iv_close);
            iv_success.setVisibility(View.GONE);
            tv_promp.setVisibility(View.GONE);
        }

        public PromptDialog.Builder setIcon(boolean visible) {
            iv_success.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public PromptDialog.Builder setShowClose(boolean show) {
            iv_close.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public PromptDialog.Builder setTitle(String title) {
            tv_title.setText(title);
            return this;
        }

        /**
         * A null or empty message leaves the content view hidden and its text unchanged, so a
         * later setContent(null) does not clear an earlier message.
         */
        public PromptDialog.Builder setContent(String message) {
            if (message != null && !message.isEmpty()) {
                Utils.setHtmlText(tv_promp, message);
                tv_promp.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public PromptDialog.Builder setButton(String cancle, String confirm) {
            tv_cancel.setText(cancle);
            tv_confirm.setText(confirm);
            return this;
        }

        /**
         * Leaves a single confirm button by hiding the cancel button and the view_mid_line view. A
         * later setButton changes the cancel text but does not make the button visible again.
         */
        public PromptDialog.Builder setPositiveButton(String confirm) {
            tv_cancel.setVisibility(View.GONE);
            view_mid_line.setVisibility(View.GONE);
            tv_confirm.setText(confirm);
            return this;
        }

        public PromptDialog.Builder setCancelAble(boolean cancelAble) {
            isCancelAble = cancelAble;
            return this;
        }

        /**
         * The same value serves twice: as the dialog gravity handed over in show() and as the text
         * gravity of the content view.
         */
        public PromptDialog.Builder setGravity(int gravity) {
            this.gravity = gravity;
            tv_promp.setGravity(gravity);
            return this;
        }

        public PromptDialog.Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public PromptDialog.Builder setOnConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Each call creates a new PromptDialog around this builder's one inflated root view, shows
         * it and returns it to the caller.
         */
        public PromptDialog show() {
            final PromptDialog dlg = new PromptDialog(mContext, this);
            dlg.show();
            return dlg;
        }
    }
}
