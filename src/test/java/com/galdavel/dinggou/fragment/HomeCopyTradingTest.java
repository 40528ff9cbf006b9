/*
 * Builds a trading history on the backend, then checks what a guest sees on the Home tab and the
 * profit square. An account is funded, given a winning order and a new open order, and then its
 * user data is cleared so MainActivity starts logged out. The Home fragment's texts must show the
 * order to follow, the win record and the profit strip. Its profit row must open the profit
 * square, which lists the same user.
 */
package com.galdavel.dinggou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.home.ui.activity.ProfitSquareActivity;
import com.galdavel.dinggou.module.order.Trades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Copy trading on the Home tab: the follow list and the profit broadcast, and the profit square. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeCopyTradingTest extends BackendTest {

    /** Home, logged out: open orders of other users to follow, and the broadcast of orders closed with a profit. */
    @Test
    public void homeShowsOrdersToFollowAndProfitsEvenLoggedOut() {
        Backend.logIn("13600000061");
        sServer.addBalance("13600000061", "100");
        Trades.winningOrder(sServer);
        Trades.buy("201", 1, 1, 0, 0, 1);
        // Clearing the user after the trades leaves them on the backend while the app starts as a
        // guest.
        DataUtils.clearUser(MyApplication.getApplication());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":0").getView();
        // The goods name appearing marks that the Home list has filled; the texts are then read
        // once.
        Backend.waitFor(() -> LaunchApp.texts(home).contains("铂金条10g"));
        String texts = LaunchApp.texts(home);
        // A single winning order gives both the one-win count and the 100% weekly rate.
        assertTrue(texts, texts.contains("用户0061\n刚刚") && texts.contains("近1单1胜 ｜ 近7日胜率100%"));
        // the profit strip: 1 yuan on a 10 yuan deposit
        assertTrue(texts, texts.contains("订购「现」商品") && texts.contains("10%\n1\n"));

        // The profit row must start ProfitSquareActivity, which is then built from that same
        // intent.
        home.findViewById(R.id.ll_profit).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfitSquareActivity.class.getName(), next.getComponent().getClassName());
        ProfitSquareActivity square = Robolectric.buildActivity(ProfitSquareActivity.class, next).setup().get();
        View list = square.findViewById(R.id.rv_list);
        Backend.waitFor(() -> LaunchApp.texts(list).contains("用户0061"));
        // The square row repeats the 10 yuan deposit, one piece and 10% return of the profit
        // strip.
        assertTrue(LaunchApp.texts(list).contains("10元×1.0件\n10%"));
    }
}
