/*
 * Loads the bank list once in onCreate behind a loading view, which each of the three callbacks
 * takes down first. A logout reply goes to onLogoutStatus and any other failure to a toast,
 * leaving the list empty. A tap returns the tapped adapter item to the caller and closes the
 * screen.
 */
package com.galdavel.dinggou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.adapter.BankListAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.BankListBean;

import java.util.List;

/**
 * 选择银行: 列出可绑定的银行, 点中的银行以 "bank_model" 返回给调用者 (RESULT_OK), 返回键不带结果
 */
public class BankListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv_bank;
    private BankListAdapter mAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void findViews() {
        lv_bank = findViewById(R.id.lv_bank);
    }

    @Override
    protected void setListeners() {
        lv_bank.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new BankListAdapter(this, null);
        lv_bank.setAdapter(mAdapter);
        getBankList();
    }

    private void getBankList() {
        loading();
        mAppAction.getBankList(new ActionLogoutCallbackListener<List<BankListBean>>() {
            @Override
            public void onSuccess(List<BankListBean> data) {
                cancelLoading();
                // replaceAll swaps the whole list, so a repeated load would not add duplicate
                // rows.
                mAdapter.replaceAll(data);
            }

            @Override
            public void onFailure(String code, String message) {
                cancelLoading();
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String code, String message) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // This compiles only because getItem's type fits a putExtra overload; the caller reads the
        // item back under the same key.
        intent.putExtra(RouteUtil.BUNDLE_BANK_MODEL, mAdapter.getItem(position));
        // The result is set before backActivity; leaving by the back key sets none, so the caller
        // then sees RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        backActivity();
    }
}
