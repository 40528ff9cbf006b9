/*
 * Runs a timed red-packet grab event. Each resume fetches the list of rounds and the recent
 * winners. From the rounds it picks one current round and switches the page between a countdown,
 * an active grab button and an ended banner. The round fetch is guarded by isGettingNum, and its
 * success path sets mCurrentRedBoxNumBean, which showPageDetail, the grab click and the countdown
 * all read. A countdown reaching zero and every grab attempt both trigger another round fetch, so
 * the page follows the server after each change. onDestroy stops the countdown and the rolling
 * winner list.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.active.adapter.RedBoxTitleAdapter;
import com.galdavel.dinggou.module.active.view.RedBoxPostDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.galdavel.dinggou.view.MyGridView;
import com.galdavel.dinggou.view.RollingTextAdapter;
import com.galdavel.dinggou.view.TextViewSwitcher;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.RedBoxNumBean;
import com.fenvolin.model.RedBoxNumListBean;
import com.fenvolin.model.RedBoxPostBean;
import com.fenvolin.model.RedBoxProfitBean;
import com.fenvolin.model.RedBoxProfitListBean;

import java.util.List;

/**
 * 红包雨抢红包页面
 */

public class RedBoxRainActivity extends BaseActivity implements View.OnClickListener, RedBoxPostDialog.DialogListener {

    private TextViewSwitcher ts_report;

    private ImageView iv_rob, iv_back;

    private View ll_timer;

    /**
     * Six single-digit countdown cells, tens and ones for hours, minutes and seconds, filled on
     * each tick of startTimer.
     */
    private TextView tv_rule, tv_hour, tv_hour_ten, tv_minute, tv_minute_ten, tv_seconds, tv_seconds_ten;

    private ImageView iv_title;

    /**
     * The only live countdown. Its callbacks compare hash codes with this field, so a timer that
     * has been replaced or cleared stops updating the page.
     */
    private TimeCount timeCount;

    /**
     * Holds the latest winner response; only onSuccess of the profit fetch reads it.
     */
    private RedBoxProfitListBean mRedBoxProfitListBean;

    private RedBoxNumListBean mRedBoxNumListBean;

    private RedBoxPostDialog mDialog;

    /**
     * Set while a round fetch is in flight and cleared in every callback, so overlapping requests
     * are dropped rather than queued.
     */
    private boolean isGettingNum;

    /**
     * The round the page and the grab button act on, chosen in the round fetch's success path; it
     * stays as it was when a response has an empty list.
     */
    private RedBoxNumBean mCurrentRedBoxNumBean;

    private MyGridView gv_title;

    private RedBoxTitleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once per creation. The data fetches are started from onResume, so they repeat
        // every time the page returns to the foreground.
        ToolbarUtils.setStatusTextColor(false, this);
    }

    private void initData() {
        getRedBoxNum();
        getRedBoxProfit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here lets the page pick up a round that opened or ended while the activity
        // was in the background.
        initData();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_red_packet_active;
    }

    @Override
    protected void findViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ts_report = (TextViewSwitcher) findViewById(R.id.ts_luck_report);
        iv_rob = (ImageView) findViewById(R.id.iv_rob);
        ll_timer = findViewById(R.id.ll_timer);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        iv_title = (ImageView) findViewById(R.id.iv_title);
        tv_hour_ten = (TextView) findViewById(R.id.tv_hour_ten);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute_ten = (TextView) findViewById(R.id.tv_minute_ten);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_seconds_ten = (TextView) findViewById(R.id.tv_seconds_ten);
        tv_seconds = (TextView) findViewById(R.id.tv_seconds);
        gv_title = (MyGridView) findViewById(R.id.gv_title);
        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on
        // afterwards; this order matters.
        tv_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rule.getPaint().setAntiAlias(true);
    }

    @Override
    protected void setListeners() {
        iv_back.setOnClickListener(this);
        iv_rob.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                backActivity();
                break;
            case R.id.iv_rob:
                // 1. 判断当前场次是否存在，且状态为1
                // 2. 进行抢红包
                if (mCurrentRedBoxNumBean != null) {
                    // Only a running round (status 1) can be grabbed. For a round that has not
                    // started or has ended, the tap does nothing and shows no message.
                    if (mCurrentRedBoxNumBean.status == 1) {
                        if (mCurrentRedBoxNumBean.user_click == 0) {
                            postRedBoxNew(mCurrentRedBoxNumBean.card_id);
                        } else {
                            ToastUtil.showToast(mContext, "你已抢过该红包");
                        }
                    }
                }
                break;
            case R.id.tv_rule:
                RouteUtil.toWebViewActivity(this, mAppAction.getUrlByNewId("12483"));
                break;
        }
    }

    private void getRedBoxNum() {
        // A second call while a request is pending returns immediately, for example from onResume
        // and a countdown refresh arriving together.
        if (!isGettingNum) {
            isGettingNum = true;
            mAppAction.redbox_num(new ActionLogoutCallbackListener<RedBoxNumListBean>(){

                @Override
                public void onSuccess(RedBoxNumListBean result) {
                    isGettingNum = false;
                    mRedBoxNumListBean = result;
                    if (mRedBoxNumListBean != null && mRedBoxNumListBean.list != null && mRedBoxNumListBean
                            .list.size() > 0) {

                        // Reset before the scan so a round chosen by an earlier response is not
                        // kept when the new list has no match.
                        mCurrentRedBoxNumBean = null;
                        // Takes the first round in list order whose status is 1 or 0. With
                        // statuses [2, 2, 0, 1] the loop stops at index 2, the not-started round,
                        // even though a later one is running.
                        for (RedBoxNumBean bean : mRedBoxNumListBean.list) {
                            if (bean.status == 1) {
                                mCurrentRedBoxNumBean = bean;
                                break;
                            } else if (bean.status == 0) {
                                mCurrentRedBoxNumBean = bean;
                                break;
                            }
                        }

                        // When every round has ended, the last round in the list becomes current,
                        // so showPageDetail shows the ended banner.
                        if (mCurrentRedBoxNumBean == null) {
                            mCurrentRedBoxNumBean = mRedBoxNumListBean.list.get(mRedBoxNumListBean.list.size() -
                                    1);
                        }

                        // One column per round keeps all rounds in a single row of the title grid.
                        gv_title.setNumColumns(mRedBoxNumListBean.list.size());
                        // The adapter is created on the first non-empty response and is given the
                        // new list on later ones, so the grid is not rebuilt on every refresh.
                        if (mAdapter == null) {
                            mAdapter = new RedBoxTitleAdapter(RedBoxRainActivity.this, mRedBoxNumListBean.list);
                            gv_title.setAdapter(mAdapter);
                        } else {
                            mAdapter.setRedBoxList(mRedBoxNumListBean.list);
                        }
                    }
                    // This runs even when the list is empty, and then it uses the previous
                    // mCurrentRedBoxNumBean. It is skipped for a null result, since it reads
                    // mRedBoxNumListBean.open.
                    if (mRedBoxNumListBean != null) {
                        showPageDetail();
                    }
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    isGettingNum = false;
                    ToastUtil.showToast(mContext, msg);
                }

                @Override
                public void onLogout(String errorCode, String msg) {
                    isGettingNum = false;
                    onLogoutStatus();
                }
            });
        }
    }

    private void postRedBoxNew(int card_id) {
        mAppAction.redbox_post(card_id, new ActionLogoutCallbackListener<RedBoxPostBean>(){
            @Override
            public void onSuccess(RedBoxPostBean result) {
                // One dialog instance is reused across grabs; initData runs before show, so the
                // dialog already has the new result when it appears.
                if (mDialog == null) {
                    mDialog = new RedBoxPostDialog(RedBoxRainActivity.this, RedBoxRainActivity.this);
                }
                mDialog.initData(result);
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                // The round list is refetched after any grab, successful or failed, so user_click
                // and status come from the server before the next tap.
                getRedBoxNum();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                ToastUtil.showToast(mContext, msg);
                getRedBoxNum();
            }

            @Override
            public void onLogout(String errorCode, String msg) {
                // isGettingNum is not involved here because the grab request does not set it.
                onLogoutStatus();
            }
        });
    }

    private void getRedBoxProfit() {
        mAppAction.redbox_profit(new ActionLogoutCallbackListener<RedBoxProfitListBean>() {
            @Override
            public void onSuccess(RedBoxProfitListBean result) {
                mRedBoxProfitListBean = result;
                if (mRedBoxProfitListBean != null) {
                    final List<RedBoxProfitBean> list = mRedBoxProfitListBean.list;

                    // A new adapter is built on every successful fetch. The list is captured as
                    // final, so the switcher keeps reading this response even after
                    // mRedBoxProfitListBean changes.
                    ts_report.setAdapter(new RollingTextAdapter() {
                        @Override
                        public int getCount() {
                            return list.size() > 0 ? list.size() : 0;
                        }

                        @Override
                        public View getView(Context context, View parent, int index) {
                            View view = View.inflate(context, R.layout.item_ny_scroll, null);
                            TextView tv = (TextView) view.findViewById(R.id.it_tv);
                            // Each entry becomes a congratulation line built from the winner's
                            // nickname and the number of points won.
                            tv.setText("恭喜" + list.get(index).nick_name + "获得了" + list.get(index).integral_num +
                                    "积分");
                            return view;
                        }
                    });
                    ts_report.startFlipping();
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String errorCode, String msg) {
                onLogoutStatus();
            }
        });
    }

    private void showPageDetail() {
        // Resets the grab button to the static image on every refresh. Only the running-round
        // branch puts the animated background back, so leaving that state also stops the animation
        // image.
        iv_rob.setBackgroundResource(R.mipmap.img_btn_qiang);
        if (mRedBoxNumListBean.open) {
            // If the event is open but no round was ever chosen, only the button image changes and
            // the timer and banner keep their previous visibility.
            if (mCurrentRedBoxNumBean != null) {
                if (mCurrentRedBoxNumBean.status == 0) {
                    // 没有开始
                    startTimer();
                } else if (mCurrentRedBoxNumBean.status == 1) {
                    // 进行中
                    openRedBoxRob();
                } else {
                    // 结束
                    ll_timer.setVisibility(View.GONE);
                    iv_title.setVisibility(View.VISIBLE);
                    iv_title.setImageResource(R.mipmap.img_hb_today_end);
                }
            }
        } else {
            // 活动未开放
            ll_timer.setVisibility(View.GONE);
            iv_title.setVisibility(View.VISIBLE);
            iv_title.setImageResource(R.mipmap.img_hb_week_end);
        }
    }

    private void startTimer() {
        // The old timer is stopped before a new one is made, so repeated refreshes during a
        // countdown do not leave several tickers writing the same digits.
        if (timeCount != null) {
            timeCount.finishTimeCount();
        }
        // Both times are treated as seconds. With open_time 1000 and time 700 the countdown runs
        // 300 s, which is 300000 ms, ticking every 1000 ms.
        long toStart = (mCurrentRedBoxNumBean.open_time - mCurrentRedBoxNumBean.time) * 1000L;
        timeCount = new TimeCount(toStart, 1000) {

            // Captured when the timer is built. A later comparison with timeCount's hash code
            // tells whether this timer is still the current one.
            final int HASH_CODE = hashCode();

            @Override
            public void onTick(long millisUntilFinished) {
                if (timeCount != null && HASH_CODE == timeCount.hashCode()) {
                    // With 3725000 ms left, toLeft is 3725, hours 1, minutes 125 / 60 = 2 and
                    // seconds 5. The cells show 0 1, 0 2, 0 5.
                    long toLeft = millisUntilFinished / 1000;
                    long hours = toLeft / 60 / 60;
                    long minutes = (toLeft % 3600) / 60;
                    long seconds = toLeft % 60;

                    String hours_ten = String.valueOf(hours / 10);
                    String hours_one = String.valueOf(hours % 10);
                    String minutes_ten = String.valueOf(minutes / 10);
                    String minutes_one = String.valueOf(minutes % 10);
                    String seconds_ten = String.valueOf(seconds / 10);
                    String seconds_one = String.valueOf(seconds % 10);

                    tv_hour_ten.setText(hours_ten);
                    tv_hour.setText(hours_one);
                    tv_minute_ten.setText(minutes_ten);
                    tv_minute.setText(minutes_one);
                    tv_seconds_ten.setText(seconds_ten);
                    tv_seconds.setText(seconds_one);

                }
            }

            @Override
            public void onFinish() {
                if (timeCount != null && HASH_CODE == timeCount.hashCode()) {
                    // 倒计时结束时红包可能已经开始，延时重新获取红包场次
                    // 状态（1：开始，0：未开始），user_click(0：未点击，1：已点击)
                    Handler handler = new Handler();
                    // The one-second delay gives the server time to switch the round to running
                    // before the list is fetched again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This check uses timeCount alone, not the hash code, so a refresh
                            // scheduled by a timer that was later replaced still fetches unless
                            // the activity was destroyed.
                            if (timeCount != null) {
                                getRedBoxNum();
                            }
                        }
                    }, 1000);
                }
            }
        };
        timeCount.start();
        ll_timer.setVisibility(View.VISIBLE);
        iv_title.setVisibility(View.GONE);
    }

    private void openRedBoxRob() {
        ll_timer.setVisibility(View.GONE);
        iv_title.setVisibility(View.VISIBLE);
        iv_title.setImageResource(R.mipmap.img_hb_rob_ing);
        iv_rob.setBackgroundResource(R.drawable.anim_red_box_rob);
        // The cast requires anim_red_box_rob to be an animation-list drawable. Starting only when
        // the animation is not running avoids restarting it on repeated refreshes of a running
        // round.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_rob.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onClickDialog(RedBoxPostBean bean) {
        // A result without a link leaves the tap with no navigation.
        if (bean != null && !TextUtils.isEmpty(bean.link)) {
            RouteUtil.routePageByUrl(this, bean.link);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticker and the countdown timer are stopped here. Clearing timeCount also makes a
        // pending delayed refresh skip its fetch.
        if (timeCount != null) {
            // The field is copied and cleared before finishTimeCount is called, so any tick or
            // finish arriving after this point fails its null check.
            TimeCount count = timeCount;
            timeCount = null;
            count.finishTimeCount();
        }
        // The winner switcher flips independently of the countdown and has to be stopped
        // separately.
        if (ts_report.isFlipping()) {
            ts_report.stopFlipping();
        }
    }
}
