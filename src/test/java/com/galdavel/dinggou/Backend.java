package com.galdavel.dinggou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserInfoBean;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.FastClickUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.server.BackendStandIn;

/**
 * Starts the backend stand-in once per test JVM and points the app at it; the steps tests take on
 * the app: logging in, waiting on the main looper, calling AppAction, tapping, moving the
 * stand-in's clock. BackendTest does what goes around each test.
 */
public final class Backend {
    private static BackendStandIn sServer;
    /** How far passTime and setClock have moved the stand-in's clock (ms); resetClock moves it back. */
    private static long sTimePassed;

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
            // Set only on the first start; these must be in place before Robolectric builds
            // MyApplication.
            System.setProperty("dinggou.backend", sServer.url());
            System.setProperty("dinggou.prices", sServer.pricesAddress());
        }
        return sServer;
    }

    public static AppAction app() {
        return MyApplication.getApplication().getAppAction();
    }

    /**
     * Logs a user in as the login screen does (registering the mobile on the stand-in first if it is
     * new); tests of logged-in screens start here. DataUtils.clearUser logs out again.
     */
    public static UserInfoBean logIn(String mobile) {
        BackendStandIn server = start();
        // Registering only a new mobile keeps password secret1 valid for repeat log-ins with the
        // same number.
        if (!server.hasUser(mobile)) {
            server.addUser(mobile, "secret1");
        }
        Context context = RuntimeEnvironment.getApplication();
        // The app's start asks for a guest token, then the app list: a guest token landing after the
        // login would replace the user's session.
        waitFor(() -> !"0".equals(MyApplication.getApplication().getAppId()));
        // call waits for login's reply and throws AssertionError if it is not a success.
        UserInfoBean user = call(r -> app().login(mobile, "secret1", "", r));
        // Stored the way the login screen stores them, so screens opened afterwards see a
        // logged-in user.
        DataUtils.setRegister(context, true);
        DataUtils.setLogin(context, true);
        DataUtils.setUserInfo(context, user);
        return user;
    }

    /** Runs the main looper, its clock going with real time, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock, 10 000 ms from now, and is checked before each round.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round moves the looper clock 10 ms and sleeps 10 ms of real time, so delayed
            // posts and replies arriving from other threads both get their turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs the main-looper tasks already due when the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What an AppAction call hands its listener, of either kind. */
    public static final class Reply<T> implements ActionCallbackListener<T>, ActionLogoutCallbackListener<T> {
        /**
         * mDone is set last in every callback and is what outcome waits on; mOk tells a success
         * apart, since mOutcome is a string for failures too.
         */
        private boolean mDone;
        private boolean mOk;
        private T mData;
        private String mCode;
        private String mOutcome;

        @Override
        public void onSuccess(T data) {
            mData = data;
            mOk = true;
            mOutcome = "ok";
            mDone = true;
        }

        @Override
        public void onFailure(String code, String message) {
            // Only a failure sets the code, so after a success or a logout it stays null.
            mCode = code;
            mOutcome = message;
            mDone = true;
        }

        @Override
        public void onLogout(String code, String message) {
            // A logout's code and message are dropped; outcome reports just "logout".
            mOutcome = "logout";
            mDone = true;
        }

        /** Waits for the reply: "ok", the failure's message, or "logout". */
        public String outcome() {
            waitFor(() -> mDone);
            return mOutcome;
        }

        /** The failure's code (after outcome()); null after a success or a logout. */
        public String code() {
            return mCode;
        }

        /** Waits for the reply and returns its data; a failure or a logout fails the test. */
        public T get() {
            String outcome = outcome();
            // Checks the success flag rather than the outcome text, so a failure whose message
            // reads "ok" still fails.
            if (!mOk) {
                throw new AssertionError(outcome);
            }
            return mData;
        }
    }

    /** Runs a call that must succeed and returns its data. */
    public static <T> T call(Consumer<Reply<T>> call) {
        // A fresh Reply per call: nothing resets a Reply once it is done.
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        return reply.get();
    }

    /** Runs a call and returns "ok", what it failed with, or "logout". */
    public static <T> String outcome(Consumer<Reply<T>> call) {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        return reply.outcome();
    }

    /**
     * Taps a view as a user does, some time after the tap before (FastClickUtil drops a tap within
     * 500 ms of the last), and lets the replies it asks for arrive.
     */
    public static void tap(View view) {
        // 600 ms of looper time is more than FastClickUtil's 500 ms window, so this tap is not
        // dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // An always-true condition skips the loop, so this is one idle of the main looper for what
        // the click posted.
        waitFor(() -> true);
    }

    /** Taps a view and returns the activity the tap starts (after its replies, if it waits for one). */
    public static Intent tapToStart(View view) {
        // Drains activities started earlier, so the one returned below is this tap's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        tap(view);
        // Peeking waits without consuming; the get below then takes that same intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * FastClickUtil keeps its last tap in a static, which outlives a test while the main looper's
     * clock starts again at each one: BackendTest forgets it before each test.
     */
    static void forgetTaps() {
        try {
            // The field is found by name, so renaming it in FastClickUtil makes this throw
            // IllegalStateException.
            Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            // The target is null because the field is static; 0 clears the remembered tap.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the stand-in's clock on, as if that much time passed (negative: back). */
    public static void passTime(long millis) {
        start().passTime(millis);
        sTimePassed += millis;
    }

    /** Sets the stand-in's clock to a time (epoch ms); it runs on from there. */
    public static void setClock(long millis) {
        // Subtracts real time and what was already passed: target T, now N, already moved 1000
        // gives passTime(T - N - 1000), leaving the total offset at T - N.
        passTime(millis - System.currentTimeMillis() - sTimePassed);
    }

    /** Puts the stand-in's clock back to the real time; BackendTest does after each test. */
    static void resetClock() {
        passTime(-sTimePassed);
    }
}
