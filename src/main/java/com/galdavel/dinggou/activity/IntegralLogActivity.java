/*
 * Shows the user's points log in a sticky-header list, filtered by type (all, earned, spent) and
 * by month, with pull-to-refresh and load-more. The points total comes from the "integral" intent
 * extra. mPageIndex, mIntegralType and mDate go into every getIntegralLog call. A new type or
 * month reloads page 1 with the clear flag set, which scrolls back to the top. Months are picked
 * in a DatePicker dialog whose day column is hidden. The title bar's right button opens the points
 * rules in a web view.
 */
package com.galdavel.dinggou.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.IntegralExpLogNewAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.IntegralExpLogNewBean;
import com.fenvolin.model.UserInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 *  积分日志
 */
public class IntegralLogActivity extends BaseActivity implements TitleBar.TitleBarListener, OnRefreshListener, OnLoadMoreListener {

    private TitleBar tb_title;

    private RelativeLayout rl_empty;

    private LinearLayout ll_month;
    private TextView tv_month;
    private TextView tv_my_integral;
    private SmartRefreshLayout refresh_layout;
    private ExpandableStickyListHeadersListView lv_list;
    private IntegralExpLogNewAdapter adapter;

    private RadioGroup rg_type;
    private RadioButton rb_all;
    private RadioButton rb_take;
    private RadioButton rb_use;

    /**
     * Last page shown; only a successful response moves it, so load-more retries the same page
     * after a failure.
     */
    private int mPageIndex = 1;
    private int mIntegralType = 0; //类型。0：全部，1：获取，2：使用

    /**
     * Month filter, written as "yyyy-MM" only by the date dialog's confirm button; it starts
     * empty.
     */
    private String mDate = "";

    @Override
    protected int setContentView() {
        return R.layout.activity_integral_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Bundle.getInt gives 0 when the extra is missing; appending "" turns the int into
            // text.
            tv_my_integral.setText(bundle.getInt("integral")+"");
        }

        refresh_layout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));

        adapter = new IntegralExpLogNewAdapter(this);
        // A month tap in the adapter opens the same dialog as tapping ll_month.
        adapter.setOnMouthClickListener(new IntegralExpLogNewAdapter.onMonthClickListener() {
            @Override
            public void onMonthClick() {
                showDateDialog();
            }
        });
        lv_list.setAdapter(adapter);

        // First load: page 1, with no clearing of the adapter's stats.
        getIntegralLog(1, false);
    }


    @Override
    protected void findViews() {
        tb_title = findViewById(R.id.tb_title);
        rl_empty = findViewById(R.id.rl_empty);
        ll_month = findViewById(R.id.ll_month);
        tv_month = findViewById(R.id.tv_month);
        tv_my_integral = findViewById(R.id.tv_my_integral);
        refresh_layout = findViewById(R.id.refresh_layout);
        lv_list = findViewById(R.id.lv_list);

        rg_type = findViewById(R.id.rg_type);
        rb_all = findViewById(R.id.rb_all);
        rb_take = findViewById(R.id.rb_take);
        rb_use = findViewById(R.id.rb_use);

        // Pre-selects "all" to match mIntegralType's starting value of 0.
        rb_all.setChecked(true);
    }

    @Override
    protected void setListeners() {
        tb_title.setTitleBarListener(this);

        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);

        ll_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_all) {
                    mIntegralType = 0;
                } else if (i == R.id.rb_take) {
                    mIntegralType = 1;
                } else if (i == R.id.rb_use) {
                    mIntegralType = 2;
                }
                // Any type change restarts at page 1 with isClearStatList true, so the list
                // scrolls to the top once the data arrives.
                getIntegralLog(1, true);
            }
        });
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getIntegralLog(1, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getIntegralLog(mPageIndex + 1, false);
    }

    private void getIntegralLog(final int page, final boolean isClearStatList) {
        mAppAction.getIntegralLog(page, mDate, mIntegralType, new ActionLogoutCallbackListener<IntegralExpLogNewBean>() {

            @Override
            public void onSuccess(IntegralExpLogNewBean response) {
                // The adapter gets the whole response and the flag on every page, before rows are
                // replaced or appended.
                adapter.setIntegralExpLogNewBean(response, isClearStatList);
                if (page == 1) {
                    adapter.setDataSource(response.list);
                    mPageIndex = page;

                    // An empty first page swaps the list for rl_empty. The label shows mDate once
                    // the adapter has left current-month mode, which the dialog's confirm does;
                    // otherwise it shows "本月".
                    if (response.list.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        refresh_layout.setVisibility(View.GONE);
                        if (!adapter.getShowMonth()) {
                            tv_month.setText(mDate);
                        } else {
                            tv_month.setText("本月");
                        }
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        refresh_layout.setVisibility(View.VISIBLE);
                    }
                } else if (page > mPageIndex) {
                    adapter.addList(response.list);
                    mPageIndex = page;
                }

                if (isClearStatList) {
                    lv_list.smoothScrollToPosition(0);
                }

                // A page size of 10 is assumed: exactly 10 rows keeps load-more on, and fewer
                // turns it off. For example, 7 rows ends paging. A full last page of 10 leaves it
                // on until the next request returns 0 rows.
                if (response.list.size() == 10) {
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }

                // Both finish calls run because the callback does not track which gesture started
                // the request; 1000 is a delay in ms.
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                // After logout handling, a new login reaches onLogBackInSuccess, which reloads
                // page 1.
                onLogoutStatus();
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }
        });
    }

    @Override
    protected void onLogBackInSuccess(UserInfoBean userInfoBean) {
        getIntegralLog(1, false);
    }

    @Override
    public boolean onClickBack() {
        return true;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        Bundle bundle = new Bundle();
        bundle.putString("url", mAppAction.getIntegralUrl());
        bundle.putString("title", "积分规则");
        gotoActivity(mContext, WebViewActivity.class, bundle);
    }

    /**
     * Used only to turn the year-end string into a time for the picker's upper limit.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private void showDateDialog() {
        try {
            final Calendar mCalendar = Calendar.getInstance();
            final View mOneDrawDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_picker, null);
            final Dialog mOneDrawDialog = new Dialog(mContext, R.style.dialog);
            mOneDrawDialog.setContentView(mOneDrawDialogView);
            // The dialog can be closed only with its cancel and confirm buttons.
            mOneDrawDialog.setCanceledOnTouchOutside(false);
            mOneDrawDialog.setCancelable(false);
            mOneDrawDialog.getWindow().setGravity(Gravity.CENTER);

            final DatePicker datePicker = mOneDrawDialogView.findViewById(R.id.date_picker);
            // Starts at today's date with no change listener; only the year and month are read
            // when confirming.
            datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), null);

            // Upper limit is 31 December of the current year, so later years can't be picked but
            // later months of this year can.
            String maxDate = mCalendar.get(Calendar.YEAR) + "-12-31";
            Date date = format.parse(maxDate);

            hideDay(datePicker);
            datePicker.setMaxDate(date.getTime());

            final TextView tv_cancel = mOneDrawDialogView.findViewById(R.id.tv_cancel);
            final TextView tv_confirm = mOneDrawDialogView.findViewById(R.id.tv_confirm);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOneDrawDialog.dismiss();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mm = "";
                    // DatePicker months start at 0, so 1 is added and the value padded to two
                    // digits: index 2 becomes "03", index 10 becomes "11".
                    if (datePicker.getMonth() + 1 < 10) {
                        mm = 0 + String.valueOf(datePicker.getMonth() + 1);
                    } else {
                        mm = String.valueOf(datePicker.getMonth() + 1);
                    }
                    mDate = datePicker.getYear() + "-" + mm;

                    getIntegralLog(1, true);
                    // Takes the adapter out of current-month mode so an empty result labels the
                    // picked mDate.
                    adapter.setShowCurrentMonth(false);
                    mOneDrawDialog.dismiss();
                }
            });


            if (!mOneDrawDialog.isShowing()) {
                mOneDrawDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * From API 21, looks up the system id "day" inside the picker and hides that view; if the id
     * is 0 or the view is absent, nothing is hidden. Older versions read the picker's private
     * field named mDaySpinner or mDayPicker by reflection and hide it.
     */
    private void hideDay(DatePicker mDatePicker) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
