/*
 * Shows a bottom dialog with a red and a green seek bar for editing an order's target profit and
 * stop loss, and sends the chosen values to the server. The constructor inflates the layout and
 * sets the seek bar ranges from the passed OrderInfoBean. Submitting calls AppAction.editOrderInfo
 * and shows the activity's loading state while the request runs. On success the new values are
 * written back into the same bean and the EditOrderListener is told. setListener must be called
 * before the user can submit, because the success and logout paths call mListener without a null
 * check.
 */
package com.galdavel.dinggou.module.order.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.GreenSeekBar;
import com.galdavel.dinggou.view.MyDialog;
import com.galdavel.dinggou.view.RedSeekBar;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.OrderInfoBean;

public class OrderUpdateDialog extends MyDialog implements View.OnClickListener {
    private View view_top;
    private TextView tv_cancel;
    private TextView tv_submit;
    /**
     * Set through setListener; it is called after a successful edit or when the session has logged
     * out.
     */
    private EditOrderListener mListener;
    private RedSeekBar sbr_up;
    private GreenSeekBar sbr_down;

    private AppAction mAppAction;
    private BaseActivity mActivity;
    private View rootView;
    /**
     * Shared with the caller: a successful submit changes its target profit and stop loss in
     * place.
     */
    private OrderInfoBean orderBean;

    public OrderUpdateDialog(BaseActivity activity, OrderInfoBean orderBean) {
        this(activity, true, Gravity.BOTTOM, orderBean);
    }

    public OrderUpdateDialog(BaseActivity mActivity, boolean isCancelAble, int gravity, final OrderInfoBean orderBean) {
        super(mActivity, isCancelAble, gravity);
        this.mActivity = mActivity;
        this.orderBean = orderBean;
        // Assumes the application context is a MyApplication; any other type fails here with a
        // ClassCastException.
        mAppAction = ((MyApplication) mActivity.getApplicationContext()).getAppAction();
        Window window = getWindow();// 获取窗口
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(mActivity.getBaseContext()).inflate(
                R.layout.dialog_update_order, null);
        setContentView(rootView);
        sbr_up = (RedSeekBar) rootView.findViewById(R.id.sbr_up);
        sbr_down = (GreenSeekBar) rootView.findViewById(R.id.sbr_down);
        view_top = rootView.findViewById(R.id.view_top);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);

        // 设置点击回调
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);

        // Must run after both seek bars are found, because it writes into them.
        setSeekBarMaxMinValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
            case R.id.view_top:
                // isCancelAble is inherited from MyDialog; tapping the top area closes the dialog
                // only when it was built cancelable, and the one-argument constructor passes true.
                if (isCancelAble){
                    dismiss();
                }
                break;
        }
    }

    /**
     * 设置seekbar的最小值和最大值
     */
    private void setSeekBarMaxMinValue() {
        int max_target_profit = 0;
        int min_target_profit = 0;
        int max_stop_loss = 0;
        int min_stop_loss = 0;
        // A use_ticket value of 1 selects the ticket bounds; any other value, for example 0, uses
        // the regular target profit and stop loss bounds.
        if (orderBean.getUse_ticket() == 1) {
            max_target_profit = orderBean.getMax_ticket_target_profit();
            min_target_profit = orderBean.getMin_ticket_target_profit();
            max_stop_loss = orderBean.getMax_ticket_stop_loss();
            min_stop_loss = orderBean.getMin_ticket_stop_loss();
        } else {
            max_target_profit = orderBean.getMax_target_profit();
            min_target_profit = orderBean.getMin_target_profit();
            max_stop_loss = orderBean.getMax_stop_loss();
            min_stop_loss = orderBean.getMin_stop_loss();
        }

        int target_profit = orderBean.getTarget_profit();
        int stop_loss = orderBean.getStop_loss();

        // The ranges are set before the current values, so each value is placed inside the range
        // chosen above.
        sbr_up.setMaxMinValue(max_target_profit, min_target_profit, false);
        sbr_down.setMaxMinValue(max_stop_loss, min_stop_loss, false);

        sbr_up.setValue(target_profit);
        sbr_down.setValue(stop_loss);

        sbr_up.setUnitPrice(orderBean.getUnit_price());
        sbr_down.setUnitPrice(orderBean.getUnit_price());

        sbr_up.setAmount(orderBean.getAmount());
        sbr_down.setAmount(orderBean.getAmount());

        sbr_up.setSingleProfit(orderBean.getK_amount());
        sbr_down.setSingleProfit(orderBean.getK_amount());

        // Runs last because it depends on the value, unit price, amount and per-unit profit set
        // above.
        sbr_up.calculateProfitAndLoss();
        sbr_down.calculateProfitAndLoss();
    }


    public void setListener(EditOrderListener listener) {
        this.mListener = listener;
    }

    /**
     * 修改订单结果回调
     */
    public interface EditOrderListener {

        // 修改成功
        void onEditOrderSuccess();

        // 登录过期
        void onEditOrderLogoutStatus();
    }


    /**
     * 确认设置
     */
    private void onSubmit() {
        // The loading state is cleared in every callback branch, so the spinner never outlives the
        // request.
        mActivity.loading();
        mAppAction.editOrderInfo(orderBean.getOrder_id(), sbr_up.getValue(), sbr_down.getValue(), orderBean.getDeferred(), new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                OrderUpdateDialog.this.dismiss();
                mActivity.cancelLoading();

                // The bean is updated only after the server accepts the change, so the caller's
                // copy never shows values that failed to save.
                orderBean.setTarget_profit(sbr_up.getValue());
                orderBean.setStop_loss(sbr_down.getValue());
                mListener.onEditOrderSuccess();
                ToastUtil.showToast(mActivity, "设置成功");
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // On failure the dialog stays open with the user's choices, so they can retry or
                // cancel.
                mActivity.cancelLoading();
                ToastUtil.showToast(mActivity, errMsg);
            }

            @Override
            public void onLogout(String errCode, String errMsg) {
                // On logout the dialog is closed and the listener decides how to handle the
                // expired login.
                OrderUpdateDialog.this.dismiss();
                mActivity.cancelLoading();
                mListener.onEditOrderLogoutStatus();
            }
        });
    }
}
