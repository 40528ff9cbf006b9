/*
 * Edits the nickname from a title-bar action. The field is prefilled with the stored nickname, and
 * the title bar's right button triggers submitUpdateNickName. That method rejects an empty trimmed
 * name locally, shows a loading state and calls the server, and every callback branch clears the
 * loading state first. On success the name is saved locally and returned to the caller as the
 * "name" extra with RESULT_OK before the screen closes.
 */
package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;

public class UpdateUserNameActivity extends BaseActivity implements View.OnClickListener, TitleBar.TitleBarListener {

    private TitleBar titleBar;

    private EditText et_nick_name;
    private Button bt_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_nick_name.setText(DataUtils.getNickName(mContext));
        // Puts the cursor after the prefilled text so typing appends to it.
        et_nick_name.setSelection(et_nick_name.getText().length());
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_update_bbs_name;
    }

    @Override
    protected void findViews() {
        titleBar = findViewById(R.id.tb_title);
        et_nick_name = findViewById(R.id.et_nick_name);
        bt_submit = findViewById(R.id.bt_submit);
    }

    @Override
    protected void setListeners() {
        // Registering this activity routes the title bar's right button to submitUpdateNickName.
        titleBar.setTitleBarListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        submitUpdateNickName();
    }


    @Override
    public boolean onClickBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    public void submitUpdateNickName() {

        final String name = et_nick_name.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showToast(mContext, "昵称不能为空");
            return;
        }
        // Paired with cancelLoading in each of the three callbacks below, so no outcome leaves the
        // loading state showing.
        loading();

        mAppAction.updateNickname(name, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                cancelLoading();
                Intent intent = new Intent();
                // The caller can read the new name from this extra when the result is RESULT_OK.
                intent.putExtra("name",name);
                DataUtils.setNickName(mContext, name);
                setResult(RESULT_OK, intent);
                backActivity();
            }

            @Override
            public void onFailure(String s, String s1) {
                cancelLoading();
                ToastUtil.showToast(mContext, s1);
            }

            @Override
            public void onLogout(String s, String s1) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }
}
