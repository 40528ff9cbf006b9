/*
 * Bottom dialog that shows a name and an ID number for the user to confirm, with the name locked
 * until the edit text is tapped. init fills both fields from a UserIdCardBean. Tapping edit
 * unlocks the name, swaps the edit label for a clear icon and opens the keyboard. Submit checks
 * that neither field is empty, then passes both values to ConfirmListener without closing the
 * dialog. Cancel closes it.
 */
package com.galdavel.dinggou.module.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.UserIdCardBean;

public class ConfirmUserInfoDialog extends MyDialog implements View.OnClickListener {

    private View rootView;
    private TextView tv_submit;
    private TextView tv_cancel;
    private EditText et_user_name;
    private TextView tv_user_cert_no;
    private ConfirmListener mListener;
    private TextView tv_edit;
    private ImageView iv_clear;
    private RelativeLayout rl_name_bg;

    public ConfirmUserInfoDialog(Context context, ConfirmListener listener) {
        // Passes false as the cancel flag and bottom gravity; only this constructor sets
        // mListener, which submit uses.
        this(context, false, Gravity.BOTTOM);
        this.mListener = listener;
    }

    public ConfirmUserInfoDialog(Context context, boolean b, int gravity) {
        super(context, b, gravity);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_user_info_edit, null);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        rl_name_bg = (RelativeLayout) rootView.findViewById(R.id.rl_name_bg);
        et_user_name = (EditText) rootView.findViewById(R.id.et_user_name);
        tv_user_cert_no = (TextView) rootView.findViewById(R.id.tv_user_cert_no);
        tv_edit = (TextView) rootView.findViewById(R.id.tv_edit);
        iv_clear = (ImageView) rootView.findViewById(R.id.iv_clear);
        setContentView(rootView);
        // The name starts read-only; showSoftKeyboard is the only place that enables it again.
        et_user_name.setEnabled(false);
        tv_cancel.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Call after construction so the fields show the bean's values. The ID number sits in a
     * TextView and is never made editable.
     */
    public void init(UserIdCardBean bean) {
        et_user_name.setText(bean.name);
        tv_user_cert_no.setText(bean.cert_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                if (isCancelAble)
                    dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_edit:
                showSoftKeyboard();
                // Switches the name box background to the 1px gray border drawable when editing
                // starts.
                rl_name_bg.setBackgroundResource(R.drawable.border_gray_empty_1px);
                break;
            case R.id.iv_clear:
                // Clearing empties the name, so a submit straight after is rejected by the name
                // check.
                et_user_name.setText("");
                break;
            case R.id.tv_submit:
                // The name is checked before the ID number, so only the first missing value is
                // reported. After onConfirm the dialog stays open until the listener dismisses it.
                if (TextUtils.isEmpty(et_user_name.getText().toString())) {
                    ToastUtil.showToast(ConfirmUserInfoDialog.this.mContext, "姓名不能为空");
                } else if (TextUtils.isEmpty(tv_user_cert_no.getText().toString())) {
                    ToastUtil.showToast(ConfirmUserInfoDialog.this.mContext, "身份证号不能为空");
                } else {
                    mListener.onConfirm(et_user_name.getText().toString(), tv_user_cert_no.getText().toString());
                }
                break;
        }
    }

    public void showSoftKeyboard() {//显示软键盘
        tv_edit.setVisibility(View.GONE);
        iv_clear.setVisibility(View.VISIBLE);
        // Puts the cursor at the end of the current name so typing continues from there.
        et_user_name.setSelection(et_user_name.getText().toString().length());
        // Enabling, making focusable in touch mode and requesting focus all happen before
        // showSoftInput, so the keyboard opens on the name field.
        et_user_name.setEnabled(true);
        et_user_name.setFocusable(true);
        et_user_name.setFocusableInTouchMode(true);
        et_user_name.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_user_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_user_name, 0);
    }

    public interface ConfirmListener {
        void onConfirm(String name, String cert);
    }
}
