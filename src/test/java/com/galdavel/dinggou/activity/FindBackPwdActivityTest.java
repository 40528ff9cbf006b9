package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenvolin.model.UserInfoBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.my.ui.activity.LoginRegisterActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Find back a password: reset code by SMS, new password, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class FindBackPwdActivityTest extends BackendTest {

    private FindBackPwdActivity open() {
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // Opens the screen as the login screen's link does; the intent it starts is then built
        // into the activity.
        RouteUtil.toFindBackPwdActivity(login);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindBackPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FindBackPwdActivity.class, next).setup().get();
    }

    private String logIn(String mobile, String password) {
        // The outcome is "ok" or the failure message, so tests compare messages directly.
        return Backend.<UserInfoBean>outcome(r -> Backend.app().login(mobile, password, "", r));
    }

    @Test
    public void newPasswordSetWithTheResetCodeLogsIn() {
        String mobile = "13700000201";
        sServer.addUser(mobile, "secret1");
        FindBackPwdActivity screen = open();
        ((MyEditText) screen.findViewById(R.id.met_mobile)).setText(mobile);
        ((MyEditText) screen.findViewById(R.id.met_pwd)).setText("newpass2");
        screen.findViewById(R.id.tv_get_code).performClick();
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(sServer.smsCode(mobile));

        ((EditText) screen.findViewById(R.id.et_code)).setText(sServer.smsCode(mobile));
        screen.findViewById(R.id.bt_submit).performClick();
        // A successful reset finishes the screen; waitFor fails after 10 s if it never does.
        Backend.waitFor(screen::isFinishing);
        assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
        // Once reset, the old password is refused with its message and the new one logs in.
        assertEquals("密码错误", logIn(mobile, "secret1"));
        assertEquals("ok", logIn(mobile, "newpass2"));
    }

    @Test
    public void unknownMobileOrWrongCodeKeepsTheOldPassword() {
        FindBackPwdActivity screen = open();
        ((MyEditText) screen.findViewById(R.id.met_mobile)).setText("13700000299");
        // An unregistered mobile is refused at the code request with its own toast.
        screen.findViewById(R.id.tv_get_code).performClick();
        Backend.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        String mobile = "13700000202";
        sServer.addUser(mobile, "secret1");
        ((MyEditText) screen.findViewById(R.id.met_mobile)).setText(mobile);
        ((MyEditText) screen.findViewById(R.id.met_pwd)).setText("newpass2");
        ((EditText) screen.findViewById(R.id.et_code)).setText("000000");
        screen.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the screen open, and the old password still logs in.
        assertFalse(screen.isFinishing());
        assertTrue("ok".equals(logIn(mobile, "secret1")));
    }
}
