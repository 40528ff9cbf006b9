/*
 * Shows the screen shown before a recharge. onCreate attaches a quota grid and a pay-type list.
 * getRechargeSetting then fills both from server settings, switches to bank-transfer mode when a
 * type 8 entry applies, and loads the introduce image. initData separately loads the FAQ text and
 * a first-recharge advert with its expiry countdown. Taps on a pay type (onItemClick) or an amount
 * (onCheckPosition) keep the amount text and submit label in step with the adapters' checked
 * state. The isBankCG flag, set by showCGBank and cleared by onItemClick, decides whether submit
 * opens the deposit screen or runs doRecharge.
 */
package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.PayTypeListAdapter;
import com.galdavel.dinggou.adapter.RechargeQuotaGridAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.my.view.CertificateModule;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.InstallUtils;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MoneyTextView;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FaqBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.PayTypeBean;
import com.fenvolin.model.RechargeBean;
import com.fenvolin.model.RechargeSettingBean;
import com.fenvolin.model.Utils;

import java.net.URLEncoder;

public class BeforeRechargeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RechargeQuotaGridAdapter.OnCheckListener {

    private GridView gv_recharge_qouat;
    private ListView lv_recharge_type;
    private ImageView iv_recharge_advert;
    private ImageView iv_custom_service;
    private ImageView iv_introduce;
    private ImageView iv_left;
    private RechargeQuotaGridAdapter quotaGridAdapter;
    private PayTypeListAdapter typeListAdapter;
    /**
     * Created lazily by showGiveUpDialog and then reused; its two buttons send clicks back into
     * onClick through the tv_submit and tv_cancel ids.
     */
    MyDialog mGiveUpDialog;
    private AccountBean mAccountBean;
    private TextView tv_custom_service;
    private RelativeLayout rl_advert;
    private Button bt_submit;
    private TextView tv_recharge_activity;
    private TextView tv_recharge_desc;
    private MoneyTextView mtv_goods_money;

    private TextView tv_money_title;
    /**
     * Comes from the "cg_bank_channel" intent extra; when true, the settings callback preselects a
     * type 8 pay entry and switches to transfer mode.
     */
    private boolean isShowBankCG;
    /**
     * True while transfer mode is shown; only showCGBank sets it and only onItemClick clears it,
     * and the submit branch in onClick reads it.
     */
    private boolean isBankCG;
    private boolean mIsRecharge;
    private TextView  tv_count_time;
    /**
     * Image URL taken from the settings response and loaded by showIntroduceImg; the image is only
     * visible while showCGBank has revealed iv_introduce.
     */
    private String mIntroduceImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the settings request starts, because its callback checks this flag.
        isShowBankCG = getIntent().getBooleanExtra("cg_bank_channel", false);
        // The activity is passed as the check listener so that amount taps reach onCheckPosition.
        quotaGridAdapter = new RechargeQuotaGridAdapter(this,this);
        gv_recharge_qouat.setAdapter(quotaGridAdapter);
        typeListAdapter = new PayTypeListAdapter(this);
        lv_recharge_type.setAdapter(typeListAdapter);
        // The settings and FAQ requests are asynchronous, so their callbacks may update the screen
        // in either order.
        getRechargeSetting();
        initData();
    }

    private void getRechargeSetting() {
        mAppAction.rechargeSetting(myApplication.getAppId(), new ActionLogoutCallbackListener<RechargeSettingBean>() {
            @Override
            public void onSuccess(RechargeSettingBean bean) {
                // A null or empty content string hides the activity banner instead of showing
                // blank text.
                if (bean.getContent() != null && !bean.getContent().isEmpty()) {
                    tv_recharge_activity.setText(bean.getContent());
                    tv_recharge_activity.setVisibility(View.VISIBLE);
                } else {
                    tv_recharge_activity.setVisibility(View.GONE);
                }
                if (bean.getList() != null && bean.getList().size() > 0) {
                    // Only the first entry decides the starting mode. Type 8 gives the transfer
                    // layout; otherwise the grid is filled from that entry's amounts with the
                    // server default, and the label and amount text are read back from the
                    // adapter's checked quota.
                    if(bean.getList().get(0).getType() == 8){
                        bt_submit.setText("去转账");
                        showCGBank();
                    }else{
                        quotaGridAdapter.setDefaultQuota(bean.getDefault_money());
                        quotaGridAdapter.setDataSource(bean.getList().get(0).getMoney());
                        bt_submit.setText("确认转入" + quotaGridAdapter.getCheckedQuota() + "元");
                        mtv_goods_money.setText(quotaGridAdapter.getCheckedQuota());
                    }
                    // Tips are attached only on a first recharge, and only when the list is
                    // non-empty.
                    if(DataUtils.isFirstRecharge(mContext)){
                        quotaGridAdapter.setTipsListBean(bean.getDefault_money_arr());
                    }
                }
                if(!TextUtils.isEmpty(bean.getDefault_money_text())){
                    quotaGridAdapter.setDefaultDesc(bean.getDefault_money_text());
                }

                if (bean.getList() != null) {
                    typeListAdapter.setDataSource(bean.getList());
                    // The loop does not break, so with several type 8 entries the last one ends up
                    // checked; calling showCGBank repeatedly leaves the same state.
                    if(isShowBankCG && bean.getList() != null && bean.getList().size()>0){
                        for (int i = 0; i <bean.getList().size() ; i++) {
                            if(bean.getList().get(i).getType() == 8){
                                typeListAdapter.setCheckedPosition(i);
                                showCGBank();
                            }
                        }
                    }
                }
                // The image is requested on every successful response, even when transfer mode is
                // off, so it is ready if the user later picks a type 8 entry.
                mIntroduceImg = bean.getIntroduce_img();
                showIntroduceImg();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the adapters stay empty, so the count check on submit blocks any
                // recharge.
                ToastUtil.showToast(BeforeRechargeActivity.this, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void findViews() {
        tv_recharge_activity = findViewById(R.id.tv_recharge_activity);
        tv_recharge_desc = findViewById(R.id.tv_recharge_desc);
        bt_submit = findViewById(R.id.bt_submit);
        gv_recharge_qouat = findViewById(R.id.gv_recharge_qouat);
        lv_recharge_type = findViewById(R.id.lv_recharge_type);
        iv_recharge_advert = findViewById(R.id.iv_recharge_advert);
        iv_custom_service = findViewById(R.id.iv_right);
        iv_introduce = findViewById(R.id.iv_introduce);
        iv_left = findViewById(R.id.iv_left);
        mtv_goods_money = findViewById(R.id.mtv_goods_money);
        tv_custom_service = findViewById(R.id.tv_custom_service);
        tv_money_title = findViewById(R.id.tv_money_title);
        rl_advert = findViewById(R.id.rl_advert);
        tv_count_time = findViewById(R.id.tv_count_time);
    }

    private void initData() {
        mAccountBean = DataUtils.getAccountBean(mContext);
        // Failures and logouts here are ignored, which leaves the description text as the layout
        // defines it.
        mAppAction.getAppFaq(3, new ActionLogoutCallbackListener<FaqBean>() {
            @Override
            public void onSuccess(FaqBean bean) {
                tv_recharge_desc.setText(bean.content);
            }

            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void onLogout(String code, String msg) {

            }
        });

        // The advert appears only when the setting exists, this is a first recharge and the image
        // URL is non-empty; when data is null, rl_advert keeps its layout visibility.
        HomeData data = myApplication.getAdvertSetting(7);
        if (data != null) {
            if (DataUtils.isFirstRecharge(mContext) && !TextUtils.isEmpty(data.getImg())) {
                Glide.with(mContext).
                        load(data.getImg()).apply(MyApplication.mImageOptions).into(iv_recharge_advert);
                rl_advert.setVisibility(View.VISIBLE);

                // The stored registration time is a seconds string and is multiplied by 1000
                // below; a missing or non-numeric value makes Long.valueOf throw.
                long register_time = Long.valueOf(DataUtils.getStringSPByTag(mContext, "sp_register_time"));
                // 10 days equals 864,000,000 ms; the int products reach only 36,000,000 before the
                // long factor widens the result.
                long ten_day_time = 10*1000*60*60*24l;
                // For example, a user who registered 3 days ago gets 864,000,000 − 259,200,000 =
                // 604,800,000 ms, which is 7 days left; the value goes negative once the 10 days
                // have passed.
                long out_time = (register_time*1000)+ten_day_time - System.currentTimeMillis();
                tv_count_time.setText(FormatUtil.secondToDay(out_time) +"后过期");
            } else {
                rl_advert.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_before_recharge;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        tv_recharge_activity.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        lv_recharge_type.setOnItemClickListener(this);
        iv_left.setOnClickListener(this);
        iv_recharge_advert.setOnClickListener(this);
        iv_custom_service.setOnClickListener(this);
        tv_custom_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // The fast-click guard only covers the submit button, so a double tap cannot start
                // two recharges.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // If the user is not validly logged in, this branch does nothing more.
                if (!isUserValidLogin()) {
                } else if (isBankCG) {
                    // Transfer mode goes to the deposit screen only if the certificate check
                    // passes; otherwise the user stays here.
                    if (CertificateModule.getInstance(mContext).isCertificate(null)) {
                        RouteUtil.toDepositActivity(BeforeRechargeActivity.this);
                    }
                } else if (typeListAdapter.getCount() > 0 && quotaGridAdapter.getCount() > 0 ) {
                    // Pay types flagged 1 for verification must pass the certificate check before
                    // doRecharge runs.
                    if (typeListAdapter.getCheckNeedVerification() == 1) {
                        if (CertificateModule.getInstance(mContext).isCertificate(null)) {
                            doRecharge();
                        }
                    } else {
                        doRecharge();
                    }
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
            case R.id.tv_custom_service:
                CustomerUtil.customerService(this);
                break;
            case R.id.tv_recharge_activity:
                RouteUtil.toWebViewActivity( this, mAppAction.getUrlByNewId("12404"));
                break;
            case R.id.iv_recharge_advert:
                // The advert setting is read again at click time instead of being cached from
                // initData.
                HomeData data = myApplication.getAdvertSetting(7);
                if (data != null) {
                    RouteUtil.routePageByUrl(this, data.getLink());
                }
                break;
            // In the give-up dialog, tv_submit only dismisses it and stays here, while tv_cancel
            // dismisses it and closes the activity.
            case R.id.tv_submit:
                if (mGiveUpDialog != null) {
                    mGiveUpDialog.dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (mGiveUpDialog != null) {
                    mGiveUpDialog.dismiss();
                }
                finish();
                break;
        }
    }

    private void doRecharge() {
        mIsRecharge = true;
        if (typeListAdapter.getCount() > 0) {

            int type = typeListAdapter.getCheckedType();
            // Type 2 is handled through the server call in userRecharge. Every other type goes to
            // the money module with the checked quota parsed as a Double, plus the pay code and
            // the type as a string.
            if (type == 2){
                userRecharge(type);
            }else
                RouteUtil.goMoneyModuleActivity(this,"page_recharge",Double.valueOf(quotaGridAdapter.getCheckedQuota()),typeListAdapter.getCode(),typeListAdapter.getCheckedType() + "");
        }
    }

    private void showGiveUpDialog() {
        // The dialog is built once and its listeners are wired once; later calls just show it
        // again.
        if (mGiveUpDialog == null) {
            mGiveUpDialog = new MyDialog(this, true, Gravity.BOTTOM);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_recharge, null);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView make = view.findViewById(R.id.tv_submit);
            cancel.setOnClickListener(this);
            make.setOnClickListener(this);
            mGiveUpDialog.setContentView(view);
        }
        mGiveUpDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checked position must be set first so that getCheckedType and the selected model
        // reflect the tapped row.
        typeListAdapter.setCheckedPosition(position);

        PayTypeBean model = typeListAdapter.getList().get(position);
        if(typeListAdapter.getCheckedType() == 8){
            showCGBank();
        }else{
            // Leaving transfer mode restores the views that showCGBank hid, and reloads the grid
            // with this pay type's own amounts.
            isBankCG = false;
            iv_introduce.setVisibility(View.GONE);
            tv_recharge_desc.setVisibility(View.VISIBLE);
            gv_recharge_qouat.setVisibility(View.VISIBLE);
            tv_money_title.setVisibility(View.VISIBLE);
            quotaGridAdapter.setDataSource(model.getMoney());
            mtv_goods_money.setText(quotaGridAdapter.getCheckedQuota());
            bt_submit.setText("确认转入" + quotaGridAdapter.getCheckedQuota() + "元");
        }
    }

    private void showCGBank(){
        // Hides the quota grid, money title and description, and shows the introduce image in
        // their place.
        isBankCG = true;
        bt_submit.setText("去转账");
        iv_introduce.setVisibility(View.VISIBLE);
        tv_recharge_desc.setVisibility(View.GONE);
        gv_recharge_qouat.setVisibility(View.GONE);
        tv_money_title.setVisibility(View.GONE);
    }

    private void showIntroduceImg() {
        try {
            // A SimpleTarget is used so that the drawable's intrinsic size can set the ImageView's
            // layout; any exception from building the request is printed and ignored.
            Glide.with(mContext).load(mIntroduceImg).apply(MyApplication.mImageOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            int window_width[] = Utils.getWindowWidth(BeforeRechargeActivity.this);
                            int showHeight = height;
                            // On tall screens, scale the image height to fit the window width
                            if ((window_width[1] / Double.valueOf(window_width[0])) > 1.7f) {
                                // For example, on a 1080×2340 window (ratio 2.17) a 750×1200 image
                                // gets 1080/750×1200 = 1728 px; at a ratio of 1.7 or less it keeps
                                // its 1200 px height. The width is always the window width.
                                showHeight = (int) (Double.valueOf(window_width[0]) / width * height);
                            }

                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(window_width[0], showHeight);
                            iv_introduce.setLayoutParams(linearParams);
                            iv_introduce.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void userRecharge(int type) {
        loading();
        // Sends the checked pay code and amount with four empty strings for the remaining
        // parameters.
        mAppAction.userRecharge(typeListAdapter.getCode(),
                quotaGridAdapter.getCheckedQuota(), "", "", "", "", new ActionLogoutCallbackListener<RechargeBean>() {
                    @Override
                    public void onSuccess(RechargeBean bean) {
                        cancelLoading();
                        String url = bean.getUrl();
                        // Prefixes are checked in order: "http" also matches https, and any
                        // unknown scheme falls back to the web view.
                        if (url.startsWith("http")) {
                            RouteUtil.toWebViewActivity(BeforeRechargeActivity.this, bean.getUrl());
                        }else if (url.startsWith("alipay")){
                            if(InstallUtils.checkAliPayInstalled(mContext)){
                                try {
                                    // The returned alipay URL is URL-encoded into the qrcode
                                    // parameter of an alipayqr URI and parsed as an intent URI;
                                    // any parse or start failure is only printed.
                                    final String intentUrl="alipayqr://platformapi/startapp?saId=10000007&qrcode="+
                                            URLEncoder.encode(url,"UTF-8");
                                    Intent intent= Intent.parseUri(intentUrl,Intent.URI_INTENT_SCHEME);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else{
                                ToastUtil.showToast(mContext,"请先安装支付宝");
                            }
                        }else if(url.startsWith("weixin")){
                            // A weixin URL is opened directly with ACTION_VIEW, but only after
                            // checking that WeChat is installed.
                            if(InstallUtils.isWeChatInstalled(mContext)){
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                            }else{
                                ToastUtil.showToast(mContext,"请先安装微信");
                            }
                        }else {
                            RouteUtil.toWebViewActivity(BeforeRechargeActivity.this, bean.getUrl());
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        cancelLoading();
                        // Code "1001" runs the certificate check instead of showing the server
                        // message.
                        if (code.equals("1001")) {
                            CertificateModule.getInstance(mContext).isCertificate(null);
                        } else {
                            ToastUtil.showToast(mContext, msg);
                        }
                    }

                    @Override
                    public void onLogout(String code, String msg) {
                        // Each callback cancels the loading indicator that was started before the
                        // request.
                        cancelLoading();
                        onLogoutStatus();
                    }
                });
    }

    private void yinlianRecharge() {
        Bundle bundle = new Bundle();
        // Hands the checked quota to RechargeWebActivity as the "amount" string extra.
        bundle.putString("amount", quotaGridAdapter.getCheckedQuota());
        gotoActivity(this, RechargeWebActivity.class, bundle);
    }

    @Override
    public void onCheckPosition(int position) {
        // Called by the grid adapter after an amount is checked, so the amount text and button
        // label match the new selection.
        mtv_goods_money.setText(quotaGridAdapter.getCheckedQuota());
        bt_submit.setText("确认转入" + quotaGridAdapter.getCheckedQuota() + "元");
    }
}
