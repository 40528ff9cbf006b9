package com.galdavel.dinggou.module.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The new-user quiz, opened from its task in the task centre; finishing it completes the task. */
@RunWith(RobolectricTestRunner.class)
public class NewQuestionActivityTest extends BackendTest {

    @Test
    public void finishedQuizCompletesTheNewUserTask() {
        Backend.logIn("13700001001");
        // SettingActivity serves as the host that routePageByUrl starts TaskActivity from.
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.routePageByUrl(host, "app://toTasks");
        ActivityController<TaskActivity> tasks = Robolectric.buildActivity(TaskActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // 0/3 means the new-user tasks have loaded with none done.
        Backend.waitFor(() -> "0/3".equals(((TextView) tasks.get().findViewById(R.id.tv_new_task_number)).getText().toString()));
        RecyclerView list = tasks.get().findViewById(R.id.rv_new_task);
        // An exact width of 1080 and a tall layout let the RecyclerView bind its first row, which
        // the click below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.tv_is_done).performClick();
        Intent next = shadowOf(tasks.get()).getNextStartedActivity();
        assertEquals(NewQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n_question", DataUtils.getTaskUserId(tasks.get()));

        NewQuestionActivity quiz = Robolectric.buildActivity(NewQuestionActivity.class, next).setup().get();
        TextView number = quiz.findViewById(R.id.tv_number);
        // a wrong answer waits for "next"; a right one moves on by itself
        quiz.findViewById(R.id.rl_answer_02).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_next_one).getVisibility());
        quiz.findViewById(R.id.tv_next_one).performClick();
        assertEquals("2/4", number.getText().toString());
        quiz.findViewById(R.id.rl_answer_03).performClick();
        // A right answer moves on after a delay, and idling the main looper by a second lets that
        // delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3/4", number.getText().toString());
        quiz.findViewById(R.id.rl_answer_02).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        quiz.findViewById(R.id.rl_answer_02).performClick();
        // tv_done shows ll_done. The task is reported in the background, so the test waits until
        // the stored task id is cleared.
        quiz.findViewById(R.id.tv_done).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.ll_done).getVisibility());
        Backend.waitFor(() -> DataUtils.getTaskUserId(quiz).isEmpty());

        // Pausing and resuming makes TaskActivity read its tasks again, and the count goes from
        // 0/3 to 1/3.
        tasks.pause().resume();
        Backend.waitFor(() -> "1/3".equals(((TextView) tasks.get().findViewById(R.id.tv_new_task_number)).getText().toString()));
    }
}
