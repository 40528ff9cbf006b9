/*
 * Lets the user edit their nickname. The field is prefilled from locally stored data, the submit
 * button tracks whether the field has text, and a tap sends the trimmed text to the server through
 * mAppAction. Only when the server reports success is the new name written back to local storage
 * and the screen closed. A failure shows the server's message, and a logged-out result hands off
 * to the base class's logout handling.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;

public class UpdateNickNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText et_nickname;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads et_nickname right after super.onCreate, so it relies on findViews having already
        // run by this point.
        et_nickname.setText(DataUtils.getNickName(this));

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
    protected void findViews() {
        et_nickname = findViewById(R.id.et_nickname);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void setListeners() {
        et_nickname.addTextChangedListener(UpdateNickNameActivity.this);
        btn_submit.setOnClickListener(UpdateNickNameActivity.this);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The button is enabled for any non-empty text; length counts raw characters, before the
        // trim done in onClick.
        btn_submit.setEnabled(et_nickname.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_update_nick_name;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onClick(View view) {
        // Final so the callback below can store exactly the trimmed name that was submitted, not
        // whatever the field holds when the reply arrives.
        final String name = et_nickname.getText().toString().trim();
        mAppAction.updateNickname(name, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtil.showToast(mContext, "修改昵称成功");
                DataUtils.setNickName(UpdateNickNameActivity.this, name);
                backActivity();
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
            }

            @Override
            public void onLogout(String s, String s1) {
                onLogoutStatus();
            }
        });
    }

}
