/*
 * Opens MainActivity, switches to the My tab with its fifth tab button, and checks the figures it
 * shows. A user who logged in and signed in sees a nickname, points and balance. A guest sees
 * placeholders and can run the version check from the top menu, which must report the latest
 * version.
 */
package com.galdavel.dinggou.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvolin.model.SignPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The My tab of a logged-in user, and its version check. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends BackendTest {

    /** The My tab's view, reached by its tab button. */
    private View openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(4).performClick();
        Backend.waitFor(() -> true);
        // Pager position 4 is the My tab, found by the FragmentPagerAdapter tag.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":4").getView();
    }

    @Test
    public void showsTheAccountOfTheLoggedInUser() {
        Backend.logIn("13700000301");
        // Signing in on the backend before the tab opens gives the account the 10 points the tab
        // is then expected to show.
        Backend.<SignPostBean>call(r -> Backend.app().postSign(r));

        View main = openMyTab();
        TextView integral = main.findViewById(R.id.tv_integral);
        // Points arrive after the layout, so they are polled; the other fields are read once the
        // points are in.
        Backend.waitFor(() -> "10".equals(integral.getText().toString()));
        assertEquals("用户0301", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_enable_money)).getText().toString());
        // A fresh account has no unread messages, so the dot stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_dot).getVisibility());
    }

    @Test
    public void guestSeesNoFiguresAndTheVersionCheckFindsTheLatest() {
        View main = openMyTab();
        assertEquals("请登录/注册", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("--", ((TextView) main.findViewById(R.id.tv_integral)).getText().toString());

        ListView top = main.findViewById(R.id.lv_top_menu);
        // The first item of the top menu runs the version check, whose result comes back as a
        // toast.
        top.performItemClick(top.getChildAt(0), 0, 0);
        Backend.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
