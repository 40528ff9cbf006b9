/*
 * Lists the user's saved addresses and works as a picker: tapping a row returns that address to
 * the caller and closes the screen. The list is fetched again on every resume and after logging
 * back in, so entries added through the add-address button appear on return.
 */
package com.galdavel.dinggou.module.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.order.adapter.AddressListRVAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener, BaseRVAdapter.OnItemClickListener {

    private Button bt_add_address;
    private RecyclerView rv_list;
    private AddressListRVAdapter mAddressAdapter;
    /**
     * Backing list for item lookup; each fetched list replaces it, so positions match the adapter
     * rows.
     */
    private List<AddressBean> mList;

    @Override
    protected int setContentView() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        // The adapter starts with the empty list and receives new data through setData.
        mAddressAdapter = new AddressListRVAdapter(mContext, mList);
        mAddressAdapter.setOnItemClickListener(this);
        // rv_list must already be assigned by findViews when this runs.
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(mAddressAdapter);
    }

    @Override
    protected void findViews() {
        bt_add_address = findViewById(R.id.bt_add_address);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void setListeners() {
        bt_add_address.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }


    private void getAddressList() {
        mAppAction.getAddressList(new ActionLogoutCallbackListener<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> data) {
                // A null response leaves the previous list on screen.
                if (data != null) {
                    mList = data;
                    mAddressAdapter.setData(data);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                onLogoutStatus();
            }
        });
    }

    @Override
    protected void onLogBackInSuccess(UserInfoBean user) {
        super.onLogBackInSuccess(user);
        getAddressList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_address:
                RouteUtil.toAddAddressActivity(this, null);
                break;
        }
    }

    /**
     * Returns the tapped address under "address_model" with RESULT_OK, the key and result code the
     * ordering screen checks in onActivityResult.
     */
    @Override
    public void onItemClick(List l, View item, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("address_model", mList.get(position));
        setResult(Activity.RESULT_OK, intent);
        backActivity();
    }
}
