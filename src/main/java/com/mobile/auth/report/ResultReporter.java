/*
 * Collects per-key authentication results into report builders and sends them in batches after a
 * delay. getReporter creates or returns the builder for a key, and reportResult fills that builder
 * from a JSON reply. scheduleFlush turns the builder into a string record, queues it and arms a
 * single 8-second timer; when the timer fires, flushPending drains the queue and hands the records
 * to ReportSender. All three static fields are read and written only under the class lock, and
 * errors are passed to ExceptionProcessor rather than thrown.
 */
package com.mobile.auth.report;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ResultReporter {

    /**
     * Returns the same builder for repeated calls with one key until scheduleFlush removes it, so
     * later setters add to one record. If anything here throws, a new builder that is not cached
     * is returned, and null only if even that fails.
     */
    public static synchronized ReportBuilder getReporter(final String key) {
        try {
            ReportBuilder t = null;

            if (pendingEntries.containsKey(key)) {
                t = pendingEntries.get(key);
            }

            if (t == null) {
                t = new ReportBuilder(key);
                pendingEntries.put(key, t);
            }

            return t;
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                return new ReportBuilder(key);
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
            return null;
        }

    }


    public static void scheduleFlush(final Context context, final String key) {
        try {
            synchronized (ResultReporter.class) {
                // Each key is handled once: its builder is serialized with toString, dropped from
                // the map, and the record is queued.
                if (pendingEntries.containsKey(key)) {
                    pendingRecords.add(pendingEntries.get(key).toString());
                    pendingEntries.remove(key);
                }

                // Returns early when a timer is already armed or nothing is queued, so calls made
                // within the 8 seconds share one timer and one batch.
                if (flushScheduled == 1 || pendingRecords.isEmpty()) {
                    return;
                }

                flushScheduled = 1;
            }

            // The task runs on the Timer's own thread outside this lock; flushPending takes the
            // lock again to drain the queue.
            TimerTask task = new TimerTask() {
                public void run() {


                    try {
                        // 执行flush动作
                        ResultReporter.flushPending(context);
                    } catch (Throwable ex) {
                        try {
                            ExceptionProcessor.processException(ex);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }

                }
            };

            Timer timer = new Timer();
            // 8秒后执行一次
            timer.schedule(task, 8000);
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
        }
    }

    public static void reportResult(final String key, final String returnStr, final String waitingResult) {
        try {
            String msg = "";
            int resultInt = -1;

            // For {"result":0,"msg":"ok"} this gives code 0 and message ok. An empty returnStr
            // leaves -1 and "", and a missing result key makes getInt throw before msg is read,
            // which also leaves -1 and "".
            try {
                // 解析返回结果
                if (!TextUtils.isEmpty(returnStr)) {
                    JSONObject jsonReturn = new JSONObject(returnStr);
                    resultInt = jsonReturn.getInt("result");
                    msg = jsonReturn.optString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a non-zero code, including the -1 default, records waitingResult on the
            // builder.
            if (resultInt == 0) {
                getReporter(key).setResultCode(resultInt).setMessage(msg);
            } else {
                getReporter(key).setResultCode(resultInt).setMessage(msg).setWaitingResult(waitingResult);
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }


    private static void flushPending(final Context context) {
        if (context == null) {
            return;
        }

        try {
            List<String> records = new ArrayList<String>();
            // Copying, clearing and resetting the flag in one locked block lets a new
            // scheduleFlush arm a fresh timer while these records are sent without holding the
            // lock.
            synchronized (ResultReporter.class) {
                records.addAll(pendingRecords);
                flushScheduled = 0;
                pendingRecords.clear();
            }

            if (records.isEmpty()) {
                return;
            }

            ReportSender.sendRecords(context, records);

        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
        }
    }

    /**
     * 上报日志
     */
    public static void sendReport(Context context, String log) {
        try {
            ReportSender.sendLog(context, log);
        } catch (Throwable ex) {
            try {
                ExceptionProcessor.processException(ex);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }


    /**
     * Builders awaiting scheduleFlush, keyed by report key.
     */
    private static Map<String, ReportBuilder> pendingEntries = new HashMap<String, ReportBuilder>();

    private static final String TAG = "e";


    /**
     * Serialized records waiting for the timer; appended in scheduleFlush and drained in
     * flushPending.
     */
    private static List<String> pendingRecords = new ArrayList<String>();

    /**
     * 1 while a flush timer is armed and 0 otherwise; it starts at 0.
     */
    private static int flushScheduled;

}
