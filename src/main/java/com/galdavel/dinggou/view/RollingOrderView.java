/*
 * Rolls through a list of orders in two RollingOrderItemView rows and moves on one order every
 * TIME_INTERVAL milliseconds. setData loads the list, fills the rows with items 0 and 1 and, one
 * interval later, starts a TimeCount whose ticks run a pair of translate animations. mCurrentIndex
 * parity picks the pair. On even values both rows slide up by their own height. On odd values
 * rv_above returns from one height down while rv_below moves further up. Each pair's end listener
 * advances mCurrentIndex and loads the following order into one row, wrapping with % mLength.
 * stop() cancels the pending start and the timer.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.TimeCount;
import com.fenvolin.model.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单轮播
 */
public class RollingOrderView extends LinearLayout {

    /**
     * Created on the constructing thread, so the delayed start posted by setData runs on that
     * thread.
     */
    private Handler mHandler = new Handler();

    private RollingOrderItemView rv_above;
    private RollingOrderItemView rv_below;

    private TranslateAnimation aboveAnimUp;
    private TranslateAnimation aboveAnimDown;
    private TranslateAnimation belowAnimUp;
    private TranslateAnimation belowAnimDown;

    private List<OrderInfoBean> mList = new ArrayList<>();
    private int mLength;          // 总数据容量
    /**
     * Counts finished animation steps since the last setData. onTick uses its parity to choose the
     * next animation pair.
     */
    private long mCurrentIndex;    // 当前数据尾标

    private final long TIME_INTERVAL = 5000; // 时间间隔
    private final int PAGE_SIZE = 1;// 单页单个item条数
    private TimeCount mTimer;

    public RollingOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //添加布局文件
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_rolling_order, this, true);
        rv_above = view.findViewById(R.id.rv_above);
        rv_below = view.findViewById(R.id.rv_below);
        // 设置动画
        setAnimation();

        // Positions 0 and 1 in the R.styleable.RollingOrderView array give the value text color
        // (default R.color.text_main) and whether names show (default true). Both rows get the
        // same settings.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RollingOrderView);
        int color = ta.getColor(0, ContextCompat.getColor(context, R.color.text_main));
        boolean isNameVisible = ta.getBoolean(1, true);
        rv_above.setTextColor(color);
        rv_below.setTextColor(color);
        rv_above.setNameVisible(isNameVisible);
        rv_below.setNameVisible(isNameVisible);

        ta.recycle();
    }

    public void setData(List<OrderInfoBean> data) {
        // An empty list returns before anything is stopped, so the previous orders keep rolling.
        // data must be non-null, or size() throws.
        if (data.size() < 1) return;
        stopTimer();
        // Clearing the animations drops any fill-after offset left by the last pair, so both rows
        // are back at their layout positions before items 0 and 1 are shown.
        rv_above.clearAnimation();
        rv_below.clearAnimation();
        mList.clear();
        mList.addAll(data);
        mLength = mList.size();
        mCurrentIndex = 0;
        // Example with three orders: the rows show items 0 and 1. The first (even) pair ends with
        // mCurrentIndex 1 and loads (1+1)%3 = 2 into rv_above. The next (odd) pair ends with
        // mCurrentIndex 2 and loads 3%3 = 0 into rv_below.
        refreshView(0, 1);
        // This callback is removed only by stop(). setData called twice within the interval posts two
        // starts, and startTimer resets the timer each time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTimer();
            }
        }, TIME_INTERVAL);
    }

    /**
     * 动画
     */
    private void setAnimation() {
        // Offsets are fractions of each view's own height. aboveAnimUp moves rv_above from 0 to
        // -1, and setFillAfter keeps it there until the next animation starts.
        aboveAnimUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        aboveAnimUp.setDuration(1000);
        aboveAnimUp.setFillAfter(true);
        aboveAnimUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    mCurrentIndex++;
                    // The cast applies to mCurrentIndex + 1 before % mLength; setAboveInfo applies
                    // % mLength again, which does not change the result. With a one-item list
                    // every refresh loads item 0.
                    setAboveInfo((int) (mCurrentIndex + 1) % mLength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Brings rv_above back from one height down to offset 0, its layout position, so it needs
        // no fill-after.
        aboveAnimDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        aboveAnimDown.setDuration(1000);
        aboveAnimDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    mCurrentIndex++;
                    setBelowInfo((int) (mCurrentIndex + 1) % mLength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        belowAnimUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        belowAnimUp.setDuration(1000);
        belowAnimUp.setFillAfter(true);

        // Carries rv_below on from -1, where belowAnimUp left it, up to -2.
        belowAnimDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, -2.0f);
        belowAnimDown.setDuration(1000);
        belowAnimDown.setFillAfter(true);

    }


    private void startTimer() {
        // stopTimer always leaves mTimer null, so the check below always passes and each call
        // builds a fresh TimeCount.
        stopTimer();
        if (mTimer == null) {
            // TimeCount receives Long.MAX_VALUE as the total and TIME_INTERVAL as the tick period.
            // onTick only starts animations, and the end listeners change the index.
            mTimer = new TimeCount(Long.MAX_VALUE, TIME_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mCurrentIndex % 2 == 0) {
                        rv_above.startAnimation(aboveAnimUp);
                        rv_below.startAnimation(belowAnimUp);
                    } else {
                        rv_above.startAnimation(aboveAnimDown);
                        rv_below.startAnimation(belowAnimDown);
                    }
                }

            };
        }
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.finishTimeCount();
            mTimer = null;
        }
    }

    public void stop() {
        // The null token removes every pending callback and message on mHandler, including any
        // delayed start posted by setData.
        mHandler.removeCallbacksAndMessages(null);
        stopTimer();
    }

    private void refreshView(int currentAboveIndex, int currentBelowIndex) {
        setAboveInfo(currentAboveIndex);
        setBelowInfo(currentBelowIndex);
    }

    /**
     * Any exception, such as a lookup into an empty list, is printed, and the row keeps its
     * previous content.
     */
    private void setAboveInfo(int index) {
        try {
            rv_above.setData(mList.get(index % mLength));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBelowInfo(int index) {
        try {
            rv_below.setData(mList.get(index % mLength));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
