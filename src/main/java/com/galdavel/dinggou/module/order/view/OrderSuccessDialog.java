/*
 * Shows the result of a placed order in a bottom sheet that slides in. By default, a tap on the
 * top area does not close it. After construction the caller runs init, which chooses guide mode or
 * normal mode and sets the headline and buttons to match. Guide mode records the guided purchase
 * through DataUtils, hides cancel and turns submit into a view-orders button; normal mode shows
 * the points earned and offers to continue ordering. Button taps send the "Jli_go_to_order_action"
 * broadcast or open the welfare screen, and then close the dialog.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.CreateOrderResultBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.Utils;

public class OrderSuccessDialog extends MyDialog implements View.OnClickListener {

    private View rootView;
    private View view_top;
    private TextView tv_integral;
    private TextView tv_cancel;
    private TextView tv_submit;
    private ImageView iv_tips;


    /**
     * Set by init and read in onClick to decide whether submit sends the broadcast.
     */
    private boolean isGuide;

    public OrderSuccessDialog(Context context) {
        this(context, false, Gravity.BOTTOM);
    }

    public OrderSuccessDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);


        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }


        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_order_success, null);
        setContentView(rootView);

        view_top = rootView.findViewById(R.id.view_top);
        tv_integral = rootView.findViewById(R.id.tv_integral);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_submit = rootView.findViewById(R.id.tv_submit);
        iv_tips = rootView.findViewById(R.id.iv_tips);

        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
        iv_tips.setOnClickListener(this);
    }

    public void init(CreateOrderResultBean createOrderResultBean) {
        init(createOrderResultBean, false);
    }

    /**
     * In guide mode the result bean is never read; in normal mode its integral must be non-null.
     * For an integral_num of 20, the headline is the success text followed by 20 and the points
     * word inside a font tag colored #C99C50, rendered by Utils.setHtmlText.
     */
    public void init(CreateOrderResultBean createOrderResultBean, boolean isGuide) {
        this.isGuide = isGuide;
        String text = "";
        if (isGuide) {
            DataUtils.setGuideBuy(mContext, true);
            tv_cancel.setVisibility(View.GONE);
            tv_submit.setText("查看订单");
            text = "下单成功！";
        } else {
            text = "下单成功！获得<font color=\"#C99C50\">" + createOrderResultBean.getIntegral().integral_num + "积分</font>";
            tv_cancel.setVisibility(View.VISIBLE);
            tv_submit.setText("继续下单");
        }
        Utils.setHtmlText(tv_integral, text);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                if (isCancelAble) {
                    dismiss();
                }
                break;
            // Cancel is visible only in normal mode, and it always broadcasts after closing.
            case R.id.tv_cancel:
                dismiss();
                mContext.sendBroadcast(new Intent("Jli_go_to_order_action"));
                break;
            case R.id.tv_submit:
                // In normal mode, submit closes the dialog without sending a broadcast.
                if (isGuide) {
                    mContext.sendBroadcast(new Intent("Jli_go_to_order_action"));
                }
                dismiss();
                break;
            case R.id.iv_tips:
                // mContext is cast to BaseActivity, so the dialog must be created from a
                // BaseActivity for this tap to work.
                RouteUtil.toMainWelfareActivity((BaseActivity) mContext);
                dismiss();
                break;
        }
    }


}
