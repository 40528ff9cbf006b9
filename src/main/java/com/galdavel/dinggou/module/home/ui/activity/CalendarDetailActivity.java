/*
 * Shows the details of one calendar entry. onCreate reads a serialized CalendarDetail from the
 * launching intent, and initDate copies seven of its string fields into the text views that
 * findViews looks up in the activity_calendar_detail layout.
 */
package com.galdavel.dinggou.module.home.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.fenvolin.model.CalendarDetail;

public class CalendarDetailActivity extends BaseActivity {
    private TextView tv_detail_title;
    private TextView tv_organization;
    private TextView tv_times;
    private TextView tv_way;
    private TextView tv_date;
    private TextView tv_describe;
    private TextView tv_explain;
    private CalendarDetail bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a CalendarDetail under the key "calendar_model".
        // initDate needs both this bean and the views assigned in findViews to be non-null.
        bean = (CalendarDetail) getIntent().getSerializableExtra("calendar_model");
        initDate();
    }

    /**
     * Fills each view from one bean field. For example, institutions goes into tv_organization and
     * frequency into tv_times.
     */
    private void initDate() {
        tv_detail_title.setText(bean.title);
        tv_organization.setText(bean.institutions);
        tv_times.setText(bean.frequency);
        tv_way.setText(bean.method);
        tv_date.setText(bean.impact);
        tv_describe.setText(bean.paraphrase);
        tv_explain.setText(bean.focus);
    }

    @Override
    protected void findViews() {
        tv_detail_title = findViewById(R.id.tv_detail_title);
        tv_organization = findViewById(R.id.tv_organization);
        tv_times = findViewById(R.id.tv_times);
        tv_way = findViewById(R.id.tv_way);
        tv_date = findViewById(R.id.tv_date);
        tv_describe = findViewById(R.id.tv_describe);
        tv_explain = findViewById(R.id.tv_explain);
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_calendar_detail;
    }

    @Override
    protected void setListeners() {

    }

}
