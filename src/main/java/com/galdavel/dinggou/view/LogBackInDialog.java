/*
 * Bottom-anchored dialog that asks for the password of the already-stored account and logs it in
 * again. The constructor inflates the login layout, shows the masked stored mobile and wires three
 * controls to onClick. login sends the stored mobile and the trimmed password through the
 * application's AppAction. On success it persists login state and user info, then tells the
 * DialogListener and dismisses. Failures only hide the spinner and toast the server message,
 * leaving the dialog open for another try.
 */
package com.galdavel.dinggou.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.galdavel.dinggou.module.my.view.CertificateModule;
import com.galdavel.dinggou.utils.DialogLoading;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserInfoBean;

/**
 * @描述:登录对话框
 **/
public class LogBackInDialog extends MyDialog implements View.OnClickListener {
    /**
     * Receives the outcome; must be non-null, since cancel and login success call it without a
     * check.
     */
    private DialogListener dialogListener;
    /**
     * Must be a BaseActivity, because the forgot-password branch casts it to one.
     */
    private Context mContext;
    /**
     * Spinner created for each login attempt; it stays null when the dialog has no owner activity,
     * which is why each callback checks it before cancelling.
     */
    private Dialog mLoadingDialog;
    private EditText et_password;

    /**
     * Not reassigned in this class, so every login sends an empty push id.
     */
    private String pushId = "";

    public interface DialogListener {
        public void onCancel();

        public void onSuccess(UserInfoBean userInfoBean);
    }

    public LogBackInDialog(Context context, LogBackInDialog.DialogListener dialogListener) {
        super(context, false, Gravity.BOTTOM);
        this.mContext = context;
        this.dialogListener = dialogListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_login, null);
        this.et_password = (EditText) view.findViewById(R.id.et_password);
        TextView tv_forget_password = (TextView) view.findViewById(R.id.tv_forget_password);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_login = (Button) view.findViewById(R.id.bt_login);
        //当前账号
        TextView tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        tv_forget_password.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_login.setOnClickListener(this);

        // The mobile shown comes from DataUtils, the same source login sends, so the label matches
        // the account being logged in.
        tv_mobile.setText("当前账号：" + CertificateModule.getMobileHide(DataUtils.getMobile(mContext)));

        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // Taps too close together are dropped, so a double tap cannot send two login requests.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_forget_password://忘记密码
                // Opens the password recovery screen with its title; this dialog is not dismissed
                // and stays behind it.
                Bundle bundle = new Bundle();
                bundle.putString("title", "忘记密码");
                ((BaseActivity) mContext).gotoActivity(mContext, FindBackPwdActivity.class, bundle);
                break;
            case R.id.bt_login://登录
                login();
                break;
            case R.id.bt_cancel://取消
                // The dialog is dismissed before onCancel runs, so the listener acts on an already
                // closed dialog.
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
        appAction.login(DataUtils.getMobile(getContext()), this.et_password.getText().toString().trim(), pushId, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                ToastUtil.showToast(mContext, "登录成功");
                MyApplication.getApplication().refreshGroupList();
                if (null != mLoadingDialog) {
                    DialogLoading.cancelLoadingDialog(mLoadingDialog);
                }
                // Register and login flags and the user info are stored before the listener runs,
                // so code reacting to onSuccess reads the new session.
                DataUtils.setRegister(getContext(), true);
                DataUtils.setLogin(getContext(), true);

                DataUtils.setUserInfo(getContext(), data);

                // Only a first_pay of exactly "1" sets the novice ticket flag and broadcasts the
                // guide action; any other value, including null, clears the flag.
                if ("1".equals(data.getFirst_pay())) {
                    mContext.sendBroadcast(new Intent("Jli_guide_novice_ticket_action"));
                    DataUtils.setHasNoviceTicket(getContext(), true);
                } else {
                    DataUtils.setHasNoviceTicket(getContext(), false);
                }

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
