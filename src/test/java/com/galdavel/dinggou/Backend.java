package com.galdavel.dinggou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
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
