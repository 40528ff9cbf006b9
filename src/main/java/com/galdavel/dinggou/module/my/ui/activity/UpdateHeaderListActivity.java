/*
 * Shows a grid of avatar choices loaded from the server and saves the one the user taps. onCreate
 * wires the grid to HeaderImageAdapter and starts getHeaderList. Its success callback hands the
 * same list to both mHeaderList and the adapter, so a tapped grid position indexes the right bean.
 * onClickHeader sends that bean's value to the server, and only on success stores its avatar
 * locally and leaves the screen.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.adapter.HeaderImageAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyGridView;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.HeaderBean;

import java.util.ArrayList;
import java.util.List;

public class UpdateHeaderListActivity extends BaseActivity {
    private MyGridView gv_header;
    /**
     * Starts empty so a tap before loading cannot index a missing list, and is then replaced by
     * the server's list.
     */
    private List<HeaderBean> mHeaderList;
    private HeaderImageAdapter mAdapter;


    @Override
    protected int setContentView() {
        return R.layout.activity_header_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderList = new ArrayList<>();
        mAdapter = new HeaderImageAdapter(this);
        // gv_header is used right after super.onCreate, so findViews must already have bound it by
        // this point.
        gv_header.setAdapter(mAdapter);
        gv_header.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                onClickHeader(mHeaderList.get(position));
            }
        });
        getHeaderList();
    }

    private void getHeaderList(){
        mAppAction.getHeaderList(new ActionLogoutCallbackListener<List<HeaderBean>>() {
            @Override
            public void onSuccess(List<HeaderBean> beanList) {
                // The adapter and this field share one list instance, so grid position n always
                // maps to beanList.get(n).
                mHeaderList = beanList;
                mAdapter.setDataSource(beanList);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext,errorMessage);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                onLogoutStatus();
            }
        });
    }


    @Override
    protected void findViews() {
        gv_header = (MyGridView) findViewById(R.id.gv_headers);
    }

    @Override
    protected void setListeners() {

    }

    public void onClickHeader(final HeaderBean headerBean){
        mAppAction.setUpdateHeader(headerBean.value, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void object) {

                // The server is sent headerBean.value, while the local copy stores
                // headerBean.avatar.
                DataUtils.setHeader(mContext,headerBean.avatar);
                backActivity();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(mContext,errorMessage);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                onLogoutStatus();
            }
        });
    }
}
