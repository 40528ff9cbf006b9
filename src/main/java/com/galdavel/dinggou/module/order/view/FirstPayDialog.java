/*
 * Bottom dialog shown to a new user after a novice order, with a registration countdown.
 * setFreshListBean stores the bean and runs init, which picks one of two layouts by send_type and
 * starts the shared NewUserModule countdown with mTickListener. Each tick writes hours, minutes
 * and seconds into three text views. The submit button passes the stored bean to the listener and
 * closes the dialog, and detaching from the window stops the countdown.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.my.view.NewUserModule;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.FreshListBean;

public class FirstPayDialog extends MyDialog implements View.OnClickListener {

    private TextView tv_describe;
    private TextView tv_explain;
    private TextView tv_submit;
    private TextView tv_profit;
    private ImageView iv_224;
    private View view_top;
    private View rootView;
    private DialogListener mListener;
    private View v_line;
    private LinearLayout ll_rechrager;
    private TextView tv_win_dec;
    private ImageView iv_money;
    private FreshListBean mBean;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_second;
    private TimeCount.TickListener mTickListener;

    /**
     * Chains to the three-argument constructor with cancelable set to false, so taps on view_top
     * never dismiss this dialog. The listener is assigned after the views exist.
     */
    public FirstPayDialog(Context context, DialogListener listener) {
        this(context, false, Gravity.BOTTOM);
        this.mListener = listener;
    }

    /**
     * The constructor neither fills the content nor starts the countdown, so this call is needed
     * for both.
     */
    public void setFreshListBean(FreshListBean bean) {
        mBean = bean;
        init();
    }

    public FirstPayDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_first_pay, null);
        setContentView(rootView);
        view_top = rootView.findViewById(R.id.view_top);
        tv_describe = rootView.findViewById(R.id.tv_describe);
        tv_explain = rootView.findViewById(R.id.tv_explain);
        tv_submit = rootView.findViewById(R.id.tv_submit);
        tv_profit = rootView.findViewById(R.id.tv_profit);
        iv_224 = rootView.findViewById(R.id.iv_ticket_224);
        v_line = rootView.findViewById(R.id.v_line);
        ll_rechrager = rootView.findViewById(R.id.ll_recharge_ticket);
        tv_win_dec = rootView.findViewById(R.id.tv_win_dec);
        iv_money = rootView.findViewById(R.id.iv_money);
        tv_hour = rootView.findViewById(R.id.tv_hour);
        tv_min = rootView.findViewById(R.id.tv_min);
        tv_second = rootView.findViewById(R.id.tv_second);

        view_top.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Created once per dialog and reused by every init call, so repeated setFreshListBean
        // calls hand the same listener to the countdown.
        mTickListener = new TimeCount.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reads a three-element array from the remaining milliseconds, in hour, minute,
                // second order.
                String[] split = FormatUtil.secondToTimeByHHS(millisUntilFinished);
                tv_hour.setText(split[0]);
                tv_min.setText(split[1]);
                tv_second.setText(split[2]);
            }

            @Override
            public void onFinish() {
                NewUserModule.getInstance().stopCountDown();
            }
        };
    }

    private void init() {
        if (mBean != null) {
            // send_type 1 shows the earned amount and the recharge button text. Any other value
            // shows the voucher image and the retry text.
            if (mBean.send_type == 1){
                ll_rechrager.setVisibility(View.VISIBLE);
                tv_win_dec.setVisibility(View.VISIBLE);
                iv_224.setVisibility(View.GONE);
                tv_profit.setVisibility(View.VISIBLE);
                tv_win_dec.setVisibility(View.VISIBLE);
                iv_money.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.VISIBLE);
                tv_describe.setText("赚钱啦！");
                tv_explain.setVisibility(View.GONE);
                tv_profit.setText("+"+mBean.amount+"元");
                tv_submit.setText("充值继续赚钱");
            }else {
                ll_rechrager.setVisibility(View.GONE);
                tv_win_dec.setVisibility(View.GONE);
                iv_224.setVisibility(View.VISIBLE);
                tv_profit.setVisibility(View.GONE);
                tv_win_dec.setVisibility(View.GONE);
                iv_money.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                tv_explain.setVisibility(View.VISIBLE);
                tv_describe.setText("您的「新手券」订单未增益");
                tv_explain.setText("再送你一张代金券，继续下单，直到止盈");
                tv_submit.setText("再来一单");
                // Only this branch records that the user holds a novice ticket; the send_type 1
                // branch leaves the flag as it was.
                DataUtils.setHasNoviceTicket(mContext, true);
            }
        }
        //添加注册时间倒计时
        long registerTimeMillis = Long.valueOf(DataUtils.getStringSPByTag(mContext, "sp_register_time")) * 1000;
        NewUserModule.getInstance().startCountDown(registerTimeMillis, mTickListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_top:
                if (isCancelAble) {
                    dismiss();
                }
                break;
            case R.id.tv_submit:
                if (mListener != null) {
                    // mBean is null here if setFreshListBean was never called. The dialog is
                    // dismissed whether or not a listener is set.
                    mListener.onConfirm(mBean);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown once the dialog leaves the window, whether it closed through submit,
        // a dismissal or its host going away.
        NewUserModule.getInstance().stopCountDown();
    }

    public interface DialogListener {
        void onConfirm(FreshListBean mBean);
    }
}
