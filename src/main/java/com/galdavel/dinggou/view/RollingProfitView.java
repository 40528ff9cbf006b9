/*
 * Rolls through a list of SellOrderInfoBean items in two ProfitView rows. Tapping either row opens
 * ProfitBrocastActivity for the current item. The first non-empty setData fills the rows with
 * items 0 and 1, shows pv_above and, one TIME_INTERVAL later, starts MyThread. MyThread is a
 * background loop that posts one animation pair to mHandler every interval while isRoll is true.
 * mCurrentIndex parity picks the pair, and each pair's end listener advances the index and loads
 * the next item into one row. Later setData calls only replace the list.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.ProfitBrocastActivity;
import com.fenvolin.model.SellOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 盈亏轮播
 */
public class RollingProfitView extends LinearLayout implements View.OnClickListener {

    /**
     * Bound to the constructing thread's looper. MyThread posts through it so the animations start
     * on that thread and not on the background one.
     */
    private Handler mHandler = new Handler();

    private ProfitView pv_above;
    private ProfitView pv_below;

    private Context mContext;

    private TranslateAnimation aboveAnimUp;
    private TranslateAnimation aboveAnimDown;
    private TranslateAnimation belowAnimUp;
    private TranslateAnimation belowAnimDown;

    private List<SellOrderInfoBean> mList = new ArrayList<>();
    private int mLength;          // 总数据容量
    /**
     * Counts finished animation steps. Its parity picks the next pair, and mCurrentIndex % mLength
     * is the item onClick opens.
     */
    private long mCurrentIndex;    // 当前数据尾标

    private final long TIME_INTERVAL = 5000; // 时间间隔
    private final int ITEM_COUNT = 1;// 单页单个item条数
    /**
     * MyThread checks this flag before each post. It starts true and changes only through setRoll.
     */
    private boolean isRoll = true;
    private MyThread mThread;   // 动画轮播

    public RollingProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //添加布局文件
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_rolling_profit, this, true);
        pv_above = view.findViewById(R.id.pv_above);
        pv_below = view.findViewById(R.id.pv_below);
        pv_above.setOnClickListener(this);
        pv_below.setOnClickListener(this);

        // 设置动画
        setAnimation();

    }

    /**
     * An empty list returns early and keeps the old one; data must be non-null. Only the first
     * non-empty call refreshes the rows and schedules the roll. Later calls swap the list and
     * mLength but keep mCurrentIndex and the rows' current data, so the next refresh wraps by the
     * new length. Example: after an end listener raises mCurrentIndex to 5, a three-item list
     * gives (5+1)%3 = 0.
     */
    public void setData(List<SellOrderInfoBean> data) {
        if (data.size() < 1) return;
        if (mList.size() == 0) {
            mList.addAll(data);
            mLength = mList.size();
            refreshView(0, 1);
            pv_above.setVisibility(View.VISIBLE);
            // Only the first non-empty call reaches this post, and mList never becomes empty
            // again, so startAnim runs at most once for this view.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnim();
                }
            }, TIME_INTERVAL);

        } else {
            mList.clear();
            mList.addAll(data);
            mLength = mList.size();
        }
    }


    /**
     * 动画
     */
    private void setAnimation() {
        // Offsets are fractions of each row's own height. The up pair moves both rows from 0 to
        // -1, and fill-after keeps them there until the next pair starts.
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
                    // This runs outside refreshView, so this try is what catches a failed lookup.
                    // With three items, the first end raises mCurrentIndex to 1 and loads (1+1)%3
                    // = 2 into pv_above.
                    setAboveInfo((int) (mCurrentIndex + 1) % mLength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Brings pv_above from one height down back to 0, while belowAnimDown carries pv_below
        // from -1 to -2; ending at offset 0 needs no fill-after.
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
                    // With three items, the second end raises mCurrentIndex to 2 and loads 3%3 = 0
                    // into pv_below.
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

        belowAnimDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, -2.0f);
        belowAnimDown.setDuration(1000);
        belowAnimDown.setFillAfter(true);

    }

    private void startAnim() {
        // Each call creates and starts a new thread; setData reaches this at most once.
        mThread = new MyThread();
        mThread.start();
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            // This thread only posts and sleeps. The parity check and the animations run in the
            // posted Runnable on mHandler's thread, the same thread where the end listeners change
            // mCurrentIndex.
            while (isRoll) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentIndex % 2 == 0) {
                            pv_above.startAnimation(aboveAnimUp);
                            pv_below.startAnimation(belowAnimUp);
                        } else {
                            pv_above.startAnimation(aboveAnimDown);
                            pv_below.startAnimation(belowAnimDown);
                        }
                    }
                });
                try {
                    Thread.sleep(TIME_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns when no data has been loaded, which avoids a modulo by zero.
        if (mLength == 0) return;
        // Both rows share this handler, so a tap on either opens the same item. For example, after
        // the first pair of a three-item list, mCurrentIndex is 1 and item 1 opens.
        int index = (int) (mCurrentIndex % mLength);
        if (index < mList.size()) {
            SellOrderInfoBean infoBean = mList.get(index);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", infoBean);
            Intent intent = new Intent(mContext, ProfitBrocastActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    /**
     * Passing false ends MyThread's loop at its next check. Passing true later does not restart an
     * ended loop, because startAnim runs only from the first setData.
     */
    public void setRoll(boolean roll) {
        isRoll = roll;
    }

    private void refreshView(int currentAboveIndex, int currentBelowIndex) {
        try {
            setAboveInfo(currentAboveIndex);
            setBelowInfo(currentBelowIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try of its own. Its callers catch any exception: refreshView and both end
     * listeners.
     */
    private void setAboveInfo(int index) {
        pv_above.setData(mList.get(index % mLength));
    }

    private void setBelowInfo(int index) {
        pv_below.setData(mList.get(index % mLength));
    }
}
