/*
 * Lists deferred entries passed in by the caller. onCreate reads the "list" of date strings and
 * the "unit" from the intent extras, wraps each date with that same unit in a DeferredItemBean,
 * and shows the result, with an empty view when there are none. The right title button opens a web
 * page looked up by id.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.DeferredAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.model.DeferredItemBean;

import java.util.ArrayList;
import java.util.List;

public class DeferredDetailActivity extends BaseActivity {

    private ListView lv_list;
    private DeferredAdapter mAdapter;
    private TextView tv_empty;
    private TextView tv_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new DeferredAdapter(this);
        // The view fields used here are assigned in findViews, so the adapter is attached after
        // super.onCreate.
        lv_list.setAdapter(mAdapter);

        // The caller must supply extras containing the "list" array; without extras or without the
        // list, the code below throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        List<String> list = bundle.getStringArrayList("list");
        String unit = bundle.getString("unit");

        List<DeferredItemBean> deferredItem = new ArrayList<>();
        // Every entry gets the same unit, so two dates with "unit" "天" become two beans that share
        // that unit.
        for (String date : list) {
            deferredItem.add(new DeferredItemBean(date,unit));
        }
        mAdapter.setDataSource(deferredItem);

        // The empty view is chosen from the adapter count after loading; an empty list of dates
        // shows tv_empty and hides nothing else.
        if (mAdapter.getCount() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_deferred_detail;
    }

    @Override
    protected void findViews() {
        lv_list = findViewById(R.id.lv_list);
        tv_empty = findViewById(R.id.tv_empty);
        tv_right = findViewById(R.id.tv_right);
    }

    @Override
    protected void setListeners() {
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page whose URL the app action resolves from id "12393".
                RouteUtil.toWebViewActivity( DeferredDetailActivity.this, mAppAction.getUrlByNewId("12393"));
            }
        });
    }
}
