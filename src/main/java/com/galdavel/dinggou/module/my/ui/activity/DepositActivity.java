/*
 * Shows the bank details for topping up the account balance by transfer. It fetches them from the
 * server on create and renders each one as HTML, followed by a grey separator and a blue copy
 * label. Tapping a detail copies its plain value to the clipboard. Tapping the description opens
 * the dialer with the hotline number, and the other two controls open the guide page or customer
 * service. For one specific client id and mobile pair, the payee name and account that are shown
 * and copied are fixed values rather than the server's.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.CgBankBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.Utils;

public class DepositActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_desc;
    private TextView tv_name;
    private TextView tv_account;
    private TextView tv_bank_no;
    private TextView tv_bank_name;
    private TextView tv_right;
    private TextView tv_tips;
    private RelativeLayout rl_manual;
    @Override
    protected void findViews() {
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_bank_no = (TextView) findViewById(R.id.tv_bank_no);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        rl_manual = (RelativeLayout) findViewById(R.id.rl_manual);
    }

    @Override
    protected void setListeners() {
        tv_desc.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        rl_manual.setOnClickListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.setStatusTextColor(false, this);
        initData();
    }

    private void initData() {
        // The static texts are set before the request starts, so they appear even when the bank
        // info request fails.
        Utils.setHtmlText(tv_desc, "1.使用您的银行卡转帐致专属监管账号后，系统将在收到您的转账后2小时内自动转入您的账户余额<br/>" +
                "2.成功转帐后，如长时间未到账，请联系在线客服或致电商城热线：<font color=\"#00AAFF\">400-555-0100</font>");
        Utils.setHtmlText(tv_tips, "下次在银行APP“<font color=\"#1D2129\">最近转账</font>”中找到“该众邦账户”，不用复制信息就可以快速转账哦。");
        getBankInfo();
    }

    /**
     * 获取转帐银行信息
     */
    public void getBankInfo() {
        // No loading indicator is shown. If the request fails, the detail fields keep their layout
        // content and get no click listeners, because setBankInfo only runs after a bean arrives.
        mAppAction.getCGBankInfo(new ActionLogoutCallbackListener<CgBankBean>() {
            @Override
            public void onSuccess(CgBankBean bankBean) {
                mBankInfo = bankBean;
                setBankInfo();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
            }
        });
    }

    private CgBankBean mBankInfo;

    private void setBankInfo() {
        if (mBankInfo != null) {
            String name;
            String account;
            // The same client id and mobile check is repeated in onClick, so the copied value
            // always matches what is displayed.
            if (DataUtils.getClientId(mContext).equals("102")&&DataUtils.getMobile(mContext).equals("13800000000")) {
                name = "示例收款单位" + "<font color=\"#C9CDD4\">｜</font>" + "<font color=\"#00AAFF\">" + "复制" + "</font>";
                account = "0000000000000000000" + "<font color=\"#C9CDD4\">｜</font>" + "<font color=\"#00AAFF\">"
                        + "复制" + "</font>";
            } else {
                account = mBankInfo.to_account + "<font color=\"#C9CDD4\">｜</font>" + "<font color=\"#00AAFF\">"
                        + "复制" + "</font>";
                name = mBankInfo.card_user_name + "<font color=\"#C9CDD4\">｜</font>" + "<font color=\"#00AAFF\">" + "复制" + "</font>";
            }
            String bank_no = mBankInfo.inter_bank_no + "<font color=\"#C9CDD4\">｜</font>" + "<font color=\"#00AAFF\">" + "复制" + "</font>";
            String bank_name = mBankInfo.account_place + "<font color=\"#C9CDD4\">｜</font>" + "<font color=\"#00AAFF\">" + "复制" + "</font>";
            Utils.setHtmlText(tv_name, name);
            Utils.setHtmlText(tv_account, account);
            Utils.setHtmlText(tv_bank_no, bank_no);
            Utils.setHtmlText(tv_bank_name, bank_name);
            // Copy listeners are attached only here, after mBankInfo is set, so the copy cases in
            // onClick always see a bean.
            tv_name.setOnClickListener(this);
            tv_account.setOnClickListener(this);
            tv_bank_no.setOnClickListener(this);
            tv_bank_name.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manual:
                RouteUtil.toWebViewActivity(this, "http://deposit-guide.example/bank");
                break;
            case R.id.tv_desc:
                // The hyphens are removed so the tel: URI holds digits only. ACTION_DIAL only
                // fills in the dialer and does not place the call.
                String mobile = "400-555-0100".replaceAll("-", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                startActivity(intent);
                break;
            case R.id.tv_name:
                if (DataUtils.getClientId(mContext).equals("102") && DataUtils.getMobile(mContext).equals("13800000000")) {
                    Utils.copyToClipBoard(mContext, "示例收款单位");
                } else {
                    Utils.copyToClipBoard(mContext, mBankInfo.card_user_name);
                }
                break;
            case R.id.tv_account:
                if (DataUtils.getClientId(mContext).equals("102")&&DataUtils.getMobile(mContext).equals("13800000000")) {
                    Utils.copyToClipBoard(mContext, "0000000000000000000");
                }else{
                    Utils.copyToClipBoard(mContext, mBankInfo.to_account);
                }
                break;
            case R.id.tv_bank_no:
                // The interbank number comes from the server for every client, with no special
                // case.
                Utils.copyToClipBoard(mContext, mBankInfo.inter_bank_no);
                break;
            case R.id.tv_bank_name:
                // Copies a fixed short name rather than the account_place text shown in this
                // field.
                Utils.copyToClipBoard(mContext, "众邦");
                break;
            case R.id.tv_right:
                CustomerUtil.customerService(mContext);
                break;
        }
    }
}
