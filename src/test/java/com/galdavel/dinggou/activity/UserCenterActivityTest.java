/*
 * Drives the user level screen under Robolectric against the backend that BackendTest prepares.
 * One test logs an account in and reaches the screen the way a user does, from the My tab's level
 * row. It then checks the level name, the experience text and the link to the experience log. The
 * other test builds the screen directly and checks that no level pager adapter exists before the
 * account has been fetched.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.MedalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user level centre, opened from the level tag of the My tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest extends BackendTest {

    @Test
    public void showsTheLevelAndExperienceOfTheAccount() {
        Backend.logIn("13700000701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(4).performClick();
        // Pager fragments are found by the tag FragmentPagerAdapter gives them,
        // "android:switcher:<pager id>:<position>", so position 4 is the My tab.
        View myTab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":4").getView();
        // Waits until the account the app fetches in the background is stored in DataUtils, and
        // only then taps the level row.
        Backend.waitFor(() -> DataUtils.getAccountBean(main) != null);
        myTab.findViewById(R.id.ll_vip).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());

        // The screen is built from the intent the My tab started, so it gets whatever extras that
        // tap put in.
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        assertEquals(MedalUtils.getUserLevelName(1), ((TextView) screen.findViewById(R.id.tv_level_name)).getText().toString());
        // A fresh account is expected at level 1 with 0 of 1000 experience.
        assertEquals("经验值 0/1000", ((TextView) screen.findViewById(R.id.tv_experience_desc)).getText().toString());
        screen.findViewById(R.id.tv_experience_log).performClick();
        assertEquals(ExpLogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensBeforeTheAccountHasCome() {
        Backend.logIn("13700000702");
        // This is built with no wait for the account fetch, so the pager is expected to have no
        // adapter yet.
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertNull(((ViewPager) screen.findViewById(R.id.vp_user_level)).getAdapter());
    }
}
