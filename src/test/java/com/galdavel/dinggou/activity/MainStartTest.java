/*
 * Checks how the app starts. launch() resolves the manifest's launcher activity and starts
 * WelcomeActivity with the launcher intent. On a first run it confirms the privacy dialog, and on
 * a later run it expects no dialog. It then returns the intent the welcome screen starts as it
 * finishes. The first test builds MainActivity from that intent, checks that the home page shows
 * silver's current price, and visits every bottom tab. The last test checks that RouteUtil's
 * main-screen routes, fired from another activity, bring the stopped MainActivity back on the
 * matching tab.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.fragment.HomeFragment;
import com.galdavel.dinggou.fragment.MyFragment;
import com.galdavel.dinggou.fragment.TradeNewFragment;
import com.galdavel.dinggou.module.home.ui.fragment.WelfareFragment;
import com.galdavel.dinggou.module.order.fragment.OrderFragment;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest extends BackendTest {

    /** Starts the manifest's launcher as Android does and returns the activity it starts next. */
    private Intent launch(boolean firstRun) {
        Application app = RuntimeEnvironment.getApplication();
        // This flag decides the branch below: passing firstRun=true stores the welcome as not
        // shown, so the privacy dialog must appear.
        DataUtils.setWelcomeShowed(app, !firstRun);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Fails unless the first launcher activity the package manager resolves is
        // WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), found.get(0).activityInfo.name);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // getLatestDialog returns null when no dialog was shown at all, which is what the
        // later-run branch asserts.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (firstRun) {
            assertTrue(privacy.isShowing());
            // On a first run nothing may be started before privacy is confirmed.
            assertNull(shadowOf(app).peekNextStartedActivity());
            privacy.findViewById(R.id.tv_confirm).performClick();
        } else {
            assertNull(privacy);
        }
        // peek leaves the intent in place, so getNextStartedActivity below can still take it.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(welcome.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunConfirmsPrivacyThenMainShowsHomeAndEveryTab() {
        Intent next = launch(true);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String name = "现货白银";
        Backend.waitFor(() -> LaunchApp.texts(main.findViewById(R.id.vp_main)).contains(name));
        String texts = LaunchApp.texts(main.findViewById(R.id.vp_main));
        // The server price at this moment is rounded to a whole number. The home page may show a
        // value from a slightly different moment, so one above or one below is also accepted.
        long price = Math.round(sServer.price("XAGUSD", System.currentTimeMillis()));
        assertTrue(texts, texts.contains(String.valueOf(price)) || texts.contains(String.valueOf(price - 1))
                || texts.contains(String.valueOf(price + 1)));

        ViewPager pager = main.findViewById(R.id.vp_main);
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        Class<?>[] fragments = {HomeFragment.class, TradeNewFragment.class, OrderFragment.class,
                WelfareFragment.class, MyFragment.class};
        // Tabs are visited from last to first, so every click is a real switch away from the tab
        // before it, and Home is checked only after the others.
        for (int i = fragments.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            Backend.waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // this finds the fragment at position i.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + i);
            assertTrue(fragments[i].isInstance(shown));
            // All three must hold for the shown page: the pager's user-visible hint, a resumed
            // lifecycle, and a view that is actually visible.
            assertTrue(shown.getUserVisibleHint() && shown.isResumed() && shown.getView().isShown());
        }
    }

    @Test
    public void laterRunGoesStraightToMain() {
        Intent next = launch(false);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void routesFromAnotherScreenBringMainBackOnTheirTab() {
        // The controller is kept so the same MainActivity instance can be stopped and then brought
        // back.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // MainActivity is paused and stopped as if the settings screen covered it.
        controller.pause().stop();

        RouteUtil.toMainUserActivity(other);
        Intent back = shadowOf(other).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Hands the route's intent to the existing instance as a new intent, then restarts it, as
        // Android does for a reused activity.
        controller.newIntent(back).restart().start().resume();
        // Position 4 is MyFragment, the last of the five tabs.
        Backend.waitFor(() -> pager.getCurrentItem() == 4);
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        assertEquals(tabs.getChildAt(4).getId(), tabs.getCheckedRadioButtonId());

        // No intent is handed over this time, yet the pager must move to position 2, the orders
        // tab, without the activity finishing.
        RouteUtil.toMainOrderActivity(other);
        Backend.waitFor(() -> pager.getCurrentItem() == 2);
        assertFalse(main.isFinishing());
    }
}
