/*
 * A dialog with a cancel and a confirm text view; each tap is forwarded to the
 * LivenessClickListener given at construction, and the dialog does nothing else itself.
 */
package com.galdavel.dinggou.module.txLive;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

/**
 * Asks the user to pass face verification before the card is bound; both buttons go to the
 * listener, which dismisses the dialog.
 */
public class LiveVerifyDialog extends MyDialog implements View.OnClickListener {
    private LivenessClickListener mListener;

    /**
     * The listener must not be null, because onClick calls it without a check.
     */
    public LiveVerifyDialog(Context context, LivenessClickListener listener) {
        super(context, false, Gravity.CENTER);
        mListener = listener;
        // Inflated with no parent, then set as the content; the click targets are found on this
        // root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_live_verify, null);
        setContentView(rootView);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                mListener.onCancel();
                break;
            case R.id.tv_confirm:
                mListener.onConfirm();
                break;
        }
    }

    /**
     * onConfirm answers tv_confirm and onCancel answers tv_cancel; neither receives the tapped
     * view.
     */
    public interface LivenessClickListener {
        void onConfirm();

        void onCancel();
    }
}
