/*
 * prepayScreen() opens the Trade tab of MainActivity and waits for its quotes and the account. It
 * then taps the prepay button and confirms the warning dialog of the PrepayActivity that starts.
 * mMain keeps that MainActivity so records() can route from it to the prepay record list. The
 * first test places a prepay with a range of 10 on a funded account, checks the waiting order and
 * its listing on the Orders tab, then moves the clock and checks the opened order and the debit.
 * The second test checks the form's validation toasts and that a prepay on an unfunded account
 * ends in failure.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvolin.api.OkHttpEngine;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.PrepayOrderItemBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.utils.RouteUtil;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prepay orders: placed from the Trade tab, opened by the stand-in once the price comes, listed in the records. */
@RunWith(RobolectricTestRunner.class)
public class PrepayActivityTest extends BackendTest {
    private MainActivity mMain;

    /** The Trade tab's prepay button, then the screen it starts with the warning confirmed. */
    private PrepayActivity prepayScreen() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) mMain.findViewById(R.id.rg_main_tab)).getChildAt(1).performClick();
        // The Trade tab's fragment is found through the pager's android:switcher tag for position
        // 1.
        View tab = mMain.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1").getView();
        Backend.waitFor(() -> LaunchApp.texts(tab).contains("现货白银") && DataUtils.getAccountBean(mMain) != null);
        Intent intent = Backend.tapToStart(tab.findViewById(R.id.bt_prepay_order));
        PrepayActivity screen = Robolectric.buildActivity(PrepayActivity.class, intent).setup().get();
        // PrepayActivity opens with a dialog, and its tv_submit must be tapped before the form is
        // used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        return screen;
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string while no dialog has been shown, so the waits can poll before one
        // appears.
        return dialog == null ? "" : LaunchApp.texts(dialog.getWindow().getDecorView());
    }

    /** The records screen as OrderFragment's history button starts it. */
    private String records() {
        RouteUtil.toPrepayOrderRecordActivity(mMain);
        PrepayOrderRecordActivity records = Robolectric.buildActivity(PrepayOrderRecordActivity.class,
                shadowOf(mMain).getNextStartedActivity()).setup().get();
        // Waits until at least one prepay record has loaded before reading the text.
        Backend.waitFor(() -> LaunchApp.texts(records.findViewById(R.id.rv_list)).contains("预约下单"));
        return LaunchApp.texts(records.findViewById(R.id.rv_list));
    }

    /** Whether every request the app sent has been answered. */
    private static boolean replied() {
        try {
            // Reads OkHttpEngine's private mOkHttpClient by reflection and asks its dispatcher how
            // many calls are still running; zero means no request is in flight.
            Field client = OkHttpEngine.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(OkHttpEngine.getInstance(null))).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of being read as busy.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void prepayAtTodaysPriceOrdersWhenThePriceComes() {
        Backend.logIn("13600000021");
        sServer.addBalance("13600000021", "100");
        PrepayActivity screen = prepayScreen();
        ((TextView) screen.findViewById(R.id.et_price_diff)).setText("10");
        screen.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> dialogTexts().contains("恭喜你预约下单成功"));
        PrepayOrderItemBean waiting = Trades.prepays(2).get(0);
        assertEquals(1, waiting.getStatus());
        // The stored order must carry the price shown in the form, formatted to two decimals.
        assertEquals(((TextView) screen.findViewById(R.id.et_prepay_price)).getText().toString(),
                FormatUtil.formatDouble2(waiting.getBuy_data()));

        // 查看预约下单: the Orders tab lists the waiting order once every reply has come (the clock
        // goes back so that the order still waits meanwhile)
        Backend.passTime(-2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        View orders = mMain.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":2").getView();
        Backend.waitFor(() -> ((RadioButton) orders.findViewById(R.id.rb_prepay_order)).isChecked());
        Backend.waitFor(() -> replied());
        assertTrue(LaunchApp.texts(orders.findViewById(R.id.rv_list)).contains("止盈/止损"));
        // Undoes the -2000 so the clock is back where it was before the next step.
        Backend.passTime(2000);

        // the price is within 10 points of today's right away
        Backend.passTime(3000);
        // Three seconds on, the prepay is no longer waiting and has become one held order, paid 10
        // out of the 100.
        assertTrue(Trades.prepays(2).isEmpty());
        assertEquals(1, Trades.holding().size());
        assertEquals("90.00", sServer.balance("13600000021").setScale(2).toPlainString());
        assertTrue(records().contains("预约下单成功"));
    }

    @Test
    public void formChecksAndAPrepayThatCannotBePaidFails() {
        Backend.logIn("13600000022");
        PrepayActivity screen = prepayScreen();
        TextView price = screen.findViewById(R.id.et_prepay_price);
        TextView diff = screen.findViewById(R.id.et_price_diff);
        String today = price.getText().toString();
        // The empty price is checked first. Today's price is put back afterwards so that only the
        // range is wrong in the next tries.
        price.setText("");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入预约下单价格", ShadowToast.getTextOfLatestToast());
        price.setText(today);
        diff.setText("11");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请设置0～10的误差范围", ShadowToast.getTextOfLatestToast());
        // 99999999999 is beyond the int range, and it must get the same toast rather than an
        // error.
        diff.setText("99999999999");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请设置0～10的误差范围", ShadowToast.getTextOfLatestToast());

        diff.setText("10");
        screen.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> dialogTexts().contains("恭喜你预约下单成功"));
        // This account was never funded, so once the clock moves the prepay ends with status 3 and
        // nothing is held.
        Backend.passTime(3000);
        PrepayOrderItemBean failed = Trades.prepays(1).get(0);
        assertEquals(3, failed.getStatus());
        assertTrue(Trades.holding().isEmpty());
        String records = records();
        assertTrue(records, records.contains("预约下单失败"));
    }
}
