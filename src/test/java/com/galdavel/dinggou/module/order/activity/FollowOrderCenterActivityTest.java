/*
 * Tests the follow-order center with two users: a trader opens real orders through Trades, then a
 * follower opens the center from MainActivity and copies, follows or sells. The screen is
 * configured very tall so the list lays out many rows at once and their texts can be read.
 * center() must run before the other helpers: it logs the follower in last, so every later Trades
 * call acts for the follower, and it sets mCenter.
 */
package com.galdavel.dinggou.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.fenvolin.model.DataUtils;
import com.fenvolin.model.OrderInfoBean;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The follow-order center: other users' open orders to copy, following their users, my copied orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FollowOrderCenterActivityTest extends BackendTest {
    /**
     * Set by center(); copyFirstOrder and the tests click through it.
     */
    private FollowOrderCenterActivity mCenter;

    /** A trader with money who opens an order of 白银条100g; returns its id. */
    private static String traderBuys(String mobile, int tradeType) {
        Backend.logIn(mobile);
        sServer.addBalance(mobile, "100");
        // One unit of goods 101 with take-profit and stop-loss at 50, so the order is still open
        // when the follower copies it.
        return Trades.buy("101", tradeType, 1, 50, 50, 1);
    }

    /** Logs the follower in, opens the center as Home's follow entry does, newest orders first. */
    private View center(String mobile, String shows) {
        Backend.logIn(mobile);
        // The follower needs a balance too, since copying opens a real order for them.
        sServer.addBalance(mobile, "100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteUtil.toFollowOrderCenterActivity(main);
        mCenter = Robolectric.buildActivity(FollowOrderCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = mCenter.findViewById(R.id.rv_list);
        // Waits for both the rows and the account data, so the click below works on a loaded list.
        Backend.waitFor(() -> LaunchApp.texts(screen).contains("跟买人数") && DataUtils.getAccountBean(main) != null);
        mCenter.findViewById(R.id.tv_money).performClick();
        // Passes once the text begins with the given user, that is, when that trader's order is
        // the first row.
        Backend.waitFor(() -> LaunchApp.texts(screen).startsWith(shows));
        return screen;
    }

    private void copyFirstOrder() {
        // findViewById takes the first row's button, the order center() just put on top.
        mCenter.findViewById(R.id.btn_follow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms in the order dialog; success shows in the newest dialog's window.
        dialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> LaunchApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下单成功"));
    }

    @Test
    public void copyingAnOrderOpensTheSameOrderForMe() {
        String traded = traderBuys("13600000051", 2);
        View list = center("13600000052", "用户0051");
        // The copy count is 0 before copying and 1 after a refresh.
        assertTrue(LaunchApp.texts(list).contains("跟买人数：0"));
        copyFirstOrder();

        // The follower's only held order is the copy: it names the trader's order and keeps its
        // type and goods.
        OrderInfoBean copy = Trades.holding().get(0);
        assertEquals(traded, copy.getFollow_order_id());
        assertEquals(2, copy.getTrade_type());
        assertEquals("101", copy.getGoods_id());
        mCenter.findViewById(R.id.tv_refresh).performClick();
        Backend.waitFor(() -> LaunchApp.texts(list).contains("跟买人数：1"));
    }

    @Test
    public void myTabShowsOnlyOrdersOfUsersIFollow() {
        traderBuys("13600000053", 1);
        traderBuys("13600000054", 1);
        // The later trader's order is newest, so it is on top and iv_follow_add follows that
        // trader only.
        View list = center("13600000055", "用户0054");
        assertTrue(LaunchApp.texts(list).contains("用户0053"));
        mCenter.findViewById(R.id.iv_follow_add).performClick();
        Backend.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        mCenter.findViewById(R.id.rb_my_follow).performClick();
        // The My tab drops the trader not followed and keeps the followed one.
        Backend.waitFor(() -> !LaunchApp.texts(list).contains("用户0053"));
        assertTrue(LaunchApp.texts(list).contains("用户0054"));
    }

    @Test
    public void myCopiedOrdersCanBeSoldThere() {
        traderBuys("13600000056", 1);
        center("13600000057", "用户0056");
        copyFirstOrder();
        mCenter.findViewById(R.id.ll_my_follow_order).performClick();
        MyFollowOrderActivity mine = Robolectric.buildActivity(MyFollowOrderActivity.class,
                shadowOf(mCenter).getNextStartedActivity()).setup().get();
        View list = mine.findViewById(R.id.rv_list);
        // The copied order shows a 退订 action in MyFollowOrderActivity.
        Backend.waitFor(() -> LaunchApp.texts(list).contains("退订"));

        mine.findViewById(R.id.btn_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(() -> LaunchApp.texts(list).contains("已退订"));
        // Selling moves the copy from the held list to the history list.
        assertTrue(Trades.holding().isEmpty());
        assertFalse(Trades.history().isEmpty());
    }
}
