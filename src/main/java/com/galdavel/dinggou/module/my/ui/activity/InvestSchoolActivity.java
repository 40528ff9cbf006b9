/*
 * Loads grouped lesson lists from the server on every resume and on pull-to-refresh, and shows one
 * group's items at a time in the list. Tab titles come from the fetched groups; at most three tabs
 * are shown. The refresh callback and the radio handler share mList and mCheckIndex: the callback
 * replaces mList and reads the saved index, and the handler sets the index and reads mList.
 * Tapping an item opens its link in a web view, and the image opens a page whose URL is looked up
 * by id.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.adapter.InvestSchoolAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.InvestSchoolGroupBean;
import com.fenvolin.model.InvestSchoolItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资学堂
 */
public class InvestSchoolActivity extends BaseActivity implements InvestSchoolAdapter.InvestSchoolListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup rg_group;
    private SmartRefreshLayout refresh_layout;
    private ListView lv_list;
    private ImageView iv_image;

    private InvestSchoolAdapter mAdapter;
    /**
     * Holds the groups from the last successful fetch; onCheckedChanged indexes into it, so it
     * must hold at least mCheckIndex + 1 groups when a tab changes.
     */
    private List<InvestSchoolGroupBean> mList = new ArrayList<>();
    /**
     * Index of the selected tab in mList (0, 1 or 2); it is kept across refreshes so the same tab
     * stays selected.
     */
    private int mCheckIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // lv_list must already be bound before this line, because the adapter is attached to it
        // right away.
        mAdapter = new InvestSchoolAdapter(this, this);
        lv_list.setAdapter(mAdapter);
    }

    @Override
    protected void findViews() {
        rg_group = findViewById(R.id.rg_group);
        refresh_layout = findViewById(R.id.refresh_layout);
        lv_list = findViewById(R.id.lv_list);
        iv_image = findViewById(R.id.iv_image);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(this);
        rg_group.setOnCheckedChangeListener(this);
        iv_image.setOnClickListener(this);
    }

    @Override
    public void onClickItem(InvestSchoolItemBean bean) {
        String url = bean.getLink();
        gotoWebView(url, bean.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen; the null argument is fine because the callback
        // never reads the layout parameter.
        onRefresh(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mAppAction.getInvestSchoolList(new ActionCallbackListener<List<InvestSchoolGroupBean>>() {
            @Override
            public void onSuccess(List<InvestSchoolGroupBean> data) {
                // Clear then addAll replaces the contents but keeps the same list object, which
                // onCheckedChanged reads.
                mList.clear();
                mList.addAll(data);
                if (data.size() == 0) {
                    rg_group.setVisibility(View.GONE);
                    mAdapter.clear();
                } else if (data.size() == 1) {
                    rg_group.setVisibility(View.GONE);
                    mAdapter.setDataSource(data.get(0).getItem());
                } else {
                    ((RadioButton) rg_group.getChildAt(0)).setText(data.get(0).getTitle());
                    ((RadioButton) rg_group.getChildAt(1)).setText(data.get(1).getTitle());
                    if (data.size() > 2) {
                        ((RadioButton) rg_group.getChildAt(2)).setText(data.get(2).getTitle());
                        rg_group.getChildAt(2).setVisibility(View.VISIBLE);
                    } else {
                        rg_group.getChildAt(2).setVisibility(View.GONE);
                        if (mCheckIndex >= data.size()) {
                            rg_group.check(R.id.rb_left);
                        }
                    }
                    // With two groups the third radio button is hidden; with three or more it
                    // shows the third group's title.
                    rg_group.setVisibility(View.VISIBLE);
                    mAdapter.setDataSource(data.get(mCheckIndex).getItem());
                }

                // Called on both success and failure so the pull-to-refresh spinner always stops,
                // after a delay of 1000 ms.
                refresh_layout.finishRefresh(1000);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                refresh_layout.finishRefresh(1000);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the left and middle buttons maps to the third group.
        if (checkedId == R.id.rb_left) {
            mCheckIndex = 0;
        } else if (checkedId == R.id.rb_middle) {
            mCheckIndex = 1;
        } else {
            mCheckIndex = 2;
        }
        mAdapter.setDataSource(mList.get(mCheckIndex).getItem());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_image) {
            RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("21433"));
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_invest_school;
    }
}
