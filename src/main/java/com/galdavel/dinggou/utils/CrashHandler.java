/*
 * A process-wide singleton installed as the default uncaught-exception handler. init saves the
 * handler that was there before, and uncaughtException logs the crash and then delegates to that
 * saved handler.
 */
package com.galdavel.dinggou.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before, so the
 * process ends as it would without this class.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    /**
     * Synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        // init must run before any crash, because uncaughtException reads the package name from
        // this context; the application context keeps no activity alive.
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("art", "uncaught exception in " + thread.getName() + " of " + mContext.getPackageName(), ex);
        // Without a previous handler, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
