/*
 * Asks the user to confirm selling a follow order in a sheet that slides up from the bottom using
 * the dialogTranslateAnim window animation. The constructor fills the shared dialog_order_sell
 * layout with the order's name, unit price and piece count, then calls setProfitLoss to color and
 * print its profit or loss. Clicks go to ClickListener. Cancel, and a tap on the top area when the
 * dialog is cancelable, dismiss and then report onCancel; submit reports onConfirm and leaves the
 * dialog open. setClickListener must be called before any button can be tapped, because the
 * listener is used without a null check.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FormatUtil;

public class OrderFollowSellDialog extends MyDialog implements View.OnClickListener {

    private ClickListener mListener;
    private View rootView;
    private Context mContext;
    private FollowOrderBean mFollowOrderBean;


    private View view_top;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_profit_loss;

    public OrderFollowSellDialog(Context context, FollowOrderBean followOrderBean) {
        // Defaults to a cancelable dialog anchored at the bottom.
        this(context, true, Gravity.BOTTOM, followOrderBean);
    }

    public OrderFollowSellDialog(Context context, boolean isCancelAble, int gravity, FollowOrderBean followOrderBean) {
        super(context, isCancelAble, gravity);


        mContext = context;
        mFollowOrderBean = followOrderBean;

        // getWindow can return null, so the animation is set only when a window exists.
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
        tv_order_name.setText(mFollowOrderBean.pro_name + " " + FormatUtil.formatDouble2(mFollowOrderBean.unit_price) + "元/件 " + mFollowOrderBean.amount + "件");

        setProfitLoss(mFollowOrderBean);

        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
    }

    /**
     * Public, so a caller can refresh the figure on an open dialog with a newer bean. Zero counts
     * as profit: a profitLoss of 0 takes buy_red, while -0.01 takes buy_green.
     */
    public void setProfitLoss(FollowOrderBean followOrderBean) {
        int profitInt = ContextCompat.getColor(mContext, R.color.buy_red);
        int lossInt = ContextCompat.getColor(mContext, R.color.buy_green);
        if (followOrderBean.profitLoss >= 0) {
            tv_profit_loss.setTextColor(profitInt);
        } else {
            tv_profit_loss.setTextColor(lossInt);
        }

        Log.e("art", "setProfitLoss : " + FormatUtil.formatMoney(followOrderBean.profitLoss));
        tv_profit_loss.setText(FormatUtil.formatMoney(followOrderBean.profitLoss));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                // A tap on the area above the panel closes the dialog only when it is cancelable;
                // otherwise the tap does nothing.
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
                // Submit does not dismiss, so the caller decides when to close the dialog.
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
