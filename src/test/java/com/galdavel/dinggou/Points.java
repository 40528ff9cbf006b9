/*
 * Set-up helpers for points tests. guess sends a fixed guess through AppAction and returns its
 * outcome string. weekdayNoon picks a past weekday time to hand to Backend.setClock.
 */
package com.galdavel.dinggou;

import com.fenvolin.model.GuessPostBean;

import java.util.Calendar;

/** Points set-ups for a test: a guess through the app, and a time to set the stand-in's clock to. */
public final class Points {

    private Points() {
    }

    /** Puts a guess of 10 points on silver through the app. */
    public static String guess(int tradeType) {
        GuessPostBean bean = new GuessPostBean();
        bean.setIntegral("10");
        bean.setPro_code("XAGUSD");
        bean.setTrade_type(tradeType);
        // Void data: only the outcome matters, "ok" or the failure message.
        return Backend.<Void>outcome(r -> Backend.app().guessPost(bean, r));
    }

    /**
     * A weekday at 12:05 before today (yesterday or the weekday before it): a red-box round is
     * running. The clock set back there moves no open order of the trade part on.
     */
    public static long weekdayNoon() {
        Calendar noon = Calendar.getInstance();
        // Always steps back at least one day, and on past weekend days: from a Monday this lands
        // on the Friday before.
        do {
            noon.add(Calendar.DAY_OF_MONTH, -1);
        } while (noon.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || noon.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 5);
        // Milliseconds are left as they were at the current time.
        noon.set(Calendar.SECOND, 0);
        return noon.getTimeInMillis();
    }
}
