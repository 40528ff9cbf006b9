/*
 * Lets the user reset a password: enter a mobile number, ask for an SMS or a voice code, then
 * submit the code with a new password. Each action shows the loading indicator, reads the current
 * number into mobile, calls mAppAction and cancels loading in both callbacks. A failure shows the
 * server's message as a toast. A successful SMS request starts a 60-second TimeCount countdown on
 * tv_get_code, which onDestroy stops.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyEditText;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionCallbackListener;

/**
 *  找回密码
 */
public class FindBackPwdActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar tb_title;

    private MyEditText met_mobile;
    private MyEditText met_password;
    private EditText et_code;
    private TextView tv_get_code;
    private Button bt_submit;

    private TextView tv_phonetics_code;

    /**
     * Refreshed from met_mobile at the start of every request, so each call sends what is typed at
     * that moment.
     */
    private String mobile = "";
    /**
     * Created only after an SMS code is sent; it stays null before that and is set back to null in
     * onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected int setContentView() {
        return R.layout.activity_find_back_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Focuses the mobile field with the keyboard open; this relies on findViews having run
        // inside super.onCreate.
        met_mobile.showSoftKeyboard();
    }

    @Override
    protected void findViews() {
        tb_title = findViewById(R.id.tb_title);
        met_mobile = findViewById(R.id.met_mobile);
        met_password = findViewById(R.id.met_pwd);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        bt_submit = findViewById(R.id.bt_submit);
        tv_phonetics_code = findViewById(R.id.tv_phonetics_code);
    }

    @Override
    protected void setListeners() {
        tv_get_code.setOnClickListener(this);
        tv_phonetics_code.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sends each click to its action by view id; clicks from other views are ignored.
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            getCode();
        } else if (id == R.id.tv_phonetics_code) {
            getPhoneticsCode();
        } else if (id == R.id.bt_submit) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops the running countdown and drops the reference once the screen is destroyed.
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }

    private void getCode() {
        loading();
        mobile = met_mobile.getText();

        mAppAction.resetPasswordCode(mobile, new ActionCallbackListener<Void>() {

            @Override
            public void onSuccess(Void data) {
                cancelLoading();

                // Counts down 60000 ms in 1000 ms ticks on tv_get_code and passes "再次获取" as the
                // label text. A new countdown is built on each successful send.
                timeCount = new TimeCount(tv_get_code, 60000L, 1000L, "再次获取");
                timeCount.start();

                ToastUtil.showToast(mContext, "验证码发送成功");
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();

                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void getPhoneticsCode() {
        loading();
        mobile = met_mobile.getText();

        // Unlike the SMS request, the voice-code request also sends the password field's text. It
        // starts no countdown.
        mAppAction.resetPhoneticsCode(mobile, met_password.getText(), new ActionCallbackListener<Void>() {

            @Override
            public void onSuccess(Void data) {
                cancelLoading();

                ToastUtil.showToast(mContext, "语音验证码发送成功");
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();

                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void submit() {
        loading();
        mobile = met_mobile.getText();

        // Sends the number, the typed code and the new password together. On success, backActivity
        // leaves the screen.
        mAppAction.resetPassword(mobile, et_code.getText().toString(), met_password.getText(), new ActionCallbackListener<Void>() {

            @Override
            public void onSuccess(Void data) {
                cancelLoading();

                ToastUtil.showToast(mContext, "新密码设置成功");

                backActivity();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();

                ToastUtil.showToast(mContext, message);
            }
        });


    }

}
