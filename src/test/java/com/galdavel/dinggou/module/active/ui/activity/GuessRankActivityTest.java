/*
 * Sets a nickname, wins one guess and opens the winners board with rank type 1, expecting the
 * nickname with the 20 points won among the rows.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guess winners board (day tab), as the game's "check more" opens it. */
@RunWith(RobolectricTestRunner.class)
public class GuessRankActivityTest extends BackendTest {

    @Test
    public void dayBoardListsThePointsWon() {
        Backend.logIn("13700001601");
        Backend.<Void>call(r -> Backend.app().updateNickname("猜王", r));
        GuessRecordActivityTest.winAGuess();
        Intent intent = new Intent(MyApplication.getApplication(), GuessRankActivity.class).putExtra("guessRankType", 1);
        GuessRankActivity screen = Robolectric.buildActivity(GuessRankActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_rank);
        // Layout is done again on every check because rows appear only once the loaded data is
        // bound and the list is laid out; the expected text pairs the nickname with the 20 points
        // won.
        Backend.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 1080, 4000);
            return LaunchApp.texts(list).contains("猜王\n20");
        });
        // At least one row rather than exactly one, since the board may hold other winners.
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }
}
