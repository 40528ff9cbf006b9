package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FollowListBean;
import com.fenvolin.model.FollowUserBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The list of users I follow (from the follow-order center), with unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {
    private MainActivity mMain;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logOut() {
        DataUtils.clearUser(MyApplication.getApplication());
    }

    private static List<FollowListBean> following() {
        Trades.Reply<List<FollowListBean>> reply = new Trades.Reply<>();
        Trades.appAction().followList(1, 1, reply);
        return reply.get();
    }

    @Test
    public void followListShowsWhomIFollowAndUnfollows() {
        String trader = Trades.logIn("13600000073").getUser_id();
        Trades.logIn("13600000074");
        FollowUserBean follow = new FollowUserBean();
        follow.userId = trader;
        follow.type = 1;
        Trades.Reply<Void> reply = new Trades.Reply<>();
        Trades.appAction().followUser(follow, reply);
        reply.get();

        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteUtil.toFollowListActivity(mMain);
        FollowListActivity screen = Robolectric.buildActivity(FollowListActivity.class,
                shadowOf(mMain).getNextStartedActivity()).setup().get();
        View pager = screen.findViewById(R.id.vp_pager);
        Backend.waitFor(() -> LaunchApp.texts(pager).contains("用户0073"));
        assertTrue(LaunchApp.texts(pager).contains("已关注"));

        pager.findViewById(R.id.tv_follow).performClick();
        assertTrue(LaunchApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定不再关注此人？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> following().isEmpty());
    }
}
