/*
 * Fills a vertical list from one indexActivity request made in onCreate; the adapter is attached
 * empty first and gets the reply through setData, while a failure only shows a toast. onCreate
 * uses rv_list right after super.onCreate, so it relies on BaseActivity having set the layout and
 * run findViews by then.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.ActiveListAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.ActivityBean;

import java.util.List;

/**
 * 热门活动: 首页活动入口打开, 列出 indexActivity 返回的活动图
 */
public class ActiveListActivity extends BaseActivity {

    private RecyclerView rv_list;
    private ActiveListAdapter mAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_active_list;
    }

    @Override
    protected void findViews() {
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Attached with null data before the request, so the list is blank until onSuccess and
        // stays blank after a failure.
        mAdapter = new ActiveListAdapter(mContext, null);
        rv_list.setAdapter(mAdapter);
        getActiveList();
    }

    private void getActiveList() {
        mAppAction.indexActivity(new ActionCallbackListener<List<ActivityBean>>() {
            @Override
            public void onSuccess(List<ActivityBean> data) {
                mAdapter.setData(data);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
