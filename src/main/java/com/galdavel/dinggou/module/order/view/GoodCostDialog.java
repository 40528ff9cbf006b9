/*
 * Shows a centered, dismissable cost breakdown dialog inflated from dialog_goods_cost. The
 * constructor binds five MoneyTextView rows and the confirm button. setGoodsMoney then passes the
 * group's latest price, a quantity of 1 and the item bean to GoodsUtils.setGoodsMoneyCalculate,
 * which fills those rows. Tapping confirm dismisses the dialog only when it was built as
 * cancelable.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.GoodsUtils;
import com.galdavel.dinggou.view.MoneyTextView;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;

public class GoodCostDialog extends MyDialog implements View.OnClickListener {

    private DialogListener mListener;
    private View rootView;
    private TextView tv_confirm;
    private TextView tv_goods_money;
    private MoneyTextView mtv_total_money;
    private MoneyTextView mtv_material_support;
    private MoneyTextView mtv_premium;
    private MoneyTextView mtv_loss;
    private MoneyTextView mtv_technology;
    private MoneyTextView mtv_taxes;


    /**
     * The one-argument form builds a cancelable dialog centered on screen.
     */
    public GoodCostDialog(Context context) {
        this(context, true, Gravity.CENTER);
    }

    public GoodCostDialog(Context context, boolean isCanDismiss, int gravity) {
        super(context, isCanDismiss, gravity);


        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_cost, null);
        setContentView(rootView);

        tv_confirm = rootView.findViewById(R.id.tv_confirm);

        // These lookups use the dialog's own findViewById, which works because setContentView has
        // already attached rootView.
        mtv_material_support = findViewById(R.id.mtv_material_support);
        mtv_premium = findViewById(R.id.mtv_premium);
        mtv_loss = findViewById(R.id.mtv_loss);
        mtv_technology = findViewById(R.id.mtv_technology);
        mtv_taxes = findViewById(R.id.mtv_taxes);

        tv_confirm.setOnClickListener(this);
    }

    /**
     * Call after construction. The quantity argument is fixed at 1, and null is passed in the slot
     * before the five row views.
     */
    public void setGoodsMoney(ProGroupBean proGroupBean, ProInfoItemBean itemBean) {
        GoodsUtils.setGoodsMoneyCalculate(proGroupBean.getLatest_price(), 1, itemBean, null, mtv_material_support, mtv_premium, mtv_loss, mtv_technology, mtv_taxes);
    }

    @Override
    public void onClick(View v) {
        // When isCancelAble is false, a tap on confirm leaves the dialog open.
        if (v.getId() == R.id.tv_confirm && isCancelAble) {
            dismiss();
        }
    }

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }
}
