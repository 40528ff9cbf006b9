/*
 * Bottom dialog that logs the stored account in with a password typed by the user. The constructor
 * inflates the shared login layout and routes the forgot-password, cancel and login controls to
 * onClick. login sends the stored mobile, the trimmed password and an empty push id through the
 * application's AppAction. On success it refreshes the group list, hides the spinner, stores the
 * register and login flags, user info and novice ticket flag, then calls the listener and
 * dismisses. On failure it hides the spinner and toasts the server message, leaving the dialog
 * open.
 */
package com.galdavel.dinggou.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.FindBackPwdActivity;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.DialogLoading;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserInfoBean;

/**
 * @描述:登录对话框
 **/
public class LoginDialog extends MyDialog implements View.OnClickListener {
    /**
     * Must be non-null; cancel and success call it without a check.
     */
    private DialogListener dialogListener;
    /**
     * Must be a BaseActivity for the forgot-password branch's cast to succeed.
     */
    private Context mContext;
    /**
     * Stays null when there is no owner activity, hence the checks before cancelling.
     */
    private Dialog mLoadingDialog;
    private EditText et_password;


    public interface DialogListener {
        public void onCancel();

        public void onSuccess(UserInfoBean bean);
    }

    public LoginDialog(Context context, LoginDialog.DialogListener dialogListener) {
        super(context, false, Gravity.BOTTOM);
        this.mContext = context;
        this.dialogListener = dialogListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_login, null);
        this.et_password = (EditText) view.findViewById(R.id.et_password);
        TextView tv_forget_password = (TextView) view.findViewById(R.id.tv_forget_password);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_login = (Button) view.findViewById(R.id.bt_login);

        tv_forget_password.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_login.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // There is no repeat-tap guard here, so quick double taps on login send two requests.
        switch (view.getId()) {
            case R.id.tv_forget_password://忘记密码
                Bundle bundle = new Bundle();
                // Opens password recovery with this title; the dialog is not dismissed and stays
                // open underneath.
                bundle.putString("title", "找回密码");
                ((BaseActivity) mContext).gotoActivity(mContext, FindBackPwdActivity.class, bundle);
                break;
            case R.id.bt_login://登录
                login();
                break;
            case R.id.bt_cancel://取消
                // The dialog is dismissed first, then the listener is told the user backed out.
                dismiss();
                dialogListener.onCancel();
                break;
        }
    }

    private void login() {
        if (null != getOwnerActivity()) {
            mLoadingDialog = DialogLoading.createLoadingDialog(getOwnerActivity(), "", false);
        }

        AppAction appAction = ((MyApplication) (getContext().getApplicationContext())).getAppAction();
        appAction.login(DataUtils.getMobile(getContext()), this.et_password.getText().toString().trim(),
                "", new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                MyApplication.getApplication().refreshGroupList();
                if (null != mLoadingDialog) {
                    DialogLoading.cancelLoadingDialog(mLoadingDialog);
                }
                DataUtils.setRegister(getContext(), true);
                DataUtils.setLogin(getContext(), true);

                DataUtils.setUserInfo(getContext(), data);

                // A first_pay of "1" sets the novice ticket flag and any other value or null
                // clears it; no broadcast is sent from this dialog.
                if ("1".equals(data.getFirst_pay())) {
                    DataUtils.setHasNoviceTicket(getContext(), true);
                } else {
                    DataUtils.setHasNoviceTicket(getContext(), false);
                }

                // Called after all state is saved, so the listener reads the new session.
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
}
