/*
 * Screen for placing a reservation order on one product group at a chosen target price. onCreate
 * reads the group, the allowed tolerance bounds and the account from the intent extras, fills the
 * form, and waits for the user to confirm a notice dialog. Choosing a goods item, direction,
 * quantity or ticket use updates the shared state (mCurrentPro, mOrderAmount, mSingleProfit,
 * ticketCount), and each change re-runs calculateOrderPrice so the price, the fee and both seek
 * bars stay in step. prepayOrderApply validates the form and sends it through mAppAction. A
 * broadcast receiver refreshes the quoted price while the screen is open.
 */
package com.galdavel.dinggou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.order.adapter.OrderTypeRVAdapter;
import com.galdavel.dinggou.module.order.view.PositiveCancelDialog;
import com.galdavel.dinggou.module.order.view.PrepayWarningDialog;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.AmountGroup;
import com.galdavel.dinggou.view.CustomTextView;
import com.galdavel.dinggou.view.GreenSeekBar;
import com.galdavel.dinggou.view.RedSeekBar;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.LatestProPriceBean;
import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.PriceDiffItemBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.UserTicketBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约下单页面
 */

public class PrepayActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, TitleBar.TitleBarListener, AmountGroup.AmountGroupListener {

    private TitleBar tb_title;
    private EditText et_prepay_price;
    private EditText et_price_diff;
    private TextView tv_pro_name;
    private TextView tv_describe;
    private TextView tv_available_amount;
    private CustomTextView tv_now_price;
    private CustomTextView tv_prod_change_value;
    private CustomTextView tv_prod_change_proportion;
    private TextView tv_order_price;
    private TextView tv_service;
    private TextView tv_recharge;
    private TextView tv_ticket;
    private TextView tv_price_unit;
    private TextView tv_single_profit;
    private AmountGroup mAmountGroup;
    private RadioButton rb_ticket;
    private Button btn_submit;
    private RadioGroup rg_buy_type;
    private RadioButton rb_buy_up;
    private RadioButton rb_buy_down;
    private RedSeekBar sbr_up;
    private GreenSeekBar sbr_down;
    private CheckBox cb_over_due;
    private TextView tv_is_deferred;
    private RecyclerView rv_type;

    private OrderTypeRVAdapter mTypeAdapter;

    /**
     * Maps each goods id to the ticket count of the last ticket entry that lists it; rebuilt from
     * scratch by setTicketInfo.
     */
    private Map<String,Integer> ticketMap = new HashMap<>();

    private ProGroupBean mGroup;
    /**
     * Goods items of the group, shown in rv_type; list positions are used directly as indexes into
     * it.
     */
    private List<ProInfoItemBean> mList;
    /**
     * Tickets available for mCurrentPro; 0 when the goods id has no entry in ticketMap.
     */
    private int ticketCount;
    //购买数量
    private int mOrderAmount = 1;
    //每波动一个点，能收益多少元
    private double mSingleProfit = 1;
    //当前代理商提供的品种
    private ProInfoItemBean mCurrentPro;
    //进入此界面要跳转的交易类型
    private int mTradeType;
    /**
     * Supplies the default tolerance shown in et_price_diff and the inclusive min/max that
     * prepayOrderApply enforces.
     */
    private PriceDiffItemBean mDiffBean;

    /**
     * Stays null when the extras are invalid, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private MyReceiver myReceiver;

    private PrepayWarningDialog prePayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountBean accountBean = null;
        try {
            // A missing extras bundle throws here; the catch leaves the fields null, and the null
            // check below handles that case.
            Bundle bundle = getIntent().getExtras();
            mTradeType = bundle.getInt("tradeType");
            mGroup = (ProGroupBean) bundle.getSerializable("bean");
            mDiffBean = (PriceDiffItemBean) bundle.getSerializable("diff");
            accountBean = (AccountBean) bundle.getSerializable("account");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any missing extra stops setup: init would dereference mGroup, mDiffBean and the account.
        if (mGroup == null || accountBean == null || mDiffBean == null){
            ToastUtil.showToast(this,"数据错误");
            backActivity();
        }else{
            init(accountBean);

            myReceiver = new MyReceiver();
            // Registered only after init, because onReceive reads mGroup and calls setPrice on the
            // filled views.
            registerReceiver(myReceiver,new IntentFilter("Jli_tcp_price_change_action"));
        }
        showPrePayDialog();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_prepay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so tickets and balance are re-read after returning from another
        // screen such as recharge.
        getAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null){
            unregisterReceiver(myReceiver);
        }

    }

    @Override
    protected void findViews() {
        tb_title = findViewById(R.id.tb_title);
        et_prepay_price = findViewById(R.id.et_prepay_price);
        et_price_diff = findViewById(R.id.et_price_diff);
        tv_pro_name = findViewById(R.id.tv_pro_name);
        tv_describe = findViewById(R.id.tv_describe);
        tv_available_amount = findViewById(R.id.tv_available_amount);
        tv_now_price = findViewById(R.id.tv_now_price);
        tv_prod_change_value = findViewById(R.id.tv_prod_change_value);
        tv_prod_change_proportion = findViewById(R.id.tv_prod_change_proportion);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_service = findViewById(R.id.tv_service);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_ticket = findViewById(R.id.tv_ticket);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        tv_single_profit = findViewById(R.id.tv_single_profit);
        mAmountGroup = findViewById(R.id.amount_group);
        rb_ticket = findViewById(R.id.rb_ticket);
        btn_submit = findViewById(R.id.btn_submit);
        rg_buy_type = findViewById(R.id.rg_buy_type);
        rb_buy_up = findViewById(R.id.rb_buy_up);
        rb_buy_down = findViewById(R.id.rb_buy_down);
        sbr_up = findViewById(R.id.sbr_up);
        sbr_down = findViewById(R.id.sbr_down);
        cb_over_due = findViewById(R.id.cb_over_due);
        tv_is_deferred = findViewById(R.id.tv_is_deferred);
        rv_type = findViewById(R.id.rv_type);

        // rv_type scrolls horizontally, one entry per goods item of the group.
        et_prepay_price.requestFocus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListeners() {
        tb_title.setTitleBarListener(this);
        btn_submit.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        rb_ticket.setOnCheckedChangeListener(this);
        cb_over_due.setOnCheckedChangeListener(this);
        rg_buy_type.setOnCheckedChangeListener(this);
        mAmountGroup.setAmountGroupListener(this);

        et_prepay_price.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged and read in afterTextChanged; true when the text has more than
            // two digits after the last dot.
            private boolean deleteLastChar;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")){
                    int lastIndex = s.toString().lastIndexOf(".");
                    // Counts the dot plus the digits after it: "12.345" gives 6 - 2 = 4, so the
                    // third decimal is removed.
                    int length = s.length() - lastIndex;
                    deleteLastChar = length >= 4;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (deleteLastChar){
                    // setText re-enters this watcher with the shortened text, which clears the
                    // flag on that pass ("12.34" gives length 3).
                    et_prepay_price.setText(s.toString().substring(0, s.toString().length()-1));
                    et_prepay_price.setSelection(et_prepay_price.getText().length());
                }

                // A leading dot is completed with a zero, so ".5" becomes "0.5" and still parses
                // as a number.
                if (s.toString().startsWith(".")) {
                    et_prepay_price.setText("0" + s);
                    et_prepay_price.setSelection(et_prepay_price.getText().length());
                }
                changeDescribe();
            }
        });

        et_price_diff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeDescribe();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The rb_first, rb_second and rb_third cases select goods items 0, 1 and 2.
        switch (v.getId()){
            case R.id.btn_submit:
                prepayOrderApply();
                break;
            case R.id.rb_first:
                refreshGoodsInfo(0);
                break;
            case R.id.rb_second:
                refreshGoodsInfo(1);
                break;
            case R.id.rb_third:
                refreshGoodsInfo(2);
                break;
            case R.id.tv_recharge:
                gotoActivity(mContext,BeforeRechargeActivity.class,null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticket orders have their own profit and loss limits, so the seek bar ranges are rebuilt
        // before the price is recomputed.
        if (buttonView == rb_ticket) {
            setSeekBarMaxMinValue();
        }
        calculateOrderPrice();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_buy_up:
                setBuyType(true);
                break;
            case R.id.rb_buy_down:
                setBuyType(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the price band the order may fill within. The tolerance is divided by the group
     * multiple and applied on both sides of the target price: target 100, tolerance 5 and multiple
     * 10 give 99.5 to 100.5. Empty fields count as 0.
     */
    private void changeDescribe(){
        String prepayStr = et_prepay_price.getText().toString().trim();
        String diffStr = et_price_diff.getText().toString().trim();
        double prepay = 0;
        double diff = 0;
        if (!TextUtils.isEmpty(prepayStr)){
            prepay = Double.parseDouble(prepayStr);
        }
        if (!TextUtils.isEmpty(diffStr)){
            diff = Double.parseDouble(diffStr);
        }
        double add = ArithUtil.add(prepay, diff / (double) mGroup.getMultiple());
        double sub = ArithUtil.sub(prepay, diff / (double) mGroup.getMultiple());
        // The lower bound is floored at zero: target 0.2 with 0.5 off would give -0.3, which is
        // shown as 0.
        if (sub < 0){
            sub = 0;
        }
        String detailInfo = FormatUtil.formatDouble2(sub) + "-" +  FormatUtil.formatDouble2(add);
        String describe = "（原料价格波动过快时，下单点位会在 " + detailInfo + " 之间）";
        tv_describe.setText(describe);
    }

    /***
     * 初始化数据
     */
    public void init(AccountBean bean){
        mList = mGroup.getGoods_list();
        tv_pro_name.setText(mGroup.getPro_name());

        String latestPrice = FormatUtil.formatDouble2(mGroup.getLatest_price());
        et_prepay_price.setText(latestPrice);
        et_prepay_price.setSelection(latestPrice.length());
        et_price_diff.setText("" + mDiffBean.getDefault_val());

        mTypeAdapter = new OrderTypeRVAdapter(mContext,mList);
        mTypeAdapter.setType(mTradeType);
        rv_type.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List mList, View v, int position, long id) {
                // Marks the tapped item in the adapter before refreshGoodsInfo switches the goods
                // whose limits and prices drive the form.
                mTypeAdapter.setPosition(position);
                refreshGoodsInfo(position);
            }
        });
        int checkedIndex = mGroup.getCheckedIndex();
        mTypeAdapter.setPosition(checkedIndex);
        // mCurrentPro is set here, before setTicketInfo and setSeekBarMaxMinValue, which both read
        // it.
        mCurrentPro = mList.get(checkedIndex);
        setPrice();

        tv_available_amount.setText(DataUtils.getAvailableBalance(mContext));

        // Trade type 1 starts on buy-up; any other value starts on buy-down.
        if (mTradeType == 1) {
            rb_buy_up.setChecked(true);
        } else {
            rb_buy_down.setChecked(true);
        }

        setTicketInfo(bean);
        setSeekBarMaxMinValue();
        // Per-point profit of the chosen goods, read by calculateOrderPrice for the profit line
        // and the seek bars.
        mSingleProfit = mCurrentPro.getK_amount();
        mAmountGroup.init();
    }

    /***
     * 刷新界面
     * @param index
     */
    private void refreshGoodsInfo(int index){
        mCurrentPro = mList.get(index);
        Integer goodsTickets = ticketMap.get(mCurrentPro.getGoods_id());
        ticketCount = goodsTickets == null ? 0 : goodsTickets;
        tv_ticket.setText(ticketCount + "");

        setSeekBarMaxMinValue();
        mSingleProfit = mCurrentPro.getK_amount();
        calculateOrderPrice();
    }

    /***
     * 刷新界面最上面的价格数据
     */
    private void setPrice() {
        // Change against the previous close decides the colour and sign. A zero change counts as a
        // rise and is shown in red with a "+".
        double change = ArithUtil.sub(mGroup.getLatest_price(), mGroup.getPrice_end_lastday());
        double changeValue = ArithUtil.sub(mGroup.getLatest_price(), mGroup.getPrice_end_lastday());
        double changeProportion = 0;
        // With no previous close the proportion stays 0. Otherwise latest 105 and close 100 give 5
        // * 100 / 100 = 5.0, shown as "+5.0%".
        if (mGroup.getPrice_end_lastday() != 0){
            changeProportion = ArithUtil.div(ArithUtil.mul(changeValue, 100), mGroup.getPrice_end_lastday(), 2);
        }

        if (change >= 0) {
            int color = ContextCompat.getColor(mContext, R.color.buy_red);
            tv_now_price.setTextColor(color);
            tv_prod_change_value.setTextColor(color);
            tv_prod_change_proportion.setTextColor(color);
            tv_now_price.setTextColor(color);

            tv_prod_change_value.setText("+" + ArithUtil.format(changeValue));
            tv_prod_change_proportion.setText("+" + changeProportion + "%");

            tv_prod_change_proportion.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_home_market_up,0);

        } else {
            int color = ContextCompat.getColor(mContext,R.color.buy_green);
            tv_now_price.setTextColor(color);
            tv_prod_change_value.setTextColor(color);
            tv_prod_change_proportion.setTextColor(color);

            tv_prod_change_value.setText("" + ArithUtil.format(changeValue));
            tv_prod_change_proportion.setText(changeProportion + "%");

            tv_prod_change_proportion.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_home_market_down,0);
        }


        tv_now_price.setText(mGroup.getLatest_price() + "");
    }

    /***
     * 设置止盈和止损SeekBar的最大 最小值
     */
    private void setSeekBarMaxMinValue() {
        int upmax = 0;
        int upmin = 0;
        int downmax = 0;
        int downmin = 0;
        int defaultUp = 0;
        int defaultDown = 0;
        boolean isRMB = false;
        if (rb_ticket.isChecked()){
            upmax =  mCurrentPro.getMax_ticket_target_profit();
            upmin =  mCurrentPro.getMin_ticket_target_profit();
            downmax = mCurrentPro.getMax_ticket_stop_loss();
            downmin = mCurrentPro.getMin_ticket_stop_loss();
            defaultUp = upmax;
            defaultDown = downmax;
        }else{
            upmax =  mCurrentPro.getMax_target_profit();
            upmin =  mCurrentPro.getMin_target_profit();
            downmax = mCurrentPro.getMax_stop_loss();
            downmin = mCurrentPro.getMin_stop_loss();
            defaultUp =  mCurrentPro.getDefault_target_profit();
            defaultDown = mCurrentPro.getDefault_stop_loss();
        }



        // For app_id "4" both minimums are lowered by one and isRMB is passed to the bars.
        if ("4".equals(mCurrentPro.getApp_id())){
            upmin --;
            downmin --;
            isRMB = true;
        }
        sbr_up.setMaxMinValue(upmax,upmin,isRMB);
        sbr_down.setMaxMinValue(downmax,downmin,isRMB);

        // Defaults are set after the ranges so that the bars hold them inside the new limits.
        sbr_up.setValue(defaultUp);
        sbr_down.setValue(defaultDown);
    }

    /***
     * 计算每笔交易的价格 设置单个手续费
     */
    private void calculateOrderPrice() {
        String price = "";
        String price_unit = "";
        String feeStr = "";
        if (rb_ticket.isChecked()) {
            price = mOrderAmount + "";
            price_unit = "张代金券";
            feeStr = "(含服务费:0元)";
        } else {
            double fee = ArithUtil.mul(mOrderAmount, mCurrentPro.getTrade_free());
            if ("5".equals(mCurrentPro.getApp_id())) {
                price = ArithUtil.mul(mCurrentPro.getUnit_price(), mOrderAmount) + "";
                feeStr = "(含手续费:" + FormatUtil.formatDouble2(fee) + "元)";
            } else {
                cb_over_due.isChecked();
                price = FormatUtil.formatDouble2(0.0 + ArithUtil.add(mCurrentPro.getUnit_price() * mOrderAmount, fee));
                feeStr = "(含服务费:" + FormatUtil.formatDouble2(fee) + "元)";
            }
            price_unit = "元";
        }
        // Amount 3 with a per-point profit of 2 shows "6.0" in the profit line.
        double currenGoodsProfit = ArithUtil.mul(mOrderAmount, mSingleProfit);
        tv_single_profit.setText("每波动一个点，能收益" + currenGoodsProfit + "元");

        // Per-point profit, unit price and amount are all pushed to both bars before
        // calculateProfitAndLoss, which is called after them.
        sbr_up.setSingleProfit(mSingleProfit);
        sbr_down.setSingleProfit(mSingleProfit);

        sbr_up.setUnitPrice(mCurrentPro.getUnit_price());
        sbr_down.setUnitPrice(mCurrentPro.getUnit_price());

        sbr_up.setAmount(mOrderAmount);
        sbr_down.setAmount(mOrderAmount);

        tv_order_price.setText(price);
        tv_price_unit.setText(price_unit);
        sbr_up.calculateProfitAndLoss();
        sbr_down.calculateProfitAndLoss();
        tv_service.setText(feeStr);
        setCb_over_due(cb_over_due.isChecked());
    }

    public void setCb_over_due(boolean isChecked) {
    }

    /****
     * 获取用户相关信息
     */
    public void getAccountInfo(){
        // Failures are ignored, so the previously shown tickets and balance stay; a logout
        // response goes to the shared logout handling.
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                setTicketInfo(data);
                tv_available_amount.setText(DataUtils.getAvailableBalance(mContext));
            }

            @Override
            public void onFailure(String code, String message) {

            }

            @Override
            public void onLogout(String code, String message) {
                onLogoutStatus();
            }
        });
    }

    /***
     * 设置代金券相关信息
     * @param bean
     */
    private void setTicketInfo(AccountBean bean){
        // Cleared first so that goods no longer covered by any ticket fall back to 0. If one goods
        // id appears in several ticket entries, the last entry's count wins rather than a sum.
        // mCurrentPro must already be set.
        ticketMap.clear();
        List<UserTicketBean> tickets = bean.getTicket();
        if (tickets != null){
            for (UserTicketBean item : tickets) {
                for (String goodsId : item.getGoods_id()) {
                    ticketMap.put(goodsId,item.getCount());
                }
            }
        }
        Integer goodsTickets = ticketMap.get(mCurrentPro.getGoods_id());
        ticketCount = goodsTickets == null ? 0 : goodsTickets;
        tv_ticket.setText(ticketCount + "");
    }

    /***
     * 预约下单
     * //use_ticket: 1:使用代金券, 0:不使用代金券\n
     * //target_profit：止盈\n
     * //stop_loss : 止损\n
     * //trade_type：涨，1；跌，2\n
     * //buy_data:预约下单价格\n
     * //correct :误差范围\n
     */
    private void prepayOrderApply(){
        // Checks run in order and stop at the first failure: ticket orders are limited to one
        // unit, and the ticket count must cover the amount.
        if (rb_ticket.isChecked() && mOrderAmount > 1) {
            ToastUtil.showToast(mContext, "每次只能使用一张代金券");
            return;
        }
        if (rb_ticket.isChecked() && ticketCount < mOrderAmount) {
            ToastUtil.showToast(mContext, "代金券不足");
            return;
        }
        if (et_prepay_price.getText().toString().trim().isEmpty()){
            ToastUtil.showToast(this,"请输入预约下单价格");
            return;
        }
        String diffStr = et_price_diff.getText().toString();
        // An empty tolerance is sent as "0", but it must still fall inside the min/max range.
        if (diffStr.isEmpty()){
            diffStr = "0";
        }
        int diffInt;
        try {
            // The tolerance must be a whole number: "2.5" fails parsing and gets the same range
            // message as an out-of-range value.
            diffInt = Integer.parseInt(diffStr);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this,"请设置"+ mDiffBean.getMin()+"～" + mDiffBean.getMax()+"的误差范围");
            return;
        }
        if (diffInt < mDiffBean.getMin() || diffInt > mDiffBean.getMax()){
            ToastUtil.showToast(this,"请设置"+ mDiffBean.getMin()+"～" + mDiffBean.getMax()+"的误差范围");
            return;
        }
        loading();
        PrepayOrderItemBean orderItem = new PrepayOrderItemBean();
        orderItem.setGoods_id(mCurrentPro.getGoods_id());
        // The server value is 1 for up and 2 for down, unlike mTradeType, which uses 0 for down.
        orderItem.setTrade_type(rb_buy_up.isChecked() ? 1 : 2);
        orderItem.setAmount(mOrderAmount + "");
        orderItem.setUse_ticket(rb_ticket.isChecked() ? 1 : 0);
        orderItem.setTarget_profit(sbr_up.getValue());
        orderItem.setStop_loss(sbr_down.getValue());
        orderItem.setBuy_data(Double.valueOf(et_prepay_price.getText().toString().trim()));
        orderItem.setCorrect(diffStr);
        mAppAction.prepayOrderApply(orderItem, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                cancelLoading();
                showSuccessDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext,message);
            }

            @Override
            public void onLogout(String code, String message) {
                cancelLoading();
                onLogoutStatus();
            }
        });

    }

    /***
     * 显示预约下单须知
     */
    private void showPrePayDialog(){
        prePayDialog = new PrepayWarningDialog(this);
        prePayDialog.init(new PrepayWarningDialog.PrepayWarningDialogListener() {
            @Override
            public void onConfirm() {
                prePayDialog.dismiss();
            }

            @Override
            public void onCancel() {
                prePayDialog.dismiss();
                backActivity();
            }
        });
        prePayDialog.show();
    }

    /**
     * Confirming sends the go-to-reservation-orders broadcast for another receiver to handle;
     * cancelling only closes the dialog so the user can place another order.
     */
    private void showSuccessDialog(){
        PositiveCancelDialog dialog = new PositiveCancelDialog(mContext);
        dialog.init("恭喜你预约下单成功", "查看预约下单", "继续下单", new PositiveCancelDialog.OrderAboutListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent("Jli_go_to_prepay_order_action");
                mContext.sendBroadcast(intent);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * 设置买涨买跌
     */
    private void setBuyType(boolean isBuyUp) {
        // Keeps mTradeType in sync (1 up, 0 down) and restyles the submit button, the goods list
        // and the amount selector in red for up and green for down.
        int drawableRes = 0;
        if (isBuyUp) {
            mTradeType = 1;
            drawableRes = R.drawable.radio_red_selector;
            btn_submit.setBackgroundResource(R.drawable.btn_red_rect_selector);
        } else {
            mTradeType = 0;
            drawableRes = R.drawable.radio_green_selector;
            btn_submit.setBackgroundResource(R.drawable.btn_green_rect_selector);
        }
        mTypeAdapter.setType(mTradeType);
        mAmountGroup.setBackgroundStyle(drawableRes);
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        // The title bar's right button opens the reservation rules page in a web view.
        String url = mAppAction.getPrepayOrderRuleUrl();
        gotoWebView(url,"预约下单规则");
    }

    @Override
    public void onCheckedAmount(int amount) {
        // Called by AmountGroup. The new amount is stored before calculateOrderPrice, which reads
        // mOrderAmount.
        mOrderAmount = amount;
        mTypeAdapter.setAmount(amount);
        calculateOrderPrice();
    }

    @Override
    public boolean onClickBack() {
        return true;
    }

    class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "Jli_tcp_price_change_action".equals(intent.getAction())){
                // Reads the latest price by product code from the app-wide price map; with no
                // entry the broadcast is ignored. Only the quote header is redrawn, and the user's
                // target price is left as it is.
                LatestProPriceBean bean = myApplication.getPriceMap().get(mGroup.getPro_code());
                if (bean != null){
                    mGroup.setLatest_price(bean.getLatest_price());
                    setPrice();
                }
            }
        }
    }
}
