/*
 * Binds a withdrawal account for the signed-in user. onCreate runs initData, which fills the
 * mobile field from the stored account and locks it. A tap on submit goes to bindCard, which
 * checks that name and mobile are not empty, shows loading and sends mAppAction.bindCard. The
 * screen closes on success. The top-right icon and the service link both open customer service.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyEditText;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.CardIdBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.Utils;

/**
 * 绑定支付宝提现账号
 */
public class BindAlipayWithDrawActivity extends BaseActivity implements View.OnClickListener {
    private MyEditText met_name,met_alipay_account,met_mobile;
    private TextView tv_custom_service;
    private Button bt_submit;
    private ImageView iv_custom_service;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initData();
    }

    /**
     * Needs findViews to have assigned tv_custom_service and met_mobile first, or these calls hit
     * null views. The mobile comes only from the stored account bean and the field is then locked.
     * If that value is empty, the user cannot type one in, and bindCard stops at its empty check.
     */
    private void initData(){
        final AccountBean accountBean = DataUtils.getAccountBean(mContext);
        Utils.setHtmlText(tv_custom_service,"您在实名认证过程碰到任何问题请联系<font color=\"#1577FE\">在线客服</font>");
        met_mobile.setText(accountBean.getMobile());
        met_mobile.setEnable(false);
    }

    @Override
    protected void findViews() {
        met_name = (MyEditText) findViewById(R.id.met_name);
        met_alipay_account = (MyEditText) findViewById(R.id.met_alipay_account);
        met_mobile = (MyEditText) findViewById(R.id.met_mobile);
        tv_custom_service = (TextView) findViewById(R.id.tv_custom_service);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_custom_service = (ImageView) findViewById(R.id.iv_right);
    }

    @Override
    protected void setListeners() {
        bt_submit.setOnClickListener(this);
        iv_custom_service.setOnClickListener(this);
        tv_custom_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // iv_right and tv_custom_service share one branch. Ids not listed here do nothing.
        switch (v.getId()){
            case R.id.bt_submit:
                bindCard();
                break;
            case R.id.iv_right:
            case R.id.tv_custom_service:
                CustomerUtil.customerService(mContext);
                break;
        }
    }

    /**
     * Only name and the locked mobile are checked. Both are trimmed, so input made only of spaces
     * counts as empty and shows the fill-in toast without sending anything.
     */
    private void bindCard(){
        final String name = met_name.getText().trim();
        String phone = met_mobile.getText().trim();
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)){
            ToastUtil.showToast(mContext,"请确保信息填写完毕");
            return;
        }
        loading();
        // Every callback path calls cancelLoading to clear the loading() shown just above.
        // onLogout passes control to onLogoutStatus instead of showing the message.
        mAppAction.bindCard("", phone,name,
                "","","3",
                new ActionLogoutCallbackListener<CardIdBean>() {
                    @Override
                    public void onSuccess(CardIdBean model) {
                        cancelLoading();
                        finish();
                        ToastUtil.showToast(mContext,"绑定成功");
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        cancelLoading();
                        ToastUtil.showToast(mContext,message);
                    }

                    @Override
                    public void onLogout(String errorEvent, String message) {
                        cancelLoading();
                        onLogoutStatus();
                    }
                });

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_bind_alipay;
    }
}
