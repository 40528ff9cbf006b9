/*
 * Changes the account password. On submit it checks that the new password and its confirmation
 * match after trimming, then sends the new and old passwords to the server through mAppAction.
 * Success shows a toast and closes the screen, a failure shows the server's message, and a
 * logged-out result goes to the base class's logout handling.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyEditText;
import com.fenvolin.core.ActionLogoutCallbackListener;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private MyEditText et_old_password, et_password, et_enter_password;

    private Button btn_submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        et_old_password = findViewById(R.id.et_old_password);
        et_password = findViewById(R.id.et_password);
        et_enter_password = findViewById(R.id.et_enter_password);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void setListeners() {
        btn_submit.setOnClickListener(UpdatePasswordActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Only a mismatch is rejected here; two empty fields count as equal and pass on to the
        // server call.
        if (!et_enter_password.getText().toString().trim().equals(et_password.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "两次输入的新密码不一致");
            return;
        }

        // The new password is the first argument and the old password the second.
        mAppAction.updatePassword(et_password.getText().toString().trim(), et_old_password.getText().toString().trim(), new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtil.showToast(mContext, "修改密码成功");
                backActivity();
            }

            @Override
            public void onFailure(String s, String s1) {
                // The second string is the one shown to the user as the error text.
                ToastUtil.showToast(mContext, s1);
            }

            @Override
            public void onLogout(String s, String s1) {
                onLogoutStatus();
            }
        });

    }
}
