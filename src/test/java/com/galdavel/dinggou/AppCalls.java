package com.galdavel.dinggou;

import com.fenvolin.model.GuessPostBean;

import java.util.Calendar;

import stub.server.BackendStandIn;

/** Points set-ups for a test: a guess through the app, and the points part's clock. */
public final class AppCalls {

    private AppCalls() {
    }

    /** Puts a guess of 10 points on silver through the app. */
    public static String guess(int tradeType) {
        GuessPostBean bean = new GuessPostBean();
        bean.setIntegral("10");
        bean.setPro_code("XAGUSD");
        bean.setTrade_type(tradeType);
        return Backend.<Void>outcome(r -> Backend.app().guessPost(bean, r));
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
