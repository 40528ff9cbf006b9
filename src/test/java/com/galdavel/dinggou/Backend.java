package com.galdavel.dinggou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;

import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserInfoBean;
import com.galdavel.dinggou.base.MyApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.server.BackendStandIn;

/** Starts the backend stand-in once per test JVM and points the app at it; waits on the main looper. */
public final class Backend {
    private static BackendStandIn sServer;

    private Backend() {
    }

    /** Call from @BeforeClass: Robolectric creates the Application after it, and MyApplication reads the property. */
    public static synchronized BackendStandIn start() {
        if (sServer == null) {
            try {
                sServer = new BackendStandIn().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("dinggou.backend", sServer.url());
        }
        return sServer;
    }

    /**
     * Logs a user in as the login screen does (registering the mobile on the stand-in first if it is
     * new); tests of logged-in screens start here. DataUtils.clearUser logs out again.
     */
    public static UserInfoBean logIn(String mobile) {
        BackendStandIn server = start();
        if (!server.hasUser(mobile)) {
            server.addUser(mobile, "secret1");
        }
        Context context = RuntimeEnvironment.getApplication();
        // The app's start asks for a guest token, then the app list: a guest token landing after the
        // login would replace the user's session.
        waitFor(() -> !"0".equals(MyApplication.getApplication().getAppId()));
        AtomicReference<UserInfoBean> user = new AtomicReference<>();
        MyApplication.getApplication().getAppAction().login(mobile, "secret1", "", new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                user.set(data);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> user.get() != null);
        DataUtils.setRegister(context, true);
        DataUtils.setLogin(context, true);
        DataUtils.setUserInfo(context, user.get());
        return user.get();
    }

    /** Runs the main looper, its clock going with real time, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
