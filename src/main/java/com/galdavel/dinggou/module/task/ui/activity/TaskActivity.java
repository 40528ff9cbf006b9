/*
 * Runs a task-centre screen with three tabs: new-user tasks, daily tasks and weekly tasks. Each
 * tab has a list, a progress bar and a treasure box. Every onResume fires a task-list request and
 * an account request. The task response replaces the lists and the setting bean, then initData
 * fills the counters, sign button and red dots, picks a default tab, and hands off to chooseType,
 * which redraws only the selected tab. Tab clicks change mCurrentIndex and mChoose before
 * redrawing. Box and task clicks send claim requests whose success calls doNetWork again, so the
 * screen is always rebuilt from fresh server state rather than patched locally.
 */
package com.galdavel.dinggou.module.task.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.task.adapter.NewTaskListAdapter;
import com.galdavel.dinggou.module.task.adapter.TaskListAdapter;
import com.galdavel.dinggou.module.task.view.BoxDialog;
import com.galdavel.dinggou.module.task.view.CoinDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.BoxListBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.NewTaskListBean;
import com.fenvolin.model.TaskDataBean;
import com.fenvolin.model.TaskListBean;
import com.fenvolin.model.TaskPostBean;
import com.fenvolin.model.TaskSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for view clicks, for both adapters' item clicks, and for the box
 * dialog's submit button, so every interaction funnels into the fields below.
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener, NewTaskListAdapter.OnNewTaskClickListener, TaskListAdapter.TaskClickListener, BoxDialog.DialogListener {


    private RecyclerView rv_new_task;
    private ImageView iv_header, iv_right, iv_new_user_dot, iv_day_dot, iv_week_dot, iv_treasure;

    private RelativeLayout rl_new_task, rl_day_task, rl_week_task;
    private RecyclerView rv_task;
    private TextView tv_name, tv_rule, tv_sign, tv_new_task_number;
    private TextView tv_day_task_number, tv_week_task_number, tv_integral, tv_new_task, tv_day_task, tv_week_task;
    private TextView tv_task_type, tv_task_title, tv_task_desc;
    private TextView tv_last_time, tv_open_treasure;
    private ProgressBar pb_rate;
    private TaskListAdapter mTaskListAdapter;
    /**
     * These four lists start empty and are replaced wholesale by references from each task
     * response, not filled in place; adapters receive the current list through setData in
     * chooseType.
     */
    private List<TaskListBean> mDayList = new ArrayList<>();
    private List<TaskListBean> mWeekList = new ArrayList<>();
    private List<BoxListBean> mBoxList = new ArrayList<>();
    private List<NewTaskListBean> mNewTaskList = new ArrayList<>();
    private NewTaskListAdapter mNewTaskAdapter;
    /**
     * Starts as a default bean so the fields exist before the first response, but chooseType draws
     * nothing until mTaskDataBean is set.
     */
    private TaskSettingBean mTaskSetting = new TaskSettingBean();
    private TaskDataBean mTaskDataBean;
    /**
     * Selected tab: 0 is new-user, 1 is daily and 2 is weekly. Daily uses box entry 0 and weekly
     * uses box entry 1.
     */
    private int mCurrentIndex = 0;
    /**
     * Set once the user taps a tab or opens a box; after that, initData no longer forces the
     * default tab on refresh.
     */
    private boolean mChoose;
    private long mCurrentTime;
    /**
     * Countdown to the new-user deadline; chooseType cancels and clears it on every redraw so at
     * most one runs.
     */
    private TimeCount timeCount;
    /**
     * Created lazily and reused so repeated calls do not stack dialogs.
     */
    private CoinDialog mCoinDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so the base class must have inflated the
        // layout and run findViews by this point.
        super.onCreate(savedInstanceState);
        DataUtils.setTaskShow(this, true);
        tv_name.setText(DataUtils.getNickName(mContext));
        rv_new_task.setLayoutManager(new LinearLayoutManager(mContext));
        rv_task.setLayoutManager(new LinearLayoutManager(mContext));
        mNewTaskAdapter = new NewTaskListAdapter(this, mNewTaskList, this);
        // Adapters are built over the initial empty lists; real data arrives later via setData
        // once the request returns.
        mTaskListAdapter = new TaskListAdapter(this, mDayList, this);
        rv_new_task.setAdapter(mNewTaskAdapter);
        rv_task.setAdapter(mTaskListAdapter);
    }

    @Override
    protected void findViews() {
        iv_header = findViewById(R.id.iv_header);
        tv_name = findViewById(R.id.tv_name);
        tv_rule = findViewById(R.id.tv_rule);
        tv_sign = findViewById(R.id.tv_sign);
        tv_new_task_number = findViewById(R.id.tv_new_task_number);
        tv_day_task_number = findViewById(R.id.tv_day_task_number);
        tv_week_task_number = findViewById(R.id.tv_week_task_number);
        tv_integral = findViewById(R.id.tv_integral);
        rl_new_task = findViewById(R.id.rl_new_task);
        rl_day_task = findViewById(R.id.rl_day_task);
        rl_week_task = findViewById(R.id.rl_week_task);
        tv_new_task = findViewById(R.id.tv_new_task);
        tv_day_task = findViewById(R.id.tv_day_task);
        tv_week_task = findViewById(R.id.tv_week_task);
        iv_right = findViewById(R.id.iv_right);
        iv_new_user_dot = findViewById(R.id.iv_new_user_dot);
        iv_day_dot = findViewById(R.id.iv_day_dot);
        iv_week_dot = findViewById(R.id.iv_week_dot);
        iv_treasure = findViewById(R.id.iv_treasure);
        tv_task_type = findViewById(R.id.tv_task_type);
        tv_task_title = findViewById(R.id.tv_task_title);
        tv_task_desc = findViewById(R.id.tv_task_desc);
        tv_last_time = findViewById(R.id.tv_last_time);
        tv_open_treasure = findViewById(R.id.tv_open_treasure);
        pb_rate = findViewById(R.id.pb_rate);
        rv_new_task = findViewById(R.id.rv_new_task);
        rv_task = findViewById(R.id.rv_task);
    }

    @Override
    protected void setListeners() {
        tv_sign.setOnClickListener(this);
        rl_new_task.setOnClickListener(this);
        rl_day_task.setOnClickListener(this);
        rl_week_task.setOnClickListener(this);
        iv_treasure.setOnClickListener(this);
        tv_open_treasure.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from a task page or the sign page shows
        // updated progress without extra wiring.
        doNetWork();
    }

    private void doNetWork() {
        // The two requests are independent and their callbacks may arrive in either order; only
        // this one drives the tab layout.
        mAppAction.getTaskList(new ActionLogoutCallbackListener<TaskDataBean>() {
            @Override
            public void onSuccess(TaskDataBean dataBean) {
                // A null body leaves all previous state and views unchanged.
                if (dataBean != null) {
                    mTaskDataBean = dataBean;
                    mDayList = dataBean.day_tasks;
                    mWeekList = dataBean.week_tasks;
                    mBoxList = dataBean.box;
                    mNewTaskList = dataBean.new_tasks;
                    mTaskSetting = dataBean.setting;
                    initData();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                onLogoutStatus();
            }
        });

        // Only fills the avatar and the points total; failure and logout are ignored here because
        // the task request above already reports them.
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                if (accountBean != null) {
                    Glide.with(mContext).load(accountBean.getHeader()).into(iv_header);
                    tv_integral.setText(String.valueOf(accountBean.getIntegral()));
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void onLogout(String code, String msg) {

            }
        });
    }

    private void initData() {
        // Each counter reads completed over total, e.g. a completed count of 3 with 5 new-user
        // tasks shows "3/5".
        String newTaskState = mTaskSetting.new_user_success_num + "/" + mNewTaskList.size();
        String dayTaskState = mTaskSetting.day_success_all_count + "/" + mDayList.size();
        String weekTaskState = mTaskSetting.week_success_all_count + "/" + mWeekList.size();
        tv_new_task_number.setText(newTaskState);
        tv_day_task_number.setText(dayTaskState);
        tv_week_task_number.setText(weekTaskState);
        int colorId;
        String signState;
        // Grey "checked in" when today is already signed, otherwise red "sign in"; the click
        // always opens the sign page.
        if (mTaskSetting.day_is_checked) {
            colorId = ContextCompat.getColor(mContext, R.color.color_gray_02);
            signState = "已签到";
        } else {
            colorId = ContextCompat.getColor(mContext, R.color.color_red_01);
            signState = "签到";
        }
        tv_sign.setText(signState);
        tv_sign.setTextColor(colorId);

        // Picks a default tab only while the user has not chosen one. It moves from the initial 0
        // to daily when the new-user box is claimed or the new-user tasks expired, and never moves
        // back to 0.
        if (!mChoose) {
            //新用户宝箱已领取，则选中【每日任务】
            if (mTaskSetting.new_user_box_end) {
                mCurrentIndex = 1;
            } else {
                //新手任务已过期，则选中【每日任务】
                if (mTaskSetting.tasks_end) {
                    mCurrentIndex = 1;
                }
            }
        }
        // The daily dot shows when any daily task is done or when daily box entry 0 has status 0;
        // it hides only when the count is zero and the box status is something else. This and the
        // weekly check assume the box list holds at least two entries.
        if (mTaskSetting.day_success_count <= 0) {
            if (mBoxList.get(0).status == 0) {
                iv_day_dot.setVisibility(View.VISIBLE);
            } else {
                iv_day_dot.setVisibility(View.GONE);
            }
        } else {
            iv_day_dot.setVisibility(View.VISIBLE);
        }
        if (mTaskSetting.week_success_count <= 0) {
            if (mBoxList.get(1).status == 0) {
                iv_week_dot.setVisibility(View.VISIBLE);
            } else {
                iv_week_dot.setVisibility(View.GONE);
            }
        } else {
            iv_week_dot.setVisibility(View.VISIBLE);
        }
        //新手任务 -- 新手任务未过期&&新手宝箱未领取&&新手任务全部完成
        if (!mTaskSetting.tasks_end && !mTaskSetting.new_user_box_end && mTaskSetting.new_user_success_num >= mNewTaskList.size()) {
            iv_new_user_dot.setVisibility(View.VISIBLE);
        } else {
            iv_new_user_dot.setVisibility(View.GONE);
        }
        chooseType();
    }


    /**
     * Redraws the header, box, progress bar and list for mCurrentIndex. The progress value is
     * collected in cur per tab and applied once at the end.
     */
    private void chooseType() {
        if (mTaskDataBean != null) {
            // Clears any running countdown first because startTick only builds a new timer when
            // the field is null.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            int cur = 0;
            // Resets all three tabs to the unselected look so only the case below highlights one.
            rl_new_task.setBackgroundResource(R.color.white);
            rl_day_task.setBackgroundResource(R.color.white);
            rl_week_task.setBackgroundResource(R.color.white);
            tv_new_task.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_02));
            tv_day_task.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_02));
            tv_week_task.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_02));
            switch (mCurrentIndex) {
                case 0:
                    tv_task_title.setText("开宝箱 获神奇指标");
                    tv_task_desc.setText("买卖信号+黄金拐点永久使用权");
                    tv_task_type.setText("新手任务");
                    // The bar is scaled to the task count, e.g. max 5 with 3 completed fills three
                    // fifths; the daily and weekly cases use their own list sizes.
                    pb_rate.setMax(mNewTaskList.size());
                    cur = mTaskSetting.new_user_success_num;
                    //新手任务未过期&&新手宝箱未领取&&新手任务全部完成
                    if (!mTaskSetting.tasks_end && !mTaskSetting.new_user_box_end && mTaskSetting.new_user_success_num >= mNewTaskList.size()) {
                        tv_last_time.setVisibility(View.GONE);
                        tv_open_treasure.setVisibility(View.VISIBLE);

                    } else {
                        tv_last_time.setVisibility(View.VISIBLE);
                        tv_open_treasure.setVisibility(View.GONE);
                    }

                    //新手任务全部完成
                    if (mTaskSetting.new_user_success_num >= mNewTaskList.size()) {
                        //没有过期
                        if (!mTaskSetting.tasks_end) {
                            //已领取宝箱
                            if (mTaskSetting.new_user_box_end) {
                                tv_last_time.setVisibility(View.VISIBLE);
                                tv_open_treasure.setVisibility(View.GONE);
                                tv_last_time.setText("已领取");
                                iv_treasure.setImageResource(R.mipmap.img_treasure_act);
                            } else {//未领取宝箱
                                tv_open_treasure.setVisibility(View.VISIBLE);
                                tv_last_time.setVisibility(View.GONE);
                                Glide.with(this).load(R.mipmap.img_treasure_open).into(iv_treasure);
                            }
                        } else {//已过期
                            if (mTaskSetting.new_user_box_end) {
                                iv_treasure.setImageResource(R.mipmap.img_treasure_act);
                            } else {
                                iv_treasure.setImageResource(R.mipmap.img_treasure_new);
                            }
                            tv_last_time.setText("已过期");
                            tv_last_time.setVisibility(View.VISIBLE);
                            tv_open_treasure.setVisibility(View.GONE);
                        }
                    } else {//新手任务未全部完成
                        //新手任务没有过期
                        if (!mTaskSetting.tasks_end) {
                            // Unfinished and not expired: counts down to new_user_end_time, which
                            // startTick treats as seconds.
                            startTick(mTaskSetting.new_user_end_time);
                            tv_last_time.setVisibility(View.VISIBLE);
                            tv_open_treasure.setVisibility(View.GONE);
                        } else {
                            tv_last_time.setText("已过期");
                            tv_last_time.setVisibility(View.VISIBLE);
                            tv_open_treasure.setVisibility(View.GONE);
                            iv_treasure.setImageResource(R.mipmap.img_treasure_new);
                        }

                    }
                    rl_new_task.setBackgroundResource(R.drawable.radio_down_line_dp32);
                    tv_new_task.setTextColor(getResources().getColor(R.color.color_red_01));
                    rv_task.setVisibility(View.GONE);
                    rv_new_task.setVisibility(View.VISIBLE);
                    // Marks the new-user list as expired when tasks_end is set, using the list
                    // that was just received.
                    mNewTaskAdapter.setOverTime(mTaskSetting.tasks_end);
                    mNewTaskAdapter.setData(mNewTaskList);
                    break;
                case 1:
                    tv_task_title.setText("开每日宝箱 赚海量积分");
                    tv_task_desc.setText("开箱必有奖，30%概率获2000积分");
                    tv_task_type.setText("每日任务");
                    pb_rate.setMax(mDayList.size());
                    cur = mTaskSetting.day_success_all_count;
                    BoxListBean dayBean = mBoxList.get(0);
                    // Box status -1 shows the validity note and the closed daily image, 0 shows
                    // the open button and animated image, and 1 shows claimed. Any other status
                    // leaves the previous text and image in place.
                    if (dayBean.status == -1) {
                        tv_last_time.setVisibility(View.VISIBLE);
                        tv_open_treasure.setVisibility(View.GONE);
                        tv_last_time.setText("有效期为次日4点前");
                        iv_treasure.setImageResource(R.mipmap.img_treasure_day);
                    } else if (dayBean.status == 0) {
                        tv_last_time.setVisibility(View.GONE);
                        tv_open_treasure.setVisibility(View.VISIBLE);
                        Glide.with(this).load(R.mipmap.img_treasure_open).into(iv_treasure);
                    } else if (dayBean.status == 1) {
                        tv_last_time.setVisibility(View.VISIBLE);
                        tv_open_treasure.setVisibility(View.GONE);
                        tv_last_time.setText("已领取");
                        iv_treasure.setImageResource(R.mipmap.img_treasure_act);
                    }
                    rl_day_task.setBackgroundResource(R.drawable.radio_down_line_dp32);
                    tv_day_task.setTextColor(getResources().getColor(R.color.color_red_01));
                    rv_task.setVisibility(View.VISIBLE);
                    rv_new_task.setVisibility(View.GONE);
                    // Daily items are shown as expired when daily tasks are not open; the weekly
                    // case always passes false.
                    mTaskListAdapter.setOverTime(!mTaskSetting.day_tasks_open);
                    mTaskListAdapter.setData(mDayList);
                    break;
                case 2:
                    tv_task_title.setText("开每周宝箱 赚海量积分");
                    tv_task_desc.setText("开箱必有奖，30%概率获5000积分");
                    tv_task_type.setText("每周任务");
                    pb_rate.setMax(mWeekList.size());
                    cur = mTaskSetting.week_success_all_count;
                    BoxListBean weekBean = mBoxList.get(1);
                    if (weekBean.status == -1) {
                        tv_last_time.setVisibility(View.VISIBLE);
                        tv_open_treasure.setVisibility(View.GONE);
                        tv_last_time.setText("有效期为周日24点前");
                        iv_treasure.setImageResource(R.mipmap.img_treasure_week);
                    } else if (weekBean.status == 0) {
                        tv_last_time.setVisibility(View.GONE);
                        tv_open_treasure.setVisibility(View.VISIBLE);
                        Glide.with(this).load(R.mipmap.img_treasure_open).into(iv_treasure);
                    } else if (weekBean.status == 1) {
                        tv_last_time.setVisibility(View.VISIBLE);
                        tv_open_treasure.setVisibility(View.GONE);
                        tv_last_time.setText("已领取");
                        iv_treasure.setImageResource(R.mipmap.img_treasure_act);
                    }
                    rl_week_task.setBackgroundResource(R.drawable.radio_down_line_dp32);
                    tv_week_task.setTextColor(getResources().getColor(R.color.color_red_01));
                    rv_task.setVisibility(View.VISIBLE);
                    rv_new_task.setVisibility(View.GONE);
                    mTaskListAdapter.setOverTime(false);
                    mTaskListAdapter.setData(mWeekList);
                    break;
            }
            pb_rate.setProgress(cur);
        }
    }

    //开始计时
    private void startTick(long endTime) {
        // Kept as the countdown's start time; the remaining span is measured from this moment.
        mCurrentTime = System.currentTimeMillis();
        // endTime is in seconds and is converted to milliseconds, e.g. a deadline 90 seconds ahead
        // gives 90000 ms, ticking every 1000 ms.
        long tickTime = endTime * 1000 - mCurrentTime;
        // A timer is only built when none exists; chooseType clears the field before calling here,
        // so each redraw starts a fresh countdown.
        if (timeCount == null) {
            timeCount = new TimeCount(tickTime, 1000, new TimeCount.TickListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_last_time.setText("离结束还有" + FormatUtil.secondToTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Stops the timer at zero; the last tick text stays on screen.
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                }
            });
        }
        timeCount.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule: {
                // Opens the rules page in a web view, built from an id by the shared action
                // object.
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("12381"));
            }
            break;
            case R.id.tv_sign: {
                RouteUtil.toSignActivity(this);
            }
            break;
            case R.id.rl_new_task: {
                // Tab clicks set mChoose so later refreshes in initData keep the user's tab; the
                // same pattern applies to all three tabs.
                mChoose = true;
                mCurrentIndex = 0;
                chooseType();
            }
            break;
            case R.id.rl_day_task: {
                mChoose = true;
                mCurrentIndex = 1;
                chooseType();
            }
            break;
            case R.id.rl_week_task: {
                mChoose = true;
                mCurrentIndex = 2;
                chooseType();
            }
            break;
            case R.id.tv_open_treasure:
            case R.id.iv_treasure: {
                // Opens the box only under the same conditions that show the open button: all
                // new-user tasks done and neither expired nor claimed, or a daily/weekly box with
                // status 0.
                boolean todo = false;
                switch (mCurrentIndex) {
                    case 0: {
                        if (mTaskSetting.new_user_success_num >= mNewTaskList.size() && !mTaskSetting.tasks_end && !mTaskSetting.new_user_box_end) {
                            todo = true;
                        }
                    }
                    break;
                    case 1: {
                        BoxListBean mBoxBean = mBoxList.get(0);
                        if (mBoxBean.status == 0) {
                            todo = true;
                        }
                    }
                    break;
                    case 2: {
                        BoxListBean mBoxBean = mBoxList.get(1);
                        if (mBoxBean.status == 0) {
                            todo = true;
                        }
                    }
                    break;
                }
                if (todo) {
                    openTreasure();
                }
            }
            break;
        }
    }

    private void openTreasure() {
        // Pins the current tab so the refresh after claiming does not switch tabs.
        mChoose = true;
        BoxListBean mBoxBean = null;
        // Tab 0 leaves the box null and takes the new-user path; tabs 1 and 2 claim box entry 0 or
        // 1 through the task-post request using the box id.
        switch (mCurrentIndex) {
            case 0:
                break;
            case 1:
                mBoxBean = mBoxList.get(0);
                break;
            case 2:
                mBoxBean = mBoxList.get(1);
                break;
        }
        if (mBoxBean == null) {
            // Shows a loading state that every callback clears before doing anything else.
            loading();
            //新手宝箱
            mAppAction.openKIndex(new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess(Void dataBean) {
                    cancelLoading();
                    //请求成功
                    BoxDialog mBoxDialog = new BoxDialog(mContext, TaskActivity.this);
                    mBoxDialog.setNumber("", false, true);
                    mBoxDialog.show();
                    // Refetches so the box status, dots and counters reflect the claim.
                    doNetWork();
                }

                @Override
                public void onFailure(String code, String msg) {
                    cancelLoading();
                    ToastUtil.showToast(mContext, msg);
                }

                @Override
                public void onLogout(String code, String msg) {
                    cancelLoading();
                    onLogoutStatus();
                }
            });
        } else {
            loading();
            mAppAction.postTaskById(mBoxBean.id, "", new ActionLogoutCallbackListener<TaskPostBean>() {
                @Override
                public void onSuccess(TaskPostBean dataBean) {
                    cancelLoading();
                    //请求成功
                    BoxDialog mBoxDialog = new BoxDialog(mContext, TaskActivity.this);
                    // The displayed amount is points times reward count, e.g. 100 and 3 give
                    // "300"; the flag is true when reward_type is 2.
                    mBoxDialog.setNumber(String.valueOf(dataBean.integral * dataBean.reward_num), dataBean.reward_type == 2, false);
                    mBoxDialog.show();
                    doNetWork();
                }

                @Override
                public void onFailure(String code, String msg) {
                    cancelLoading();
                    ToastUtil.showToast(mContext, msg);
                }

                @Override
                public void onLogout(String code, String msg) {
                    cancelLoading();
                    onLogoutStatus();
                }
            });
        }
    }

    @Override
    public void onClickTask(int position) {
        TaskListBean bean = null;
        // Only daily and weekly items arrive here. position indexes the list of the current tab;
        // on tab 0 the bean stays null and nothing happens.
        if (mCurrentIndex == 1) {
            bean = mDayList.get(position);
        } else if (mCurrentIndex == 2) {
            bean = mWeekList.get(position);
        }
        if (bean != null) {
            // Status -1 navigates to the task's link, status 0 claims it through postTaskById, and
            // other statuses are ignored.
            if (bean.status == -1) {
                RouteUtil.routePageByUrl(this, bean.link);
            } else if (bean.status == 0) {

                postTaskById(bean.id);

            }
        }
    }

    @Override
    public void onClickNewTask(int position) {
        NewTaskListBean bean = mNewTaskList.get(position);
        // The task id is stored only when routing actually opened a page; onDestroy resets it to
        // an empty string.
        boolean isToActivity = RouteUtil.routePageByUrl(this, bean.link);
        if (isToActivity) {
            DataUtils.setTaskId(this, bean.id);
        }
    }

    /**
     * Claims a finished task and refreshes on success, with no reward dialog, unlike openTreasure.
     */
    private void postTaskById(String taskId) {
        loading();
        mAppAction.postTaskById(taskId, "", new ActionLogoutCallbackListener<TaskPostBean>() {
            @Override
            public void onSuccess(TaskPostBean dataBean) {
                cancelLoading();
                doNetWork();
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(TaskActivity.this, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    private void showCoinDialog(String number) {
        if (mCoinDialog == null) {
            mCoinDialog = new CoinDialog(mContext);
        }
        mCoinDialog.setIntegral(number);
        if (!mCoinDialog.isShowing()) {
            mCoinDialog.show();
        }
        // Closes the dialog two seconds after showing it. The check inside run covers the dialog
        // being dismissed earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCoinDialog != null && mCoinDialog.isShowing()) {
                    mCoinDialog.dismiss();
                }
            }
        }, 2 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored task id and stops the countdown so it does not tick after the screen
        // is gone.
        DataUtils.setTaskId(this, "");
        if (timeCount != null) {
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }

    @Override
    public void onClickSubmit() {
        if (mCurrentIndex == 0) {
            DataUtils.setKIndexTips(this, true);
            RouteUtil.toMainTradeActivity(this);
        } else {
            RouteUtil.toWelfareActivity(this);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_task;
    }
}
