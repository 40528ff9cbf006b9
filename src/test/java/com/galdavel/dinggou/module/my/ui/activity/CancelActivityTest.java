/*
 * Drives account cancellation in a Robolectric run. A fresh mobile is logged in on the test
 * backend, the settings screen's cancel row starts the cancel screen, and the confirm button is
 * checked to stay disabled until the agreement box is ticked. After confirming in the dialog the
 * test waits for the success toast. It then checks three things: the server no longer knows the
 * user, the local login flag is cleared, and the main screen is the next one started.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cancel the account from the settings, after ticking the agreement and confirming. */
@RunWith(RobolectricTestRunner.class)
public class CancelActivityTest extends BackendTest {

    @Test
    public void cancelledAccountIsGoneAndLoggedOut() {
        String mobile = "13700000601";
        Backend.logIn(mobile);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_cancel_user).performClick();
        // The settings screen only records the start, so the intent is taken from its shadow and
        // passed to buildActivity, which gives the cancel screen exactly those extras.
        Intent next = shadowOf(settings).getNextStartedActivity();
        CancelActivity screen = Robolectric.buildActivity(CancelActivity.class, next).setup().get();

        Button confirm = screen.findViewById(R.id.bt_logout);
        // Until the agreement checkbox is ticked the confirm button must stay disabled.
        assertFalse(confirm.isEnabled());
        ((CheckBox) screen.findViewById(R.id.cb_check_agreement)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> "当前账户已注销".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(sServer.hasUser(mobile));
        assertFalse(DataUtils.isLogin(screen));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
