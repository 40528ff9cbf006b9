package com.fenvolin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.ImageItemBean;
import com.fenvolin.model.UserInfoBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.BackendStandIn;

/** Rules of the data layer that the screens rest on, through the app's own AppAction. */
@RunWith(RobolectricTestRunner.class)
public class AppActionRulesTest {
    private static BackendStandIn sServer;

    @BeforeClass
    public static void startBackend() {
        sServer = Backend.start();
    }

    @After
    public void logOut() {
        DataUtils.clearUser(MyApplication.getApplication());
    }

    /** Records what reaches a listener. */
    static class Result<T> implements ActionLogoutCallbackListener<T>, ActionCallbackListener<T> {
        final AtomicReference<String> outcome = new AtomicReference<>();
        T data;
        String message;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            outcome.set("success");
        }

        @Override
        public void onFailure(String errorEvent, String message) {
            this.message = message;
            outcome.set("failure " + errorEvent);
        }

        @Override
        public void onLogout(String errorCode, String errorEvent) {
            outcome.set("logout");
        }

        String await() {
            Backend.waitFor(() -> outcome.get() != null);
            return outcome.get();
        }
    }

    private AppAction appAction() {
        return MyApplication.getApplication().getAppAction();
    }

    @Test
    public void loginFormCheckFailsBeforeAnyRequest() {
        String mobile = "13900000001";
        sServer.addUser(mobile, "secret1");
        Result<UserInfoBean> shortPhone = new Result<>();
        appAction().login("1390000000", "secret1", "", shortPhone);
        assertEquals("failure -13000", shortPhone.await());
        assertEquals("请输入正确的手机号", shortPhone.message);

        Result<UserInfoBean> shortPassword = new Result<>();
        appAction().login(mobile, "12345", "", shortPassword);
        assertEquals("failure -13000", shortPassword.await());
        assertEquals("请输入6位以上密码", shortPassword.message);

        Result<UserInfoBean> wrongPassword = new Result<>();
        appAction().login(mobile, "secret2", "", wrongPassword);
        assertTrue(wrongPassword.await(), wrongPassword.outcome.get().startsWith("failure"));
        assertNotEquals("-13000", wrongPassword.outcome.get().substring(8));
    }

    @Test
    public void expiredSessionRefreshesTokenAndEndsInLogout() {
        MyApplication app = MyApplication.getApplication();
        String mobile = "13900000002";
        String userId = sServer.addUser(mobile, "secret1");
        Result<UserInfoBean> login = new Result<>();
        appAction().login(mobile, "secret1", "", login);
        assertEquals("success", login.await());
        DataUtils.setUserInfo(app, login.data);
        assertEquals(userId, DataUtils.getUserId(app));

        Result<AccountBean> account = new Result<>();
        appAction().getAccount(account);
        assertEquals("success", account.await());
        assertNotNull(account.data.getAvailable_balance());

        String userToken = DataUtils.getToken(app);
        sServer.expireSessions(mobile);
        Result<AccountBean> expired = new Result<>();
        appAction().getAccount(expired);
        assertEquals("logout", expired.await());
        assertEquals("0", DataUtils.getUserId(app));
        assertNotEquals(userToken, DataUtils.getToken(app));
    }

    @Test
    public void emptyListReplyIsAnEmptyList() {
        Result<List<ImageItemBean>> images = new Result<>();
        appAction().getImageList("static_img_none", images);
        assertEquals("success", images.await());
        assertEquals(0, images.data.size());
    }
}
