/*
 * Centred, cancelable dialog built from dialog_card_failed that forwards taps on its close icon
 * and submit button to CertCardFailedDialogListener. The dialog never dismisses itself, so the
 * listener decides when it closes; CertificateModule dismisses it after both callbacks.
 */
package com.galdavel.dinggou.module.my.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

public class CertCardFailedDialog extends MyDialog implements View.OnClickListener {

    private View rootView;
    private Button bt_submit;
    private ImageView iv_close;
    private CertCardFailedDialogListener mListener;

    /**
     * Only this constructor assigns mListener, which onClick calls without a null check.
     */
    public CertCardFailedDialog(Context mContext, CertCardFailedDialogListener listener) {
        this(mContext, true, Gravity.CENTER);
        this.mListener = listener;
    }

    public CertCardFailedDialog(Context mContext, boolean isCancelAble, int gravity) {
        super(mContext, isCancelAble, gravity);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_card_failed, null);
        setContentView(rootView);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
        iv_close.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    public interface CertCardFailedDialogListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onClick(View v) {
        // The close icon maps to onCancel and submit maps to onConfirm; clicks with any other id
        // are ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                mListener.onCancel();
                break;
            case R.id.bt_submit:
                mListener.onConfirm();
                break;
        }
    }
}
