package com.fenvolin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.ImageItemBean;
import com.fenvolin.model.UserInfoBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.Backend.Reply;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rules of the data layer that the screens rest on, through the app's own AppAction. */
@RunWith(RobolectricTestRunner.class)
public class AppActionRulesTest extends BackendTest {

    @Test
    public void loginFormCheckFailsBeforeAnyRequest() {
        String mobile = "13900000001";
        sServer.addUser(mobile, "secret1");
        Reply<UserInfoBean> shortPhone = new Reply<>();
        // Ten digits, one short of the eleven-digit mobile registered above, so the phone check
        // trips.
        Backend.app().login("1390000000", "secret1", "", shortPhone);
        assertEquals("请输入正确的手机号", shortPhone.outcome());
        assertEquals("-13000", shortPhone.code());

        Reply<UserInfoBean> shortPassword = new Reply<>();
        // Five characters, under the six the form asks for.
        Backend.app().login(mobile, "12345", "", shortPassword);
        assertEquals("请输入6位以上密码", shortPassword.outcome());
        assertEquals("-13000", shortPassword.code());

        Reply<UserInfoBean> wrongPassword = new Reply<>();
        Backend.app().login(mobile, "secret2", "", wrongPassword);
        // The code is only the assertion's message here; what the check proves is that the code
        // differs from the form check's -13000.
        assertNotNull(wrongPassword.outcome(), wrongPassword.code());
        assertNotEquals("-13000", wrongPassword.code());
    }

    @Test
    public void expiredSessionRefreshesTokenAndEndsInLogout() {
        MyApplication app = MyApplication.getApplication();
        String mobile = "13900000002";
        String userId = sServer.addUser(mobile, "secret1");
        Reply<UserInfoBean> login = new Reply<>();
        Backend.app().login(mobile, "secret1", "", login);
        assertEquals("ok", login.outcome());
        // Stores the logged-in user as the app does, so DataUtils holds this user's id for the
        // checks below.
        DataUtils.setUserInfo(app, login.get());
        assertEquals(userId, DataUtils.getUserId(app));

        Reply<AccountBean> account = new Reply<>();
        Backend.app().getAccount(account);
        assertEquals("ok", account.outcome());
        assertNotNull(account.get().getAvailable_balance());

        String userToken = DataUtils.getToken(app);
        sServer.expireSessions(mobile);
        Reply<AccountBean> expired = new Reply<>();
        Backend.app().getAccount(expired);
        assertEquals("logout", expired.outcome());
        assertEquals("0", DataUtils.getUserId(app));
        assertNotEquals(userToken, DataUtils.getToken(app));
    }

    @Test
    public void emptyListReplyIsAnEmptyList() {
        Reply<List<ImageItemBean>> images = new Reply<>();
        Backend.app().getImageList("static_img_none", images);
        // The reply still counts as a success: outcome "ok" and a list of size zero, not null.
        assertEquals("ok", images.outcome());
        assertEquals(0, images.get().size());
    }
}
