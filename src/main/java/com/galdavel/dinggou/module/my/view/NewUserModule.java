/*
 * Singleton that holds one countdown running until ten days after a given timestamp and reporting
 * one-second ticks to a TickListener; stopCountDown ends it and drops it.
 */
package com.galdavel.dinggou.module.my.view;

import com.galdavel.dinggou.utils.TimeCount;

public class NewUserModule {
    private TimeCount timeCount;
    private static NewUserModule mNewUserModule;

    private NewUserModule() {
    }

    public static NewUserModule getInstance() {
        if (mNewUserModule == null) {
            synchronized (NewUserModule.class) {
                if (mNewUserModule == null) {
                    mNewUserModule = new NewUserModule();
                }
            }
        }
        return mNewUserModule;
    }

    /**
     * 倒计时至 timestamp +10 天
     */
    public void startCountDown(long timestamp, TimeCount.TickListener listener) {
        // Remaining time is timestamp plus ten days (864000000 ms) minus now; for example, a
        // timestamp two days old leaves eight days.
        timestamp = timestamp + 10 * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
        // An existing countdown is restarted as it is, so a new timestamp or listener has no
        // effect until stopCountDown clears it.
        if (timeCount == null) {
            timeCount = new TimeCount(timestamp, 1000, listener);
        }
        timeCount.start();
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        if (timeCount != null) {
            timeCount.finishTimeCount();
            timeCount = null;
        }
    }
}
