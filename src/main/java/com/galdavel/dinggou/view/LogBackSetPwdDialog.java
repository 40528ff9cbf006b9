/*
 * Bottom dialog that resets the stored account's password with an SMS code and then logs in with
 * the new password. getCode asks the server for a code and, on success, starts a countdown on the
 * get-code control. submit checks that code and password are filled, calls resetPassword, and on
 * success chains into login with the same password field. login persists session state and user
 * info, notifies the DialogListener and dismisses. One loading dialog is created on first use and
 * shown again for later requests, and the countdown is stopped when the dialog leaves the window.
 */
package com.galdavel.dinggou.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.my.view.CertificateModule;
import com.galdavel.dinggou.utils.DialogLoading;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserInfoBean;

/**
 * @描述:登录对话框
 **/
public class LogBackSetPwdDialog extends MyDialog implements View.OnClickListener {
    private DialogListener dialogListener;
    private Context mContext;
    /**
     * Created lazily by the first request and reused afterwards by calling show on it again.
     */
    private Dialog mLoadingDialog;
    private EditText et_password;
    private EditText et_code;
    private TextView tv_get_code;
    /**
     * The context cast to BaseActivity, so construction throws ClassCastException for any other
     * context; the AppAction is taken from it.
     */
    private BaseActivity mBaseActivity;
    private AppAction mAppAction;
    /**
     * Read once at construction, so every request from this dialog targets the account stored at
     * that moment.
     */
    private String mobile;
    /**
     * Countdown started after a code is sent; held so onDetachedFromWindow can stop it.
     */
    private TimeCount timeCount;
    /**
     * Not reassigned in this class, so login always sends an empty push id.
     */
    private String pushId = "";

    public interface DialogListener {
        public void onCancel();

        public void onSuccess(UserInfoBean userInfoBean);
    }

    public LogBackSetPwdDialog(Context context, LogBackSetPwdDialog.DialogListener dialogListener) {
        super(context, false, Gravity.BOTTOM);
        this.mContext = context;
        this.dialogListener = dialogListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_login_set_pwd, null);

        et_code = (EditText) view.findViewById(R.id.et_code);
        et_password = (EditText) view.findViewById(R.id.et_password);
        tv_get_code = (TextView) view.findViewById(R.id.tv_get_code);
        TextView tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);

        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_login = (Button) view.findViewById(R.id.bt_login);

        tv_get_code.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_login.setOnClickListener(this);

        mBaseActivity = (BaseActivity) mContext;
        mAppAction = mBaseActivity.mAppAction;

        mobile = DataUtils.getMobile(mContext);

        tv_mobile.setText("当前账号：" + CertificateModule.getMobileHide(mobile));

        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so one gesture cannot fire two code or submit requests.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                getCode();
                break;
            case R.id.bt_login://登录
                submit();
                break;
            case R.id.bt_cancel://取消
                dismiss();
                dialogListener.onCancel();
                break;
        }
    }


    /**
     * 获得验证码
     */
    private void getCode() {
        // The first request builds the spinner; later requests show the same instance again after
        // an earlier cancel.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoading.createLoadingDialog(mBaseActivity, "", false);
        } else {
            mLoadingDialog.show();
        }

        mAppAction.resetPasswordCode(mobile, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (null != mLoadingDialog) {
                    DialogLoading.cancelLoadingDialog(mLoadingDialog);
                }
                // Each successful send builds a fresh countdown on the code control and replaces
                // the stored reference, so only the latest one is stopped on detach.
                timeCount = new TimeCount(tv_get_code, 60000, 1000, "再次获取");
                timeCount.start();
                ToastUtil.showToast(mContext, "验证码发送成功");
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (null != mLoadingDialog) {
                    DialogLoading.cancelLoadingDialog(mLoadingDialog);
                }
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    //提交
    private void submit() {
        //验证码
        String code = et_code.getText().toString();
        String password = et_password.getText().toString();

        // No length or format check is made here, so any non-empty code and password go to the
        // server, which decides through onFailure.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, "请输入密码");
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoading.createLoadingDialog(mBaseActivity, "", false);
        } else {
            mLoadingDialog.show();
        }
        //提交
        mAppAction.resetPassword(mobile, code, password, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The spinner is left up on reset success; login shows it again and its callbacks
                // hide it, so one spinner covers both requests.
                login();
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (null != mLoadingDialog) {
                    DialogLoading.cancelLoadingDialog(mLoadingDialog);
                }
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void login() {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoading.createLoadingDialog(mBaseActivity, "", false);
        } else {
            mLoadingDialog.show();
        }

        // Uses the same password field whose value resetPassword just stored, with surrounding
        // spaces trimmed.
        mAppAction.login(mobile, this.et_password.getText().toString().trim(), pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                ToastUtil.showToast(mContext, "登录成功");
                MyApplication.getApplication().refreshGroupList();
                if (null != mLoadingDialog) {
                    DialogLoading.cancelLoadingDialog(mLoadingDialog);
                }
                DataUtils.setRegister(getContext(), true);
                DataUtils.setLogin(getContext(), true);

                DataUtils.setUserInfo(getContext(), data);

                // A first_pay of "1" marks the novice ticket and broadcasts the guide action; any
                // other value clears the flag.
                if ("1".equals(data.getFirst_pay())) {
                    DataUtils.setHasNoviceTicket(getContext(), true);
                    mBaseActivity.sendBroadcast(new Intent("Jli_guide_novice_ticket_action"));
                } else {
                    DataUtils.setHasNoviceTicket(getContext(), false);
                }

                // The listener runs after state is saved, so it reads the new session.
                dialogListener.onSuccess(data);
                dismiss();
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (null != mLoadingDialog) {
                    DialogLoading.cancelLoadingDialog(mLoadingDialog);
                }
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running countdown so it no longer drives the detached dialog's control, and
        // drops the reference.
        if (null != timeCount) {
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }
}
