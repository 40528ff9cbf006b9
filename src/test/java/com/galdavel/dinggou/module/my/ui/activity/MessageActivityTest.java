/*
 * Checks the messages screen reached from the fifth tab of the main screen. A password change made
 * through the app API produces the one message the list expects. The My tab shows its dot for it,
 * and tapping the row marks it read and clears the stored sp_has_message flag. With the user's
 * sessions expired on the server, opening the screen brings up the log-back-in dialog showing the
 * masked mobile.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.view.LogBackInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Messages from the My tab: unread ones show the dot, opening marks them read; an expired session asks to log in again. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends BackendTest {

    private MessageActivity openFromMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(4).performClick();
        // The fragment is found by the tag FragmentPagerAdapter gives page 4 of vp_main, the page
        // the tab click selected.
        View myTab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":4").getView();
        // The message row is clicked only after the dot appears, which shows the unread state has
        // reached the tab.
        Backend.waitFor(() -> myTab.findViewById(R.id.iv_message_dot).getVisibility() == View.VISIBLE);
        myTab.findViewById(R.id.view_message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, next).setup().get();
    }

    @Test
    public void messageOfAPasswordChangeIsReadOnTap() {
        Backend.logIn("13700000501");
        // The password change is the source of the single message the list is expected to hold.
        Backend.<Void>call(r -> Backend.app().updatePassword("secret2", "secret1", r));

        MessageActivity screen = openFromMyTab();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at a phone size so its child views exist for reading
        // texts and clicking the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String texts = LaunchApp.texts(list);
        // The read state is shown as text, so the row must read unread before the tap and read
        // after it.
        assertTrue(texts, texts.contains("您的登录密码已修改") && texts.contains("未读"));

        list.getChildAt(0).performClick();
        Backend.waitFor(() -> LaunchApp.texts(list).contains("已读"));
        assertTrue(!DataUtils.getBooleanSPByTag(screen, "sp_has_message"));
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        String mobile = "13700000502";
        Backend.logIn(mobile);
        sServer.expireSessions(mobile);
        Robolectric.buildActivity(MessageActivity.class).setup();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LogBackInDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog masks the middle four digits: 13700000502 shows as 137****0502.
        assertTrue(LaunchApp.texts(dialog.getWindow().getDecorView()).contains("137****0502"));
    }
}
