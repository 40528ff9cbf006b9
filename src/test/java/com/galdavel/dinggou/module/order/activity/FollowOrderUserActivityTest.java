/*
 * Tests a trader's page opened through RouteUtil with the trader's user id: the trader first
 * closes one winning order and leaves one open, then a second user views the page, follows the
 * trader and lists the open orders. The tall screen lets the order list lay out its rows.
 */
package com.galdavel.dinggou.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A trader's page, as the follow screens open it: their record, following them, their open orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FollowOrderUserActivityTest extends BackendTest {
    private MainActivity mMain;

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void traderPageShowsTheirRecordAndFollowsThem() {
        String trader = Backend.logIn("13600000071").getUser_id();
        sServer.addBalance("13600000071", "100");
        // One closed winning order plus one open one give one win and a week win rate of 100%; the
        // open order shows only in the hold tab.
        Trades.winningOrder(sServer);
        Trades.buy("101", 1, 1, 50, 50, 1);
        // Logging in last makes the viewer the user who follows.
        Backend.logIn("13600000072");
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteUtil.toFollowOrderUserActivity(mMain, trader);
        FollowOrderUserActivity page = Robolectric.buildActivity(FollowOrderUserActivity.class,
                shadowOf(mMain).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "用户0071".equals(text(page, R.id.tv_user_name)));
        assertEquals("1", text(page, R.id.tv_win_order));
        assertEquals("100%", text(page, R.id.tv_week_win_rate));
        // No fans until the viewer follows below.
        assertEquals("0", text(page, R.id.tv_fans));

        page.findViewById(R.id.tv_is_follow).performClick();
        Backend.waitFor(() -> "已关注".equals(text(page, R.id.tv_is_follow)));
        assertEquals("1", text(page, R.id.tv_fans));
        // The follow is stored on the backend: the viewer's following list starts with the trader.
        assertEquals(trader, Trades.following().get(0).user_id);

        // the trader's open orders, to copy
        page.findViewById(R.id.rb_trade_hold).performClick();
        View list = page.findViewById(R.id.rv_list);
        Backend.waitFor(() -> LaunchApp.texts(list).contains("立即跟买"));
        assertTrue(LaunchApp.texts(list).contains("白银条100g"));
    }
}
