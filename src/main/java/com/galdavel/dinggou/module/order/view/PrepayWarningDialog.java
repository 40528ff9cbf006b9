/*
 * Shows a bottom risk notice about scheduled orders with confirm and cancel buttons, and hands
 * both choices to PrepayWarningDialogListener. The one-argument constructor makes the dialog
 * non-cancelable, so tapping the top area does nothing and neither button closes the dialog by
 * itself. The caller must call init before any button is tapped and must dismiss the dialog from
 * its callbacks.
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

public class PrepayWarningDialog extends MyDialog implements View.OnClickListener {
    private View view_top;
    private TextView tv_explain;
    private TextView tv_cancel;
    private TextView tv_submit;

    private PrepayWarningDialogListener mListener;
    private View rootView;

    public PrepayWarningDialog(Context context) {
        // Passes false for isCancelAble, so this dialog can only be closed by the caller.
        this(context, false, Gravity.BOTTOM);
    }

    public PrepayWarningDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);
        Window window = getWindow();// 获取窗口
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(
                R.layout.dialog_prepay_warning, null);
        setContentView(rootView);
        view_top = rootView.findViewById(R.id.view_top);
        tv_explain = (TextView) rootView.findViewById(R.id.tv_explain);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);

        // 设置点击回调
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
    }

    /**
     * Stores the listener and sets the fixed warning text; the text does not depend on any
     * argument.
     */
    public void init(PrepayWarningDialogListener mListener) {
        this.mListener = mListener;
        String explaination = "预约下单作为订购的辅助工具，在原料价格出现较大波动时，可能会导致以下情况\n\n" +
                "1. 预约下单实际的成交点位，可能会和设置的点位区间有稍许误差。\n" +
                "2. 原料价格价格瞬间到达预约下单区域，可能无法成功买入\n" +
                "3.预约下单有效期为当前一个订购日，过期则视为预约下单失败\n\n" +
                "预约下单前请您明确知晓并确认相关风险。";
        tv_explain.setText(explaination);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Forwards the choice without dismissing; closing the dialog is left to the
                // listener.
                mListener.onCancel();
                break;
            case R.id.tv_submit:
                mListener.onConfirm();
                break;
            case R.id.view_top:
                // isCancelAble comes from MyDialog; it is false when built with the one-argument
                // constructor.
                if (isCancelAble){
                    dismiss();
                }
                break;

        }
    }


    /**
     * 风险提示按钮回调
     */
    public interface PrepayWarningDialogListener {
        // 确定
        void onConfirm();

        //取消
        void onCancel();
    }
}
