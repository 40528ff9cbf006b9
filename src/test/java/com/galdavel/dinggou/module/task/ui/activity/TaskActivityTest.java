/*
 * Checks the task centre screen against the test backend. Each test logs a user in, sets up the
 * server state through direct API calls, opens TaskActivity through the route the settings screen
 * uses, and then clicks views and waits for labels. The screen reads its counters when it opens,
 * so state must be prepared before open is called; the second test opens a new screen after
 * changing state. Points are read from the account API before and after, so rewards are checked as
 * differences.
 */
package com.galdavel.dinggou.module.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.RedBoxNumBean;
import com.fenvolin.model.RedBoxNumListBean;
import com.fenvolin.model.RedBoxPostBean;
import com.fenvolin.model.SignPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Points;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.module.task.view.BoxDialog;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The task centre: daily tasks claimed and the daily box opened; the new-user box and its countdown. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest extends BackendTest {

    static TaskActivity open() {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.routePageByUrl(host, "app://toTasks");
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_new_task_number)).getText().length() > 0);
        return screen;
    }

    private static int integral() {
        // Reads the account's points straight from the backend rather than from the screen, so
        // claims and the box can be measured as a difference.
        return Backend.<AccountBean>call(r -> Backend.app().getAccount(r)).getIntegral();
    }

    private static String texts(RecyclerView list) {
        // RecyclerView binds rows only after measure and layout, and getChildAt returns nothing
        // without them. The height spec of 0 has mode UNSPECIFIED, and layout then fixes the list
        // at 1080 by 2000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 2000);
        return LaunchApp.texts(list);
    }

    @Test
    public void claimsTheDoneDailyTasksThenOpensTheDailyBox() {
        // Completes the daily tasks through the API before the screen opens: a sign-in, one guess,
        // and a redbox_post for every round whose status is 1.
        Backend.logIn("13700000901");
        Backend.setClock(Points.weekdayNoon());
        Backend.<SignPostBean>call(r -> Backend.app().postSign(r));
        assertEquals("ok", Points.guess(1));
        RedBoxNumListBean rounds = Backend.<RedBoxNumListBean>call(r -> Backend.app().redbox_num(r));
        for (RedBoxNumBean round : rounds.list) {
            if (round.status == 1) {
                Backend.<RedBoxPostBean>call(r -> Backend.app().redbox_post(round.card_id, r));
            }
        }
        // This baseline is taken after the tasks are done but before anything is claimed, so the
        // 50 and the box amount below are measured from it.
        int before = integral();

        TaskActivity screen = open();
        // Switches the list to the daily tasks.
        screen.findViewById(R.id.rl_day_task).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_task);
        // All three tasks count as done before any reward is claimed.
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.tv_day_task_number)).getText().toString());
        // Each pass waits for a "去领取" label, clicks the button in row i, and then waits until that
        // row reads "已领取" or no claim label is left. The rows are assumed to keep their order
        // while claimed.
        for (int i = 0; i < 3; i++) {
            int row = i;
            Backend.waitFor(() -> texts(list).contains("去领取"));
            list.getChildAt(row).findViewById(R.id.tv_is_done).performClick();
            Backend.waitFor(() -> !texts(list).contains("去领取") || ((TextView) list.getChildAt(row).findViewById(R.id.tv_is_done)).getText().toString().equals("已领取"));
        }
        // The open-box label shows only after the three claims; together they must add exactly 50
        // points.
        Backend.waitFor(() -> screen.findViewById(R.id.tv_open_treasure).getVisibility() == View.VISIBLE);
        assertEquals(before + 50, integral());

        screen.findViewById(R.id.iv_treasure).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BoxDialog);
        TextView last = screen.findViewById(R.id.tv_last_time);
        Backend.waitFor(() -> "已领取".equals(last.getText().toString()));
        // The box reward is whatever was gained beyond the 50 claimed points. It must be 200 or
        // 2000, and the BoxDialog shows that same number.
        int box = integral() - before - 50;
        assertTrue(String.valueOf(box), box == 200 || box == 2000);
        assertEquals(String.valueOf(box), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_integral)).getText().toString());
    }

    @Test
    public void newUserBoxOpensOnceEveryNewUserTaskIsDone() {
        Backend.logIn("13700000902");
        TaskActivity screen = open();
        // A fresh user starts at 0/3, and tapping the box then does not bring up the open label.
        assertEquals("0/3", ((TextView) screen.findViewById(R.id.tv_new_task_number)).getText().toString());
        screen.findViewById(R.id.iv_treasure).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_open_treasure).getVisibility());

        // Completes the new-user tasks through the API. The screen opened above still shows the
        // old counters, so a second screen is opened to read them.
        Backend.<SignPostBean>call(r -> Backend.app().postSign(r));
        assertEquals("ok", Points.guess(2));
        Backend.<Void>call(r -> Backend.app().updateNickname("新人", r));
        Backend.<Void>call(r -> Backend.app().postNewTaskById("n_question", r));
        TaskActivity again = open();
        assertEquals("3/3", ((TextView) again.findViewById(R.id.tv_new_task_number)).getText().toString());
        assertTrue(texts(again.findViewById(R.id.rv_new_task)).contains("已完成"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_open_treasure).getVisibility());
        again.findViewById(R.id.tv_open_treasure).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BoxDialog);
        // The dialog for the new-user box offers "前往查看" as its button.
        assertEquals("前往查看", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit)).getText().toString());
        Backend.waitFor(() -> "已领取".equals(((TextView) again.findViewById(R.id.tv_last_time)).getText().toString()));
    }

    @Test
    public void anEndedNewUserCountdownSettles() {
        // With no one logged in, the new-user tab shows "已过期" at once.
        TaskActivity guest = open();
        guest.findViewById(R.id.rl_new_task).performClick();
        assertEquals("已过期", ((TextView) guest.findViewById(R.id.tv_last_time)).getText().toString());

        Backend.logIn("13700000903");
        TaskActivity screen = open();
        TextView last = screen.findViewById(R.id.tv_last_time);
        // A logged-in user sees a running countdown, "离结束还有…".
        Backend.waitFor(() -> last.getText().toString().startsWith("离结束还有"));
        // The ten days run out while the screen is open: the countdown finishes and the looper goes idle.
        ShadowSystemClock.advanceBy(Duration.ofDays(11));
        // The loop runs at most 1000 queued tasks, so a countdown that kept posting itself would
        // fail the idle check below instead of hanging the test.
        for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
