/*
 * Drives the Trade tab against the backend. It covers buying through the order dialog, paying with
 * a voucher, and being stopped by low balance, no login or a closed market. It also covers opening
 * product images and prices and floating profit following pushed quotes. tradeTab() builds the
 * activity into mMain and waits for the first product and, when logged in, the account.
 * movePrice() and showsPriceSinceMove() work as a pair. The first advances the backend clock until
 * XAGUSD has moved by at least 3 and records when. The second accepts the price at any whole
 * second from then to now, because a push may land at any point in between.
 */
package com.galdavel.dinggou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.activity.TicketListActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.my.ui.activity.LoginRegisterActivity;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.module.order.activity.ImageDetailActivity;
import com.galdavel.dinggou.module.order.view.OrderCreateDialog;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.DoubleFunction;

/** Trade tab: quotes and chart, buy up / down through the order dialog, and what stops a buy. */
@RunWith(RobolectricTestRunner.class)
public class TradeNewFragmentTest extends BackendTest {
    /**
     * Set by tradeTab; tests read started intents and the stored account through it.
     */
    private MainActivity mMain;

    private View tradeTab() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = mMain.findViewById(R.id.rg_main_tab);
        // Tab button 1 shows pager position 1, the Trade tab.
        tabs.getChildAt(1).performClick();
        View tab = mMain.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1").getView();
        // the order dialog opens on the account MainActivity fetched at its start
        Backend.waitFor(() -> LaunchApp.texts(tab).contains("现货白银")
                && (!DataUtils.isLogin(mMain) || DataUtils.getAccountBean(mMain) != null));
        return tab;
    }

    private static String texts(Dialog dialog) {
        // Reads the whole dialog window, so a message anywhere in it is found.
        return LaunchApp.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void buyUpOpensOrderAndRefreshesAccount() {
        Backend.logIn("13600000001");
        sServer.addBalance("13600000001", "100");
        View tab = tradeTab();
        // the time-sharing line of the first product comes in and the loading cover goes
        Backend.waitFor(() -> !LaunchApp.texts(tab).contains("加载中"));

        tab.findViewById(R.id.bt_buy_up).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OrderCreateDialog);
        assertTrue(texts(dialog).contains("元（含退订服务费1元）"));
        dialog.findViewById(R.id.btn_submit).performClick();
        // The result appears in a new dialog, so the latest dialog is read again on every poll.
        Backend.waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("下单成功！获得5积分"));
        // 100 funded less the 10 taken by the order leaves 90; setScale(2) makes the plain string
        // show two decimals.
        assertEquals("90.00", sServer.balance("13600000001").setScale(2).toPlainString());
        // The app's stored balance updates asynchronously after the order until it matches the
        // server's.
        Backend.waitFor(() -> "90.00".equals(DataUtils.getAvailableBalance(mMain)));
    }

    /**
     * Moves the stand-in's clock on until XAGUSD stands at least 3 points from where it is; returns
     * how far the clock stands from real time now. mMovedAt is the stand-in's time of the move.
     */
    private long movePrice(long passed) {
        // now is the backend's time: real time plus the offset earlier moves have added.
        long now = System.currentTimeMillis() + passed;
        long jump = 60_000;
        // Tries one minute ahead, then two, and so on. For example, if one minute shifts the price
        // by 1.2 and two minutes by 3.4, jump ends at 120000.
        while (Math.abs(sServer.price("XAGUSD", now + jump) - sServer.price("XAGUSD", now)) < 3) {
            jump += 60_000;
        }
        Backend.passTime(jump);
        // Backend time right after the move; showsPriceSinceMove starts looking from here.
        mMovedAt = now + jump;
        // The returned offset is passed to the next call, so moves add up: 0, then jump1, then
        // jump1 + jump2.
        return passed + jump;
    }

    private long mMovedAt;

    /** Whether the text is what a price of XAGUSD since the move reads as. */
    private boolean showsPriceSinceMove(View view, long passed, DoubleFunction<String> reads) {
        // Tries each whole second from the move to the backend's current time. For example, a
        // check 3.5 s after the move tries mMovedAt, +1000, +2000 and +3000.
        for (long t = mMovedAt; t <= System.currentTimeMillis() + passed; t += 1000) {
            if (LaunchApp.texts(view).contains(reads.apply(sServer.price("XAGUSD", t)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pricesAndProfitFollowThePushedPriceWithNoTap() {
        // This test needs prices that change with the backend clock, so holding them is turned
        // off.
        sServer.holdPrices(false);
        Backend.logIn("13600000005");
        sServer.addBalance("13600000005", "100");
        // One open order; its build price is the base for the profit checked later.
        Trades.buy("101", 1, 1, 100, 100, 1);
        double build = Trades.holding().get(0).getBuild_price();
        View tab = tradeTab();
        TextView price = tab.findViewById(R.id.tv_prod_current_price);
        long passed = movePrice(0);
        // The price label is compared as a whole number through the int cast, so 5603.7 must read
        // as 5603.
        Backend.waitFor(() -> showsPriceSinceMove(price, passed, p -> String.valueOf((int) p)));

        ((RadioGroup) mMain.findViewById(R.id.rg_main_tab)).getChildAt(2).performClick();
        View orders = mMain.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":2").getView();
        TextView profit = orders.findViewById(R.id.tv_float_money);
        // The profit reads "--" until the orders tab has its first figure for the order.
        Backend.waitFor(() -> !"--".equals(profit.getText().toString()));
        long passedAgain = movePrice(passed);
        // price move x k_amount 0.1 x 1 piece
        Backend.waitFor(() -> showsPriceSinceMove(profit, passedAgain, p -> {
            // For example, a build price of 5600 and a price of 5630 give 30 × 0.1 = 3.0, prefixed
            // with "+". Losses keep their own minus sign.
            double money = ArithUtil.mul(ArithUtil.sub(p, build), 0.1);
            return (money >= 0 ? "+" : "") + FormatUtil.formatMoney(money);
        }));

        ((RadioGroup) mMain.findViewById(R.id.rg_main_tab)).getChildAt(0).performClick();
        View home = mMain.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":0")
                .getView().findViewById(R.id.rv_list);
        // Home's list shows the same price: first at the current offset, then after another move
        // while Home is open.
        Backend.waitFor(() -> showsPriceSinceMove(home, passedAgain, p -> String.valueOf((int) p)));
        long passedOnHome = movePrice(passedAgain);
        Backend.waitFor(() -> showsPriceSinceMove(home, passedOnHome, p -> String.valueOf((int) p)));
    }

    @Test
    public void voucherPaysTheOrderAndGoesToTheHistory() {
        Backend.logIn("13600000004");
        // the first recharge brings a 28 yuan voucher: it pays the 10 yuan deposit of 白银条100g
        Money.fund("88");
        View tab = tradeTab();
        tab.findViewById(R.id.bt_buy_up).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog offers exactly one voucher.
        assertEquals("1张", ((TextView) dialog.findViewById(R.id.tv_ticket)).getText().toString());
        // With the voucher chosen, the balance stays at the 88 funded and the order earns 0
        // points, as the next assertions require.
        dialog.findViewById(R.id.rb_ticket).performClick();
        assertTrue(texts(dialog).contains("张代金券"));
        dialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("下单成功！获得0积分"));
        assertEquals("88.00", sServer.balance("13600000004").setScale(2).toPlainString());
        assertEquals(1, Trades.holding().get(0).getUse_ticket());

        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.toTicketListActivity(from);
        TicketListActivity history = Robolectric.buildActivity(TicketListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // the history opens on its used vouchers
        ListView used = history.findViewById(R.id.lv_ticket);
        // The adapter is set once the used list arrives; its one entry is the voucher just spent.
        Backend.waitFor(() -> used.getAdapter() != null && used.getAdapter().getCount() == 1);
        assertTrue(LaunchApp.texts(used).contains("28"));
    }

    @Test
    public void buyWithoutEnoughMoneyOffersRecharge() {
        Backend.logIn("13600000002");
        View tab = tradeTab();
        tab.findViewById(R.id.bt_buy_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        // The low balance message comes in a new dialog while the order dialog stays showing.
        Backend.waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("余额不足"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loggedOutBuyGoesToLogin() {
        View tab = tradeTab();
        // Without login the tap starts the login screen and never opens the order dialog.
        tab.findViewById(R.id.bt_buy_up).performClick();
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OrderCreateDialog);
    }

    @Test
    public void closedMarketHidesOrderingAndSaysSo() {
        Backend.logIn("13600000003");
        View tab = tradeTab();
        // a quote push saying the product is closed (dt 0)
        MyApplication.getApplication().setTcpJson("[{\"pc\":\"XAGUSD\",\"a\":\"1\",\"d\":5600,\"b\":5590,\"la\":5580,"
                + "\"h\":5610,\"lw\":5570,\"dt\":0,\"t\":\"" + System.currentTimeMillis() / 1000 + "\"}]");
        Backend.waitFor(() -> LaunchApp.texts(tab).contains("闭市中"));
        // The ordering bar is hidden, yet the buy button still answers, with a closed-market
        // message instead of the order dialog.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_create_order).getVisibility());

        tab.findViewById(R.id.bt_buy_up).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("已闭市"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof OrderCreateDialog);
    }

    @Test
    public void detailAndParamsOpenTheProductsImages() {
        View tab = tradeTab();
        tab.findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(mMain).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Image URLs are built on sServer's base URL, and each product has its own pair of images.
        assertEquals(sServer.url() + "img/xag_content.png", detail.getStringExtra("url"));
        // Building the detail activity from this intent checks that it starts without throwing.
        Robolectric.buildActivity(ImageDetailActivity.class, detail).setup();

        tab.findViewById(R.id.tv_params).performClick();
        assertEquals(sServer.url() + "img/xag_params.png", shadowOf(mMain).getNextStartedActivity().getStringExtra("url"));

        // the second product tab brings its own quotes and goods
        ((ViewGroup) tab.findViewById(R.id.ll_horizontal)).getChildAt(1).performClick();
        // The expected opening price comes from the app's own XPTUSD group, formatted as the tab
        // shows it.
        String open = "今开 " + ArithUtil.format(MyApplication.getApplication().getProGroupBeanByCode("XPTUSD").getPrice_beginning());
        // This text confirms the tab has switched to the second product before its detail is
        // tapped.
        Backend.waitFor(() -> LaunchApp.texts(tab).contains(open));
        tab.findViewById(R.id.tv_detail).performClick();
        assertEquals(sServer.url() + "img/xpt_content.png", shadowOf(mMain).getNextStartedActivity().getStringExtra("url"));
    }
}
