/*
 * Drives the guess game end to end from the My tab. A signed-in user gets points, opens the game
 * through the activity menu, and places an up guess that spends all of those points. A following
 * down guess is then refused with a prompt to trade. The row helper lays the list out again on
 * every call, so each check sees the latest bound text.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.SignPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Points;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The guess game from the My tab's activity menu: a guess costs its stake; without points it sends to trade. */
@RunWith(RobolectricTestRunner.class)
public class GuessNewActivityTest extends BackendTest {

    /**
     * Measures at a fixed 1080-pixel width with spec 0 (unspecified height) and then lays out,
     * because a RecyclerView creates its child rows only during layout; the first child is the
     * game row.
     */
    private static View row(GuessNewActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_guess);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(0);
    }

    @Test
    public void guessUpCostsTheStakeAndShowsInTheLatestGuesses() {
        Backend.logIn("13700001401");
        // Signing in gives the 10 points the order dialog later shows; without them the first
        // guess would already be refused.
        Backend.<SignPostBean>call(r -> Backend.app().postSign(r));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(4).performClick();
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so
        // position 4 finds the fragment of the My tab.
        View myTab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":4").getView();
        GridView menu = myTab.findViewById(R.id.gv_activity_menu);
        menu.performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GuessNewActivity.class.getName(), next.getComponent().getClassName());

        GuessNewActivity screen = Robolectric.buildActivity(GuessNewActivity.class, next).setup().get();
        Backend.waitFor(() -> LaunchApp.texts(row(screen)).contains("您当前还有5次可预测机会"));
        Backend.waitFor(() -> LaunchApp.texts(row(screen)).contains("您选择品种 现货白银"));
        row(screen).findViewById(R.id.iv_buy_up).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        assertTrue(LaunchApp.texts(order.getWindow().getDecorView()).contains("当前积分：10"));
        order.findViewById(R.id.iv_set_order).performClick();
        Backend.waitFor(() -> LaunchApp.texts(row(screen)).contains("您当前还有4次可预测机会"));
        Backend.waitFor(() -> LaunchApp.texts(row(screen)).contains("用户1401"));
        // The balance falls from 10 to 0, so the stake took every point; this is what makes the
        // next guess fail.
        assertEquals(0, Backend.<AccountBean>call(r -> Backend.app().getAccount(r)).getIntegral());

        row(screen).findViewById(R.id.iv_buy_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_set_order).performClick();
        // With 0 points, confirming shows the trade prompt instead of placing the order.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_go_trade).isShown());
    }
}
