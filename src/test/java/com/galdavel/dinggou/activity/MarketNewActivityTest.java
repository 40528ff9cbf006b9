/*
 * open() builds MainActivity, waits for the product groups to load, and routes to a product's
 * market screen the way the home page does. The first test buys down through OrderCreateDialog,
 * then checks the order count, the trade type and the debited balance. The second test moves the
 * server clock until the gold price changes, then checks that the screen's polled price is one the
 * feed gave in that window. fxPrices() collects those candidate prices, formatted the way the
 * screen shows them.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenvolin.model.FormatUtil;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.module.order.view.OrderCreateDialog;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The market screen of a product, as Home's hot products open it: quotes, chart and buying. */
@RunWith(RobolectricTestRunner.class)
public class MarketNewActivityTest extends BackendTest {

    private MarketNewActivity open(String proCode) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplication app = MyApplication.getApplication();
        // The route needs the product's bean, which exists only after the groups have loaded.
        Backend.waitFor(() -> app.getProGroupBeanByCode(proCode) != null);
        RouteUtil.toMarketActivity(main, app.getProGroupBeanByCode(proCode));
        return Robolectric.buildActivity(MarketNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void buyingHereOpensTheOrderAndCountsIt() {
        Backend.logIn("13600000031");
        sServer.addBalance("13600000031", "100");
        MarketNewActivity market = open("XAGUSD");
        // Waiting for the zero count before buying means the later wait for 订单(1) cannot pass on
        // the screen's first load.
        Backend.waitFor(() -> LaunchApp.texts(market.getWindow().getDecorView()).contains("订单(0)"));
        assertTrue(LaunchApp.texts(market.getWindow().getDecorView()).contains("白银条1kg"));

        market.findViewById(R.id.bt_buy_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OrderCreateDialog);
        dialog.findViewById(R.id.btn_submit).performClick();
        // the order dialog's refresh broadcast brings the new count
        Backend.waitFor(() -> LaunchApp.texts(market.getWindow().getDecorView()).contains("订单(1)"));
        // A down order is recorded with trade type 2.
        assertEquals(2, Trades.holding().get(0).getTrade_type());
        // From 100 funded, 90.00 remains, so the order took 10. setScale(2) without a rounding
        // mode throws if more decimals are set, so this check also pins the precision.
        assertEquals("90.00", sServer.balance("13600000031").setScale(2).toPlainString());
    }

    @Test
    public void fxProductShowsTheFeedsPriceAndPollsIt() {
        MarketNewActivity market = open("XAUUSD");
        TextView price = market.findViewById(R.id.tv_new_price);
        long now = System.currentTimeMillis();
        long jump = 60_000;
        // Grows the jump one minute at a time until the price at now+jump differs from the price
        // at now by at least 1, so the shown price must visibly change. For example, if the prices
        // 60 s and 120 s ahead both stay within 1 of the current price, the jump ends at 180000 ms
        // or more.
        while (Math.abs(sServer.price("XAUUSD", now + jump) - sServer.price("XAUUSD", now)) < 1) {
            jump += 60_000;
        }
        // jump is reassigned in the loop, so an effectively final copy is made for the lambda
        // below.
        long passed = jump;
        Backend.passTime(passed);
        // the screen's 5-second poll of the FX feed brings the moved price
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The screen may have read the feed at any real second since now, so any price from that
        // window, shifted by passed, is accepted.
        Backend.waitFor(() -> fxPrices(now, passed).contains(price.getText().toString()));
    }

    /** The feed's prices of XAUUSD, as the screen reads them, from a real time on, the stand-in's clock that far on. */
    private static Set<String> fxPrices(long from, long passed) {
        Set<String> prices = new HashSet<>();
        // Samples each second from the start time up to the real clock's present, reading the
        // price at that time plus passed because the server clock was moved that far ahead.
        for (long t = from; t <= System.currentTimeMillis(); t += 1000) {
            prices.add(FormatUtil.formatDouble2(sServer.price("XAUUSD", t + passed)));
        }
        return prices;
    }
}
