/*
 * Shows how many points a red box grab won and, on confirm, returns the same result bean to the
 * listener given at construction.
 */
package com.galdavel.dinggou.module.active.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.RedBoxPostBean;

/**
 * Result of a red box grab: the integral won; the button hands the result (with its link) to the
 * listener.
 */
public class RedBoxPostDialog extends MyDialog implements View.OnClickListener {
    private TextView tv_num;
    private RedBoxPostBean mBean;
    private DialogListener mListener;

    public RedBoxPostDialog(Context context, DialogListener listener) {
        super(context, true, Gravity.CENTER);
        // The listener is called on every confirm tap without a null check, so it must be
        // non-null.
        mListener = listener;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_red_box_post, null);
        setContentView(rootView);
        tv_num = rootView.findViewById(R.id.tv_num);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void initData(RedBoxPostBean bean) {
        mBean = bean;
        // initData must run before the confirm tap, or the listener receives null; bean.num is
        // shown with the 积分 suffix.
        tv_num.setText(bean.num + "积分");
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first; only confirm calls the listener, while close just
        // dismisses.
        dismiss();
        if (v.getId() == R.id.tv_confirm) {
            mListener.onClickDialog(mBean);
        }
    }

    public interface DialogListener {
        void onClickDialog(RedBoxPostBean bean);
    }
}
