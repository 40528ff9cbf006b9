package com.galdavel.dinggou.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.SignPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.BackendStandIn;

/** The My tab of a logged-in user, and its version check. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private static BackendStandIn sServer;

    @BeforeClass
    public static void startBackend() {
        sServer = Backend.start();
    }

    @After
    public void logOut() {
        DataUtils.clearUser(MyApplication.getApplication());
    }

    /** The My tab's view, reached by its tab button. */
    private View openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(4).performClick();
        Backend.waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":4").getView();
    }

    @Test
    public void showsTheAccountOfTheLoggedInUser() {
        Backend.logIn("13700000301");
        AtomicBoolean signed = new AtomicBoolean();
        MyApplication.getApplication().getAppAction().postSign(new ActionLogoutCallbackListener<SignPostBean>() {
            @Override
            public void onSuccess(SignPostBean data) {
                signed.set(true);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }

            @Override
            public void onLogout(String errorEvent, String message) {
            }
        });
        Backend.waitFor(signed::get);

        View main = openMyTab();
        TextView integral = main.findViewById(R.id.tv_integral);
        Backend.waitFor(() -> "10".equals(integral.getText().toString()));
        assertEquals("用户0301", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_enable_money)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_dot).getVisibility());
    }

    @Test
    public void guestSeesNoFiguresAndTheVersionCheckFindsTheLatest() {
        View main = openMyTab();
        assertEquals("请登录/注册", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("--", ((TextView) main.findViewById(R.id.tv_integral)).getText().toString());

        ListView top = main.findViewById(R.id.lv_top_menu);
        top.performItemClick(top.getChildAt(0), 0, 0);
        Backend.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
