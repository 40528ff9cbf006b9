/*
 * Shows a card-binding form whose phone number field is preset and locked. onClick calls bindCard,
 * which starts the loading indicator and reads the trimmed card number and holder name.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.view.MyEditText;

public class BindCardActivity extends BaseActivity implements View.OnClickListener {

    private MyEditText met_number;
    private EditText et_card_user_name;
    private EditText et_card_no;
    private Button bt_submit;
    private TextView tv_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_recharge_info;
    }

    @Override
    protected void findViews() {
        met_number = findViewById(R.id.met_number);
        // The number is fixed, editing is disabled and the delete button is hidden, so the user
        // cannot change or clear it.
        met_number.setText("13000000000");
        met_number.setEnable(false);
        met_number.setShowDeleteBtn(View.GONE);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {
        bindCard();
    }

    private void bindCard() {
        // Loading starts before the card fields are read.
        loading();
        et_card_no.getText().toString().trim();
        et_card_user_name.getText().toString().trim();
    }
}
