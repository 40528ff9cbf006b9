/*
 * Binds a bank card for withdrawals in three steps: request an SMS code for the typed card
 * details, pass a face liveness check, then confirm the binding on the server. The bank comes from
 * the bank list screen through onActivityResult. bindCard requests the code and keeps the returned
 * bind_card_id. Submit needs a code and then either opens the liveness dialog or, if a liveness
 * result already succeeded, confirms at once. The liveness token is kept in static MyApplication
 * fields for the face screen, and its order id is copied back as order_no when that screen
 * returns. A successful confirm stores a local binding record and closes the screen.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fenvolin.model.TempBindCardBean;
import com.fenvolin.model.TxLiveTokenBean;
import com.fenvolin.model.Utils;
import com.fenvolin.model.VerificationBean;

/**
 * 选择绑定银行卡
 */
public class BindCardWithDrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Captured from the form when the SMS code is requested, then reused by the face screen and
     * the confirm call, so edits made after requesting the code are not sent.
     */
    private String name, idCard;
    private LiveVerifyDialog dialog;

    private MyEditText met_mobile;
    private MyEditText met_name;
    private MyEditText met_idCard_no;
    private TextView tv_custom_service;
    private TextView tv_bank;
    private RelativeLayout rl_bank;
    private MyEditText met_card_no;
    private Button bt_submit;
    private BankListBean mBankBean;
    private ImageView iv_custom_service;

    private MyEditText met_bank_address;
    private MyEditText met_code;
    private TextView tv_get_code;
    private TimeCount timeCount;
    /**
     * bind_card_id comes from the bindCard response; order_no is copied from
     * MyApplication.LIVE_ORDER_NO after a successful liveness result.
     */
    private String bind_card_id, order_no;
    private String mSmsCode;
    /**
     * Set to true only in bindCard's success callback; submit refuses to proceed until it is true.
     */
    private boolean isGetSmsCode;
    private String liveResult;
    /**
     * Once true, later submits skip the liveness dialog and reuse the stored liveResult and
     * order_no.
     */
    private boolean liveSuccess;

    @Override
    protected int setContentView() {
        return R.layout.activity_withdraw_bind_card;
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
        String tip = "您在实名认证过程碰到任何问题请联系<font color=\"#1577FE\">在线客服</font>";
        Utils.setHtmlText(tv_custom_service, tip);
        AccountBean accountBean = DataUtils.getAccountBean(mContext);
        // For an already verified account (auth_flag 1), the stored name and ID number are filled
        // in and locked, each only when non-empty, so the binding uses the verified identity.
        if (accountBean.getAuth_flag() == 1) {
            String cartNo = accountBean.getCert_no();
            String certName = accountBean.getCert_name();
            if (!TextUtils.isEmpty(cartNo)) {
                met_idCard_no.setText(cartNo);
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
        // Repeated quick taps are dropped so a double tap cannot send two code requests or two
        // confirms.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_bank:
            case R.id.rl_bank:
                RouteUtil.goBankListActivity(this, RouteUtil.REQUEST_BANK_LIST);
                break;
            case R.id.tv_get_code:
                bindCard();
                break;
            case R.id.bt_submit: {
                // The code is read on every submit, so the value sent by uploadLiveResult, even
                // when it runs later from onActivityResult, is the one present at the last submit.
                mSmsCode = met_code.getText();
                if (!isGetSmsCode) {
                    ToastUtil.showToast(mContext, "请先获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(mSmsCode)) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                    return;
                }
                if (liveSuccess) {
                    uploadLiveResult();
                } else {
                    showLiveVerifyDialog();
                }
                break;
            }
            case R.id.iv_right:
            case R.id.tv_custom_service:
                CustomerUtil.customerService(mContext);
                break;
        }
    }

    /**
     * Requests the SMS code for the card on the form. A bank must already be chosen on the list
     * screen (request REQUEST_BANK_LIST); the other fields are sent as typed, only trimmed.
     */
    private void bindCard() {
        // The bank is the only field checked here; empty card number, name, ID or mobile go to the
        // server unchecked.
        if (mBankBean == null) {
            ToastUtil.showToast(mContext, "请选择银行");
            return;
        }
        String mobile = met_mobile.getText().trim();
        name = met_name.getText().trim();
        idCard = met_idCard_no.getText().trim();
        String card_no = met_card_no.getText().trim();
        loading();
        mAppAction.bindCard(mBankBean.bank, card_no, name, idCard, mobile, String.valueOf(2), new ActionLogoutCallbackListener<CardIdBean>() {
            @Override
            public void onSuccess(CardIdBean bindCardBean) {
                cancelLoading();
                // A null response only hides the loading view: no flag, no countdown and no toast.
                if (bindCardBean != null) {
                    isGetSmsCode = true;
                    bind_card_id = bindCardBean.bind_card_id;
                    // 60000 ms total with a 1000 ms interval gives 60 one-second ticks on the
                    // get-code view.
                    timeCount = new TimeCount(tv_get_code, 60000, 1000, "再次获取");
                    timeCount.start();
                    ToastUtil.showToast(mContext, "验证码发送成功");
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
            }
        });

    }

    private void showLiveVerifyDialog() {
        // The dialog is built once and reused; the isShowing check keeps a second tap from showing
        // it twice.
        if (dialog == null) {
            dialog = new LiveVerifyDialog(this, new LiveVerifyDialog.LivenessClickListener() {
                @Override
                public void onConfirm() {
                    // Confirm starts the token request and closes the dialog; the face screen
                    // opens only when the token arrives.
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

    private void getTxLiveToken() {
        mAppAction.getTxLiveToken(new ActionLogoutCallbackListener<TxLiveTokenBean>() {
            @Override
            public void onSuccess(TxLiveTokenBean txLiveTokenBean) {
                // These statics hand the liveness session to the face verification screen;
                // LIVE_ORDER_NO is read back in onActivityResult as order_no.
                MyApplication.LIVE_ORDER_NO = txLiveTokenBean.order_id;
                MyApplication.LIVE_NONCE = txLiveTokenBean.nonce;
                MyApplication.LIVE_NONCE_TICKET = txLiveTokenBean.nonce_ticket;
                MyApplication.LIVE_SIGN_TICKET = txLiveTokenBean.wbappid_sign;
                MyApplication.LIVE_LICENSE = txLiveTokenBean.license;
                MyApplication.LIVE_WBAPPID = txLiveTokenBean.wbappid;
                MyApplication.LIVE_USER_ID = txLiveTokenBean.user_id;
                MyApplication.LIVE_VERSION = txLiveTokenBean.version;
                // Request code REQUEST_LIVE_REQUEST is matched in onActivityResult to pick up the
                // liveness result.
                RouteUtil.toFaceVerifyActivity(BindCardWithDrawActivity.this, name, idCard, RouteUtil.REQUEST_LIVE_REQUEST);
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

    private void uploadLiveResult() {
        loading();
        // Sends the identity captured in bindCard, the liveness order and result, the last
        // submitted SMS code and the bind_card_id from the code request.
        mAppAction.bindCardConfirm(name, idCard, order_no, liveResult, mSmsCode, bind_card_id, new ActionLogoutCallbackListener<VerificationBean>() {
            @Override
            public void onSuccess(VerificationBean verificationBean) {
                //添加本地存储绑定信息
                DataUtils.setTempBindCardBean(mContext, new TempBindCardBean(DataUtils.getUserId(mContext), System.currentTimeMillis()));
                ToastUtil.showToast(mContext, "提现绑卡资料提交成功");
                cancelLoading();
                // Closing here ends the flow; on failure the screen stays open so the user can
                // submit again.
                finish();
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
                cancelLoading();
            }

            @Override
            public void onLogout(String s, String s1) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras or without RESULT_OK are ignored, so backing out of the bank list
        // keeps any earlier bank choice.
        if (data != null && data.getExtras() != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == RouteUtil.REQUEST_BANK_LIST) {
                    // The chosen bank arrives as the "bank_model" extra and becomes the
                    // precondition checked in bindCard.
                    mBankBean = (BankListBean) data.getExtras().get("bank_model");
                    tv_bank.setText(mBankBean.name);
                }
                if (requestCode == RouteUtil.REQUEST_LIVE_REQUEST) {
                    liveResult = data.getExtras().getString("live_result");
                    liveSuccess = data.getExtras().getBoolean("live_result_success");
                    // On success the confirm is sent immediately, without another tap; on failure
                    // liveSuccess stays false, so the next submit opens the dialog again.
                    if (liveSuccess) {
                        order_no = MyApplication.LIVE_ORDER_NO;
                        uploadLiveResult();
                    } else {
                        ToastUtil.showToast(mContext, "人脸识别失败，请重试");
                    }
                }
            }
        }
    }
}
