/*
 * Shows an order form inside a dialog and submits the order. The user picks a goods item from a
 * group, a direction (trade type 1 or 2), a quantity, payment by ticket or by balance, and
 * target-profit and stop-loss values on two seek bars. The result goes through AppAction with
 * mCreateOrderCallback. Optional setters (setColor, setUnitPrice, setFollowId, setGuideBuy,
 * setTradeTypeChangeEnable) and setCreateOrderDialogListener come first, then init, then show. The
 * fields shared by all handlers are mProInfoItemBean, mOrderAmount, mTradeType and ticketCount.
 * Whenever the goods, quantity or payment changes, refreshGoodsInfo and calculateOrderPrice
 * recompute the displayed price and the seek-bar inputs from these fields.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.BeforeRechargeActivity;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.adapter.OrderTypeRVAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.AmountGroup;
import com.galdavel.dinggou.view.CustomTextView;
import com.galdavel.dinggou.view.GreenSeekBar;
import com.galdavel.dinggou.view.MyDialog;
import com.galdavel.dinggou.view.MyRadioButton;
import com.galdavel.dinggou.view.PromptDialog;
import com.galdavel.dinggou.view.RedSeekBar;
import com.galdavel.dinggou.view.UserLevelUpDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.CreateOrderResultBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.NoviceGoodsBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.UserTicketBean;
import com.fenvolin.model.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object acts as the click listener, the listener for the separate check boxes and radio
 * buttons, the direction RadioGroup listener and the AmountGroup listener, so each handler below
 * switches on the view id.
 */
public class OrderCreateDialog extends MyDialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener
        , AmountGroup.AmountGroupListener {

    /**
     * Maps a goods id to the number of tickets that apply to it. setTicketInfo rebuilds it, and
     * refreshGoodsInfo reads it whenever the selected goods changes.
     */
    private Map<String, Integer> ticketMap = new HashMap<>();
    private ImageView iv_goods_img, iv_up, iv_down, iv_close;
    private TextView tv_pro_name, tv_available_amount, tv_now_price,
            tv_prod_change_value, tv_prod_change_proportion,
            tv_order_price, tv_price_unit,
            tv_service, tv_total_p,
            tv_recharge, tv_ticket, tv_goods_agreement;
    private MyRadioButton rb_first, rb_second, rb_third;
    private AmountGroup mAmountGroup;
    private RadioButton rb_ticket, rb_balance;
    private Button btn_submit;
    private RadioGroup rg_buy_type;
    private RadioButton rb_buy_up, rb_buy_down;
    private RelativeLayout ll_buy_up, ll_buy_down;
    private TextView tv_buy_up, tv_buy_down, tv_buy_up_percent, tv_buy_down_percent;
    private RecyclerView rv_type;
    private CheckBox cb_over_due;
    private TextView tv_is_deferred;
    /**
     * Goods of the current group. Adapter positions and the fixed indexes 0 to 2 from the three
     * quantity-style radio buttons all index into this list.
     */
    private List<ProInfoItemBean> mList;
    private OrderTypeRVAdapter mTypeAdapter;
    private RedSeekBar sbr_up;
    private GreenSeekBar sbr_down;
    /**
     * A value of 1 selects the up side in setBuyTrade. init shows any other value as side 2, and
     * setBuyTrade then stores 2 here.
     */
    private int mTradeType;
    /**
     * The goods item currently selected. It stays null until init picks one, and most methods
     * below dereference it, so they may only run after init.
     */
    private ProInfoItemBean mProInfoItemBean;
    /**
     * A preset price from setUnitPrice. When it is above zero, init selects the goods whose unit
     * price equals it.
     */
    private double unitPrice;
    private TextView tv_label_01, tv_label_02, tv_label_03, tv_label_04,
            tv_label_05, tv_label_06, tv_sku_floor, tv_sku_top,
            tv_goods_money;
    /**
     * Tickets available for the selected goods. createOrder compares it with mOrderAmount before a
     * ticket order is sent.
     */
    private int ticketCount;
    /**
     * Per-unit profit-and-loss amount (the goods k_amount). It is passed to both seek bars and
     * used in the description text.
     */
    private double mSingleProfit = 1.0;
    private ProGroupBean mGroup;
    private boolean isShowSuccessDialog;

    private CreateOrderDialogListener mListener;

    /**
     * Guided first-purchase mode. It blocks closing by tap, forces ticket payment in init and
     * takes the ticket count from the account's first novice goods.
     */
    private boolean isGuideBuy;
    private RelativeLayout rl_guide_view;

    private View view_top, v_driver_01, v_driver_03, v_driver_02, v_left_line, v_right_line, iv_close_dialog;
    private TextView tv_integral, tv_experience;
    private View ll_body;
    private boolean isDark;
    private AccountBean mAccountBean;

    private boolean tradeTypeEnable = true;// 做多做空是否允许切换（true-允许，false-不允许）

    private View view_top_line;

    /**
     * When non-empty, createOrder sends it as the follow order id.
     */
    private String mFollowId;

    private SeekBar sb_sku_progress;
    private TextView tv_choose_money, tv_choose_money_desc;
    private RelativeLayout rl_choose_order_money;
    private TextView tv_money_weight_desc, tv_get_integral;
    /**
     * Held as a plain Context but cast to BaseActivity for recharge, agreement and recharge-prompt
     * navigation, so it must be such an activity.
     */
    private Context mContext;
    private View rootView;

    /**
     * The host must set this listener before the user can submit. Every outcome of the
     * create-order callback calls onCancelLoading to undo the onLoading call made in createOrder.
     */
    public interface CreateOrderDialogListener {
        void onLoading();

        void onCancelLoading();

        void onCreateOrderSuccess();

        void onDialogLogout();

        void onShow();

        void onDismiss();
    }

    public void setCreateOrderDialogListener(CreateOrderDialogListener listener) {
        this.mListener = listener;
    }

    private int mChoosePosition;

    public void setChoosePosition(int choosePosition) {
        this.mChoosePosition = choosePosition;
    }

    /**
     * Inflates the order layout, binds and wires all views, then fetches the AppAction. This
     * requires the application context to be a MyApplication.
     */
    public OrderCreateDialog(Context context, boolean cancelable, int gravity) {
        super(context, cancelable, gravity);
        mContext = context;
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order, null);
        this.setContentView(rootView);
        findViews(rootView);
        mAppAction = ((MyApplication) mContext.getApplicationContext()).getAppAction();
    }

    /**
     * Binds every view once and routes clicks to onClick, the separate check boxes and radio
     * buttons to the compound onCheckedChanged, and the direction group to the RadioGroup
     * overload.
     */
    private void findViews(View v) {
        view_top_line = v.findViewById(R.id.view_top_line);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        v_left_line = v.findViewById(R.id.v_left_line);
        v_right_line = v.findViewById(R.id.v_right_line);
        v_driver_01 = v.findViewById(R.id.v_driver_01);
        v_driver_02 = v.findViewById(R.id.v_driver_02);
        v_driver_03 = v.findViewById(R.id.v_driver_03);
        tv_label_01 = v.findViewById(R.id.tv_label_01);
        tv_label_02 = v.findViewById(R.id.tv_label_02);
        tv_label_03 = v.findViewById(R.id.tv_label_03);
        tv_label_04 = v.findViewById(R.id.tv_label_04);
        tv_label_05 = v.findViewById(R.id.tv_label_05);
        tv_label_06 = v.findViewById(R.id.tv_label_06);
        iv_up = (ImageView) v.findViewById(R.id.iv_up);
        iv_down = (ImageView) v.findViewById(R.id.iv_down);
        iv_goods_img = (ImageView) v.findViewById(R.id.iv_goods_img);
        view_top = v.findViewById(R.id.view_top);
        iv_close_dialog = v.findViewById(R.id.iv_close_dialog);
        ll_body = v.findViewById(R.id.ll_body);
        tv_pro_name = (TextView) v.findViewById(R.id.tv_pro_name);
        tv_available_amount = (TextView) v.findViewById(R.id.tv_available_amount);
        tv_goods_agreement = v.findViewById(R.id.tv_goods_agreement);
        tv_now_price = (CustomTextView) v.findViewById(R.id.tv_now_price);
        tv_prod_change_value = (CustomTextView) v.findViewById(R.id.tv_prod_change_value);
        tv_prod_change_proportion = (CustomTextView) v.findViewById(R.id.tv_prod_change_proportion);
        tv_now_price = (CustomTextView) v.findViewById(R.id.tv_now_price);
        tv_order_price = (TextView) v.findViewById(R.id.tv_order_price);
        tv_service = (TextView) v.findViewById(R.id.tv_service);
        tv_total_p = (TextView) v.findViewById(R.id.tv_total_p);
        tv_recharge = (TextView) v.findViewById(R.id.tv_recharge);
        tv_ticket = (TextView) v.findViewById(R.id.tv_ticket);
        tv_price_unit = (TextView) v.findViewById(R.id.tv_price_unit);
        rb_first = (MyRadioButton) v.findViewById(R.id.rb_first);
        rb_second = (MyRadioButton) v.findViewById(R.id.rb_second);
        rb_third = (MyRadioButton) v.findViewById(R.id.rb_third);
        mAmountGroup = (AmountGroup) v.findViewById(R.id.amount_group);
        rb_ticket = (RadioButton) v.findViewById(R.id.rb_ticket);
        rb_balance = (RadioButton) v.findViewById(R.id.rb_balance);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        rg_buy_type = (RadioGroup) v.findViewById(R.id.rg_buy_type);
        rb_buy_up = (RadioButton) v.findViewById(R.id.rb_buy_up);
        rb_buy_down = (RadioButton) v.findViewById(R.id.rb_buy_down);
        sbr_up = (RedSeekBar) v.findViewById(R.id.sbr_up);
        sbr_down = (GreenSeekBar) v.findViewById(R.id.sbr_down);
        rv_type = (RecyclerView) v.findViewById(R.id.rv_type);
        tv_is_deferred = (TextView) v.findViewById(R.id.tv_is_deferred);
        cb_over_due = (CheckBox) v.findViewById(R.id.cb_over_due);

        ll_buy_up = (RelativeLayout) v.findViewById(R.id.ll_buy_up);
        ll_buy_down = (RelativeLayout) v.findViewById(R.id.ll_buy_down);
        tv_buy_up = (TextView) v.findViewById(R.id.tv_buy_up);
        tv_buy_down = (TextView) v.findViewById(R.id.tv_buy_down);
        tv_buy_up_percent = (TextView) v.findViewById(R.id.tv_buy_up_percent);
        tv_buy_down_percent = (TextView) v.findViewById(R.id.tv_buy_down_percent);
        tv_integral = (TextView) v.findViewById(R.id.tv_integral);
        tv_experience = (TextView) v.findViewById(R.id.tv_experience);
        tv_get_integral = (TextView) v.findViewById(R.id.tv_get_integral);

        tv_money_weight_desc = (TextView) v.findViewById(R.id.tv_money_weight_desc);
        rl_choose_order_money = (RelativeLayout) v.findViewById(R.id.rl_choose_order_money);
        sb_sku_progress = (SeekBar) v.findViewById(R.id.sb_sku_progress);
        tv_choose_money = (TextView) v.findViewById(R.id.tv_choose_money);
        tv_choose_money_desc = (TextView) v.findViewById(R.id.tv_choose_money_desc);
        tv_goods_money = (TextView) v.findViewById(R.id.tv_goods_money);
        tv_sku_floor = (TextView) v.findViewById(R.id.tv_sku_floor);
        tv_sku_top = (TextView) v.findViewById(R.id.tv_sku_top);
        rl_guide_view = (RelativeLayout) v.findViewById(R.id.rl_guide_view);
        // Goods types are laid out four per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
        rv_type.setLayoutManager(mGridLayoutManager);

        iv_close_dialog.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        rb_first.setOnClickListener(this);
        rb_second.setOnClickListener(this);
        rb_third.setOnClickListener(this);
        rb_ticket.setOnCheckedChangeListener(this);
        rb_balance.setOnCheckedChangeListener(this);
        rg_buy_type.setOnCheckedChangeListener(this);
        view_top.setOnClickListener(this);
        mAmountGroup.setAmountGroupListener(this);
        ll_buy_up.setOnClickListener(this);
        ll_buy_down.setOnClickListener(this);

        tv_get_integral.setOnClickListener(this);

        cb_over_due.setOnCheckedChangeListener(this);
        iv_close.setOnClickListener(this);
        view_top_line.setOnClickListener(this);

        tv_goods_agreement.setOnClickListener(this);
    }

    /**
     * Opens the contract page in a web view, passing the user's phone, product name and code,
     * quantity, order model, total amount and fee. For example, a unit price of 8, 3 units and a
     * trade fee of 0.5 give an amount of 24 and a fee of 1.5.
     */
    private void routeAgreement() {
        String phone = DataUtils.getMobile(mContext);
        // The model label depends only on whether the trade type is 1.
        String model = mTradeType == 1 ? "现价订购" : "结算价订购";
        // Amount = unit price × units and fee = units × trade fee. This needs a selected goods
        // item; the text values are URL-encoded into the query.
        String amount = ArithUtil.mul(mProInfoItemBean.getUnit_price(), mOrderAmount) + "";
        String fee = ArithUtil.mul(mOrderAmount, mProInfoItemBean.getTrade_free()) + "";
        // Only the text fields are passed through Uri.encode; count is an int and the amount and
        // fee are numbers converted to strings.
        String param = "telephone=" + Uri.encode(phone) + "&product=" + Uri.encode(mProInfoItemBean.getProduct_name()) + "&code="
                + Uri.encode(mProInfoItemBean.getProduct_code()) + "&count=" + mOrderAmount + "&model=" + Uri.encode(model) + "&price=" + amount + "&fee=" + fee;
        String url = "http://static.shop.example/contract?" + param;
        RouteUtil.toWebViewActivity((BaseActivity) mContext, url);
    }

    /**
     * The four close targets share one branch, while each other clickable view maps to one action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
            case R.id.iv_close_dialog:
            case R.id.iv_close:
            case R.id.view_top_line:
                // In guided purchase mode these taps are ignored, so the dialog can then only
                // close through the order callback or the get-integral link.
                if (!isGuideBuy) {
                    dismiss();
                }
                break;
            case R.id.rb_first:
                // Fixed positions, so the goods list must hold at least three items for rb_third
                // to work; refreshGoodsInfo(2) on a shorter list throws.
                refreshGoodsInfo(0);
                break;
            case R.id.rb_second:
                refreshGoodsInfo(1);
                break;
            case R.id.rb_third:
                refreshGoodsInfo(2);
                break;
            case R.id.btn_submit:
                createOrder();
                break;
            case R.id.ll_buy_up:
                // These clicks arrive only while the areas are clickable; init turns that off when
                // switching direction is disabled.
                setBuyTrade(1);
                break;
            case R.id.ll_buy_down:
                setBuyTrade(2);
                break;
            case R.id.tv_recharge:
                ((BaseActivity) mContext).gotoActivity(mContext, BeforeRechargeActivity.class, null);
                break;
            case R.id.tv_get_integral:
                // Broadcasts the fixed action string for a receiver elsewhere, then closes this
                // dialog.
                mContext.sendBroadcast(new Intent("Jli_go_to_main_welfare_action"));
                dismiss();
                break;
            case R.id.tv_goods_agreement:
                routeAgreement();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the create-order reply. Each of the three outcomes first clears the host's loading
     * state.
     */
    private ActionLogoutCallbackListener<CreateOrderResultBean> mCreateOrderCallback = new ActionLogoutCallbackListener<CreateOrderResultBean>() {
        @Override
        public void onSuccess(CreateOrderResultBean createOrderResultBean) {
            mListener.onCancelLoading();
            dismiss();
            // isUserLevelUp shows the level-up dialog as a side effect, and the && short-circuits.
            // With isShowSuccessDialog false, neither the level-up dialog nor the success dialog
            // is shown; with it true, the level-up dialog replaces the success dialog.
            if (isShowSuccessDialog && !isUserLevelUp(createOrderResultBean)) {
                showSuccessDialog(createOrderResultBean);
            }
            mListener.onCreateOrderSuccess();
        }

        @Override
        public void onFailure(String s, String errorMsg) {
            mListener.onCancelLoading();
            // The error is detected by a substring match on the message text; errorMsg must be
            // non-null. A match offers recharge and keeps this dialog open, while any other
            // failure shows a toast.
            if (errorMsg.contains("余额不足")) {
                showRechargeDialog();
            } else {
                ToastUtil.showToast(mContext, errorMsg);
                // A failed guided order closes the dialog, since guided mode blocks closing by
                // tap.
                if (isGuideBuy) {
                    dismiss();
                }
            }
        }

        @Override
        public void onLogout(String s, String s1) {
            // The dialog closes before the host is told about the logout.
            mListener.onCancelLoading();
            dismiss();
            mListener.onDialogLogout();
        }
    };

    /**
     * Starts at one unit; onCheckedAmount updates it.
     */
    private int mOrderAmount = 1;// 交易单位个数

    private AppAction mAppAction;


    /**
     * Must be called before show and after the optional setters, because it reads the unit price,
     * guide mode, dark flag and trade-type flag. It needs a non-empty goods list, a non-null tread
     * entry and a non-null first-pay value on the account.
     */
    public void init(ProGroupBean groupBean, AccountBean accountBean, int tradeType, boolean isShowSuccess) {
        mGroup = groupBean;
        mTradeType = tradeType;
        isShowSuccessDialog = isShowSuccess;
        mAccountBean = accountBean;
        mList = groupBean.getGoods_list();
        // Shows the share of users on each side, taken from the group's tread data.
        tv_buy_up_percent.setText(mGroup.getTread().getZ_l() + "%" + "用户");
        tv_buy_down_percent.setText(mGroup.getTread().getD_l() + "%" + "用户");
        mTypeAdapter = new OrderTypeRVAdapter(mContext, mList);
        mTypeAdapter.setType(mTradeType);
        rv_type.setAdapter(mTypeAdapter);
        mTypeAdapter.setDark(isDark);
        mTypeAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List list, View v, int position, long id) {
                mTypeAdapter.setPosition(position);
                refreshGoodsInfo(position);
            }
        });
        // Starts from the group's checked index. For a first-pay account it moves to the position
        // whose goods id matches the first novice goods; with no break, the last match wins.
        int index = mGroup.getCheckedIndex();
        if (mAccountBean.getFirst_pay().equals("1")) {
            List<NoviceGoodsBean> goods = mAccountBean.getFirst_pay_goods();
            if (goods != null && goods.size() > 0) {
                NoviceGoodsBean firstGood = goods.get(0);
                for (int j = 0; j <= mGroup.getGoods_list().size() - 1; j++) {
                    ProInfoItemBean good = mGroup.getGoods_list().get(j);
                    if (firstGood.getGoods_id().equals(good.getGoods_id())) {
                        index = j;
                    }
                }
            }
        }

        sb_sku_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A preset unit price selects the goods whose price is exactly equal (double ==). The loop
        // does not break, so the last match wins.
        if (unitPrice > 0) {
            if (TextUtils.isEmpty(mFollowId)) {
                for (int j = 0; j <= mGroup.getGoods_list().size() - 1; j++) {
                    ProInfoItemBean good = mGroup.getGoods_list().get(j);
                    if (good.getUnit_price() == unitPrice) {
                        mTypeAdapter.setPosition(j);
                        refreshGoodsInfo(j);
                    }
                }
            } else {
                for (int j = 0; j <= mGroup.getGoods_list().size() - 1; j++) {
                    ProInfoItemBean good = mGroup.getGoods_list().get(j);
                    if (good.getUnit_price() == unitPrice) {
                        mTypeAdapter.setPosition(j);
                        refreshGoodsInfo(j);
                    }
                }
            }

            // When no goods price matched, fall back to the first goods. This needs a non-empty
            // goods list.
            if (mProInfoItemBean == null) {
                mProInfoItemBean = mGroup.getGoods_list().get(0);
                refreshGoodsInfo(0);
            }
        } else {
            // Without a preset price, only the adapter highlight and the current goods are set on
            // this path. The image, name and goods-total text are filled only by refreshGoodsInfo.
            mTypeAdapter.setPosition(index);
            mProInfoItemBean = mList.get(index);
        }

        tv_label_01.setText("原料最新价(元/" + mGroup.getUnit() + ")");
        // The balance comes from the stored account, not from the accountBean argument.
        tv_available_amount.setText(DataUtils.getAccountBean(mContext).getAvailable_balance() + "元");
        // Any trade type other than 1 becomes 2 inside setBuyTrade, which also styles the
        // direction controls.
        if (mTradeType == 1) {
            setBuyTrade(1);
        } else {
            setBuyTrade(2);
        }

        // Stores the current level so that isUserLevelUp can later compare an order result against
        // it.
        DataUtils.setUserLevel(mContext, accountBean.getLevel());

        // These calls need mProInfoItemBean, which the selection above has just set. The seek-bar
        // limits depend on the ticket radio state at this point.
        setTicketInfo(accountBean);
        setSeekBarMaxMinValue();
        setPrice();
        setCb_over_due(cb_over_due.isChecked());
        // Reset here because the path without a preset price does not go through refreshGoodsInfo.
        mSingleProfit = mProInfoItemBean.getK_amount();
        mAmountGroup.init();
        // Only the clickable flag changes; the current direction styling stays as set above.
        if (!tradeTypeEnable) {
            ll_buy_down.setClickable(false);
            ll_buy_up.setClickable(false);
        }
        if (isGuideBuy) {
            // Checking the ticket radio fires onCheckedChanged. That clears and disables deferral,
            // unchecks balance, resets the seek bars to the ticket limits and recomputes the
            // price.
            rb_ticket.setChecked(true);
        }
    }

    /**
     * Call before init: the adapter's dark flag and the direction styling in setBuyTrade read
     * isDark only when they are applied. A later call recolors these static views only.
     */
    public void setColor(boolean dark) {
        isDark = dark;
        if (dark) {
            v_left_line.setBackgroundResource(R.color.color_black_07);
            v_right_line.setBackgroundResource(R.color.color_black_07);
            v_driver_01.setBackgroundResource(R.color.color_black_05);
            v_driver_02.setBackgroundResource(R.color.color_black_05);
            v_driver_03.setBackgroundResource(R.color.color_black_05);
            ll_body.setBackgroundResource(R.drawable.border_top_black_06_dp12);
            tv_pro_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_label_01.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_04));
            tv_label_02.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_04));
            tv_label_03.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_04));
            tv_label_04.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_label_05.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_label_06.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            tv_sku_floor.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_service.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_total_p.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            tv_sku_top.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            tv_available_amount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_ticket.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            sbr_up.setTitleColor(ContextCompat.getColor(mContext, R.color.white));
            sbr_down.setTitleColor(ContextCompat.getColor(mContext, R.color.white));
            tv_choose_money_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_03));
            rl_choose_order_money.setBackgroundResource(R.drawable.border_color_black_05_6dp);
        } else {
            v_left_line.setBackgroundResource(R.color.color_black_09);
            v_right_line.setBackgroundResource(R.color.color_black_09);
            v_driver_01.setBackgroundResource(R.color.color_gray_04);
            v_driver_02.setBackgroundResource(R.color.color_gray_04);
            v_driver_03.setBackgroundResource(R.color.color_gray_04);
            ll_body.setBackgroundResource(R.drawable.border_top_white_dp12);
            tv_pro_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_label_01.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));
            tv_label_02.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));
            tv_label_03.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));
            tv_label_04.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_label_05.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_label_06.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_service.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            tv_total_p.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));

            tv_sku_floor.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_sku_top.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));

            tv_available_amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_ticket.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            sbr_up.setTitleColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            sbr_down.setTitleColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_choose_money_desc.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            rl_choose_order_money.setBackgroundResource(R.drawable.border_gray_04_solid_dp6);
        }

    }

    /**
     * Change = latest price minus the previous day's end price, and percent = change × 100 ÷ that
     * end price, passing 2 to ArithUtil.div. For example, 105 against 100 gives a change of 5 and
     * a percent of 5.0, shown as "+5.0%".
     */
    private void setPrice() {

        double increase = ArithUtil.sub(mGroup.getLatest_price(), mGroup.getPrice_end_lastday());
        double price_changes = ArithUtil.sub(mGroup.getLatest_price(), mGroup.getPrice_end_lastday());
        // A zero previous-day price yields 0 percent instead of dividing by zero.
        double percentage = mGroup.getPrice_end_lastday() != 0 ? ArithUtil.div(ArithUtil
                .mul(price_changes, 100), mGroup.getPrice_end_lastday(), 2) : 0;
        // A zero change counts as a rise and is shown in red with a plus sign. A negative number
        // already carries its minus sign, so the else branch adds none.
        if (increase >= 0) {
            int colorInt = ContextCompat.getColor(mContext, R.color.buy_red);
            tv_now_price.setTextColor(colorInt);
            tv_prod_change_value.setTextColor(colorInt);
            tv_prod_change_proportion.setTextColor(colorInt);
            tv_now_price.setTextColor(colorInt);
            tv_prod_change_value.setText("+" + ArithUtil.format(price_changes));
            tv_prod_change_proportion.setText("+" + percentage + "%");
            tv_prod_change_proportion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                    .ic_home_market_up, 0);
        } else {
            int colorInt = ContextCompat.getColor(mContext, R.color.buy_green);
            tv_now_price.setTextColor(colorInt);
            tv_prod_change_value.setTextColor(colorInt);
            tv_prod_change_proportion.setTextColor(colorInt);
            tv_prod_change_value.setText("" + ArithUtil.format(price_changes));
            tv_prod_change_proportion.setText(percentage + "%");
            tv_prod_change_proportion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                    .ic_home_market_down, 0);
        }
        tv_now_price.setText("" + mGroup.getLatest_price());
    }

    /**
     * Switches the selected goods and refreshes its image, name, raw-material total, ticket count,
     * seek-bar limits and per-unit profit, then recomputes the price. For example, a weight of 2
     * and a latest price of 3.5 give a total of 7.
     */
    private void refreshGoodsInfo(int position) {
        mProInfoItemBean = mList.get(position);
        MyApplication.getApplication().showImageRoundOptions(mContext, mProInfoItemBean.getProduct_img(), iv_goods_img, 12);
        tv_pro_name.setText(mProInfoItemBean.getProduct_name());
        Integer integer = ticketMap.get(mProInfoItemBean.getGoods_id());

        tv_goods_money.setText("原料总价：" + FormatUtil.formatDouble2(ArithUtil.mul(mProInfoItemBean.getWeight(), mGroup.getLatest_price())) + "元");

        // Goods with no ticket entry get zero.
        ticketCount = integer == null ? 0 : integer;
        if (isGuideBuy) {
            // In guided mode the count comes from the first novice goods. This requires that list
            // to be non-empty and its num to parse as an integer, or Integer.valueOf throws.
            NoviceGoodsBean bean = mAccountBean.getFirst_pay_goods().get(0);
            ticketCount = Integer.valueOf(bean.getNum());
        }
        tv_ticket.setText(ticketCount + "张");
        setSeekBarMaxMinValue();
        mSingleProfit = mProInfoItemBean.getK_amount();
        calculateOrderPrice();
    }

    /**
     * In ticket mode both bars use the ticket limits and start at their maximum. Otherwise they
     * use the normal limits and start at the goods defaults.
     */
    private void setSeekBarMaxMinValue() {
        int maxUp, minUp, maxDown, minDown, valueUp, valueDown;
        if (rb_ticket.isChecked()) {
            maxUp = mProInfoItemBean.getMax_ticket_target_profit();
            minUp = mProInfoItemBean.getMin_ticket_target_profit();
            maxDown = mProInfoItemBean.getMax_ticket_stop_loss();
            minDown = mProInfoItemBean.getMin_ticket_stop_loss();
            valueUp = maxUp;
            valueDown = maxDown;
        } else {
            maxUp = mProInfoItemBean.getMax_target_profit();
            minUp = mProInfoItemBean.getMin_target_profit();
            maxDown = mProInfoItemBean.getMax_stop_loss();
            minDown = mProInfoItemBean.getMin_stop_loss();
            valueUp = mProInfoItemBean.getDefault_target_profit();
            valueDown = mProInfoItemBean.getDefault_stop_loss();
        }
        boolean isSpan = false;
        // For app id "4", both minimums drop by one and the span flag is passed on. For example, a
        // minimum of 10 becomes 9.
        if ("4".equals(mProInfoItemBean.getApp_id())) {
            isSpan = true;
            minUp = minUp - 1;
            minDown = minDown - 1;
        }
        sbr_up.setMaxMinValue(maxUp, minUp, isSpan);
        sbr_down.setMaxMinValue(maxDown, minDown, isSpan);
        sbr_up.setValue(valueUp);
        sbr_down.setValue(valueDown);
    }

    private void setSkuSeekBarMaxMinValue() {

    }

    /**
     * Ticket payment shows price 0, no points and no experience. Balance payment computes fee =
     * units × trade fee, points = round(fee × 5) and experience = fee × 100. For example, 2 units
     * at a unit price of 8 with a trade fee of 0.6 give a fee of 1.2, a price of 16, 6 points and
     * 120 experience.
     */
    private void calculateOrderPrice() {
        String price, unit, serviceCharge;
        double tradeFee;
        if (rb_ticket.isChecked()) {
            tv_integral.setText("0积分");
            tv_experience.setText("0经验值");
            unit = "张代金券";
            price = "0";
            serviceCharge = "元(含退订服务费:0元)";
        } else {
            double amount = mOrderAmount;
            // This local shadows the unitPrice field; it holds the selected goods' own price.
            double unitPrice = mProInfoItemBean.getUnit_price();
            tradeFee = ArithUtil.mul(amount, mProInfoItemBean.getTrade_free());

            // For app id "5", the raw product string is used; other ids use the two-decimal
            // formatter.
            if ("5".equals(mProInfoItemBean.getApp_id())) {
                price = ArithUtil.mul(unitPrice, amount) + "";
            } else {
                price = FormatUtil.formatDouble2(ArithUtil.add(unitPrice * amount, 0.0) + 0.0);
            }
            serviceCharge = "元（含退订服务费" + FormatUtil.formatDouble2(tradeFee) + "元）";
            long integral = Math.round(ArithUtil.mul(tradeFee, 5));
            tv_integral.setText(FormatUtil.formatDouble2(integral) + "积分");
            tv_experience.setText(FormatUtil.formatDouble2(ArithUtil.mul(tradeFee, 100)) + "经验值");
            unit = "元";
        }
        // Both bars need the unit price, quantity and per-unit profit set before
        // calculateProfitAndLoss reads them.
        sbr_up.setUnitPrice(mProInfoItemBean.getUnit_price());
        sbr_down.setUnitPrice(mProInfoItemBean.getUnit_price());
        sbr_up.setAmount(mOrderAmount);
        sbr_down.setAmount(mOrderAmount);
        sbr_up.setSingleProfit(mSingleProfit);
        sbr_down.setSingleProfit(mSingleProfit);
        sbr_up.calculateProfitAndLoss();
        sbr_down.calculateProfitAndLoss();

        tv_order_price.setText(price);
        tv_price_unit.setText(unit);
        tv_service.setText(serviceCharge);
        setCb_over_due(cb_over_due.isChecked());
        // The font tags are rendered by Utils.setHtmlText. The highlighted figure is per-unit
        // profit × units, so 0.5 and 2 units show +1.
        String str = "原料价格浮动<font color=\"#E55C5C\">1</font>点/" + mProInfoItemBean.getUnit() + "，"
                + "商品价格<font color=\"#E55C5C\">+" + ArithUtil.format(ArithUtil.mul(mSingleProfit, mOrderAmount)) + "</font>元";
        Utils.setHtmlText(tv_money_weight_desc, str);
        // The step is 1 ÷ the group multiple, so a multiple of 10 gives 0.1, and the loss or gain
        // is k_amount × units.
        String str02 = "原料价格每波动" + FormatUtil.formatDouble2(ArithUtil.div(1, mGroup.getMultiple())) + "点损益" + FormatUtil.formatDouble2(ArithUtil.mul(mProInfoItemBean.getK_amount(), mOrderAmount)) + "元";
        tv_choose_money_desc.setText(str02);
    }

    /**
     * Rebuilds the goods-to-ticket map from the account. When several ticket entries list the same
     * goods id, the later count overwrites the earlier one rather than adding to it. Each ticket's
     * goods id list must be non-null, and mProInfoItemBean must already be selected.
     */
    public void setTicketInfo(AccountBean account) {
        ticketMap.clear();
        List<UserTicketBean> tickets = account.getTicket();
        if (tickets != null) {
            for (UserTicketBean ticketBean : tickets) {
                List<String> ids = ticketBean.getGoods_id();
                for (String id : ids) {
                    ticketMap.put(id, ticketBean.getCount());
                }
            }
        }
        Integer integer = ticketMap.get(mProInfoItemBean.getGoods_id());
        ticketCount = integer == null ? 0 : integer;
        // Guided mode overrides the count with the first novice goods' number, with the same
        // preconditions as in refreshGoodsInfo.
        if (isGuideBuy) {
            NoviceGoodsBean bean = mAccountBean.getFirst_pay_goods().get(0);
            ticketCount = Integer.valueOf(bean.getNum());
        }
        tv_ticket.setText(ticketCount + "张");
    }

    /**
     * A ticket order is limited to one unit, and it needs at least as many tickets as units. Only
     * then is the order built from the current selections and sent asynchronously.
     */
    private void createOrder() {
        if (rb_ticket.isChecked()) {
            if (mOrderAmount > 1) {
                ToastUtil.showToast(mContext, "每次只能使用一张代金券");
                return;
            }
        }

        if (rb_ticket.isChecked()) {
            // 判断代金券是否足够
            if (ticketCount < mOrderAmount) {
                ToastUtil.showToast(mContext, "代金券不足");
                return;
            }
        }

        // Shown before the request; every callback outcome clears it.
        mListener.onLoading();
        OrderInfoBean orderInfoBean = new OrderInfoBean();
        orderInfoBean.setGoods_id(mProInfoItemBean.getGoods_id());
        orderInfoBean.setTrade_type(mTradeType);
        orderInfoBean.setAmount(mOrderAmount);
        orderInfoBean.setUse_ticket(rb_ticket.isChecked() ? 1 : 0);
        // The bars hold the chosen target profit and stop loss.
        orderInfoBean.setTarget_profit(sbr_up.getValue());
        orderInfoBean.setStop_loss(sbr_down.getValue());
        orderInfoBean.setDeferred(rb_ticket.isChecked() ? 0 : 1);
        orderInfoBean.setDeferred(cb_over_due.isChecked() ? 1 : 0);
        // A guided order sends the account's first-pay value; any other order sends "0".
        orderInfoBean.setIs_first(isGuideBuy ? mAccountBean.getFirst_pay() : "0");
        if (!TextUtils.isEmpty(mFollowId)) {
            orderInfoBean.setFollow_order_id(mFollowId);
        }
        mAppAction.createOrder(orderInfoBean, mCreateOrderCallback);
    }

    /**
     * A prompt with cancel and go-to-recharge buttons. Only the confirm button has an action,
     * which opens the recharge screen.
     */
    private void showRechargeDialog() {
        new PromptDialog.Builder(mContext)
                .setTitle("余额不足")
                .setButton("取消", "去充值")
                .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((BaseActivity) mContext).gotoActivity(mContext, BeforeRechargeActivity.class, null);
                    }
                })
                .show();
    }

    /**
     * The ticket and balance buttons are kept mutually exclusive here. Unchecking one through
     * setChecked re-enters this method for the other button, and each pass ends by recomputing the
     * price.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_ticket:
                // Ticket payment turns deferral off and locks it. Leaving ticket payment unlocks
                // deferral and turns it back on.
                if (isChecked) {
                    cb_over_due.setChecked(false);
                    cb_over_due.setEnabled(false);
                    rb_balance.setChecked(false);
                } else {
                    cb_over_due.setEnabled(true);
                    cb_over_due.setChecked(true);
                }
                // Ticket and balance payment use different limits, so the bars must be reset on
                // each toggle.
                setSeekBarMaxMinValue();
                break;
            case R.id.rb_balance:
                if (isChecked) {
                    rb_ticket.setChecked(false);
                }
                break;
            case R.id.cb_over_due:
                setCb_over_due(isChecked);
                break;
            default:
                break;
        }
        calculateOrderPrice();
    }

    public void setCb_over_due(boolean isDeferred) {

    }

    public void calculateBySkuSeekBar(int progress) {
    }

    /**
     * Guided orders get the guide success dialog; other orders get the standard dialog filled from
     * the result.
     */
    private void showSuccessDialog(CreateOrderResultBean createOrderResultBean) {
        if (isGuideBuy) {
            OrderGuideSuccessDialog dialog = new OrderGuideSuccessDialog(mContext);
            dialog.show();
        } else {
            OrderSuccessDialog dialog = new OrderSuccessDialog(mContext);
            dialog.init(createOrderResultBean, isGuideBuy);
            dialog.show();
        }
    }

    /**
     * Returns true only after showing the level-up dialog. That happens when the result's level is
     * above 1 and above the stored level, and the new level is then stored. For example, stored 2
     * and result 3 show the dialog and store 3; a second result of 3 does not.
     */
    private boolean isUserLevelUp(CreateOrderResultBean createOrderResultBean) {
        if (createOrderResultBean == null) {
            return false;
        }
        int level = createOrderResultBean.getLevel();
        if (level > 1 && level > DataUtils.getUserLevel(mContext)) {
            UserLevelUpDialog dialog = new UserLevelUpDialog(mContext);
            dialog.init(createOrderResultBean);
            dialog.show();
            DataUtils.setUserLevel(mContext, level);
            return true;
        }
        return false;
    }

    /**
     * Must be set before init, which reads it once to choose the goods.
     */
    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Needs init to have run so that mGroup exists. Only the price header is refreshed; the goods
     * total and descriptions keep their earlier values.
     */
    public void setNewPrice(double price) {
        mGroup.setLatest_price(price);
        setPrice();
    }

    public String getCode() {
        return mGroup.getPro_code();
    }

    /**
     * Changes only the colors of the quantity and submit controls; mTradeType is set by
     * setBuyTrade.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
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
     * Stores the direction and passes it to the adapter. It styles the chosen side as active and
     * the other side by theme, then applies the matching quantity and submit colors.
     */
    private void setBuyTrade(int type) {
        mTradeType = type;
        mTypeAdapter.setType(type);
        if (mTradeType == 1) {
            tv_buy_up.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_buy_up_percent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ll_buy_up.setBackgroundResource(R.mipmap.img_dialog_order_up);
            iv_up.setImageResource(R.mipmap.img_dialog_up);
            if (isDark) {
                tv_buy_down.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_buy_down_percent.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_04));
                ll_buy_down.setBackgroundResource(R.mipmap.img_dialog_order_down_dark);
            } else {
                tv_buy_down.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                tv_buy_down_percent.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
                ll_buy_down.setBackgroundResource(R.mipmap.img_dialog_order_down_normal);
            }
            iv_down.setImageResource(R.mipmap.img_dialog_down_dark);
            // 买涨
            setBuyType(true);
        } else {
            tv_buy_down.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_buy_down_percent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ll_buy_down.setBackgroundResource(R.mipmap.img_dialog_order_down);
            iv_down.setImageResource(R.mipmap.img_dialog_down);
            if (isDark) {
                tv_buy_up.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_buy_up_percent.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_04));
                ll_buy_up.setBackgroundResource(R.mipmap.img_dialog_order_up_dark);
            } else {
                tv_buy_up.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                tv_buy_up_percent.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
                ll_buy_up.setBackgroundResource(R.mipmap.img_dialog_order_up_normal);
            }
            iv_up.setImageResource(R.mipmap.img_dialog_up_dark);
            // 买跌
            setBuyType(false);
        }
    }

    /**
     * Up uses red selectors and down uses green, each with a dark variant. The chosen selector
     * goes to the three radio buttons and the amount group.
     */
    private void setBuyType(boolean isBuyUp) {
        int radioSelected;
        if (isBuyUp){
            if (isDark){
                radioSelected = R.drawable.radio_red_dark_selector;
            }else {
                radioSelected = R.drawable.radio_red_selector;
            }
            btn_submit.setBackgroundResource(R.drawable.border_red_01_solid_dp8);
        }else {
            if (isDark){
                radioSelected = R.drawable.radio_green_dark_selector;
            }else {
                radioSelected = R.drawable.radio_green_selector;
            }
            btn_submit.setBackgroundResource(R.drawable.border_green_buy_solid_dp8);
        }
        rb_first.setBackgroundResource(radioSelected);
        rb_second.setBackgroundResource(radioSelected);
        rb_third.setBackgroundResource(radioSelected);
        mAmountGroup.setBackgroundStyle(radioSelected);
        mAmountGroup.setDark(isDark);
    }

    /**
     * Called by AmountGroup when the user picks a quantity. The adapter gets the new amount, and
     * the price and seek bars are recomputed.
     */
    @Override
    public void onCheckedAmount(int amount) {
        mOrderAmount = amount;
        mTypeAdapter.setAmount(mOrderAmount);
        calculateOrderPrice();
    }

    public void refreshBalance() {
        tv_available_amount.setText(DataUtils.getAvailableBalance(mContext));
    }

    /**
     * The guide overlay is shown only in guided mode.
     */
    private void guideBuy() {
        if (isGuideBuy) {
            rl_guide_view.setVisibility(View.VISIBLE);
        } else {
            rl_guide_view.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is decided when the window attaches, so setGuideBuy must run before show.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        guideBuy();
    }

    /**
     * Set before init and show; init, the ticket counts, the close taps and the order flag all
     * read it.
     */
    public void setGuideBuy(boolean guide) {
        isGuideBuy = guide;
    }

    /**
     * Read only by init, so it must be called before init.
     */
    public void setTradeTypeChangeEnable(boolean enable) {
        tradeTypeEnable = enable;
    }

    /**
     * Read by createOrder, so it must be set before the user submits.
     */
    public void setFollowId(String followId) {
        this.mFollowId = followId;
    }

}
