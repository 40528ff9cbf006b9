/*
 * Shows a list of profit broadcast entries. initData binds an initially empty list to a
 * ProfitAdapter on a RecyclerView, then getProfitList requests the entries from mAppAction
 * asynchronously. The result is converted by XAGModule's changeProfitList and passed to the
 * adapter.
 */
package com.galdavel.dinggou.module.home.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.ProfitAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.XAGModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益广播界面
 */
public class ProfitSquareActivity extends BaseActivity {

    private RecyclerView rv_list;
    private ProfitAdapter profitAdapter;
    /**
     * This is the list given to the adapter when it is built. This class never adds to it, because
     * fetched rows reach the adapter through setData instead.
     */
    private List<SellOrderInfoBean> mSellOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void findViews() {
        rv_list = findViewById(R.id.rv_list);
    }

    private void initData() {
        mSellOrderList = new ArrayList<>();
        profitAdapter = new ProfitAdapter(mContext, mSellOrderList, false);
        // A LinearLayoutManager lays rows out vertically by default. Without a layout manager, the
        // RecyclerView shows no items.
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(profitAdapter);
        getProfitList();
    }

    /**
     * Each call makes one request. On success, the converted list goes to profitAdapter.setData.
     * On failure, the empty handler leaves the adapter's current rows unchanged.
     */
    public void getProfitList() {
        mAppAction.getProfitBrocastList(new ActionCallbackListener<List<SellOrderInfoBean>>() {
            @Override
            public void onSuccess(List<SellOrderInfoBean> result) {
                profitAdapter.setData(XAGModule.getInstance(mContext).changeProfitList(result));
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_profit_square;
    }

    @Override
    protected void setListeners() {

    }

}
