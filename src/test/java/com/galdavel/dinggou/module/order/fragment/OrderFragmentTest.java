/*
 * Drives the order tab of MainActivity against the backend reached through sServer and Backend.
 * Each test logs a fresh mobile in, places or prepays orders with Trades, opens the tab and taps
 * through its rows and dialogs. Results are checked on screen, by waiting until the tab's texts
 * contain an expected string, and on the server, through Trades.history, Trades.holding and the
 * account balance. Tests that need the price to move scan sServer.price second by second for the
 * time when it has moved. They then move the clock there with Backend.passTime before the tab
 * reads the outcome.
 */
package com.galdavel.dinggou.module.order.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvolin.model.DataUtils;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.DeferredDetailActivity;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.module.order.activity.OrderDetailActivity;
import com.galdavel.dinggou.view.LogBackInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Order tab: holdings with their profit, selling, take-profit / stop-loss, records, prepay orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends BackendTest {
    private MainActivity mMain;
    private View mTab;

    /**
     * Gives each test its own mobile, logged in and credited on sServer, so balances from one test
     * never mix with another's.
     */
    private void logIn(String mobile, String money) {
        Backend.logIn(mobile);
        sServer.addBalance(mobile, money);
    }

    /**
     * Scale 2 as plain text, so it compares with strings such as "98.00". setScale(2) without a
     * rounding mode throws if the value has more nonzero decimals.
     */
    private String balance(String mobile) {
        return sServer.balance(mobile).setScale(2).toPlainString();
    }

    /** Opens tab 2 and waits until its list shows the text. */
    private void orderTab(String shows) {
        // A new MainActivity each time. The third tab button is clicked, and its fragment is found
        // by the tag that FragmentPagerAdapter gives page 2 of vp_main. Its view is kept in mTab
        // for the other helpers.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) mMain.findViewById(R.id.rg_main_tab)).getChildAt(2).performClick();
        mTab = mMain.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":2").getView();
        waitShows(shows);
    }

    /**
     * Rethrows a timeout with the tab's whole text, so a failure shows what the list held.
     */
    private void waitShows(String text) {
        try {
            Backend.waitFor(() -> LaunchApp.texts(mTab).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in\n" + LaunchApp.texts(mTab));
        }
    }

    private void click(int id) {
        Backend.tap(mTab.findViewById(id));
    }

    private static String texts(Dialog dialog) {
        return LaunchApp.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Takes the next intent MainActivity started, checks its target class, and builds that
     * activity from the intent so the screen gets the intent's extras.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void holdingsShowMoneyAndSellingOneReturnsIt() {
        logIn("13600000011", "100");
        // The numbers below scale with the 2 in the third argument. Ten yuan of deposit a piece
        // moves 20 of the 100 to frozen and leaves 80 available. A fee of 1 a piece leaves 98. The
        // profit factor is k_amount 0.1 times 2, which is 0.2.
        String id = Trades.buy("101", 1, 2, 50, 50, 1);
        orderTab("白银条100g");
        // the account comes in its own reply
        TextView available = mTab.findViewById(R.id.tv_account_balance);
        Backend.waitFor(() -> !"--".equals(available.getText().toString()));
        assertEquals("80.00", available.getText().toString());
        assertEquals("20.00", ((TextView) mTab.findViewById(R.id.tv_frozen_balance)).getText().toString());
        assertTrue(LaunchApp.texts(mTab).contains("订金：20元"));

        // Sells from the row and confirms in the dialog that opens. The list then empties, and the
        // sale comes first in Trades.history with liqui_type 2.
        click(R.id.bt_sell);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitShows("当前暂无订单");
        SellOrderInfoBean sold = Trades.history().get(0);
        assertEquals(id, sold.getOrder_id());
        assertEquals(2, sold.getLiqui_type());
        // the stand-in's profit is the app's: price move x k_amount x amount x multiple
        BigDecimal profit = BigDecimal.valueOf(sold.getLiqui_price()).subtract(BigDecimal.valueOf(sold.getBuild_price()))
                .multiply(new BigDecimal("0.2"));
        // For example, a move of 5 gives 5 × 0.2 = 1.00.
        assertEquals(0, profit.compareTo(new BigDecimal(sold.getPro_loss())));
        // deposit back, less the service fee (1 yuan a piece), with the profit
        assertEquals(new BigDecimal("98").add(profit).setScale(2).toPlainString(), balance("13600000011"));
    }

    @Test
    public void rowOpensOrderDetail() {
        logIn("13600000012", "100");
        String id = Trades.buy("101", 2, 1, 50, 50, 1);
        orderTab("白银条100g");
        // Taps the row's ll_order_layout. The detail screen it starts must show the order id, the
        // settlement price label and "10元".
        click(R.id.ll_order_layout);
        OrderDetailActivity detail = started(OrderDetailActivity.class);
        String texts = LaunchApp.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains(id) && texts.contains("结算价") && texts.contains("10元"));
    }

    @Test
    public void oneKeyUnsubscribeSellsTheChosenOrders() {
        logIn("13600000013", "100");
        Trades.buy("101", 1, 1, 50, 50, 1);
        Trades.buy("101", 2, 1, 50, 50, 1);
        orderTab("白银条100g");
        // The one-key dialog opens with nothing ticked. ll_all_choose ticks both holdings before
        // submit, and both then move from holding to history.
        click(R.id.tv_unsubscribe);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_all_choose).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        waitShows("当前暂无订单");
        assertTrue(Trades.holding().isEmpty());
        assertEquals(2, Trades.history().size());
    }

    @Test
    public void changedTakeProfitAndStopLossAreKept() {
        logIn("13600000014", "100");
        Trades.buy("101", 1, 1, 50, 50, 1);
        orderTab("止盈/止损：50/50点");
        click(R.id.tv_update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each stepper's add or sub changes its value by one, so 50/50 becomes 51/49. That must
        // appear in the row and in the holding read from the server.
        dialog.findViewById(R.id.sbr_up).findViewById(R.id.bt_add).performClick();
        dialog.findViewById(R.id.sbr_down).findViewById(R.id.bt_sub).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        waitShows("止盈/止损：51/49点");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        OrderInfoBean order = Trades.holding().get(0);
        assertEquals(51, order.getTarget_profit());
        assertEquals(49, order.getStop_loss());
    }

    @Test
    public void priceReachingStopOrTargetClosesAtIt() {
        logIn("13600000015", "100");
        long now = System.currentTimeMillis();
        double start = sServer.price("XAGUSD", now);
        Trades.buy("101", 1, 1, 10, 10, 1);
        // the first time the price has moved 10 points away, up or down, closes the order; by the
        // first time it has moved 12 points away the stand-in has seen that
        long then = now;
        while (Math.abs(sServer.price("XAGUSD", then) - start) < 10) {
            then += 1000;
        }
        // The direction at the 10-point moment decides which side closed. Up gives liqui_type 3,
        // and the record text names take-profit. Down gives type 1, and the record text names
        // stop-loss.
        boolean up = sServer.price("XAGUSD", then) > start;
        while (Math.abs(sServer.price("XAGUSD", then) - start) < 12) {
            then += 1000;
        }
        // Moves the clock to the 12-point moment plus a 5 second margin.
        Backend.passTime(then - now + 5000);
        orderTab("当前暂无订单");
        SellOrderInfoBean closed = Trades.history().get(0);
        // Worked balance: up gives 100 − 1 fee + 1 profit = 100, and down gives 100 − 1 − 1 = 98.
        // getDeferred_money is subtracted in both cases.
        assertEquals(up ? 3 : 1, closed.getLiqui_type());
        // capped at the 10 points: 10 x k_amount 0.1
        assertEquals(up ? "1.00" : "-1.00", closed.getPro_loss());
        // deposit back less the fee of 1, with the profit (and a day's fee, had a night passed)
        assertEquals(new BigDecimal(up ? "100" : "98").subtract(new BigDecimal(closed.getDeferred_money())).setScale(2)
                .toPlainString(), balance("13600000015"));

        // The record tab lists the closed order with its signed profit. Tapping its title shows
        // the unsubscribe type, and its info row opens the detail, which must carry the closing
        // time.
        click(R.id.rb_record);
        waitShows(up ? "+1.00元" : "-1.00元");
        click(R.id.rl_title);
        waitShows(up ? "退订类型：止盈退订" : "退订类型：止损退订");
        click(R.id.ll_record_info);
        String detail = LaunchApp.texts(started(OrderDetailActivity.class).getWindow().getDecorView());
        assertTrue(detail, detail.contains("退订价格") && detail.contains(closed.getLiqui_time()));

        // 现货铂金 counts a point per 0.01 (multiple 100): its 10 points are a move of 0.10
        long from = System.currentTimeMillis() + then - now + 5000;
        // from adds to the current time the span already given to passTime, and the second scan
        // starts there. The silver order is closed, so holding().get(0) is the platinum one.
        String platinum = Trades.buy("201", 1, 1, 10, 10, 1);
        double build = Trades.holding().get(0).getBuild_price();
        long at = from;
        // 0.12 is 12 points at 0.01 a point, past the 10-point limit on either side.
        while (Math.abs(sServer.price("XPTUSD", at) - build) < 0.12) {
            at += 1000;
        }
        Backend.passTime(at - from + 5000);
        SellOrderInfoBean closedAtPoints = Trades.history().get(0);
        // Only the size of the profit is compared, with any minus sign removed, because the
        // direction is not tracked here. The cap counts points, so platinum also gives 10 × 0.1 =
        // 1.00.
        assertEquals(platinum + " 1.00", closedAtPoints.getOrder_id() + " " + closedAtPoints.getPro_loss().replace("-", ""));
    }

    @Test
    public void overNightDeferredOrderPaysItsFeeAndTheOtherIsSettled() {
        logIn("13600000016", "200");
        // Next local midnight: tomorrow with hour, minute and second set to zero. today is read
        // from the real date before the clock is set.
        Calendar midnight = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // bought just before midnight, so that the price does not reach the stop-loss before it
        Backend.setClock(midnight.getTimeInMillis() - 10_000);
        // Two platinum orders with limits of 0 that differ in the second and last arguments.
        // Twenty seconds later, ten seconds past midnight, one is settled with liqui_type 5 and
        // the other stays with a 延期费 of 4元.
        Trades.buy("201", 1, 1, 0, 0, 1);
        Trades.buy("201", 2, 1, 0, 0, 0);
        Backend.passTime(20_000);

        // Worked balance: 200 − 50 − 50 + 50 − 4 − 4 = 142, before the settled order's profit.
        orderTab("延期费：4元");
        List<SellOrderInfoBean> settled = Trades.history();
        assertEquals(1, settled.size());
        assertEquals(5, settled.get(0).getLiqui_type());
        // 200 - 2 deposits of 50 + one back less its 4 fee, with its profit, - a day's fee of 4
        assertEquals(new BigDecimal("142").add(new BigDecimal(settled.get(0).getPro_loss())).setScale(2).toPlainString(),
                balance("13600000016"));

        // tv_deferred opens DeferredDetailActivity, which must list today's date and 4.00元.
        click(R.id.tv_deferred);
        DeferredDetailActivity detail = started(DeferredDetailActivity.class);
        String texts = LaunchApp.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains(today) && texts.contains("4.00元"));
    }

    @Test
    public void prepayOrderCanBeChangedAndCancelled() {
        logIn("13600000017", "100");
        // A prepay of "101" that the tab lists under its own radio button, while the holdings list
        // stays empty.
        Trades.prepay("101", 1, 100, "2");
        orderTab("当前暂无订单");
        click(R.id.rb_prepay_order);
        waitShows("止盈/止损：50/50点");

        click(R.id.tv_update);
        // This dialog is waited for until it is showing, instead of being read straight after the
        // tap like the dialogs above.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog change = ShadowDialog.getLatestDialog();
        ((TextView) change.findViewById(R.id.et_prepay_price)).setText("120.5");
        ((TextView) change.findViewById(R.id.et_prepay_diff)).setText("3");
        change.findViewById(R.id.tv_submit).performClick();
        // The newline after 120.5 makes the match take the whole value, not a prefix of a longer
        // number such as 120.55.
        waitShows("120.5\n");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(R.id.tv_cancel);
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(texts(cancel).contains("确定撤销预约下单？"));
        cancel.findViewById(R.id.tv_submit).performClick();
        waitShows("当前暂无预约下单");
        PrepayOrderItemBean item = Trades.prepays(1).get(0);
        // The cancelled prepay keeps status 5 along with the price and deviation set in the change
        // dialog.
        assertEquals(5, item.getStatus());
        assertEquals(120.5, item.getBuy_data(), 0);
        assertEquals("3", item.getCorrect());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        logIn("13600000018", "100");
        Trades.buy("101", 1, 1, 50, 50, 1);
        // Ends the session on the server after the order is placed, so the tab's first requests
        // meet an ended session.
        sServer.expireSessions("13600000018");
        orderTab("交易记录");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LogBackInDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // every call that met the ended session fetched an anonymous token; let them all land
        // before the next test logs in
        long until = System.currentTimeMillis() + 1500;
        // Waits a fixed 1.5 seconds of real time, after which the stored user id must read "0".
        Backend.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("0", DataUtils.getUserId(mMain));
    }
}
