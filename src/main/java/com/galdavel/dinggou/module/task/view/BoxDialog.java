/*
 * Displays a task-box reward popup in one of three forms: the train, ticket or integral panel,
 * chosen by setNumber. setNumber fills the text and toggles which panel of the inflated layout is
 * visible. init must run before setNumber because it looks up every view that setNumber writes to,
 * and the constructors call it right away. The submit button dismisses the dialog and then
 * notifies the DialogListener, while cancel only dismisses.
 */
package com.galdavel.dinggou.module.task.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;

public class BoxDialog extends MyDialog implements View.OnClickListener {

    private TextView tv_desc, tv_number, tv_integral;
    private TextView tv_submit, tv_cancel;

    private View rootView;
    private View ll_integral, ll_ticket, ll_train;

    public interface DialogListener {
        void onClickSubmit();
    }

    private DialogListener mListener;

    /**
     * Only this constructor stores a listener; through the three-argument one mListener stays null
     * and submit just dismisses.
     */
    public BoxDialog(Context context, DialogListener listener) {
        this(context, true, Gravity.CENTER);
        mListener = listener;
    }

    public BoxDialog(Context context, boolean canCancel, int gravity) {
        super(context, canCancel, gravity);
        init(context);

    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_task_box, null);
        setContentView(rootView);

        tv_submit = rootView.findViewById(R.id.tv_submit);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        ll_integral = rootView.findViewById(R.id.ll_integral);
        ll_ticket = rootView.findViewById(R.id.ll_ticket);
        ll_train = rootView.findViewById(R.id.ll_train);
        tv_desc = rootView.findViewById(R.id.tv_desc);
        tv_number = rootView.findViewById(R.id.tv_number);
        tv_integral = rootView.findViewById(R.id.tv_integral);

        tv_submit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * isTrain is checked first and wins over isTicket, and in the train case number is not shown
     * at all. For example setNumber("5", true, false) shows "5元" in the ticket panel, while
     * setNumber("5", false, false) shows "5" in the integral panel.
     */
    public void setNumber(String number, boolean isTicket, boolean isTrain) {
        if (isTrain) {
            ll_train.setVisibility(View.VISIBLE);
            ll_ticket.setVisibility(View.GONE);
            ll_integral.setVisibility(View.GONE);
            tv_desc.setText("可在\"订购-K线\"查看");
            tv_submit.setText("前往查看");
        } else if (isTicket) {
            tv_desc.setText("可在\"我的-代金券\"查看");
            tv_submit.setText("立即用券");
            tv_number.setText(number + "元");
            ll_ticket.setVisibility(View.VISIBLE);
            ll_integral.setVisibility(View.GONE);
        } else {
            tv_desc.setText("可在\"我的-积分商城\"查看");
            tv_submit.setText("前往兑换");
            tv_integral.setText(number);
            ll_ticket.setVisibility(View.GONE);
            ll_integral.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Dismissing before the callback lets the listener open another screen with the
                // popup already gone.
                dismiss();
                if (mListener != null) mListener.onClickSubmit();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
