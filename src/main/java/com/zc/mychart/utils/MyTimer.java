package com.zc.mychart.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

public class MyTimer extends CountDownTimer {
    /**
     * The Handler is bound to the Looper of the thread that creates the timer, so construction
     * needs a thread with a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onFinish runs before cancel, so it fires even though the countdown is stopped early.
            onFinish();
            cancel();
        }
    };

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * This only posts a message. The finish happens later on the Handler's thread, not inside this
     * call.
     */
    public void finishTimer() {
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
}
