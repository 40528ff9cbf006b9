/*
 * Lets the user move part of the withdrawable balance to a bound bank card or Alipay account,
 * guarded by an SMS code. onCreate reads the account balance and the card passed in the intent,
 * then loads the minimum withdrawal amount. onResume and radio changes reload the bound account
 * through getCardList, which replaces mCardBean. getCode checks the amount before requesting an
 * SMS code and starting a countdown, and withDraw re-checks the amount and submits it with that
 * code. Tapping the account row either starts binding or opens an unbind dialog, depending on
 * whether an account is bound.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.view.UnBindCardDialog;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.PromptDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FaqBean;
import com.fenvolin.model.SmsCode;
import com.fenvolin.model.UserBankCardBean;
import com.fenvolin.model.Utils;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener, TextWatcher, RadioGroup.OnCheckedChangeListener {

    private EditText et_sum_money;
    private EditText et_code;
    private TextView tv_card_no;
    private TextView tv_card_text;
    private TextView tv_alipay_text;
    private TextView tv_alipay_no;
    private TextView tv_enable_balance;
    private TextView tv_all_with_draw;
    private TextView tv_get_code;
    private Button bt_submit;
    private RelativeLayout rl_alipay_no;
    private RelativeLayout rl_card_no;
    private ImageView iv_custom_service;
    private TextView tv_withdraw_desc;
    private TextView tv_more_question;
    private RadioGroup rg_group;
    private TextView tv_money_can_draw;
    /**
     * Minimum withdrawal amount from the FAQ response; it stays 0, meaning no minimum, until
     * initData succeeds or if it fails.
     */
    private int moneySystemCanDraw = 0;
    private AccountBean mAccountBean;
    private UserBankCardBean mCardBean;
    /**
     * Parsed once in onCreate from the account's withdrawable balance and used as the upper limit
     * in getCode and withDraw.
     */
    private double mCanDrawMoney;
    private TimeCount timeCount;
    private UnBindCardDialog unBindCardDialog;
    /**
     * Account type: 2 selects the bank card and 3 selects Alipay (see onCheckedChanged). The same
     * number is sent as the type to getBankCardList, withDraw and unbindCard.
     */
    private int mCardIndex = 2;
    private PromptDialog mUnBindCardDialog;

    @Override
    protected int setContentView() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Requires the intent to carry extras; the bean itself may be null and is checked before
        // use.
        mCardBean = (UserBankCardBean) bundle.getSerializable("user_bank_model");
        mAccountBean = DataUtils.getAccountBean(mContext);
        // The balance string must be numeric, or parseDouble throws here.
        mCanDrawMoney = Double.parseDouble(mAccountBean.getCan_withdraw_balance());
        // 设置总额
        String strBalance = "可转出金额<font color=\"#E55C5C\">" + mAccountBean.getCan_withdraw_balance() + "</font>元，总余额"
                + mAccountBean.getAvailable_balance() + "元";
        Utils.setHtmlText(tv_enable_balance,strBalance);
        if(mCardBean != null && !TextUtils.isEmpty(mCardBean.card_no)) {
            String card = mCardBean.card_no;
            // Keeps the last four characters; for example "6222021234567890" becomes
            // "银行卡（尾号7890）". The card number must have at least four characters.
            String card_no = "银行卡（尾号" + card.substring(card.length() - 4) +"）";
            tv_card_no.setText(card_no);
        }
        // With the group hidden the user cannot switch types, so mCardIndex stays at 2 (bank card)
        // unless the group is checked in code.
        rg_group.setVisibility(View.GONE);
        initData();
    }

    private void initData(){
        mAppAction.getAppFaq(5, new ActionLogoutCallbackListener<FaqBean>() {
            @Override
            public void onSuccess(FaqBean faqBean) {
                // The minimum feeds both the hint shown here and the lower limit check in getCode.
                moneySystemCanDraw = faqBean.money;
                tv_withdraw_desc.setText(faqBean.content);
                tv_money_can_draw.setText("（"+moneySystemCanDraw+"元以上起提）");
            }

            // Failure and logout are ignored, so the screen keeps its default minimum of 0 and an
            // empty description.
            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void findViews() {
        et_sum_money = (EditText) findViewById(R.id.et_sum_money);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_card_no = (TextView) findViewById(R.id.tv_card_no);
        tv_card_text = (TextView) findViewById(R.id.tv_card_text);
        tv_alipay_text = (TextView) findViewById(R.id.tv_alipay_text);
        tv_alipay_no = (TextView) findViewById(R.id.tv_alipay_no);
        tv_enable_balance = (TextView) findViewById(R.id.tv_enable_balance);
        tv_all_with_draw = (TextView) findViewById(R.id.tv_all_with_draw);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        rl_alipay_no = (RelativeLayout) findViewById(R.id.rl_alipay_no);
        rl_card_no = (RelativeLayout) findViewById(R.id.rl_card_no);
        iv_custom_service = (ImageView) findViewById(R.id.iv_right);
        tv_withdraw_desc = (TextView) findViewById(R.id.tv_withdraw_desc);
        tv_more_question = (TextView) findViewById(R.id.tv_more_question);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        tv_money_can_draw = (TextView) findViewById(R.id.tv_money_can_draw);
    }

    @Override
    protected void setListeners() {
        tv_card_no.setOnClickListener(this);
        tv_alipay_no.setOnClickListener(this);
        tv_all_with_draw.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        et_sum_money.addTextChangedListener(this);
        iv_custom_service.setOnClickListener(this);
        tv_more_question.setOnClickListener(this);
        rg_group.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // Drops clicks that FastClickUtil counts as too quick, so one tap cannot fire two
        // requests.
        if(FastClickUtil.isFastClick()) return;
        switch (v.getId()){
            case R.id.tv_card_no://银行卡
                judgeClickTitle();
                break;
            case R.id.tv_alipay_no:
                judgeClickTitle();
                break;
            case R.id.tv_all_with_draw://全部转出
                // Fills in the full withdrawable amount and puts the cursor after its last
                // character.
                et_sum_money.setText(mAccountBean.getCan_withdraw_balance());
                et_sum_money.setSelection(mAccountBean.getCan_withdraw_balance().length());
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.bt_submit:
                withDraw();
                break;
            case R.id.iv_right://客服
                CustomerUtil.customerService(mContext);
                break;
            case R.id.tv_more_question://更多问题
                RouteUtil.toWebViewActivity(this,mAppAction.getUrlByNewId("12379"));
                break;
        }
    }

    /**
     * If an account of the current type is bound, this opens its unbind dialog; otherwise it
     * routes to the bind screen for that type.
     */
    private void judgeClickTitle() {
        if(mCardBean != null && !TextUtils.isEmpty(mCardBean.card_no)) {
            if (mCardIndex == 2){
                showPrePayDialog();
            } else {
                showAliPayDialog();
            }
        } else {
            //跳转绑定页面
            if (mCardIndex == 2) {
                RouteUtil.toWithdrawBindCardActivity(this);
            } else {
                RouteUtil.toWithdrawBindAlipayActivity(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK closes this screen, whatever the request code.
        if(resultCode == Activity.RESULT_OK)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tv_get_code after the activity is gone.
        if(timeCount != null){
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }

    private void getCode(){
        String money = et_sum_money.getText().toString().trim();
        // Order matters: the text is checked to be a number before parsing, so empty or non-numeric
        // input such as "." counts as no amount.
        if(!Utils.isStr2Num(money) || Double.parseDouble(money) == 0) {
            ToastUtil.showToast(mContext, "请输入提现金额");
            return;
        }
        // Checks run in order: a non-zero number, then not above the balance, then not below the
        // minimum. With balance 100 and minimum 10, "150" fails the balance check and "5" fails
        // the minimum check.
        if(Double.parseDouble(money) > mCanDrawMoney){
            ToastUtil.showToast(mContext,"当前提现余额不足");
            return;
        }
        if(Double.parseDouble(money) < moneySystemCanDraw) {
            ToastUtil.showToast(mContext,"当前最小提现金额"+moneySystemCanDraw+"元");
            return;
        }
        loading();
        mAppAction.withDrawCode(new ActionLogoutCallbackListener<SmsCode>() {
            @Override
            public void onSuccess(SmsCode object) {
                cancelLoading();
                ToastUtil.showToast(mContext, "验证码发送成功");
                // Counts down 60000 ms in 1000 ms steps on tv_get_code, with "再次获取" as its label.
                // A new TimeCount is made for each successful request.
                timeCount = new TimeCount(tv_get_code, 60000, 1000, "再次获取");
                timeCount.start();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                cancelLoading();
                ToastUtil.showToast(mContext, errorMessage);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    private void withDraw(){
        // Withdrawal needs a bound account, a non-empty code and an amount that is non-zero and
        // within the balance. These checks repeat getCode's first two because the amount can be
        // edited after the code is sent.
        if(mCardBean == null || TextUtils.isEmpty(mCardBean.card_no)) {
            ToastUtil.showToast(mContext, "请先完善信息");
            return;
        }
        String code = et_code.getText().toString().trim();
        if(TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }
        // The account type goes to the server as a string, for example "2" for a bank card.
        String cardId = String.valueOf(mCardIndex);
        String money = et_sum_money.getText().toString().trim();
        if(!Utils.isStr2Num(money) || Double.parseDouble(money) == 0) {
            ToastUtil.showToast(mContext, "请输入提现金额");
            return;
        }
        if(Double.parseDouble(money) > mCanDrawMoney){
            ToastUtil.showToast(mContext,"当前提现余额不足");
            return;
        }
        loading();
        mAppAction.withDraw(money, cardId, code, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void object) {
                cancelLoading();
                ToastUtil.showToast(mContext,"转出资金成功，等待审核");
                // Success closes the screen; the new balance is not shown here.
                finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                cancelLoading();
                // Error code "-12000" gets a dialog with a link to more help, and any other
                // failure gets a toast.
                if("-12000".equals(errorCode)){
                    showErrorDialog(errorMessage);
                } else {
                    ToastUtil.showToast(mContext,errorMessage);
                }
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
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
        // Limits the amount to two decimal places. For "12.345" the dot is at index 2, there are 6
        // - 2 - 1 = 3 decimals, and delete(5, 6) leaves "12.34".
        String moneyStr = s.toString();
        int i = moneyStr.indexOf(".");
        // Returns when there is no dot (-1) or the dot is the first character (0).
        if (i <= 0)
            return;
        // Editing s inside afterTextChanged calls this watcher again, so a longer pasted tail is
        // trimmed one character per pass until two decimals remain.
        if (moneyStr.length() - i - 1 > 2)
            s.delete(i + 3, i + 4);
    }

    private void showErrorDialog(String errorMsg){
        new PromptDialog.Builder(this).setButton("取消", "了解更多").setTitle("转出资金失败").setContent(errorMsg)
                .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RouteUtil.toWebViewActivity(WithDrawActivity.this,mAppAction.getUrlByNewId("12379"));
                    }
                }).show();
    }

    private void showPrePayDialog(){
        // Confirming the bank-card unbind dialog leaves this screen.
        unBindCardDialog = new UnBindCardDialog(mContext,mAppAction,new UnBindCardDialog.DialogListener() {
            @Override
            public void onConfirm() {
                backActivity();
            }

            @Override
            public void onCancel() {

            }
        });
        unBindCardDialog.show();
    }
    /**
     * Shows a disclaimer dialog for the Alipay account. Agreeing calls unbindCard, and either
     * button dismisses the dialog.
     */
    private void showAliPayDialog(){
        String content = "本人因个人原因需要对本人账户所绑定的支付宝账号进行变更。本人知悉变更后的支付宝账户必须为本人的支付宝账户，并且保证能够通过姓名、支付宝账号验证，否则变更失败的责任由本人自行承担。\n"+
        "同时，本人自愿自行承担因变更绑定支付宝账户而对本人造成的一切不利后果。商城对因本人变更绑定支付宝账户的行为而给本人造成的任何损失与不利影响均免责。";
        mUnBindCardDialog = new PromptDialog.Builder(mContext).setIcon(false).setTitle("解绑支付宝免责声明书")
                .setContent(content).setButton("放弃","阅读并同意").setGravity(Gravity.LEFT)
                .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // unbindCard only starts an async request, so the dialog closes at once
                        // while loading() covers the wait.
                        unbindCard();
                        mUnBindCardDialog.dismiss();
                    }
                }).setOnCancelListener(new PromptDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        mUnBindCardDialog.dismiss();
                    }
                }).show();
    }

    private void unbindCard(){
        loading();
        // Sends the current account type; success leaves the screen, while failure shows a toast
        // and keeps the screen open.
        mAppAction.unbindCard("",String.valueOf(mCardIndex),"",new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void object) {
                cancelLoading();
                ToastUtil.showToast(mContext,"解绑成功");
                backActivity();
            }

            @Override
            public void onFailure(String status, String errorMessage) {
                cancelLoading();
                ToastUtil.showToast(mContext, errorMessage);
            }

            @Override
            public void onLogout(String status, String errorMessage) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the two radio buttons leaves mCardIndex unchanged, but the
        // rows and list are still refreshed.
        switch (checkedId) {
            case R.id.rb_alipay:
                mCardIndex = 3;
                break;
            case R.id.rb_bank_card:
                mCardIndex = 2;
                break;
        }
        switchCardType();
        getCardList();
    }
    /**
     * Shows only the row that matches mCardIndex: the card row for 2, and the Alipay row for any
     * other value.
     */
    private void switchCardType(){
        if(mCardIndex == 2){
            rl_card_no.setVisibility(View.VISIBLE);
            rl_alipay_no.setVisibility(View.GONE);
        } else {
            rl_card_no.setVisibility(View.GONE);
            rl_alipay_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from a bind screen, so the rows
        // reflect the server's current state.
        getCardList();
    }

    private void getCardList(){
        mAppAction.getBankCardList(mCardIndex, new ActionLogoutCallbackListener<UserBankCardBean>() {
            @Override
            public void onSuccess(UserBankCardBean bean) {
                // Replaces the card passed in through the intent. From here on withDraw and
                // judgeClickTitle use the server's account.
                mCardBean = bean;
                // An empty number shows an add prompt in tv_alipay_no, worded for the current
                // type.
                if (TextUtils.isEmpty(bean.card_no)) {
                    if (mCardIndex == 2){
                        tv_alipay_text.setText("");
                        tv_alipay_no.setText("添加银行卡");
                    } else {
                        tv_alipay_text.setText("");
                        tv_alipay_no.setText("添加支付宝");
                    }
                } else {
                    if (mCardIndex == 2){
                        String card_no = "银行卡（尾号"+ mCardBean.card_no.substring(mCardBean.card_no.length() - 4) +"）";
                        tv_card_no.setText(card_no);
                        tv_card_text.setText("解绑");
                    } else {
                        tv_alipay_text.setText("解绑");
                        String alipayStr = mCardBean.card_no;
                        // Masks characters 3 to 6; for example "abcdefghijk" becomes
                        // "abc****hijk". The account string must have at least seven characters.
                        String startNo = alipayStr.substring(0,3);
                        String endNo = alipayStr.substring(7);
                        alipayStr = startNo + "****" + endNo;

                        String alipay_no = "支付宝（" + alipayStr + "）";
                        tv_alipay_no.setText(alipay_no);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext,errorMessage);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                onLogoutStatus();
            }
        });
    }
}
