/*
 * Binds a bank card after a face check. Submit needs a chosen bank. If no face check has succeeded
 * yet, getTxLiveToken fetches session values into static MyApplication fields and opens the face
 * screen. onActivityResult then records liveResult and liveSuccess, marks the step indicators and
 * calls bindCard. bindCard sends bank, card, name, id, mobile, liveResult and
 * MyApplication.LIVE_ORDER_NO to bankVerify. The bank itself arrives in onActivityResult from the
 * bank list screen. Because LIVE_ORDER_NO is global, bindCard uses whichever order id the latest
 * successful token fetch stored.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.txLive.LiveVerifyDialog;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyEditText;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.BankListBean;
import com.fenvolin.model.CardIdBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.TxLiveTokenBean;
import com.fenvolin.model.Utils;

/**
 * 银行卡认证
 *
 */
public class BindCardCertificateActivity extends BaseActivity implements View.OnClickListener {
    private MyEditText met_mobile, met_name, met_idCard_no, met_card_no, met_bank_address,met_code;
    private TextView tv_custom_service, tv_bank;
    private Button bt_submit;
    private ImageView iv_custom_service;
    private RelativeLayout rl_bank;
    private TextView tv_get_code;
    private View v_step_02;
    private TextView tv_step_03;
    /**
     * Stays null until the bank list returns a result. Submit and get-code both refuse to proceed
     * while it is null, which keeps bindCard's mBankBean.bank access from failing.
     */
    private BankListBean mBankBean;
    private LiveVerifyDialog dialog;

    /**
     * Empty until a face result arrives. It is passed to bankVerify as is, so a bindCard before
     * any face check sends an empty value.
     */
    private String liveResult = "";
    private String name;
    private String idCard;
    /**
     * Decides what submit does: false starts a face check, true goes straight to bindCard. It is
     * overwritten by every face result, so a later failed check sets it back to false.
     */
    private boolean liveSuccess;
    private TimeCount timeCount;
    private String order_no;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void findViews() {
        met_mobile = (MyEditText) findViewById(R.id.met_mobile);
        met_name = (MyEditText) findViewById(R.id.met_name);
        met_idCard_no = (MyEditText) findViewById(R.id.met_id_card_no);
        tv_custom_service = (TextView) findViewById(R.id.tv_custom_service);
        rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        met_card_no = (MyEditText) findViewById(R.id.met_card_no);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_custom_service = (ImageView) findViewById(R.id.iv_right);
        met_bank_address = (MyEditText) findViewById(R.id.met_bank_address);
        met_code = (MyEditText) findViewById(R.id.met_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);

        //步骤提示
        v_step_02 = findViewById(R.id.v_step_02);
        tv_step_03 = (TextView) findViewById(R.id.tv_step_03);

        Utils.setHtmlText(tv_custom_service, "您在实名认证过程碰到任何问题请联系<font color=\"#1577FE\">在线客服</font>");
        AccountBean accountBean = DataUtils.getAccountBean(mContext);
        // When auth_flag is 1, the stored name and id number are shown and made read-only with no
        // delete button. Each field is locked only if its own stored value is non-empty. Otherwise
        // it stays editable.
        if (accountBean.getAuth_flag() == 1) {
            final String certNo = accountBean.getCert_no(); //身份证号
            final String certName = accountBean.getCert_name(); //姓名
            if (!TextUtils.isEmpty(certNo)) {
                met_idCard_no.setText(certNo);
                met_idCard_no.setShowDeleteBtn(View.GONE);
                met_idCard_no.setEnable(false);
            }
            if (!TextUtils.isEmpty(certName)) {
                met_name.setText(certName);
                met_name.setShowDeleteBtn(View.GONE);
                met_name.setEnable(false);
            }
        }
    }

    @Override
    protected void setListeners() {
        tv_bank.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        iv_custom_service.setOnClickListener(this);
        tv_custom_service.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap returns before the switch. This covers every button below, including
        // bank selection and customer service.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_submit:
                if (null == mBankBean) {
                    ToastUtil.showToast(mContext, "请选择银行");
                    return;
                }
                if (!liveSuccess) {
                    getTxLiveToken();
                } else {
                    bindCard();
                }
                break;
            case R.id.iv_right:
            case R.id.tv_custom_service:
                CustomerUtil.customerService(mContext);
                break;
            case R.id.rl_bank:
            case R.id.tv_bank:
                // Request code REQUEST_BANK_LIST is matched in onActivityResult to read the chosen
                // bank.
                RouteUtil.goBankListActivity(this, RouteUtil.REQUEST_BANK_LIST);
                break;
            // Unlike submit, this branch does not look at liveSuccess. bindCard runs with whatever
            // liveResult and LIVE_ORDER_NO currently hold, which before any face check are the
            // empty liveResult and the current static order id.
            case R.id.tv_get_code:
                if (null == mBankBean) {
                    ToastUtil.showToast(mContext, "请选择银行");
                    return;
                }
                bindCard();
                break;
        }
    }

    /**
     * Re-reads all inputs on each call and stores the trimmed name and id number in the fields.
     * For example, typing " 张三 " sends "张三". The card number and mobile are not checked for
     * emptiness here. Callers only check that a bank was chosen.
     */
    private void bindCard() {
        final String mobile = met_mobile.getText().trim();
        name = met_name.getText().trim();
        idCard = met_idCard_no.getText().trim();
        final String bankNum = met_card_no.getText().trim();
        loading();
        mAppAction.bankVerify(mBankBean.bank, bankNum, name, idCard, mobile, liveResult,
                MyApplication.LIVE_ORDER_NO, new ActionLogoutCallbackListener<CardIdBean>() {
                    // The toast shows before cancelLoading and finish. Failure keeps the screen
                    // open with the server message so the user can retry.
                    @Override
                    public void onSuccess(CardIdBean model) {
                        ToastUtil.showToast(mContext, "银行开户申请中，请等待结果");
                        cancelLoading();
                        finish();
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        cancelLoading();
                        ToastUtil.showToast(mContext, message);
                    }

                    @Override
                    public void onLogout(String errorEvent, String message) {
                        cancelLoading();
                        onLogoutStatus();
                    }
                });
    }

    //刷脸认证提示判断
    private void showLiveVerifyDialog() {
        if (null == dialog) {
            dialog = new LiveVerifyDialog(this, new LiveVerifyDialog.LivenessClickListener() {
                @Override
                public void onConfirm() {
                    getTxLiveToken();
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    //刷脸认证
    private void getTxLiveToken() {
        // Fetches the session data for face verification, then opens the face screen with request
        // code REQUEST_LIVE_REQUEST. No loading() is shown here, yet the failure paths still call
        // cancelLoading.
        mAppAction.getTxLiveToken(new ActionLogoutCallbackListener<TxLiveTokenBean>() {
            @Override
            public void onSuccess(TxLiveTokenBean model) {
                // Name and id number are read here without trimming and passed to the face screen.
                // bindCard later trims its own copies, so the two calls can get slightly different
                // strings.
                name = met_name.getText();
                idCard = met_idCard_no.getText();
                //记录订单信息
                MyApplication.LIVE_ORDER_NO = model.order_id;
                MyApplication.LIVE_NONCE =model.nonce;
                MyApplication.LIVE_NONCE_TICKET = model.nonce_ticket;
                MyApplication.LIVE_SIGN_TICKET = model.wbappid_sign;
                MyApplication.LIVE_LICENSE = model.license;
                MyApplication.LIVE_WBAPPID = model.wbappid;
                MyApplication.LIVE_USER_ID = model.user_id;
                MyApplication.LIVE_VERSION = model.version;

                RouteUtil.toFaceVerifyActivity(BindCardCertificateActivity.this,name,idCard,RouteUtil.REQUEST_LIVE_REQUEST);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras, or with a code other than RESULT_OK, are ignored. Backing out of
        // the bank list keeps the earlier mBankBean, or leaves it null.
        if (data != null && data.getExtras() != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == RouteUtil.REQUEST_BANK_LIST) {
                    // The bank list must put a BankListBean under "bank_model". Any other type
                    // fails at this cast.
                    mBankBean = (BankListBean) data.getExtras().get("bank_model");
                    tv_bank.setText(mBankBean.name);
                }
                if (requestCode == RouteUtil.REQUEST_LIVE_REQUEST) {
                    liveResult = data.getExtras().getString("live_result");
                    liveSuccess = data.getExtras().getBoolean("live_result_success");
                    // On success, the step-2 bar and step-3 text turn color_blue_07 and the step-3
                    // icon switches to its checked image. bindCard then submits at once without
                    // another tap. On failure only a toast shows, and the next submit starts a new
                    // face check.
                    if (liveSuccess) {
                        v_step_02.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
                        tv_step_03.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
                        tv_step_03.setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(mContext, R.mipmap.img_cert_step_03_check), null, null);
                        bindCard();
                    } else {
                        ToastUtil.showToast(mContext, "人脸识别失败，请重试");
                    }
                }
            }
        }

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_certificate_bind_card;
    }
}
