/*
 * Logs in once to get the id of the account to follow, then logs in as a second account and sends
 * the follow request through the app's API after that second login. It then opens the follow list
 * the way RouteUtil does from the main screen. It checks that the followed user appears with the
 * followed label. It also checks that tapping the follow button asks for confirmation and that
 * confirming leaves Trades.following() empty.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenvolin.model.FollowUserBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The list of users I follow (from the follow-order center), with unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest extends BackendTest {
    private MainActivity mMain;

    @Test
    public void followListShowsWhomIFollowAndUnfollows() {
        // Only the id of this first account is kept, as the follow target.
        String trader = Backend.logIn("13600000073").getUser_id();
        Backend.logIn("13600000074");
        FollowUserBean follow = new FollowUserBean();
        follow.userId = trader;
        follow.type = 1;
        Backend.<Void>call(r -> Backend.app().followUser(follow, r));

        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteUtil.toFollowListActivity(mMain);
        FollowListActivity screen = Robolectric.buildActivity(FollowListActivity.class,
                shadowOf(mMain).getNextStartedActivity()).setup().get();
        View pager = screen.findViewById(R.id.vp_pager);
        // The list loads asynchronously, so the test polls for the followed user's default
        // nickname, which ends in the same four digits as its number, before checking the label.
        Backend.waitFor(() -> LaunchApp.texts(pager).contains("用户0073"));
        assertTrue(LaunchApp.texts(pager).contains("已关注"));

        // findViewById returns the first tv_follow in the pager, which here is the row of the only
        // followed user.
        pager.findViewById(R.id.tv_follow).performClick();
        assertTrue(LaunchApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定不再关注此人？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The unfollow completes asynchronously, so the test waits until the follow list is empty
        // instead of asserting at once.
        Backend.waitFor(() -> Trades.following().isEmpty());
    }
}
