/*
 * Bottom dialog that explains follow orders and records in a preference flag that it has been
 * seen. The constructor inflates the layout and sets the note as HTML with a coloured span. It
 * also registers a dismiss listener that sets the flag, so callers can check that key to avoid
 * showing the dialog again.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.Utils;

/**
 * 跟单解释说明
 */
public class FollowOrderExplainDialog extends MyDialog implements View.OnClickListener {

    private TextView tv_explain;
    private View view_top;
    private View rootView;
    private DialogListener mListener;
    private TextView tv_desc;

    public FollowOrderExplainDialog(Context context) {
        // Defaults to a cancelable dialog at the bottom, so a tap on view_top closes it.
        this(context, true, Gravity.BOTTOM);
    }

    public FollowOrderExplainDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_follow_explain, null);
        setContentView(rootView);
        view_top = rootView.findViewById(R.id.view_top);
        tv_explain = rootView.findViewById(R.id.tv_explain);
        tv_desc = rootView.findViewById(R.id.tv_desc);
        Utils.setHtmlText(tv_desc, "注：因原料价格波动较快，<font color=\"#E55C5C\">跟单订购点位均以原料价格实时波动点为准。</font>");
        // Runs on every dismissal, whatever closed the dialog, and always writes true. A caller
        // that later sets its own dismiss listener replaces this one, and the flag is then no
        // longer written.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭后记录已显示过说明
                DataUtils.setBooleanSPByTag(mContext, "sp_follow_order_explain", true);
            }
        });
        view_top.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_top:
                // Only a cancelable dialog closes here; a non-cancelable one ignores the tap.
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
