package com.galdavel.dinggou;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import stub.server.BackendStandIn;

/**
 * What goes around each test against the backend stand-in: the stand-in started before the app
 * (Backend.start), FastClickUtil's last tap of an earlier test forgotten, and afterwards the
 * stand-in's clock put back, its price push resumed and the user logged out (the stand-in
 * outlives a test class, so each test class uses mobile numbers of its own).
 */
public abstract class BackendTest {
    protected static BackendStandIn sServer;

    @BeforeClass
    public static void startBackend() {
        sServer = Backend.start();
    }

    @Before
    public void forgetTaps() {
        Backend.forgetTaps();
    }

    @After
    public void logOut() {
        Backend.resetClock();
        sServer.holdPrices(false);
        DataUtils.clearUser(MyApplication.getApplication());
    }
}
