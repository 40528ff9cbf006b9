/*
 * Runs the recharge screen for a user whose bank card is already bound. The card, amount, code and
 * type come from the launching Intent's extras. For types "4" and "5" the code row is hidden, and
 * submitting calls userRecharge and opens the returned URL in a web view. For other types there
 * are two steps: tapping get-code calls userRecharge to create an order and start a 60-second
 * countdown, then submit sends that order's id and the typed code to userRechargeConfirm.
 * mRechargeBean carries the order between those two steps. Tapping the card number shows an unbind
 * disclaimer, and accepting it leads to unbindCard.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.order.view.RechargeDialog;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyEditText;
import com.galdavel.dinggou.view.PromptDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.RechargeBean;
import com.fenvolin.model.SmsCode;
import com.fenvolin.model.UserBankCardBean;
import com.fenvolin.model.Utils;

public class RechargeHasCardActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    private TextView tv_card_no, tv_get_code,tv_more_question,tv_recharge_number,tv_recharge_money,tv_all_with_draw,tv_withdraw_desc,tv_enable_balance;
    private MyEditText met_code;
    private Button bt_submit;
    private EditText et_code;
    private LinearLayout ll_custom_service;
    /**
     * Bound card passed in as the "user_bank_model" extra; its number, holder name, phone and
     * cert_no go with every recharge request, and its number goes with the unbind request.
     */
    private UserBankCardBean mCardBean;
    /**
     * Amount from the "recharge_money" extra; requests send it through String.valueOf, so 100 is
     * sent as "100.0".
     */
    private double mRechargeMoney;
    /**
     * mType "4" or "5" selects the redirect flow that needs no SMS code; mCode is the first
     * argument of userRecharge and the second of unbindCard.
     */
    private String mType,mCode;
    private AccountBean mAccountBean;
    /**
     * Countdown on the get-code button; a new one is built after each successful code request, and
     * it is stopped in onDestroy.
     */
    private TimeCount timeCount;
    private PromptDialog mUnBindCardDialog;
    private RelativeLayout rl_code;
    /**
     * Result of the last successful code request, whose order id ties the confirm call to that
     * request; while it is null, submit in the code flow stops with a prompt.
     */
    private RechargeBean mRechargeBean;
    private ImageView iv_custom_service;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four extras are read without null checks, so the Intent must carry a Bundle;
        // getDouble gives 0.0 if "recharge_money" is absent.
        mCardBean = (UserBankCardBean) getIntent().getExtras().getSerializable("user_bank_model");
        mRechargeMoney = getIntent().getExtras().getDouble("recharge_money");
        mCode = getIntent().getExtras().getString("recharge_code");
        mType = getIntent().getExtras().getString("recharge_type");
        // initData runs after super.onCreate and writes to tv_card_no and other views, so those
        // views must already be bound by then.
        initData();
    }

    private void initData() {
        // The formatted amount is wrapped in a font tag so setHtmlText shows it in red between the
        // label and the unit.
        String sum = "充值金额<font color=\"#E74C3C\"> " + FormatUtil.formatDouble2(mRechargeMoney) + " </font>"+"元";
        Utils.setHtmlText(tv_recharge_money,sum );
        String str = mCardBean.card_no;
        // substring(length - 4) keeps the last four digits, e.g. "6222000011112222" shows as
        // "2222"; a card_no shorter than four characters throws StringIndexOutOfBoundsException.
        String code = "银行卡（尾号"+str.substring(str.length()-4 )+"）";
        String phone = mCardBean.phone;
        tv_recharge_number.setText("预留手机号："+phone);
        tv_card_no.setText(code);
        // mType must be non-null here; the code row is hidden because these two types confirm
        // through a web page instead of an SMS code.
        if(mType.equals("4")||mType.equals("5")){
            rl_code.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_recharge_has_bind;
    }

    @Override
    protected void findViews() {
        tv_card_no = (TextView) findViewById(R.id.tv_card_no);
        met_code = (MyEditText) findViewById(R.id.met_code);
        tv_recharge_money = (TextView) findViewById(R.id.tv_recharge_money);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        ll_custom_service = (LinearLayout) findViewById(R.id.ll_customer_service);
        tv_recharge_number = (TextView) findViewById(R.id.tv_recharge_number);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
    }

    @Override
    protected void setListeners() {
        tv_card_no.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        ll_custom_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_card_no:
                showPrePayDialog();
                break;
            case R.id.tv_get_code:
                // A code is requested only when a card number is present, since the request sends
                // card_no.
                if(mCardBean != null && !TextUtils.isEmpty(mCardBean.card_no))
                {
                    userRecharge();
                }
                break;
            case R.id.bt_submit:
                userRechargeConfirm();
                break;
            case R.id.ll_customer_service:
                CustomerUtil.customerService(mContext);
                break;
            case R.id.tv_more_question:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("12379"));
                break;

        }
    }

    /**
     * Sends the recharge request with the amount and all card details. On a non-null result it
     * starts the get-code countdown and keeps the bean for the confirm step. On a null result it
     * only dismisses the loading indicator, and any earlier mRechargeBean stays in place.
     */
    private void userRecharge() {
        loading();
        mAppAction.userRecharge(mCode, String.valueOf(mRechargeMoney), mCardBean.card_no,
                mCardBean.card_user_name, mCardBean.phone, mCardBean.cert_no, new ActionLogoutCallbackListener<RechargeBean>() {
                    @Override
                    public void onSuccess(RechargeBean bean) {
                        cancelLoading();
                        if(bean != null)
                        {

                            // 60000 ms in total with a tick every 1000 ms, shown on tv_get_code.
                            timeCount = new TimeCount(tv_get_code, 60000, 1000,"再次获取");
                            timeCount.start();
                            ToastUtil.showToast(mContext,"验证码发送成功");
                            // A later successful request replaces this bean, so confirm always
                            // uses the newest order id.
                            mRechargeBean = bean;
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        cancelLoading();
                        ToastUtil.showToast(mContext,msg);
                    }

                    @Override
                    public void onLogout(String code, String msg) {
                        cancelLoading();
                        // An expired session goes through onLogoutStatus instead of showing the
                        // message.
                        onLogoutStatus();
                    }
                });
    }

    private void userRechargeConfirm() {
        // For types "4" and "5" the same userRecharge call is made, but its result is treated as a
        // payment page: its URL opens in a web view and this screen finishes.
        if(mType.equals("4")||mType.equals("5")){
            loading();
            mAppAction.userRecharge(mCode, String.valueOf(mRechargeMoney), mCardBean.card_no,
                    mCardBean.card_user_name, mCardBean.phone, mCardBean.cert_no, new ActionLogoutCallbackListener<RechargeBean>() {
                        @Override
                        public void onSuccess(RechargeBean bean) {
                            cancelLoading();
                            if(bean != null)
                            {
                                RouteUtil.toWebViewActivity(RechargeHasCardActivity.this,bean.getUrl());
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            cancelLoading();
                            ToastUtil.showToast(mContext,msg);
                        }

                        @Override
                        public void onLogout(String code, String msg) {
                            cancelLoading();
                            onLogoutStatus();
                        }
                    });
        }else {
            String code = met_code.getText();
            // The empty-code check comes first, so a user who typed nothing is asked for the code
            // even if no code was ever requested.
            if(TextUtils.isEmpty(code))
            {
                ToastUtil.showToast(mContext,"请输入验证码");
                return;
            }
            if (mRechargeBean ==null)
            {
                ToastUtil.showToast(mContext,"请先获取验证码");
                return;
            }
            loading();
            // The order id from the earlier request and the typed code complete the payment;
            // success returns no body.
            mAppAction.userRechargeConfirm(mRechargeBean.getOrder_id(), code, new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess(Void response) {
                    cancelLoading();
                    // The success dialog shows the amount; confirming goes to the main activity,
                    // and cancelling only closes the dialog and leaves this screen open.
                    RechargeDialog dialog = new RechargeDialog(mContext);
                    dialog.init(String.valueOf(mRechargeMoney), new RechargeDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            RouteUtil.toMainActivity(RechargeHasCardActivity.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onFailure(String code, String msg) {
                    cancelLoading();
                    ToastUtil.showToast(mContext,msg);
                }

                @Override
                public void onLogout(String code, String msg) {
                    cancelLoading();
                    onLogoutStatus();
                }
            });
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK closes this screen, whatever the requestCode.
        switch (resultCode) {
            case Activity.RESULT_OK:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped so it no longer updates tv_get_code after the screen is gone.
        if(timeCount !=null)
        {
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }
    /**
     * Requests a code through withDrawCode; if the response already holds the code, it fills
     * et_code and locks it. Either way the 60-second countdown starts.
     */
    private void getCode()
    {
        loading();
        mAppAction.withDrawCode(new ActionLogoutCallbackListener<SmsCode>() {
            @Override
            public void onSuccess(SmsCode entity) {
                cancelLoading();
                if (!TextUtils.isEmpty(entity.code))
                {
                    et_code.setText(entity.code);
                    et_code.setEnabled(false);
                    ToastUtil.showToast(mContext,"验证码已为您填写");
                }else{
                    ToastUtil.showToast(mContext,"验证码发送成功");
                }
                timeCount = new TimeCount(tv_get_code, 60000, 1000,"再次获取");
                timeCount.start();
            }
            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(mContext,msg);
            }
            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        int pointIndex = editable.indexOf(".");
        if (pointIndex <= 0) {
            return;
        }
        int pointLength = editable.length() - pointIndex - 1;
        if (pointLength > 2) {
            s.delete(pointIndex + 3, pointIndex + 4);
        }
    }
    /**
     * The dialog is held in a field so its own listeners can dismiss it; accepting starts the
     * unbind request before the dialog closes.
     */
    private void showPrePayDialog()
    {
        mUnBindCardDialog = new PromptDialog.Builder(mContext)
                .setIcon(false)
                .setTitle("解绑银行卡免责声明书")
                .setContent("本人因个人原因需要对本人订购账户所绑定的银行账号进行变更。本人知悉变更后的银行账户必须为本人的银行账户，并且保证能够通过四要素（姓名、银行账号、身份证号、电话号码）验证，否则变更失败的责任由本人自行承担。\n"+
"同时，本人自愿自行承担因变更绑定银行账户而对本人造成的一切不利后果。商城对因本人变更绑定银行账户的行为而给本人造成的任何损失与不利影响均免责。")
                .setButton("放弃", "阅读并同意")
                .setGravity(Gravity.LEFT)
                .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        unbindCard();
                        mUnBindCardDialog.dismiss();
                    }
                }).setOnCancelListener(new PromptDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        mUnBindCardDialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Unbinds the shown card, passing mCode and an empty third argument; on success it shows a
     * toast and leaves through backActivity.
     */
    private void unbindCard() {
        loading();
        mAppAction.unbindCard(mCardBean.card_no, mCode,"", new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                cancelLoading();
                ToastUtil.showToast(mContext,"解绑成功");
                backActivity();
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(mContext,msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
            }

        });
    }
}
