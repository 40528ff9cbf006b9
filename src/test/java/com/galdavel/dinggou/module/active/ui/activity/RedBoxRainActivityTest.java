/*
 * Routes to the red-box rain screen through the URL router and checks two clock states. During a
 * round, one grab pays 10 to 100 points, a second grab is refused, and the win shows in the luck
 * report. Before the first round, a countdown shows and a grab opens no result dialog.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.model.AccountBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Points;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.module.active.view.RedBoxPostDialog;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Red-box rain: one grab a running round, a countdown before the first one. */
@RunWith(RobolectricTestRunner.class)
public class RedBoxRainActivityTest extends BackendTest {

    private static RedBoxRainActivity open() {
        // Any built activity serves as the host; it is needed only to start the routed screen and
        // to read back the intent it started.
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.routePageByUrl(host, "app://toRedboxNew");
        RedBoxRainActivity screen = Robolectric.buildActivity(RedBoxRainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The title grid gets its adapter once the round data has loaded, so callers can tap as
        // soon as this returns.
        Backend.waitFor(() -> ((android.widget.GridView) screen.findViewById(R.id.gv_title)).getAdapter() != null);
        return screen;
    }

    @Test
    public void grabsTheRunningRoundOnce() {
        Backend.logIn("13700001701");
        Backend.setClock(Points.weekdayNoon());
        RedBoxRainActivity screen = open();
        screen.findViewById(R.id.iv_rob).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedBoxPostDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        int points = Backend.<AccountBean>call(r -> Backend.app().getAccount(r)).getIntegral();
        // This user never signed in, so the balance starts at 0 and equals exactly what the grab
        // paid; the dialog must show the same number.
        assertTrue(points >= 10 && points <= 100);
        assertEquals(points + "积分", ((TextView) result.findViewById(R.id.tv_num)).getText().toString());
        result.findViewById(R.id.iv_close).performClick();

        screen.findViewById(R.id.iv_rob).performClick();
        Backend.waitFor(() -> "你已抢过该红包".equals(ShadowToast.getTextOfLatestToast()));
        // The refused grab leaves the balance unchanged; a fresh screen is opened so the luck
        // report is loaded again.
        assertEquals(points, Backend.<AccountBean>call(r -> Backend.app().getAccount(r)).getIntegral());
        RedBoxRainActivity again = open();
        Backend.waitFor(() -> LaunchApp.texts(again.findViewById(R.id.ts_luck_report)).contains("恭喜用户1701获得了" + points + "积分"));
    }

    @Test
    public void countsDownBeforeTheFirstRound() {
        Backend.logIn("13700001702");
        Backend.setClock(Points.weekdayNoon() - 3 * 3600 * 1000L);
        RedBoxRainActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_timer).getVisibility());
        // The countdown's tens-of-hours digit reads 0, meaning less than ten hours to wait.
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_hour_ten)).getText().toString());
        screen.findViewById(R.id.iv_rob).performClick();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof RedBoxPostDialog));
    }
}
