/*
 * Exercises the points shop end to end. earnTheDailyBox() earns points on the backend by signing
 * in, guessing, opening every open red-box round and claiming four daily tasks. open() reaches the
 * screen through the app's welfare route and lays its list out so that rows exist. exchange() taps
 * a ticket row's button and then the confirm sheet. The tests then compare against the account
 * fetched anew from the backend: the points drop by the ticket price and a ticket appears, or
 * nothing changes when points are short.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.RedBoxNumBean;
import com.fenvolin.model.RedBoxNumListBean;
import com.fenvolin.model.RedBoxPostBean;
import com.fenvolin.model.SignPostBean;
import com.fenvolin.model.TaskPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.Points;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points shop: points earned on the day's tasks buy a ticket; too few points buy none. */
@RunWith(RobolectricTestRunner.class)
public class WelfareActivityTest extends BackendTest {

    /**
     * Fetches the account from the backend on every call, so assertions see the server's state
     * rather than anything the screen cached.
     */
    private static AccountBean account() {
        return Backend.call(r -> Backend.app().getAccount(r));
    }

    /** Does the day's tasks, claims them and opens the daily box. */
    private static void earnTheDailyBox() {
        // The backend clock is fixed first, so every task call below runs at the same fixed time.
        Backend.setClock(Points.weekdayNoon());
        Backend.<SignPostBean>call(r -> Backend.app().postSign(r));
        // The guess must return "ok"; a failing guess stops the helper before any reward is
        // claimed.
        assertEquals("ok", Points.guess(1));
        for (RedBoxNumBean round : Backend.<RedBoxNumListBean>call(r -> Backend.app().redbox_num(r)).list) {
            // Only rounds with status 1 are posted; rounds with any other status are skipped.
            if (round.status == 1) {
                Backend.<RedBoxPostBean>call(r -> Backend.app().redbox_post(round.card_id, r));
            }
        }
        // Each task is claimed, with an empty second argument, only after the actions above have
        // been done on the backend.
        for (String id : new String[]{"d_sign", "d_guess", "d_redbox", "box_day"}) {
            Backend.<TaskPostBean>call(r -> Backend.app().postTaskById(id, "", r));
        }
    }

    private static WelfareActivity open() {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Routing from a real activity checks that the route starts the welfare screen, and the
        // started intent is then used to build it.
        RouteUtil.routePageByUrl(host, "app://toWelfare");
        WelfareActivity screen = Robolectric.buildActivity(WelfareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Five adapter items are awaited; exchange() uses position 2 + ticket, so ticket rows
        // start at adapter position 2.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Under Robolectric a RecyclerView has no size until it is measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition finds no rows to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 4000);
        return screen;
    }

    /** Taps the exchange button of a ticket row and confirms in the sheet; returns the sheet. */
    private static Dialog exchange(WelfareActivity screen, int ticket) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Ticket 0 maps to adapter position 2, and ticket 2 to position 4.
        list.findViewHolderForAdapterPosition(2 + ticket).itemView.findViewById(R.id.bt_exchange).performClick();
        // without the account yet the screen shows its loading dialog, then the sheet
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_exchange) != null);
        // When the wait ends, the latest dialog is the sheet, because the wait only passes once a
        // showing dialog has its own bt_exchange button.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.bt_exchange).performClick();
        return sheet;
    }

    @Test
    public void pointsBuyATicket() {
        Backend.logIn("13700001201");
        earnTheDailyBox();
        // Points are read before the screen opens, so both the sheet's balance and the final debit
        // can be checked against them.
        int points = account().getIntegral();
        WelfareActivity screen = open();
        Dialog sheet = exchange(screen, 0);
        assertEquals("1元代金券", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(String.valueOf(points), ((TextView) sheet.findViewById(R.id.tv_my_integral)).getText().toString());
        Backend.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first ticket costs 100 points, taken from the balance read before the purchase.
        assertEquals(points - 100, account().getIntegral());
        assertEquals(1, account().getNo_use_ticket_count());
    }

    @Test
    public void tooFewPointsBuyNothing() {
        Backend.logIn("13700001202");
        WelfareActivity screen = open();
        // Ticket 2 is tried by an account that did no tasks, so its points fall short.
        exchange(screen, 2);
        Backend.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, account().getNo_use_ticket_count());
    }
}
