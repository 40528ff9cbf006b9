/*
 * Bottom sheet that explains the prepaid extension fee frozen on an order. The caller constructs
 * it, calls init with the frozen amount to fill in the text, and then shows it. Tapping the top
 * area closes it only when the dialog was made cancelable.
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

public class ExplainDialog extends MyDialog implements View.OnClickListener {

    private TextView tv_explain;
    private View view_top;
    private View rootView;
    private DialogListener mListener;

    public ExplainDialog(Context context) {
        // Defaults to a cancelable dialog at the bottom, so a tap on view_top dismisses it.
        this(context, true, Gravity.BOTTOM);
    }

    public ExplainDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_explain, null);
        setContentView(rootView);
        view_top = rootView.findViewById(R.id.view_top);
        tv_explain = rootView.findViewById(R.id.tv_explain);
        view_top.setOnClickListener(this);
    }

    public void init(String moneyPool) {
        // moneyPool is joined into the text as given, with no formatting; a null value appears as
        // the text null.
        String moneyDesc = "当前订单最大延期10天，为确保订购流程正常进行，系统已冻结" + moneyPool + "元作为预付延期费。"
                + "\n当订单退订时系统将自动结算实际延期费用；剩余冻结 部分将自动返还至账户。若订单已超过最大延期天数，系统将对该订单进行自动退订。";
        tv_explain.setText(moneyDesc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_top:
                if (isCancelAble) {
                    dismiss();
                }
                break;
        }
    }

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }
}
