/*
 * Lets the user pick several orders and unsubscribe them in one step, from a bottom sheet that
 * holds a height-capped order list. orderList is shared with
 * OneKeyUnsubscribeDialogOrderListRVAdapter, so the adapter shows the checked flags that
 * setOrderList, row taps and the select-all toggle change. After each change, getAllMoney sums the
 * checked profit and loss into the total line, and checkListIsAllSelected keeps the select-all
 * icon in step. Submit sends the checked order ids to ClickListener.onConfirm. setClickListener
 * must be called before the user can tap cancel or submit.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.order.adapter.OneKeyUnsubscribeDialogOrderListRVAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MaxHeightRecyclerView;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OrderOneKeyUnsubscribeDialog extends MyDialog implements View.OnClickListener, BaseRVAdapter.OnItemClickListener {

    private ClickListener mListener;
    private View rootView;
    private Context mContext;
    /**
     * Created here and never replaced, because the adapter holds this same list object;
     * setOrderList changes its contents in place.
     */
    private List<OrderInfoBean> orderList = new ArrayList<>();
    private OneKeyUnsubscribeDialogOrderListRVAdapter adapter;
    /**
     * Mirrors the select-all icon. Both the toggle and checkListIsAllSelected update it.
     */
    private boolean isChooseAll = false;


    private View view_top;
    private LinearLayout ll_body;
    private TextView tv_cancel;
    private TextView tv_submit;
    private ImageView iv_all_choose;
    private LinearLayout ll_all_choose;
    private TextView tv_float_money;
    private MaxHeightRecyclerView rv_order;

    public OrderOneKeyUnsubscribeDialog(Context context) {
        this(context, true, Gravity.BOTTOM);
    }

    public OrderOneKeyUnsubscribeDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);

        mContext = context;

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }


        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_order_one_key_unsubscribe, null);
        setContentView(rootView);

        view_top = rootView.findViewById(R.id.view_top);
        ll_body = rootView.findViewById(R.id.ll_body);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_submit = rootView.findViewById(R.id.tv_submit);
        tv_float_money = rootView.findViewById(R.id.tv_float_money);
        iv_all_choose = rootView.findViewById(R.id.iv_all_choose);
        ll_all_choose = rootView.findViewById(R.id.ll_all_choose);
        rv_order = rootView.findViewById(R.id.rv_order);

        // Caps the list at two thirds of the screen height. For example, on a 1920-pixel-high
        // screen the list stops growing at 1280 pixels and scrolls beyond that.
        rv_order.setMaxHeight((2 * mContext.getResources().getDisplayMetrics().heightPixels) / 3);
        rv_order.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OneKeyUnsubscribeDialogOrderListRVAdapter(getContext(), orderList);
        adapter.setOnItemClickListener(this);
        rv_order.setAdapter(adapter);

        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);
        ll_all_choose.setOnClickListener(this);
        // ll_body is registered but matches no case in onClick, so taps inside the panel do
        // nothing instead of falling through.
        ll_body.setOnClickListener(this);
    }

    /**
     * Adds with ArithUtil.add rather than plain +. When no orders are checked, or the list is
     * empty, the total stays 0.0 and is shown as a profit.
     */
    private void getAllMoney() {
        double moneyAll = 0.0;
        if (orderList.size() > 0) {
            for (OrderInfoBean bean : orderList) {
                if (bean.isChecked()) {
                    moneyAll = ArithUtil.add(moneyAll, bean.getProfitAndLoss());
                }
            }
        }


        // A zero or positive total gets an explicit + and the red style; a negative total keeps
        // its own minus sign and gets the green style. For example, checked orders of 30 and -50
        // give -20, shown in green.
        if (moneyAll >= 0) {
            String text = "合计损益：+" + FormatUtil.formatMoney(moneyAll) + "元";
            // The span starts one character past the full-width colon and runs to the end, so only
            // the amount and the trailing unit are styled, not the label.
            SpannableStringBuilder spannableString = setColorText(mContext, text.indexOf("：") + 1, text.length(), text, R.style.text_red_bold);
            tv_float_money.setText(spannableString);
        } else {
            String text = "合计损益：" + FormatUtil.formatMoney(moneyAll) + "元";
            SpannableStringBuilder spannableString = setColorText(mContext, text.indexOf("：") + 1, text.length(), text, R.style.text_green_bold);
            tv_float_money.setText(spannableString);
        }
    }

    public SpannableStringBuilder setColorText(Context ctx, int startIndex, int endIndex, String text, int resId) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new TextAppearanceSpan(ctx, resId), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Replaces the list while keeping the user's choices. Each incoming bean whose order id
     * matches an existing one copies that bean's checked flag, and the inner scan stops at the
     * first match. Orders not seen before keep their own flag. The list is then redrawn, the total
     * recomputed and the select-all icon synced.
     */
    public void setOrderList(List<OrderInfoBean> list) {
        if (orderList != null) {

            if (orderList.size() > 0) {
                for (OrderInfoBean bean1 : list) {
                    for (OrderInfoBean bean2 : orderList) {
                        if (bean1.getOrder_id().equals(bean2.getOrder_id())) {
                            bean1.setChecked(bean2.isChecked());
                            break;
                        }
                    }

                }
            }
            // Clearing and refilling keeps the same list object the adapter was built with.
            orderList.clear();
            orderList.addAll(list);


        }
        adapter.notifyDataSetChanged();
        getAllMoney();
        checkListIsAllSelected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                mListener.onCancel();
                break;
            case R.id.tv_submit:
                // With an empty list the tap is ignored. With orders present but none checked, a
                // toast asks the user to choose one. The dialog stays open in both cases, and
                // after onConfirm, so closing it is left to the caller.
                if (orderList != null && orderList.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (OrderInfoBean bean : orderList) {
                        if (bean.isChecked()) {
                            list.add(bean.getOrder_id());
                        }
                    }
                    if (list.size() > 0) {
                        mListener.onConfirm(list);
                    } else {
                        ToastUtil.showToast(mContext, "请选择要退订的订单");
                    }
                }
                break;
            case R.id.view_top:
                if (isCancelAble) {
                    dismiss();
                    mListener.onCancel();
                }
                break;

            case R.id.ll_all_choose:
                // Flips the flag first, then asks the adapter to check or clear every row, and
                // finally recomputes the total from the checked flags.
                isChooseAll = !isChooseAll;
                if (isChooseAll) {
                    iv_all_choose.setImageResource(R.mipmap.radio_checked);
                    adapter.checkAll();
                } else {
                    iv_all_choose.setImageResource(R.mipmap.radio_no_check);
                    adapter.clearCheck();
                }
                getAllMoney();
                break;
        }
    }

    @Override
    public void onItemClick(List list, View view, int position, long id) {
        OrderInfoBean bean = orderList.get(position);
        bean.setChecked(!bean.isChecked());
        adapter.notifyDataSetChanged();
        checkListIsAllSelected();
        getAllMoney();
    }

    /**
     * On an empty list nothing changes, so the icon and isChooseAll keep their last state.
     */
    private void checkListIsAllSelected() {
        if (orderList.size() > 0) {
            boolean isAllChack = true;
            for (OrderInfoBean bean : orderList) {
                if (!bean.isChecked()) {
                    isAllChack = false;
                    break;
                }
            }
            isChooseAll = isAllChack;
            if (isAllChack) {
                iv_all_choose.setImageResource(R.mipmap.radio_checked);
            } else {
                iv_all_choose.setImageResource(R.mipmap.radio_no_check);
            }
        }
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }


    public interface ClickListener {
        void onCancel();

        void onConfirm(List<String> orderIds);
    }
}
