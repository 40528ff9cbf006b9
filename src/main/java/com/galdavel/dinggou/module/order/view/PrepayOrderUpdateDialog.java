/*
 * Shows a bottom dialog for editing a scheduled order's price and its allowed error. The error
 * must be an integer inside the min and max range from a PriceDiffItemBean. A TextWatcher keeps
 * the price field to at most two decimals and adds a 0 before a leading dot. init fills both
 * fields and stores the range and listener, and it must run before submit. On a valid submit the
 * dialog hands the raw price text and the normalized error to PrepayOrderListener.onConfirm and
 * stays open.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.PriceDiffItemBean;

public class PrepayOrderUpdateDialog extends MyDialog implements View.OnClickListener {
    private View view_top;
    private TextView tv_cancel;
    private TextView tv_submit;
    private EditText et_prepay_price;
    private EditText et_prepay_diff;

    private PrepayOrderListener mListener;
    private PriceDiffItemBean mDiffItemBean;
    private View rootView;

    /**
     * Copied from mDiffItemBean in init; used both for the range check and for the error toast
     * text.
     */
    private int minDiff;
    private int maxDiff;

    public PrepayOrderUpdateDialog(Context context) {
        this(context, true, Gravity.BOTTOM);
    }

    public PrepayOrderUpdateDialog(Context context, boolean isCancelAble, int gravity) {
        super(context, isCancelAble, gravity);
        Window window = getWindow();// 获取窗口
        if (window != null) {
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(context).inflate(
                R.layout.dialog_prepay_order_update, null);
        setContentView(rootView);
        view_top = rootView.findViewById(R.id.view_top);
        et_prepay_price = (EditText) rootView.findViewById(R.id.et_prepay_price);
        et_prepay_diff = (EditText) rootView.findViewById(R.id.et_prepay_diff);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);

        // 设置点击回调
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        view_top.setOnClickListener(this);

        et_prepay_price.addTextChangedListener(new TextWatcher() {

            boolean deleteLastChar = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The flag is recomputed only while the text contains a dot; it is true when three
                // or more characters follow the last dot. For example, "12.345" has length 6 and
                // its dot at index 2, so 6 - 2 = 4 and the flag is set.
                if (charSequence.toString().contains(".")) {
                    // 小数点后超过两位时删掉最后一个字符
                    deleteLastChar = charSequence.length() - charSequence.toString().lastIndexOf(".") >= 4;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                if (deleteLastChar) {
                    // setText starts this watcher again; with "12.34" the check gives 5 - 2 = 3,
                    // so the flag clears and the second pass changes nothing.
                    et_prepay_price.setText(editable.toString().substring(0, editable.toString().length() - 1));
                    et_prepay_price.setSelection(et_prepay_price.getText().length());
                }

                if (editable.toString().startsWith(".")) {
                    // Typing ".5" becomes "0.5"; the cursor is moved to the end so typing
                    // continues after the inserted text.
                    et_prepay_price.setText("0" + editable);
                    et_prepay_price.setSelection(et_prepay_price.getText().length());
                }
            }
        });
    }

    public void init(PrepayOrderItemBean itemBean, PriceDiffItemBean diffItemBean, PrepayOrderListener mListener) {
        this.mListener = mListener;
        this.mDiffItemBean = diffItemBean;

        minDiff = mDiffItemBean.getMin();
        maxDiff = mDiffItemBean.getMax();

        // FormatUtil.formatDouble2 is called again on the next line so the cursor goes to the end
        // of the same text.
        et_prepay_price.setText(FormatUtil.formatDouble2(itemBean.getBuy_data()));
        et_prepay_diff.setText(itemBean.getCorrect());

        et_prepay_price.setSelection(FormatUtil.formatDouble2(itemBean.getBuy_data()).length());
        et_prepay_diff.setSelection(itemBean.getCorrect().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                String priceString = et_prepay_price.getText().toString();
                String diffString = et_prepay_diff.getText().toString();
                // Only an empty price is rejected here; its format is limited by the TextWatcher,
                // not parsed.
                if (TextUtils.isEmpty(priceString)){
                    ToastUtil.showToast(getContext(),"请输入预约下单价格");
                    return;
                }

                // An empty error field counts as 0, which still has to pass the range check below.
                // With a range of 1 to 5, an empty field is rejected.
                int correct = 0;
                if (!TextUtils.isEmpty(diffString)){
                    try {
                        correct = Integer.parseInt(diffString);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(getContext(),"请设置"+ minDiff + "～"+ maxDiff +"的误差范围");
                        return;
                    }
                }

                // The range is inclusive on both ends. With min 0 and max 5, both 0 and 5 pass and
                // 7 is rejected.
                if (correct < minDiff || correct > maxDiff){
                    ToastUtil.showToast(getContext(),"请设置"+ minDiff + "～"+ maxDiff +"的误差范围");
                    return;
                }

                // The error is passed back as String.valueOf of the parsed int, so input like
                // "007" reaches the listener as "7".
                mListener.onConfirm(priceString,String.valueOf(correct));
                break;
            case R.id.view_top:
                if (isCancelAble) {
                    dismiss();
                }
                break;

        }
    }


    /**
     * 预约单修改回调
     */
    public interface PrepayOrderListener {
        // 确定
        void onConfirm(String price, String diff);

        //取消
        void onCancel();
    }
}
