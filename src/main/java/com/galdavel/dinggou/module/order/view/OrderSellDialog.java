/*
 * Asks the user to confirm selling a regular order, in a bottom sheet that slides in using
 * dialogTranslateAnim. It uses the same dialog_order_sell layout and flow as the follow-order sell
 * dialog, but reads name, unit price, amount and profit through OrderInfoBean getters. The
 * constructor fills the order line and calls setProfitLoss. Clicks go to ClickListener: the cancel
 * paths dismiss first and then report onCancel, while submit only reports onConfirm. The listener
 * must be set through setClickListener before the dialog is shown.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.OrderInfoBean;

public class OrderSellDialog extends MyDialog implements View.OnClickListener {

    private ClickListener mListener;
    private View rootView;
    private Context mContext;
    private OrderInfoBean mOrderInfoBean;


    private View view_top;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_profit_loss;

    public OrderSellDialog(Context context, OrderInfoBean orderInfoBean) {
        // Defaults to a cancelable dialog anchored at the bottom.
        this(context, true, Gravity.BOTTOM, orderInfoBean);
    }

    public OrderSellDialog(Context context, boolean isCancelAble, int gravity, OrderInfoBean orderInfoBean) {
        super(context, isCancelAble, gravity);

        mContext = context;
        mOrderInfoBean = orderInfoBean;

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }


        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_order_sell, null);
        setContentView(rootView);

        view_top = rootView.findViewById(R.id.view_top);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_submit = rootView.findViewById(R.id.tv_submit);

        TextView tv_order_name = rootView.findViewById(R.id.tv_order_name);
        tv_profit_loss = rootView.findViewById(R.id.tv_profit_loss);
        // Builds one line: name, a space, the unit price formatted by formatDouble2 followed by
        // "元/件", a space, then the amount followed by "件".
        tv_order_name.setText(mOrderInfoBean.getPro_name() + " " + FormatUtil.formatDouble2(mOrderInfoBean.getUnit_price()) + "元/件 " + mOrderInfoBean.getAmount() + "件");

        setProfitLoss(mOrderInfoBean);

        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
    }

    /**
     * Can be called again on an open dialog to show an updated figure. A profit of exactly zero
     * takes buy_red like a gain; only values below zero take buy_green.
     */
    public void setProfitLoss(OrderInfoBean orderInfoBean) {
        int profitInt = ContextCompat.getColor(mContext, R.color.buy_red);
        int lossInt = ContextCompat.getColor(mContext, R.color.buy_green);
        if (orderInfoBean.getProfitAndLoss() >= 0) {
            tv_profit_loss.setTextColor(profitInt);
        } else {
            tv_profit_loss.setTextColor(lossInt);
        }

        tv_profit_loss.setText(FormatUtil.formatMoney(orderInfoBean.getProfitAndLoss()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                // Taps above the sheet close it only when the dialog is cancelable, which the
                // two-argument constructor always makes it.
                if (isCancelAble) {
                    dismiss();
                    mListener.onCancel();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                mListener.onCancel();
                break;
            case R.id.tv_submit:
                // The dialog stays open after submit, so the caller must dismiss it.
                mListener.onConfirm();
                break;
        }
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener {

        void onCancel();

        void onConfirm();

    }
}
