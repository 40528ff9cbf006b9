/*
 * Tests the login and register screen as the login gate starts it for a logged-out user.
 * openFromLoginGate sets the local registered flag, calls onLogoutStatus on a settings screen,
 * checks the request code and the type extra that the flag selects, and builds the screen from
 * that intent. The tests then cover three paths. The first registers with the SMS code the test
 * server records. The second logs in with a wrong password and then the right one. The third has a
 * register attempt refused for an already-known mobile and for a wrong code.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galdavel.dinggou.Backend.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Register and log in on the screen the login gate opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest extends BackendTest {

    /** Opens the screen as BaseActivity.onLogoutStatus does for a logged-out user. */
    private LoginRegisterActivity openFromLoginGate(boolean registered, int type) {
        Application app = RuntimeEnvironment.getApplication();
        // The registered flag decides the type the gate asks for: false gives TYPE_REGISTER and
        // true gives TYPE_LOGIN, as the callers pass them.
        DataUtils.setRegister(app, registered);
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.onLogoutStatus();
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(RouteUtil.REQUEST_LOGIN, next.requestCode);
        // -1 is the default, so a missing extra fails against either type constant.
        assertEquals(type, next.intent.getIntExtra("login_register_type", -1));
        LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class, next.intent).setup().get();
        Backend.waitFor(() -> true);
        // the one-key login is never available here: the form stays
        assertFalse(screen.isFinishing());
        return screen;
    }

    private static void type(LoginRegisterActivity screen, int id, String text) {
        ((MyEditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newUserRegistersWithTheSmsCodeAndIsLoggedIn() {
        LoginRegisterActivity screen = openFromLoginGate(false, LoginRegisterActivity.TYPE_REGISTER);
        String mobile = "13700000101";
        Button commit = screen.findViewById(R.id.bt_commit);
        assertEquals("注册", commit.getText().toString());
        type(screen, R.id.met_mobile, mobile);
        type(screen, R.id.met_pwd, "secret1");
        // With the mobile and password filled in but no code yet, the commit button stays
        // disabled; it enables once the code is typed.
        assertFalse(commit.isEnabled());

        tap(screen.findViewById(R.id.tv_get_code));
        // The code is read from the test server's record for this mobile, so no fixed value is
        // assumed.
        Backend.waitFor(() -> sServer.smsCode(mobile) != null);
        type(screen, R.id.et_code, sServer.smsCode(mobile));
        assertTrue(commit.isEnabled());
        tap(screen.findViewById(R.id.bt_commit));
        Backend.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(sServer.hasUser(mobile));
        assertTrue(DataUtils.isLogin(screen));
        assertEquals(mobile, DataUtils.getMobile(screen));
        // A logged-in user must have a stored user id other than "0".
        assertFalse("0".equals(DataUtils.getUserId(screen)));
        // a new user's novice order comes next: the screen stays until the main screen it asks for comes up
        assertFalse(screen.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Broadcasts are kept on the application shadow; the novice-ticket action has to be among
        // them.
        assertTrue(sent.stream().anyMatch(intent -> "Jli_guide_novice_ticket_action".equals(intent.getAction())));
    }

    @Test
    public void registeredUserLogsInWithPasswordAfterAWrongOne() {
        String mobile = "13700000102";
        // The user exists on the server before the screen opens, matching the login type the
        // registered flag selects.
        sServer.addUser(mobile, "secret1");
        LoginRegisterActivity screen = openFromLoginGate(true, LoginRegisterActivity.TYPE_LOGIN);
        assertEquals("登录", ((Button) screen.findViewById(R.id.bt_commit)).getText().toString());
        type(screen, R.id.met_mobile, mobile);
        type(screen, R.id.met_pwd, "secret9");
        tap(screen.findViewById(R.id.bt_commit));
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the screen open and the user logged out.
        assertFalse(screen.isFinishing());
        assertFalse(DataUtils.isLogin(screen));

        type(screen, R.id.met_pwd, "secret1");
        tap(screen.findViewById(R.id.bt_commit));
        Backend.waitFor(screen::isFinishing);
        assertTrue(DataUtils.isLogin(screen));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // A successful password login is announced through the login broadcast.
        assertTrue(sent.stream().anyMatch(intent -> "Jli_login_action".equals(intent.getAction())));
    }

    @Test
    public void registerNeedsAFreshCodeForANewMobile() {
        String mobile = "13700000103";
        sServer.addUser(mobile, "secret1");
        LoginRegisterActivity screen = openFromLoginGate(false, LoginRegisterActivity.TYPE_REGISTER);
        type(screen, R.id.met_mobile, mobile);
        tap(screen.findViewById(R.id.tv_get_code));
        // Asking for a code for a mobile the server already has is refused with a toast.
        Backend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        String other = "13700000104";
        type(screen, R.id.met_mobile, other);
        type(screen, R.id.met_pwd, "secret1");
        // No code was ever sent for this new mobile, so the typed code is rejected and no user is
        // created.
        type(screen, R.id.et_code, "000000");
        tap(screen.findViewById(R.id.bt_commit));
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sServer.hasUser(other));
        assertFalse(screen.isFinishing());
    }
}
