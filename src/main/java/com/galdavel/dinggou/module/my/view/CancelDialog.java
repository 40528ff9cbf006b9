/*
 * Shows a centred dialog that asks for an SMS verification code before cancelConfirm is sent to
 * the server. The header shows the stored mobile number masked. Tapping the get-code text asks
 * AppAction.cancelCode to send a code and, on success, starts a 60-second countdown on that text.
 * Tapping confirm sends the typed code through cancelConfirm. The caller learns the outcome of
 * both calls only through CancelListener, and the countdown is stopped when the dialog leaves the
 * window.
 */
package com.galdavel.dinggou.module.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;

public class CancelDialog extends MyDialog implements View.OnClickListener {

    private View rootView;
    private TextView tv_confirm;
    private EditText et_code;
    private TextView tv_get_code;
    /**
     * Read from the application when the dialog is constructed; both server calls below go through
     * this instance.
     */
    protected AppAction mAppAction = MyApplication.getApplication().getAppAction();
    private TextView tv_number;
    private CancelListener mListener;
    private TimeCount timeCount;

    /**
     * Only this constructor sets mListener, which confirm() and the server callbacks call without
     * a null check.
     */
    public CancelDialog(Context mContext, CancelDialog.CancelListener listener) {
        this(mContext, true, Gravity.CENTER);
        this.mListener = listener;
    }

    public CancelDialog(Context mContext, boolean isCancelAble, int gravity) {
        super(mContext, isCancelAble, gravity);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_provision_code, null);
        setContentView(rootView);
        et_code = (EditText) rootView.findViewById(R.id.et_code);
        tv_get_code = (TextView) rootView.findViewById(R.id.tv_get_code);
        tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        tv_number = (TextView) rootView.findViewById(R.id.tv_number);
        tv_confirm.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        String mobile = DataUtils.getMobile(mContext);
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901; the stored number needs at least seven characters for these substrings.
        tv_number.setText("手机号码 " + new StringBuffer().append(mobile.substring(0, 3)).append("****").append(mobile.substring(7, mobile.length())).toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    public void getCode() {
        mAppAction.cancelCode(new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtil.showToast(mContext, "发送验证码成功");
                // Counts down 60000 ms in 1000 ms steps on tv_get_code. A new TimeCount is created
                // on each successful send and replaces the reference to the previous one.
                timeCount = new TimeCount(tv_get_code, 60000, 1000, "再次获取");
                timeCount.start();
            }

            @Override
            public void onFailure(String status, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String status, String msg) {
                mListener.onLogout();
            }
        });
    }

    private void confirm() {
        String code = et_code.getText().toString();
        // An empty code stops here with a toast, so no request is made and onLoading is not
        // called.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }
        // Called before the request so the caller can show progress; the callbacks below then
        // report the outcome through the same listener.
        mListener.onLoading();
        mAppAction.cancelConfirm(code, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mListener.onSuccess();
            }

            @Override
            public void onFailure(String status, String msg) {
                mListener.onFailure(msg);
            }

            @Override
            public void onLogout(String status, String msg) {
                mListener.onLogout();
            }
        });
    }

    public interface CancelListener {
        void onLoading();

        void onSuccess();

        void onFailure(String msg);

        void onLogout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown once the dialog is detached so it no longer updates tv_get_code.
        // Clearing the reference lets a later send start a fresh one.
        if (timeCount != null) {
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }
}
