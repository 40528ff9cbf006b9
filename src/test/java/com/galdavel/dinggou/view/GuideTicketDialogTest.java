/*
 * Registers a new user through the login screen, using the SMS code kept by the fake server. It
 * then checks the guide dialog for the novice order, places that order and switches to the Order
 * tab. The clock is then moved past the next midnight so the order closes. Turning back to the
 * Order tab must bring up the result dialog, whose text and the server balance are checked against
 * the closed order from the trade history.
 */
package com.galdavel.dinggou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.model.DataUtils;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.my.ui.activity.LoginRegisterActivity;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.module.order.view.FirstPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;

/** A newly registered user's novice order: the guide dialog, the order, its result once closed. */
@RunWith(RobolectricTestRunner.class)
public class GuideTicketDialogTest extends BackendTest {

    /**
     * Gathers every text under the dialog's decor view into one string, so assertions can look for
     * pieces with contains.
     */
    private static String texts(Dialog dialog) {
        return LaunchApp.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Fills a MyEditText wrapper through its own setText rather than its inner EditText.
     */
    private static void type(LoginRegisterActivity screen, int id, String text) {
        ((MyEditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newUserPlacesTheNoviceOrderAndSeesItsResultOnceItCloses() {
        String mobile = "13700001901";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registration starts only after getAppId stops returning "0".
        Backend.waitFor(() -> !"0".equals(MyApplication.getApplication().getAppId()));
        // Marks the user as not registered and logs out. That starts LoginRegisterActivity for a
        // result, and the test builds the screen from that intent.
        DataUtils.setRegister(main, false);
        main.onLogoutStatus();
        LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Backend.waitFor(() -> true);
        type(screen, R.id.met_mobile, mobile);
        type(screen, R.id.met_pwd, "secret1");
        Backend.tap(screen.findViewById(R.id.tv_get_code));
        // The code is read back from the fake server once the tap on tv_get_code has made it send
        // one.
        Backend.waitFor(() -> sServer.smsCode(mobile) != null);
        type(screen, R.id.et_code, sServer.smsCode(mobile));
        Backend.tap(screen.findViewById(R.id.bt_commit));

        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuideTicketDialog);
        Dialog guide = ShadowDialog.getLatestDialog();
        String texts = texts(guide);
        // The guide names the product, the price per piece, the quantity and two point values, 100
        // and 80.
        assertTrue(texts, texts.contains("现货白银") && texts.contains("10元/件") && texts.contains("1件")
                && texts.contains("100点") && texts.contains("80点"));
        guide.findViewById(R.id.btn_submit).performClick();
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Submitting closes the guide and moves the main pager to page 2, the Order tab.
        Backend.waitFor(() -> !guide.isShowing() && pager.getCurrentItem() == 2);
        // The order now held is flagged as first and uses a ticket. The balance stays 0 and the
        // account lists no first-pay goods afterwards.
        OrderInfoBean order = Trades.holding().get(0);
        assertEquals("1", order.getIs_first());
        assertEquals(1, order.getUse_ticket());
        assertEquals(0, sServer.balance(mobile).signum());
        assertTrue(Money.account().getFirst_pay_goods().isEmpty());

        // the novice order is not deferred: it closes at the day's end, if not at its target or stop before
        Calendar midnight = Calendar.getInstance();
        // The target is tomorrow at 00:00, with seconds and milliseconds left as they are now, so
        // it lies less than a minute past midnight. The extra 10 s moves the clock beyond it.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        Backend.passTime(midnight.getTimeInMillis() - System.currentTimeMillis() + 10_000);
        // the Order tab asks for the result when it shows again
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        // Leaving the Order tab and coming back makes it show again, which is when it asks for the
        // result.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FirstPayDialog);
        String result = texts(ShadowDialog.getLatestDialog());
        SellOrderInfoBean closed = Trades.history().get(0);
        // A profit above zero expects the win text with "+" and the amount, and a balance equal to
        // that profit. Zero or a loss expects the no-gain text, a balance of 0 and one unused
        // ticket.
        if (new BigDecimal(closed.getPro_loss()).signum() > 0) {
            assertTrue(result, result.contains("赚钱啦！") && result.contains("+" + closed.getPro_loss() + "元"));
            assertEquals(new BigDecimal(closed.getPro_loss()), sServer.balance(mobile));
        } else {
            // a voucher order loses nothing; another voucher comes for the next order
            assertTrue(result, result.contains("您的「新手券」订单未增益") && result.contains("再来一单"));
            assertEquals(0, sServer.balance(mobile).signum());
            assertEquals(1, Money.account().getNo_use_ticket_count());
        }
    }
}
