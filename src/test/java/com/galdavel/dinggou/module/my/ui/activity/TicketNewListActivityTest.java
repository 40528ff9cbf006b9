/*
 * Checks the vouchers screen opened through RouteUtil.toTicketNewListActivity and the history
 * screen behind it. A new user sees three newcomer vouchers waiting for activation, and each
 * points to the recharge entry. After a recharge of 100, the account reports one unused voucher
 * with a money sum of 28. The screen then shows the ordinary list and hides the newcomer one. On
 * the history screen, reached by real tab clicks, only the first-recharge voucher is listed as
 * unused and nothing as expired.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenvolin.model.AccountBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.BeforeRechargeActivity;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.activity.TicketListActivity;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketNewListActivityTest extends BackendTest {

    /** The vouchers screen as the My tab's ticket row opens it. */
    private static TicketNewListActivity open() {
        // A settings screen serves only as the context the route starts from; its recorded intent
        // builds the vouchers screen.
        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.toTicketNewListActivity(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        TicketNewListActivity activity = Robolectric.buildActivity(TicketNewListActivity.class, intent).setup().get();
        Backend.waitFor(() -> true);
        return activity;
    }

    @Test
    public void aNewUserSeesTheNewcomerVouchersThatTheFirstRechargeActivates() {
        Backend.logIn("13900000601");
        Money.account();
        TicketNewListActivity activity = open();
        ListView newer = activity.findViewById(R.id.lv_ticket_new);
        // The list becomes visible only after its reply arrives, so the wait covers both
        // visibility and the activation button text.
        Backend.waitFor(() -> newer.isShown() && LaunchApp.texts(newer).contains("去激活"));
        assertEquals(3, newer.getAdapter().getCount());
        String texts = LaunchApp.texts(newer);
        assertTrue(texts, texts.contains("首冲88元激活（5/28/88任选其一）") && texts.contains("去激活"));
        // The first row's button must start the recharge entry, BeforeRechargeActivity.
        newer.getChildAt(0).findViewById(R.id.bt_to_use).performClick();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeforeRechargeActivity.class.getName(), recharge.getComponent().getClassName());

        // A recharge of 100 is over the 88 the vouchers name, and afterwards the account reports
        // one unused voucher with a money sum of 28.
        Money.fund("100");
        AccountBean account = Money.account();
        assertEquals(1, account.getNo_use_ticket_count());
        assertEquals("28", account.getPro_ticket_money_sum());
        // A new screen is opened so it loads the activated state, not the newcomer list loaded
        // before.
        TicketNewListActivity after = open();
        ListView list = after.findViewById(R.id.lv_ticket);
        // The ordinary list replaces the newcomer one: the wait needs its use button shown and the
        // newcomer list hidden.
        Backend.waitFor(() -> LaunchApp.texts(list).contains("去使用") && !after.findViewById(R.id.lv_ticket_new).isShown());
        assertEquals(1, list.getAdapter().getCount());
        texts = LaunchApp.texts(list);
        assertTrue(texts, texts.contains("可使用") && texts.contains("28") && texts.contains("去使用"));
    }

    @Test
    public void theHistoryTabsListOnlyTheFirstRechargeVoucherAsUnused() {
        Backend.logIn("13900000602");
        // Two fundings of 499, yet only one voucher is expected as unused afterwards.
        Money.fund("499");
        Money.fund("499");
        TicketNewListActivity from = open();
        from.findViewById(R.id.tv_check_more).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_ticket);
        // the first list has come once the screen marks a load done (RESULT_OK); the empty view
        // shows before it too
        Backend.waitFor(() -> activity.findViewById(R.id.tv_no_ticket).isShown()
                && shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        // tapped as a user does: RadioGroup.check would call the screen's listener for the old tab
        // too, and that list's reply could land last
        activity.findViewById(R.id.rb_unused).performClick();
        Backend.waitFor(() -> LaunchApp.texts(list).contains("88"));
        // Exactly one row is listed on the unused tab.
        assertEquals(1, list.getAdapter().getCount());
        activity.findViewById(R.id.rb_expired).performClick();
        // The expired tab ends with an empty adapter and the empty view shown.
        Backend.waitFor(() -> list.getAdapter().getCount() == 0 && activity.findViewById(R.id.tv_no_ticket).isShown());
    }
}
