/*
 * Shows a bottom dialog with an amount in a MoneyTextView and a single confirm button. Confirming
 * closes the dialog and then calls DialogListener.onConfirm. The one-argument constructor makes
 * the dialog non-cancelable, so the confirm button is the only way to close it, and init must
 * supply the listener before that button is tapped.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MoneyTextView;
import com.galdavel.dinggou.view.MyDialog;

public class RechargeDialog extends MyDialog implements View.OnClickListener {
    private View view_top;
    private MoneyTextView mtv_goods_money;
    private TextView tv_submit;

    private DialogListener mListener;
    private View rootView;

    public RechargeDialog(Context context) {
        // Passes false for isCancelAble, so tapping the top area does not close the dialog.
        this(context, false, Gravity.BOTTOM);
    }

    public RechargeDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);
        Window window = getWindow();// 获取窗口
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(
                R.layout.dialog_rechrage, null);
        setContentView(rootView);
        view_top = rootView.findViewById(R.id.view_top);
        mtv_goods_money = (MoneyTextView) rootView.findViewById(R.id.mtv_goods_money);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);

        // 设置点击回调
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
    }

    /**
     * Sets the amount text as given, with no formatting here, and stores the listener that is
     * called on confirm.
     */
    public void init(final String goodMoney, DialogListener mListener) {
        this.mListener = mListener;
        mtv_goods_money.setText(goodMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The dialog is dismissed before the listener runs, so the callback can open
                // another screen or dialog without this one staying on top.
                dismiss();
                mListener.onConfirm();
                break;
            case R.id.view_top:
                // isCancelAble comes from MyDialog; only a dialog built with true through the
                // three-argument constructor closes here.
                if (isCancelAble) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * 对话框按钮回调
     */
    public interface DialogListener {
        // OK按钮点击
        void onConfirm();

        //取消
        void onCancel();
    }
}
