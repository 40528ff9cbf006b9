/*
 * Shows a centered dialog, built with cancelable false, that confirms unbinding the user's bank
 * card with an SMS code sent to the stored mobile. Tapping tv_get_code requests a code and starts
 * a countdown on that button. Confirm sends the typed code through unbindCard and, on success,
 * dismisses the dialog and calls the listener's onConfirm. Each request shows the host
 * BaseActivity's loading indicator and clears it in every callback, and a logout result hands
 * control to the activity.
 */
package com.galdavel.dinggou.module.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.SmsCode;
import com.fenvolin.model.Utils;

public class UnBindCardDialog extends MyDialog implements View.OnClickListener {

    private BaseActivity baseActivity;
    private AppAction mAppAction;
    private DialogListener mListener;
    private View rootView;
    private TextView tv_title, tv_mobile, tv_promp, tv_cancel, tv_confirm, tv_get_code;
    private EditText et_code;
    private TimeCount timeCount;

    /**
     * The dialog's stored context is cast to BaseActivity, so the context passed in must be one.
     */
    public UnBindCardDialog(Context context, AppAction appAction, DialogListener listener) {
        this(context, false, Gravity.CENTER);
        this.baseActivity = (BaseActivity) mContext;
        this.mAppAction = appAction;
        this.mListener = listener;
    }

    /**
     * Inflates the layout, wires the three clickable views and fills the texts; it runs before the
     * other constructor sets baseActivity, mAppAction and mListener, so nothing reached from here
     * may use them.
     */
    public UnBindCardDialog(Context context,
                            boolean cancelable,
                            int gravity) {
        super(context, cancelable, gravity);
        Window window = getWindow();
        if (window != null) window.setWindowAnimations(R.style.dialogTranslateAnim);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_withdraw_card, null);
        setContentView(rootView);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_mobile = rootView.findViewById(R.id.tv_mobile);
        tv_promp = rootView.findViewById(R.id.tv_promp);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        et_code = rootView.findViewById(R.id.et_code);
        tv_get_code = rootView.findViewById(R.id.tv_get_code);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        init();
    }

    /**
     * Masks the middle of the mobile: the first three characters, then everything from index 7, so
     * 13812345678 becomes 138****5678; a mobile shorter than seven characters makes substring
     * throw.
     */
    public void init() {
        Utils.setHtmlText(tv_promp, "本人因个人原因需要对本人账户所绑定的银行账号进行变更。<br/><br/>同时，本人自愿自行承担因变更绑定银行账户而对本人造成的一切不利后果。商城对因本人变更绑定银行账户的行为而给本人造成的任何损失与不利影响均免责。");
        String mobile = DataUtils.getMobile(mContext);
        String s1 = "解绑需验证手机号码：";
        String s2 = mobile.substring(0, 3) + "****" + mobile.substring(7);
        String s = s1 + s2;
        tv_mobile.setText(s);
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that FastClickUtil reports as too quick, so a quick second tap cannot start
        // a second request.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                unBindCard();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    private void unBindCard() {
        String code = et_code.getText().toString();
        // An empty code is rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }
        baseActivity.loading();
        mAppAction.unbindCard("", "2", code, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, "解绑成功");
                dismiss();
                // The listener hears only about a successful unbind, after the dialog is closed.
                mListener.onConfirm();
            }

            @Override
            public void onFailure(String s, String s1) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, s1);
            }

            @Override
            public void onLogout(String s, String s1) {
                baseActivity.cancelLoading();
                dismiss();
                baseActivity.onLogoutStatus();
            }
        });
    }

    private void getCode() {
        baseActivity.loading();
        mAppAction.unBindCardSms(new ActionLogoutCallbackListener<SmsCode>() {
            @Override
            public void onSuccess(SmsCode smsCode) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, "验证码发送成功");
                // The countdown starts only once the server confirms the SMS, with 60 * 1000 =
                // 60,000 ms in total and 1,000 ms steps.
                timeCount = new TimeCount(tv_get_code, 60 * 1000, 1000, "再次获取");
                timeCount.start();
            }

            @Override
            public void onFailure(String s, String s1) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, s1);
            }

            @Override
            public void onLogout(String s, String s1) {
                baseActivity.cancelLoading();
                dismiss();
                baseActivity.onLogoutStatus();
            }
        });
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(timeCount!=null){
            timeCount.finishTimeCount();
            timeCount=null;
        }
    }
}
