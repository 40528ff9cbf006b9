/*
 * Shows a welfare screen with task lists, a points balance, sign-in state and an advert image, and
 * turns taps on tasks into server claims or page routes. refreshDataSource starts the flow: it
 * loads the task list and the advert, then either fetches the account balance or shows logged-out
 * text and buttons. The task response fills the newer, daily, weekly and gift lists, whose
 * adapters call back into clickTask or the newer-task listener; these either route to a link or
 * call postTaskById, and a successful claim reloads both tasks and account. A gift claim also
 * needs an address, which comes from getAddressList or from the address page result in
 * onActivityResult and is held in mAddressBean until the gift dialog is submitted.
 */
package com.galdavel.dinggou.module.home.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.home.adapter.NewTaskListAdapter;
import com.galdavel.dinggou.module.home.adapter.TaskDayListAdapter;
import com.galdavel.dinggou.module.my.view.SignDialog;
import com.galdavel.dinggou.module.task.view.BoxDialog;
import com.galdavel.dinggou.module.task.view.BoxGiftGoodsDialog;
import com.galdavel.dinggou.utils.DataTimeUtils;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.SomeTaskUtils;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyListView;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.NewTaskListBean;
import com.fenvolin.model.TaskDataBean;
import com.fenvolin.model.TaskListBean;
import com.fenvolin.model.TaskPostBean;
import com.fenvolin.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class WelfareFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_newer_content;
    private LinearLayout ll_gif_content;
    private ScrollView sv_view;
    private MyListView lv_newer_list;
    private MyListView lv_day_list;
    private MyListView lv_week_list;
    private MyListView lv_goods_list;

    /**
     * Daily and weekly adapters are created once, on the first logged-in task response, and later
     * refreshed in place with replaceAll.
     */
    TaskDayListAdapter mTaskDayAdapter;
    TaskDayListAdapter mTaskWeekAdapter;
    /**
     * Unlike the daily and weekly adapters, this one is rebuilt and re-attached on every task
     * response that has gift tasks.
     */
    TaskDayListAdapter mTaskGoodsAdapter;
    /**
     * Created on the first task response that shows the newer section, then refreshed with
     * replaceAll on later responses.
     */
    NewTaskListAdapter mTaskNewAdapter;

    private TextView tv_is_done;
    private TextView tv_name;
    private ImageView iv_gif;
    private TextView tv_count_time;
    private TextView tv_sign;
    private TextView tv_integral;
    private ImageView iv_exchange;
    private ImageView iv_task_week;
    private ImageView iv_task_day;

    private List<TaskListBean> mDayList = new ArrayList<>();
    private List<TaskListBean> mWeekList = new ArrayList<>();
    private List<TaskListBean> mGoodsList = new ArrayList<>();
    /**
     * Two local entries added by addLocalTask sit at indexes 0 and 1, and the server's newer tasks
     * follow from index 2.
     */
    private List<NewTaskListBean> mNewTaskList = new ArrayList<>();
    /**
     * Built lazily on the first sign tap and reused afterwards, so its dismiss listener is
     * attached only once.
     */
    private SignDialog mSignDialog;
    /**
     * Lets the scroll view be sent to the top only when the newer-task adapter is first created,
     * not on each refresh.
     */
    private boolean isFirstInit = true;
    /**
     * Set by showBoxDialog and read later by that dialog's submit listener to choose which page to
     * open.
     */
    private boolean isTicket;
    /**
     * Advert data loaded by showGifAdvert; the advert image click routes to its link, and does
     * nothing while this is null.
     */
    private HomeData mData;
    /**
     * Replaced on each gift-task tap; postTaskById tells it about success when a claim carried an
     * address id.
     */
    BoxGiftGoodsDialog mGiftGoodsDialog;
    /**
     * Address sent with a gift claim; set from the address page result, or else from the first
     * default address in getAddressList.
     */
    private AddressBean mAddressBean;
    private boolean isShowedLogin = false;

    @Override
    protected void findViews(View rootView) {
        ll_newer_content = rootView.findViewById(R.id.ll_newer_content);
        ll_gif_content = rootView.findViewById(R.id.ll_gif_content);
        sv_view = rootView.findViewById(R.id.sv_view);
        lv_newer_list = rootView.findViewById(R.id.lv_newer_list);
        lv_day_list = rootView.findViewById(R.id.lv_day_list);
        lv_week_list = rootView.findViewById(R.id.lv_week_list);
        lv_goods_list = rootView.findViewById(R.id.lv_gift_list);
        tv_is_done = rootView.findViewById(R.id.tv_is_done);
        tv_name = rootView.findViewById(R.id.tv_name);
        iv_gif = rootView.findViewById(R.id.iv_gif);
        tv_count_time = rootView.findViewById(R.id.tv_count_time);
        tv_sign = rootView.findViewById(R.id.tv_sign);
        tv_integral = rootView.findViewById(R.id.tv_integral);
        iv_exchange = rootView.findViewById(R.id.iv_exchange);
        iv_task_week = rootView.findViewById(R.id.iv_task_week);
        iv_task_day = rootView.findViewById(R.id.iv_task_day);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void setListeners() {
        tv_is_done.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        iv_exchange.setOnClickListener(this);
        iv_task_week.setOnClickListener(this);
        iv_task_day.setOnClickListener(this);
        tv_integral.setOnClickListener(this);
        iv_gif.setOnClickListener(this);

        // Keeps the embedded list from taking focus or touch-mode focus, and turns off its
        // scrolling cache.
        lv_newer_list.setFocusable(false);
        lv_newer_list.setFocusableInTouchMode(false);
        lv_newer_list.setScrollingCacheEnabled(false);

    }

    @Override
    protected void refreshDataSource() {
        // Task loading and the advert run for both logged-in and logged-out users; only the header
        // area below depends on login.
        getTaskList();
        showGifAdvert();
        if (DataUtils.isLogin(mContext)) {
            // The dimension's pixel size is applied as is, without being scaled again.
            tv_integral.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp30));
            iv_exchange.setVisibility(View.VISIBLE);
            iv_task_day.setVisibility(View.GONE);
            iv_task_week.setVisibility(View.GONE);
            getAccount();
        } else {
            // Logged out: a smaller text size fits the login prompt that replaces the balance, and
            // the sign button is reset to its unsigned look.
            tv_integral.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp21));
            iv_exchange.setVisibility(View.GONE);
            iv_task_day.setVisibility(View.VISIBLE);
            iv_task_week.setVisibility(View.VISIBLE);
            // The gift section stays hidden here until a task response with gift tasks makes it
            // visible again.
            ll_gif_content.setVisibility(View.GONE);
            tv_integral.setText("登录领福利");
            tv_sign.setText("签到");
            tv_sign.setBackgroundResource(R.drawable.border_gradient_welfare_sign);
            tv_sign.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    private void showGifAdvert() {
        // Hides the image view when the setting is missing or its image URL is empty, so a tap
        // can't route with no link.
        mData = ((MyApplication) mContext.getApplicationContext()).getAdvertSetting(3);
        if (mData != null && !TextUtils.isEmpty(mData.getImg())) {
            iv_gif.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.getImg()).apply(MyApplication.mImageOptions).into(iv_gif);
        } else {
            iv_gif.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLogBackInSuccess(UserInfoBean bean) {
        // After logging back in, the balance and task lists are fetched again so they match the
        // restored session.
        getAccount();
        getTaskList();
    }

    private void getAccount() {
        //获取用户信息
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean mAccountBean) {
                // All three callbacks cancel the host activity's loading indicator, since
                // postTaskById and the sign flow may have shown it before this call.
                baseActivity.cancelLoading();
                tv_integral.setText(String.valueOf(mAccountBean.getIntegral()));
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                baseActivity.cancelLoading();
                // A session-expired reply hands control to onLogoutStatus instead of showing a
                // toast.
                onLogoutStatus();
            }
        });
    }

    private void getTaskList() {
        mAppAction.getTaskList(new ActionLogoutCallbackListener<TaskDataBean>() {
            @Override
            public void onSuccess(TaskDataBean taskDataBean) {
                // Both flags stay false when no account is stored locally, which counts as not
                // past ten days for the check below.
                boolean isOverTenDay = false;
                boolean isOverThreeDay = false;
                AccountBean mAccountBean = DataUtils.getAccountBean(mContext);
                // Called with the fresh response before any list below is built.
                SomeTaskUtils.isTaskUnGet(mContext, taskDataBean);
                if (mAccountBean != null) {
                    isOverTenDay = DataTimeUtils.isRegTenDay(Long.valueOf(mAccountBean.getReg_time()));
                    isOverThreeDay = DataTimeUtils.isRegOverThreeDay(Long.valueOf(mAccountBean.getReg_time()));
                }

                //是否隐藏新人任务
                if (!isOverTenDay && DataUtils.isLogin(mContext)) {
                    ll_newer_content.setVisibility(View.GONE);
                } else {
                    if (DataUtils.isLogin(mContext)) {
                        tv_count_time.setVisibility(View.VISIBLE);
                        //计算剩余有效期（注册后10天）
                        long times = Long.valueOf(DataUtils.getStringSPByTag(mContext, "sp_register_time")) * 1000 + 10 * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
                        tv_count_time.setText(FormatUtil.secondToDay(times) + "后过期");
                    } else {
                        tv_count_time.setVisibility(View.INVISIBLE);
                    }
                    ll_newer_content.setVisibility(View.VISIBLE);

                    // Clearing first and then re-adding the two local tasks keeps them at indexes
                    // 0 and 1 on every refresh. addAll at index 2 needs those two entries to
                    // exist, or it would throw.
                    mNewTaskList.clear();
                    addLocalTask();
                    mNewTaskList.addAll(2, taskDataBean.new_tasks);
                    //新人任务
                    if (mTaskNewAdapter == null) {
                        mTaskNewAdapter = new NewTaskListAdapter(mContext, mNewTaskList);
                        lv_newer_list.setAdapter(mTaskNewAdapter);

                        mTaskNewAdapter.setTaskListener(new NewTaskListAdapter.OnNewTaskClickListener() {
                            @Override
                            public void onClickNewTask(int index) {
                                if (!DataUtils.isLogin(mContext)) {
                                    onLogoutStatus();
                                    return;
                                }
                                NewTaskListBean mNewTaskListBean = mNewTaskList.get(index);
                                if (mNewTaskListBean != null) {
                                    if (mNewTaskListBean.status == -1 || mNewTaskListBean.status == 2) {
                                        RouteUtil.routePageByUrl(baseActivity, mNewTaskListBean.link);
                                    } else if (mNewTaskListBean.status == 0) {
                                        // This task is matched by a fixed name fragment and is not
                                        // posted to the server; the dialog's submit sets local
                                        // flags and opens the trade page instead.
                                        if (mNewTaskListBean.name.contains("K线训练营完成1次盘感训练")) {
                                            showTrainDialog();
                                        } else {
                                            postTaskById(mNewTaskListBean.id, "");
                                        }
                                    } else if (mNewTaskListBean.status == 1) {
                                    }
                                }
                            }

                            @Override
                            public void onClickQuestion(int index) {
                                // The question icon opens questionUrl, which only the first local
                                // task sets in addLocalTask.
                                NewTaskListBean mNewTaskListBean = mNewTaskList.get(index);
                                RouteUtil.routePageByUrl(baseActivity, mNewTaskListBean.questionUrl);
                            }
                        });

                        if (isFirstInit) {
                            sv_view.smoothScrollTo(0, 0);
                            isFirstInit = false;
                        }
                    } else {
                        mTaskNewAdapter.replaceAll(mNewTaskList);
                    }
                    // Passed on every response, whether or not the adapter was just created.
                    mTaskNewAdapter.setRegThreeDay(isOverThreeDay);
                }

                // These fields are what the click listeners read by index, so they must hold the
                // same lists the adapters display.
                mDayList = taskDataBean.day_tasks;
                mWeekList = taskDataBean.week_tasks;
                mGoodsList = taskDataBean.gift_tasks;
                //每日任务和每周任务
                if (DataUtils.isLogin(mContext)) {
                    if (mTaskDayAdapter == null) {
                        mTaskDayAdapter = new TaskDayListAdapter(mContext, mDayList);
                        mTaskWeekAdapter = new TaskDayListAdapter(mContext, mWeekList);
                        lv_day_list.setAdapter(mTaskDayAdapter);
                        lv_week_list.setAdapter(mTaskWeekAdapter);

                        mTaskDayAdapter.setTaskListener(new TaskDayListAdapter.OnTaskClickListener() {
                            @Override
                            public void onClickTask(int index) {
                                TaskListBean taskListBean = mDayList.get(index);
                                // false sends a status-0 tap straight to postTaskById with no
                                // address.
                                clickTask(taskListBean, false);
                            }
                        });

                        mTaskWeekAdapter.setTaskListener(new TaskDayListAdapter.OnTaskClickListener() {
                            @Override
                            public void onClickTask(int index) {
                                TaskListBean taskListBean = mWeekList.get(index);
                                clickTask(taskListBean, false);
                            }
                        });

                    } else {
                        mTaskDayAdapter.replaceAll(mDayList);
                        mTaskWeekAdapter.replaceAll(mWeekList);
                    }
                }

                // A null or empty gift list hides the whole gift section.
                if (mGoodsList != null && mGoodsList.size() > 0) {
                    mTaskGoodsAdapter = new TaskDayListAdapter(mContext, mGoodsList);
                    lv_goods_list.setAdapter(mTaskGoodsAdapter);
                    mTaskGoodsAdapter.setTaskListener(new TaskDayListAdapter.OnTaskClickListener() {
                        @Override
                        public void onClickTask(int index) {
                            TaskListBean taskListBean = mGoodsList.get(index);
                            // true makes a status-0 tap open the gift dialog and load addresses
                            // instead of claiming directly.
                            clickTask(taskListBean, true);

                        }
                    });

                    ll_gif_content.setVisibility(View.VISIBLE);
                } else {
                    ll_gif_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }

            @Override
            public void onLogout(String errorEvent, String message) {

            }
        });
        // This request is sent right after the task request, without waiting for it, so the two
        // responses may arrive in either order.
        if (DataUtils.isLogin(mContext)) {
            getSignStatus();
        }
    }

    private void getSignStatus() {
        mAppAction.getTaskListStat(new ActionLogoutCallbackListener<TaskDataBean>() {
            @Override
            public void onSuccess(TaskDataBean taskDataBean) {
                // Either branch fully sets text, background and text colour, so the button never
                // mixes the signed and unsigned looks.
                if (taskDataBean.setting.day_is_checked) {
                    tv_sign.setText("已签到");
                    tv_sign.setBackgroundResource(R.drawable.border_gray_16_hollow_dp16);
                    tv_sign.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                } else {
                    tv_sign.setText("签到");
                    tv_sign.setBackgroundResource(R.drawable.border_gradient_welfare_sign);
                    tv_sign.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }

            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }

            @Override
            public void onLogout(String errorEvent, String message) {

            }
        });
    }

    /**
     * 添加默认两个任务
     */
    private void addLocalTask() {
        // Builds two fixed entries and inserts them at the front of mNewTaskList. The second
        // entry's status starts at -1 (open its link) and becomes 1 (no action on tap) when a
        // logged-in account has a positive money sum; for example, "12.5" gives 1, while "0" keeps
        // -1.
        boolean isLogin = DataUtils.isLogin(mContext);
        NewTaskListBean mOneLossPrice = new NewTaskListBean();
        mOneLossPrice.resId = R.mipmap.icon_task_01;
        mOneLossPrice.name = "首单亏损包赔";
        mOneLossPrice.desc = "+50000积分";
        mOneLossPrice.schedule = "如何包赔";
        mOneLossPrice.hasQuestionIcon = true;
        mOneLossPrice.questionUrl = mAppAction.getUrlByNewId("12404");
        mOneLossPrice.link = mAppAction.getUrlByNewId("12404");
        // Status 2 makes a tap on this entry open its link, the same as -1.
        mOneLossPrice.status = 2;
        mOneLossPrice.target = "0";
        mOneLossPrice.num = "0";

        NewTaskListBean mBuyMoneyCoupon = new NewTaskListBean();
        mBuyMoneyCoupon.resId = R.mipmap.icon_task_02;
        mBuyMoneyCoupon.name = "领取首充福利";
        mBuyMoneyCoupon.desc = "+5/28/88代金券";
        mBuyMoneyCoupon.link = "app://toSaving";
        mBuyMoneyCoupon.status = -1;

        // Read only when logged in; the money sum string is parsed as a double, so it must be
        // numeric.
        AccountBean mAccountBean = DataUtils.getAccountBean(mContext);

        if (isLogin) {
            if (Double.valueOf(mAccountBean.getMoney_sum()) > 0) {
                mBuyMoneyCoupon.status = 1;
            }
        }

        mNewTaskList.add(0, mOneLossPrice);
        mNewTaskList.add(1, mBuyMoneyCoupon);
    }

    @Override
    public void onClick(View v) {
        // Every click in this fragment first requires login; when logged out, any tapped view
        // leads to onLogoutStatus.
        if (!DataUtils.isLogin(mContext)) {
            onLogoutStatus();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_is_done:
                // The scratch-card page URL carries the user's current token as a query parameter.
                RouteUtil.routePageByUrl(baseActivity, "http://welfare.example/scratchcard/?token=" + DataUtils.getToken(mContext));
                break;
            case R.id.tv_sign:
                if (mSignDialog == null) {
                    mSignDialog = new SignDialog(mContext, true, Gravity.BOTTOM);
                    // Closing the sign dialog reloads both the sign button state and the points
                    // balance, since signing in may have changed both.
                    mSignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getSignStatus();
                            getAccount();
                        }
                    });
                }

                // Guards against showing the same dialog twice on repeated taps.
                if (!mSignDialog.isShowing()) {
                    mSignDialog.show();
                }
                break;
            case R.id.iv_exchange:
                RouteUtil.toWelfareActivity(baseActivity);
                break;
            case R.id.iv_gif:
                if (mData != null) {
                    RouteUtil.routePageByUrl(baseActivity, mData.getLink());
                }
                break;
        }
    }

    /**
     * Dispatches a daily, weekly or gift task tap by status: -1 opens the link, 0 claims it (gift
     * tasks first open the address dialog and fetch addresses), and 1 does nothing. A null bean is
     * ignored.
     */
    public void clickTask(TaskListBean taskListBean, boolean isGift) {
        if (taskListBean != null) {
            if (taskListBean.status == -1) {
                RouteUtil.routePageByUrl(baseActivity, taskListBean.link);

            } else if (taskListBean.status == 0) {
                if (isGift) {
                    showBoxGiftDialog(taskListBean);
                    // Runs after the dialog is shown, so an address that arrives later can be
                    // pushed into the open dialog.
                    getAddressList();
                } else {
                    postTaskById(taskListBean.id, "");
                }
            } else if (taskListBean.status == 1) {
            }
        }
    }

    /**
     * An empty addressId marks a plain task claim, and a non-empty one marks a gift claim from the
     * gift dialog. On success, a plain claim shows the reward box while a gift claim notifies the
     * gift dialog; both then reload the tasks and the balance.
     */
    private void postTaskById(String id, String addressId) {
        baseActivity.loading();
        mAppAction.postTaskById(id, addressId, new ActionLogoutCallbackListener<TaskPostBean>() {
            @Override
            public void onSuccess(TaskPostBean mTaskPostBean) {
                baseActivity.cancelLoading();
                if (TextUtils.isEmpty(addressId)) {
                    showBoxDialog(mTaskPostBean);
                } else {
                    // Only gift-dialog submits pass an address id, and they happen after
                    // showBoxGiftDialog has created this dialog.
                    mGiftGoodsDialog.getGoodSuccess();
                }
                getTaskList();
                getAccount();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                baseActivity.cancelLoading();
                ToastUtil.showToast(baseActivity, message);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                baseActivity.cancelLoading();
                onLogoutStatus();
            }
        });
    }

    private void getAddressList() {
        mAppAction.getAddressList(new ActionLogoutCallbackListener<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> mAddressBean) {
                // Keeps the first address with is_default == 1, and only if none is held yet, so
                // an address already chosen on the address page is not overwritten.
                for (AddressBean addressBean : mAddressBean) {
                    if (WelfareFragment.this.mAddressBean == null && addressBean.is_default == 1) {
                        WelfareFragment.this.mAddressBean = addressBean;
                    }
                }

                // The address is pushed only into a dialog that is still showing; otherwise it
                // just stays in mAddressBean for the next submit.
                if (WelfareFragment.this.mAddressBean != null && mGiftGoodsDialog != null && mGiftGoodsDialog.isShowing()) {
                    mGiftGoodsDialog.setAddress(WelfareFragment.this.mAddressBean);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                onLogoutStatus();
            }
        });

    }

    private void showBoxDialog(TaskPostBean taskPostBean) {
        // The reward amount is integral times reward_num; for example, 10 and 3 give "30". A
        // reward_type of 2 marks the reward as a ticket, which shows in the dialog and makes
        // submit open the ticket list instead of the welfare page.
        String amount;
        amount = String.valueOf(taskPostBean.integral * taskPostBean.reward_num);
        isTicket = taskPostBean.reward_type == 2;

        BoxDialog boxDialog = new BoxDialog(mContext, new BoxDialog.DialogListener() {
            @Override
            public void onClickSubmit() {
                if (isTicket) {
                    RouteUtil.toTicketNewListActivity(baseActivity);
                } else {
                    RouteUtil.toWelfareActivity(baseActivity);
                }
            }
        });
        boxDialog.setNumber(amount, isTicket, false);
        boxDialog.show();
    }

    private void showBoxGiftDialog(TaskListBean data) {
        // The submit listener claims the task with the held address's id and does nothing while no
        // address is known.
        mGiftGoodsDialog = new BoxGiftGoodsDialog(mContext, new BoxGiftGoodsDialog.DialogListener() {
            @Override
            public void onClickSubmit() {
                if (mAddressBean != null) {
                    baseActivity.loading();
                    postTaskById(data.id, mAddressBean.id);
                }
            }

            @Override
            public void onClickGetAddress() {
                // Request code REQUEST_ADDRESS_LIST is matched in onActivityResult to receive the
                // chosen address.
                RouteUtil.toAddressListActivity(baseActivity, RouteUtil.REQUEST_ADDRESS_LIST);

            }
        });
        // The task is set before show so the dialog has its data when it first appears.
        mGiftGoodsDialog.setTaskListBean(data);
        if (!mGiftGoodsDialog.isShowing()) {
            mGiftGoodsDialog.show();
        }
    }

    /**
     * Refreshes the gift dialog after an address is picked on the address page; does nothing if no
     * gift dialog was ever created.
     */
    private void setGiftDialogAddress() {
        if (mGiftGoodsDialog != null) {
            mGiftGoodsDialog.setAddress(mAddressBean);
        }
    }

    private void showTrainDialog() {
        BoxDialog boxDialog = new BoxDialog(mContext, new BoxDialog.DialogListener() {
            @Override
            public void onClickSubmit() {
                // Submit stores the training flag and the K-line tips flag, then opens the trade
                // page; no server claim is made.
                DataUtils.setBooleanSPByTag(mContext, "sp_train_get", true);
                DataUtils.setKIndexTips(baseActivity, true);
                RouteUtil.toMainTradeActivity(baseActivity);
            }
        });
        // Empty amount, not a ticket, and the last flag true.
        boxDialog.setNumber("", false, true);
        boxDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address-page request code is handled, and results without extras are ignored.
        // The chosen address replaces any default picked in getAddressList and is passed to the
        // gift dialog.
        if (requestCode == RouteUtil.REQUEST_ADDRESS_LIST) {
            if (data != null && data.getExtras() != null) {
                mAddressBean = (AddressBean) data.getExtras().get("address_model");
                if (mAddressBean != null) {
                    setGiftDialogAddress();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Smooth scrolling is on only while the fragment is resumed, and it is turned off again in
        // onPause.
        sv_view.setSmoothScrollingEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        sv_view.setSmoothScrollingEnabled(false);
    }
}
