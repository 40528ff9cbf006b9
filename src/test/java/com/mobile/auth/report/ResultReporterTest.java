/*
 * Feeds one-tap login results to ResultReporter and checks the JSON record kept under each key. It
 * then checks that scheduled flushes reach the fake server as one batch after the reporter's
 * real-time delay. The last test sends one free-form log line. Both tests read the server's
 * received batches and logs, and compare counts against a baseline because earlier traffic may
 * already be there.
 */
package com.mobile.auth.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ResultReporterTest extends BackendTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void resultsAreRecordedUnderTheirKeysAndSentInOneBatchAfterTheDelay() throws Exception {
        // The second argument is parsed as JSON for result and msg. The plain-text gateway error
        // has no such fields and is recorded with result −1.
        ResultReporter.reportResult("login", "{\"result\":0,\"msg\":\"成功\"}", "token");
        ResultReporter.reportResult("auth", "{\"result\":600008,\"msg\":\"不可用\"}", "token");
        ResultReporter.reportResult("check", "502 Bad Gateway", "env");

        JSONObject login = new JSONObject(ResultReporter.getReporter("login").toString());
        assertEquals("login", login.getString("key"));
        assertEquals(0, login.getInt("result"));
        assertEquals("成功", login.getString("msg"));
        // The third argument appears as waitingResult for the non-zero results but not for result
        // 0.
        assertFalse(login.has("waitingResult"));
        JSONObject auth = new JSONObject(ResultReporter.getReporter("auth").toString());
        assertEquals(600008, auth.getInt("result"));
        assertEquals("不可用", auth.getString("msg"));
        assertEquals("token", auth.getString("waitingResult"));
        JSONObject check = new JSONObject(ResultReporter.getReporter("check").toString());
        assertEquals(-1, check.getInt("result"));
        assertEquals("env", check.getString("waitingResult"));

        // Nothing is sent while flushes are being scheduled; the count taken here proves it.
        int batches = sServer.reportBatches().size();
        ResultReporter.scheduleFlush(mContext, "login");
        ResultReporter.scheduleFlush(mContext, "auth");
        ResultReporter.scheduleFlush(mContext, "check");
        assertEquals(batches, sServer.reportBatches().size());
        // the flush is a java.util.Timer of 8 s (real time): wait for it
        Backend.waitFor(() -> sServer.reportBatches().size() > batches);
        assertEquals(Collections.singletonList(Arrays.asList(login.toString(), auth.toString(), check.toString())),
                sServer.reportBatches().subList(batches, sServer.reportBatches().size()));
    }

    @Test
    public void sendReportSendsOneLogLine() {
        // The line is sent as is; the test waits until the server log contains it verbatim.
        ResultReporter.sendReport(mContext, "一键登录 600008 环境不可用");
        Backend.waitFor(() -> sServer.reportLogs().contains("一键登录 600008 环境不可用"));
    }
}
