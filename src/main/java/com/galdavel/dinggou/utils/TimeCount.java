/*
 * A CountDownTimer that, for the view constructors, disables a Button or TextView at construction,
 * shows the remaining seconds on each tick, and on finish re-enables the view and sets its text to
 * msg. An optional TickListener receives the same tick and finish events. Counting starts only
 * when the inherited start() is called. finishTimeCount ends the countdown early through the
 * Handler.
 */
package com.galdavel.dinggou.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this timer, so
     * finishTimeCount's runnable runs on that thread.
     */
    private Handler mHandler = new Handler();

    private Button mButton;
    private TextView mTextView;
    private String msg;
    private TickListener mListener;
    public interface TickListener {
        public abstract void onFinish();

        public abstract void onTick(long millisUntilFinished);
    }

    public TimeCount(Button button, long millisInFuture, long countDownInterval ,String msg) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        this.msg = msg;
        if (mButton != null) {
            // The button is disabled here at construction, not at start().
            mButton.setEnabled(false);
        }
    }

    public TimeCount(TextView textView, long millisInFuture, long countDownInterval ,String msg) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.msg = msg;
        if (mTextView != null) {
            mTextView.setEnabled(false);
        }
    }

    public TimeCount(long millisInFuture, long countDownInterval) {
        // null resolves to the Button constructor, since Button is the more specific type. With no
        // view, nothing is disabled and ticks reach only the listener.
        this(null,millisInFuture,countDownInterval,"");
    }

    public TimeCount(long millisInFuture, long countDownInterval,TickListener listener) {
        this(null,millisInFuture,countDownInterval,"");
        // The listener is assigned after the delegated constructor returns.
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mButton != null) {
            // Integer division truncates: 59999 ms shows "剩余59秒", and anything under 1000 ms shows
            // 0.
            mButton.setText(String.format("剩余%s秒", String.valueOf(millisUntilFinished / 1000)));
        }
        if (mTextView != null) {
            mTextView.setText(String.format("剩余%s秒", String.valueOf(millisUntilFinished / 1000)));
        }

        if (mListener!=null){
            mListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mButton != null) {
            mButton.setEnabled(true);
            // Restores msg as the label; for the listener-only constructors it is "".
            mButton.setText(msg);
        }
        if (mTextView != null) {
            mTextView.setEnabled(true);
            mTextView.setText(msg);
        }
        if (mListener!=null){
            mListener.onFinish();
        }
    }

    /**
     * 通过Handler立即调用onFinish并取消计时
     */
    public void finishTimeCount() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // onFinish runs first, so the views are restored and the listener is notified.
                // cancel then stops further ticks and the timer's own finish.
                onFinish();
                cancel();
            }
        });
    }
}
