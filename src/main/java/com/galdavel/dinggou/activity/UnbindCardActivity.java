/*
 * Shows the selected bank card by its last four digits and unbinds it on submit. The card comes
 * from the "card" extra. After a successful unbind the screen opens the bind-card screen, sets an
 * OK result and finishes.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.BankCardBean;

/**
 * 解绑银行卡页面
 */
public class UnbindCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_card_no;
    private Button bt_submit;
    private BankCardBean mCardBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_unbind_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry a BankCardBean under "card"; with no extras or another
        // type, this line fails.
        mCardBean = (BankCardBean) bundle.getSerializable("card");
        String card_no = mCardBean.getCard_no();
        // The card number must have at least four characters for the tail substring. Example:
        // "6222000011112222" shows 尾号2222.
        String n = "银行卡（尾号" + card_no.substring(card_no.length() - 4) + "）";
        tv_card_no.setText(n);
    }

    @Override
    protected void findViews() {
        tv_card_no = findViewById(R.id.tv_card_no);
        bt_submit = findViewById(R.id.bt_submit);
    }

    @Override
    protected void setListeners() {
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered, so any click here is a submit.
        unbindCard();
    }

    /**
     * 解绑银行卡
     */
    private void unbindCard() {
        // The loading indicator stays up until one of the three callbacks dismisses it.
        loading();
        mAppAction.unbindCard(mCardBean.getCard_id(), "2", "", new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                ToastUtil.showToast(mContext, "解绑成功");
                gotoActivity(mContext, BindCardActivity.class, null);
                setResult(RESULT_OK);
                finish();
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
