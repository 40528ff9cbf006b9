/*
 * Drives the points log through its real entry path: the settings screen routes to the points
 * shop, and the shop's points card starts the log. rows() flattens every adapter row of the
 * sticky-header list into one string, so a test can match the whole log with a regex. One test
 * earns points by signing in and spends them on a guess, then switches between the earned and
 * spent filters. The other test checks the points credited for an order.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvolin.model.SignPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Points;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The points log, opened from the points card of the points shop, with its earned/spent filter. */
@RunWith(RobolectricTestRunner.class)
public class IntegralLogActivityTest extends BackendTest {

    /**
     * Reads through the adapter rather than the on-screen children, so rows outside the visible
     * area are included as well.
     */
    private static String rows(IntegralLogActivity screen) {
        StickyListHeadersAdapter adapter = ((StickyListHeadersListView) screen.findViewById(R.id.lv_list)).getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView into a throwaway FrameLayout parent,
            // so no recycled view can carry text over from another row.
            out.append(LaunchApp.texts(adapter.getView(i, null, new FrameLayout(screen))));
        }
        return out.toString();
    }

    /** Opens the points log from the points card of the points shop, once the shop shows the points. */
    private static IntegralLogActivity open(String points) {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.toWelfareActivity(host);
        WelfareActivity shop = Robolectric.buildActivity(WelfareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the shop shows exactly the expected points, so the card is clicked only
        // after the account data has loaded. The null check covers the case where the view is not
        // inflated yet.
        Backend.waitFor(() -> shop.findViewById(R.id.tv_integral) != null && points.equals(((TextView) shop.findViewById(R.id.tv_integral)).getText().toString()));
        shop.findViewById(R.id.tv_integral).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        // Fails if the card starts anything other than the points log.
        assertEquals(IntegralLogActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IntegralLogActivity.class, next).setup().get();
    }

    @Test
    public void listsWhatWasEarnedAndSpent() {
        Backend.logIn("13700001301");
        Backend.<SignPostBean>call(r -> Backend.app().postSign(r));
        // After the sign-in bonus and the guess, the log below expects +10 and -10, which leaves
        // the balance of 0 that open("0") waits for.
        Points.guess(2);

        IntegralLogActivity screen = open("0");
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_my_integral)).getText().toString());
        Backend.waitFor(() -> rows(screen).contains("每日签到"));
        String all = rows(screen);
        // The newest entry comes first: the guess row with -10 precedes the sign-in row with +10.
        // Each row's middle line is matched by .* and is not pinned. The + is escaped because it
        // is a regex quantifier.
        assertEquals(all, true, all.matches("竞猜：现货白银\n.*\n-10\n每日签到\n.*\n\\+10\n"));

        // rb_take keeps only earned entries. The filtered list reloads asynchronously, so the test
        // waits for the spent guess row to disappear.
        screen.findViewById(R.id.rb_take).performClick();
        Backend.waitFor(() -> !rows(screen).contains("竞猜"));
        // endsWith is a plain string match, so the + needs no escaping here.
        assertEquals(true, rows(screen).endsWith("\n+10\n"));
        screen.findViewById(R.id.rb_use).performClick();
        Backend.waitFor(() -> !rows(screen).contains("每日签到"));
        // Under rb_use the spent guess is still listed, so the empty placeholder must stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void listsTheOrdersPoints() {
        Backend.logIn("13700001302");
        sServer.addBalance("13700001302", "100");
        // The balance of 100 lets the order go through, and open("5") then waits for the five
        // points it credits.
        Trades.buy("101", 1, 1, 50, 50, 1);

        IntegralLogActivity screen = open("5");
        Backend.waitFor(() -> rows(screen).contains("订购白银条100g"));
        String all = rows(screen);
        // A fresh account has only this order in its log, so the whole log must be exactly one
        // row.
        assertEquals(all, true, all.matches("订购白银条100g\n.*\n\\+5\n"));
    }
}
