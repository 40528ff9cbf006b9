/*
 * Lets the user enter a points amount and a packet count, caps both while they are typed, and
 * creates a red packet on the server. initView loads the account once on create and keeps it in
 * mAccountBean, which lowers the points cap to the user's balance when that is below MAX_INTEGRAL.
 * The two text watchers rewrite their fields when input exceeds a cap, and tv_integral mirrors the
 * accepted points. onClick validates the form, then createRedBox sends it and, on success, returns
 * the amount and the new packet id to the caller through the result intent and finishes.
 */
package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.RedBoxInfoBean;

/**
 * 发红包页面
 */
public class SendRedPacketActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_integral;
    private EditText et_rp_number;
    private TextView tv_integral;
    private TextView tv_describe;
    private Button bt_submit;

    private AccountBean mAccountBean;
    /**
     * Upper bound for the points in one packet; it also appears in the description text built in
     * initView.
     */
    private int MAX_INTEGRAL = 50000;
    /**
     * Upper bound for the packet count, enforced by the et_rp_number watcher.
     */
    private int MAX_RED_PACKET_NUMBER = 50;

    @Override
    protected int setContentView() {
        return R.layout.activity_send_red_packet;
    }

    @Override
    protected void findViews() {
        et_integral = findViewById(R.id.et_integral);
        et_rp_number = findViewById(R.id.et_rp_number);
        tv_integral = findViewById(R.id.tv_integral);
        tv_describe = findViewById(R.id.tv_describe);
        bt_submit = findViewById(R.id.bt_submit);
    }

    @Override
    protected void setListeners() {
        bt_submit.setOnClickListener(this);
        et_integral.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0){
                    if(mAccountBean != null){
                        if(mAccountBean.getIntegral() > MAX_INTEGRAL){
                            if(Integer.valueOf(editable.toString()) > MAX_INTEGRAL){
                                setIntegral(MAX_INTEGRAL);
                            }else{
                                tv_integral.setText(editable.toString());
                            }
                        }else{
                            if(Integer.valueOf(editable.toString()) > mAccountBean.getIntegral()){
                                setIntegral(mAccountBean.getIntegral());
                            }else{
                                tv_integral.setText(editable.toString());
                            }
                        }
                    }else{
                        if(Integer.valueOf(editable.toString()) > MAX_INTEGRAL){
                            setIntegral(MAX_INTEGRAL);
                        }else{
                            tv_integral.setText(editable.toString());
                        }
                    }
                }else{
                    // An emptied field shows zero instead of keeping the last value in
                    // tv_integral.
                    tv_integral.setText("0");
                }
            }
        });
        et_rp_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only values above the cap are rewritten; setting the text re-enters this watcher
                // with the cap value, which passes unchanged. A count of zero is allowed here and
                // rejected later in onClick.
                if(editable.length() > 0){
                    if(Integer.valueOf(editable.toString()) > MAX_RED_PACKET_NUMBER){
                        String temp = String.valueOf(MAX_RED_PACKET_NUMBER);
                        et_rp_number.setText(temp);
                        // Places the cursor after the rewritten digits so further typing appends
                        // to them.
                        et_rp_number.setSelection(temp.length());
                    }
                }
            }
        });
    }

    /**
     * Writes a capped value into both the input and the mirror label, with the cursor at the end
     * of the input.
     */
    private void setIntegral(int integral) {
        String temp = String.valueOf(integral);
        et_integral.setText(temp);
        et_integral.setSelection(temp.length());
        tv_integral.setText(temp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Requests the account; on success it stores it and shows the cap and the current balance,
     * with the balance coloured through HTML. A null result leaves mAccountBean null, so submit
     * keeps showing the reload prompt. On failure the error message is toasted; on logout the base
     * logout handling runs.
     */
    private void initView() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                if(data != null){
                    mAccountBean = data;
                    String html = "红包最高限制" + MAX_INTEGRAL + "积分，当前可用<font color=\"#4C88FF\">" + data.getIntegral() + "</font>积分";
                    // The flags overload of Html.fromHtml exists only from API 24; older devices
                    // use the single-argument form.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        tv_describe.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                    }else{
                        tv_describe.setText(Html.fromHtml(html));
                    }
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: account loaded, points entered, count entered and non-zero, points
        // at least 100. The first failing check toasts and stops. Upper limits are enforced by the
        // watchers, not here.
        if(view.getId() == R.id.bt_submit){
            if (mAccountBean != null) {
                final String integral = et_integral.getText().toString();
                String rp_number = et_rp_number.getText().toString();
                if(TextUtils.isEmpty(integral)){
                    ToastUtil.showToast(mContext, "请填写积分");
                    return;
                }
                if(TextUtils.isEmpty(rp_number) || Integer.valueOf(rp_number) == 0){
                    ToastUtil.showToast(mContext, "请填写红包个数");
                    return;
                }
                if (Integer.valueOf(integral) < 100) {
                    ToastUtil.showToast(mContext, "积分最低100起");
                    return;
                }
                createRedBox(integral, rp_number);
            }else {
                ToastUtil.showToast(mContext, "获取个人积分失败,请重进页面");
            }
        }
    }

    /**
     * Shows the loading indicator for the request, and each callback branch dismisses it first.
     * The caller receives "integral" as the entered string and "rid" as the created packet's id
     * converted to a string. A null result only dismisses the indicator and keeps the screen open.
     */
    private void createRedBox(final String integral, String rp_number) {
        loading();
        mAppAction.redBoxCreate(integral, rp_number, new ActionLogoutCallbackListener<RedBoxInfoBean>() {
            @Override
            public void onSuccess(RedBoxInfoBean redBoxInfoBean) {
                cancelLoading();
                if(redBoxInfoBean != null){
                    Intent intent = new Intent();
                    intent.putExtra("integral", integral);
                    intent.putExtra("rid", String.valueOf(redBoxInfoBean.getId()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                cancelLoading();
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }
}
