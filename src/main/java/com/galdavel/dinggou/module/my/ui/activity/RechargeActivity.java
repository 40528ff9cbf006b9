/*
 * Collects and confirms bank card details for a top-up of an amount passed in by the caller, then
 * runs one of two server flows chosen by the recharge_type extra. For types "4" and "5" the code
 * row is hidden, and submit binds the card with the picked bank, calls userRecharge and opens the
 * returned URL in a web page. For other types the get-code button calls userRecharge to send a
 * code and stores its result. Submit then confirms that order with the typed code before showing a
 * success dialog. Both flows copy the form into the shared mCardBean and need a bank picked on the
 * bank list screen, which onActivityResult puts in mBankBean.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.BankListBean;
import com.fenvolin.model.CardIdBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.RechargeBean;
import com.fenvolin.model.UserBankCardBean;
import com.fenvolin.model.Utils;

/**
 * 充值信息确认
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_card_describe;

    private MyEditText met_mobile;

    private MyEditText met_idCard_no;

    private RelativeLayout rl_bank;

    private EditText et_bank;

    private MyEditText met_card_no;

    private MyEditText met_name;

    private RelativeLayout rl_code;

    private MyEditText met_code;

    private TextView tv_bank;

    private TextView tv_recharge_money;

    private TextView tv_get_code;

    private ImageView iv_go;

    private Button bt_submit;

    private TextView tv_custom_service;

    /**
     * Set only by onActivityResult from the bank list screen; bindCard and userRecharge stop with
     * a toast while it is null.
     */
    private BankListBean mBankBean;

    /**
     * Comes from the user_bank_model extra and is overwritten with the form values before each
     * request, so it must be present when the screen opens.
     */
    private UserBankCardBean mCardBean;

    private double mRechargeMoney;

    /**
     * Passed unchanged to bindCard and to userRecharge, and must be non-empty for the code
     * request.
     */
    private String mCode;

    /**
     * "4" and "5" select the bind-and-redirect flow; any other value, including null, selects the
     * code-confirm flow.
     */
    private String mType;

    /**
     * Result of the code request; userRechargeConfirm sends its order id and refuses to run until
     * it is set.
     */
    private RechargeBean mRechargeBean;

    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so the starting intent must carry these extras.
        mCardBean = (UserBankCardBean) getIntent().getExtras().getSerializable("user_bank_model");
        mRechargeMoney = getIntent().getExtras().getDouble("recharge_money");
        mCode = getIntent().getExtras().getString("recharge_code");
        mType = getIntent().getExtras().getString("recharge_type");
        initData();
    }

    private void initData() {
        // Builds HTML so the formatted amount renders in red between the fixed label parts.
        String moneyStr = "充值金额<font color=\"#E74C3C\"> " + FormatUtil.formatDouble2(mRechargeMoney) + " </font>元";
        tv_card_describe.setText("信息确认");
        Utils.setHtmlText(tv_recharge_money, moneyStr);
        // A saved card fills in the name, id number and phone and locks the name and id fields;
        // the card number and bank name are filled only when its status is 1.
        if (mCardBean != null && !TextUtils.isEmpty(mCardBean.card_no)) {
            tv_bank.setText("　　银行");
            met_name.setText(mCardBean.card_user_name);
            met_idCard_no.setText(mCardBean.cert_no);
            met_name.setEnable(false);
            met_idCard_no.setEnable(false);
            if (mCardBean.status == 1) {
                met_card_no.setText(mCardBean.card_no);
                et_bank.setText(mCardBean.bank_name);
            }
            met_mobile.setText(mCardBean.phone);
        }

        // Runs after the card block, so for an account whose auth_flag is not 0 the verified name
        // and id number replace whatever the card supplied, and both stay locked.
        AccountBean accountBean = DataUtils.getAccountBean(mContext);
        if (accountBean.getAuth_flag() != 0){
            met_name.setText(accountBean.getCert_name());
            met_idCard_no.setText(accountBean.getCert_no());
            met_name.setEnable(false);
            met_idCard_no.setEnable(false);
        }

        String customerService = "充值遇到问题，请<font color=\"#5A92FF\">联系客服</font>";
        Utils.setHtmlText(tv_custom_service, customerService);

        // These types never use a code, matching the early branch in userRechargeConfirm.
        if ("4".equals(mType) || "5".equals(mType)) {
            rl_code.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findViews() {
        tv_card_describe = findViewById(R.id.tv_card_describe);
        met_mobile = findViewById(R.id.met_mobile);
        rl_code = findViewById(R.id.rl_code);
        met_name = findViewById(R.id.met_name);
        met_idCard_no = findViewById(R.id.met_id_card_no);
        rl_bank = findViewById(R.id.rl_bank);
        et_bank = findViewById(R.id.et_bank);
        met_card_no = findViewById(R.id.met_card_no);
        met_code = findViewById(R.id.met_code);
        tv_bank = findViewById(R.id.tv_bank);
        tv_recharge_money = findViewById(R.id.tv_recharge_money);
        tv_get_code = findViewById(R.id.tv_get_code);
        iv_go = findViewById(R.id.iv_go);
        bt_submit = findViewById(R.id.bt_submit);
        tv_custom_service = findViewById(R.id.tv_custom_service);
        // The bank field cannot be typed into; it only shows the saved card's bank or the one
        // picked through rl_bank.
        et_bank.setEnabled(false);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_recharge_info;
    }

    @Override
    protected void setListeners() {
        tv_get_code.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
        tv_custom_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                userRecharge();
                break;
            case R.id.bt_submit:
                userRechargeConfirm();
                break;
            case R.id.tv_custom_service:
                CustomerUtil.customerService(this);
                break;
            case R.id.rl_bank:
                RouteUtil.goBankListActivity(this, RouteUtil.REQUEST_BANK_LIST);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定银行卡
     */
    private void bindCard() {
        // Stops when no bank is picked, since mBankBean.bank is needed below.
        if (mBankBean == null) {
            ToastUtil.showToast(mContext, "请选择银行");
            return;
        }
        // The form values are written into mCardBean before the request, so they are still there
        // for the next attempt if the bind fails.
        String phone = met_mobile.getText().trim();
        String userName = met_name.getText().trim();
        String cardId = met_idCard_no.getText().trim();
        String cardNo = met_card_no.getText().trim();
        mCardBean.phone = phone;
        mCardBean.cert_no = cardId;
        mCardBean.card_no = cardNo;
        mCardBean.card_user_name = userName;
        // The loading indicator stays up through the bind and is cancelled only when doRecharge
        // finishes or the bind fails.
        loading();
        mAppAction.bindCard(mBankBean.bank, mCardBean.card_no, mCardBean.card_user_name, mCardBean.cert_no, mCardBean.phone, mCode, new ActionLogoutCallbackListener<CardIdBean>() {
            @Override
            public void onSuccess(CardIdBean data) {
                // On success it moves straight on to the recharge request with the same card data.
                doRecharge();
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


    /**
     * 充值
     */
    private void doRecharge() {
        // Makes the same request as the code-sending call in userRecharge, but here the result's
        // URL is opened in a web page and the screen closes; a null result only hides the loading
        // indicator.
        mAppAction.userRecharge(mCode, String.valueOf(mRechargeMoney), mCardBean.card_no, mCardBean.card_user_name, mCardBean.phone, mCardBean.cert_no, new ActionLogoutCallbackListener<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean data) {
                cancelLoading();
                if (data != null) {
                    RouteUtil.toWebViewActivity(RechargeActivity.this,data.getUrl());
                    finish();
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


    /**
     * 获取验证码
     */
    private void userRecharge() {

        String phone = met_mobile.getText().trim();
        String userName = met_name.getText().trim();
        String cardId = met_idCard_no.getText().trim();
        String cardNo = met_card_no.getText().trim();
        // The form is copied into mCardBean before the bank check, so the typed values are kept
        // even when the method stops early.
        mCardBean.phone = phone;
        mCardBean.cert_no = cardId;
        mCardBean.card_no = cardNo;
        mCardBean.card_user_name = userName;
        if (mBankBean == null) {
            ToastUtil.showToast(mContext, "请选择银行");
            return;
        }

        // Every field plus the recharge code must be non-empty; a blank phone, for example, stops
        // here with a toast and sends no request.
        if (TextUtils.isEmpty(mCardBean.phone) || TextUtils.isEmpty(mCardBean.cert_no) || TextUtils.isEmpty(mCardBean.card_no) || TextUtils.isEmpty(mCardBean.card_user_name) || TextUtils.isEmpty(mCode)) {
            ToastUtil.showToast(mContext, "请补全信息后重新提交");
            return;
        }


        loading();
        mAppAction.userRecharge(mCode, String.valueOf(mRechargeMoney), mCardBean.card_no, mCardBean.card_user_name, mCardBean.phone, mCardBean.cert_no, new ActionLogoutCallbackListener<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean data) {
                cancelLoading();
                if (data != null) {
                    // Starts a countdown on the get-code button with 60000 ms in total and 1000 ms
                    // steps; each successful request creates a new one.
                    timeCount = new TimeCount(tv_get_code, 60000, 1000, "再次获取");
                    timeCount.start();
                    ToastUtil.showToast(mContext, "验证码发送成功");
                    // Kept so userRechargeConfirm can send its order id; a later successful
                    // request replaces it.
                    mRechargeBean = data;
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

    /**
     * 确认充值
     */
    private void userRechargeConfirm() {
        // Checked before the code field, so types "4" and "5" never need a typed code or an
        // earlier code request.
        if ("4".equals(mType) || "5".equals(mType)) {
            bindCard();
            return;
        }
        String code = met_code.getText();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }
        if (mRechargeBean == null) {
            ToastUtil.showToast(mContext, "请先获取验证码");
            return;
        }
        loading();
        // Confirms the order from the most recent code request, using the code typed by the user.
        mAppAction.userRechargeConfirm(mRechargeBean.getOrder_id(), code, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                RechargeDialog rechargeDialog = new RechargeDialog(mContext);
                // The dialog shows the amount; confirming goes to the main screen, and cancelling
                // leaves the user on this screen.
                rechargeDialog.init(String.valueOf(mRechargeMoney), new RechargeDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        RouteUtil.toMainActivity(RechargeActivity.this);
                    }

                    @Override
                    public void onCancel() {}
                });
                rechargeDialog.show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data or no extras returns here, so an earlier bank choice is kept.
        if (data == null || data.getExtras() == null)
            return;
        switch (requestCode) {
            case RouteUtil.REQUEST_BANK_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    // The request code REQUEST_BANK_LIST matches the one passed to
                    // goBankListActivity.
                    mBankBean = (BankListBean) data.getExtras().get("bank_model");
                    et_bank.setText(mBankBean.name);
                }
                break;
            default:
                break;
        }
    }
}
