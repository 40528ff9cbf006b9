package com.galdavel.dinggou;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import stub.server.BackendStandIn;

/**
 * What goes around each test against the backend stand-in: the stand-in started before the app
 * (Backend.start) with its price push held, FastClickUtil's last tap of an earlier test forgotten,
 * and afterwards the stand-in's clock put back, the push held again and the user logged out (the
 * stand-in outlives a test class, so each test class uses mobile numbers of its own). The app's
 * price client outlives a test too: a test that wants the push resumes it, and a line it sends
 * handled after the test would run in the next test's start, before its app is there.
 */
public abstract class BackendTest {
    protected static BackendStandIn sServer;

    @BeforeClass
    public static void startBackend() {
        sServer = Backend.start();
        sServer.holdPrices(true);
    }

    @Before
    public void forgetTaps() {
        Backend.forgetTaps();
    }

    @After
    public void logOut() {
        Backend.resetClock();
        // holdPrices returning false means the push had been resumed, and only then is the 300 ms
        // wait paid.
        if (!sServer.holdPrices(true)) {
            // a line already on its way is handled while this test's app is still there
            long until = System.currentTimeMillis() + 300;
            Backend.waitFor(() -> System.currentTimeMillis() > until);
        }
        DataUtils.clearUser(MyApplication.getApplication());
    }
}
