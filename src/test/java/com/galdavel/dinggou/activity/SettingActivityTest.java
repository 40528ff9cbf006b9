/*
 * start() takes the next intent an activity started, checks its target class and builds that
 * activity, so each click that should open a screen is both checked and followed. One test logs
 * out from settings and checks that the stored user gives way to a guest state with a new,
 * non-empty token. Another changes the password through its three checks. The last changes the
 * nickname and header from the profile, checking both the profile screen and the values DataUtils
 * stores.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.my.ui.activity.UpdateHeaderListActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings: log out; change password, nickname and header from there and from the profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends BackendTest {

    private static <T extends android.app.Activity> T start(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click opened a different screen, rather than building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void logOutClearsTheUserAndClosesWithAGuestToken() {
        Backend.logIn("13700000401");
        String userToken = DataUtils.getToken(RuntimeEnvironment.getApplication());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The number is shown with its middle four digits masked.
        assertEquals("137****0401", ((TextView) screen.findViewById(R.id.tv_user_mobile)).getText().toString());
        screen.findViewById(R.id.bt_log_out).performClick();
        Backend.waitFor(screen::isFinishing);
        assertFalse(DataUtils.isLogin(screen));
        // A logged-out user id reads as "0".
        assertEquals("0", DataUtils.getUserId(screen));
        assertNotEquals(userToken, DataUtils.getToken(screen));
        // After logout the app holds a new token rather than none.
        assertFalse(DataUtils.getToken(screen).isEmpty());

        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A guest sees neither the logout button nor the password row.
        assertEquals(View.GONE, guest.findViewById(R.id.bt_log_out).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.rl_update_password).getVisibility());
    }

    @Test
    public void changesThePasswordOnlyWithTheOldOneAndTwoEqualNewOnes() {
        Backend.logIn("13700000402");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_update_password).performClick();
        UpdatePasswordActivity screen = start(settings, UpdatePasswordActivity.class);
        MyEditText old = screen.findViewById(R.id.et_old_password);
        MyEditText password = screen.findViewById(R.id.et_password);
        MyEditText again = screen.findViewById(R.id.et_enter_password);

        // The old password is right but the two new ones differ, and the toast is checked at once,
        // without a wait.
        old.setText("secret1");
        password.setText("newpass3");
        again.setText("newpass4");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        // Now the new passwords match but the old one is wrong. The wait shows this reply comes
        // asynchronously, and the screen must stay open.
        old.setText("secret9");
        again.setText("newpass3");
        screen.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        old.setText("secret1");
        screen.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The account must still exist after the password change.
        assertTrue(sServer.hasUser("13700000402"));
    }

    @Test
    public void newNicknameAndHeaderShowOnTheProfile() {
        Backend.logIn("13700000403");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.toUpdateInfoActivity(settings);
        ActivityController<UpdateInfoActivity> profile = Robolectric.buildActivity(UpdateInfoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        TextView name = profile.get().findViewById(R.id.tv_user_name);
        assertEquals("用户0403", name.getText().toString());

        profile.get().findViewById(R.id.rl_bbs_name).performClick();
        UpdateUserNameActivity nameScreen = start(profile.get(), UpdateUserNameActivity.class);
        EditText input = nameScreen.findViewById(R.id.et_nick_name);
        // A nickname of only spaces counts as empty.
        input.setText("  ");
        nameScreen.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("小银");
        nameScreen.findViewById(R.id.tv_right).performClick();
        Backend.waitFor(nameScreen::isFinishing);

        profile.get().findViewById(R.id.rl_bbs_header).performClick();
        UpdateHeaderListActivity headers = start(profile.get(), UpdateHeaderListActivity.class);
        android.widget.GridView grid = headers.findViewById(R.id.gv_headers);
        Backend.waitFor(() -> grid.getAdapter().getCount() > 0);
        // Position 2 is the third header, which is stored as header_3.png below.
        grid.performItemClick(null, 2, 2);
        Backend.waitFor(headers::isFinishing);

        // The profile is paused and resumed, as when the child screens close over it, and must
        // then show the new nickname.
        profile.pause().resume();
        assertEquals("小银", name.getText().toString());
        assertTrue(DataUtils.getHeader(settings).endsWith("img/header_3.png"));
        assertEquals("小银", DataUtils.getNickName(settings));
    }
}
