package com.galdavel.dinggou;

import static org.junit.Assert.fail;

import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.GuessPostBean;
import com.galdavel.dinggou.base.MyApplication;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stub.server.BackendStandIn;

/** Calls the app's AppAction as a screen would, for a test's own set-up; and the points part's clock. */
public final class AppCalls {

    private AppCalls() {
    }

    /** Both listener kinds; the outcome is "ok" or the failure message. */
    public static class Reply<T> implements ActionCallbackListener<T>, ActionLogoutCallbackListener<T> {
        final AtomicReference<String> outcome = new AtomicReference<>();
        T data;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            outcome.set("ok");
        }

        @Override
        public void onFailure(String errorEvent, String message) {
            outcome.set(message);
        }

        @Override
        public void onLogout(String errorCode, String errorEvent) {
            outcome.set("logout");
        }
    }

    public static AppAction app() {
        return MyApplication.getApplication().getAppAction();
    }

    /** Runs a call and returns "ok" or what it failed with. */
    public static <T> String outcome(Consumer<Reply<T>> call) {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        Backend.waitFor(() -> reply.outcome.get() != null);
        return reply.outcome.get();
    }

    /** Runs a call that must succeed and returns its data. */
    public static <T> T ok(Consumer<Reply<T>> call) {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        Backend.waitFor(() -> reply.outcome.get() != null);
        if (!"ok".equals(reply.outcome.get())) {
            fail(reply.outcome.get());
        }
        return reply.data;
    }

    /** Puts a guess of 10 points on silver through the app. */
    public static String guess(int tradeType) {
        GuessPostBean bean = new GuessPostBean();
        bean.setIntegral("10");
        bean.setPro_code("XAGUSD");
        bean.setTrade_type(tradeType);
        return AppCalls.<Void>outcome(r -> app().guessPost(bean, r));
    }

    /** A weekday at 12:05, this week's (today or the Friday before): a red-box round is running. */
    public static long weekdayNoon() {
        Calendar noon = Calendar.getInstance();
        while (noon.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || noon.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            noon.add(Calendar.DAY_OF_MONTH, -1);
        }
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 5);
        noon.set(Calendar.SECOND, 0);
        return noon.getTimeInMillis();
    }

    /** Sets the points part's clock to a weekday noon; resetClock puts it back. */
    public static void weekdayNoon(BackendStandIn server) {
        server.account().setClock(weekdayNoon());
    }

    public static void resetClock(BackendStandIn server) {
        server.account().setClock(System.currentTimeMillis());
    }
}
