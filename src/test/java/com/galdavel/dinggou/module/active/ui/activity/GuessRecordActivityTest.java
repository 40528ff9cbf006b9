/*
 * Builds a won guess under a controlled clock and checks how the record screen shows it. The
 * settled list shows the win of 20, the guessing tab is empty, and the result tab lists the silver
 * guess. winAGuess is shared with the rank test.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.GuessNumberBean;
import com.fenvolin.model.SignPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Points;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendStandIn;

/** Guess records: a guess is settled 15 minutes on at the price of that time and pays double. */
@RunWith(RobolectricTestRunner.class)
public class GuessRecordActivityTest extends BackendTest {

    /** Places a guess in the direction silver takes over the next 15 minutes, then moves the clock past them. */
    static void winAGuess() {
        // Keeps the server so its XAGUSD price can be read at any instant, which lets the outcome
        // be known before the guess is placed.
        BackendStandIn server = Backend.start();
        long start = Points.weekdayNoon();
        // Steps the start forward a minute at a time until the price 15 minutes on differs by at
        // least 3. For example, price 10 at start and 14 after gives 4, so the loop stops and the
        // guess goes up; a move of 1 would keep stepping.
        while (Math.abs(server.price("XAGUSD", start + 15 * 60000) - server.price("XAGUSD", start)) < 3) {
            start += 60000;
        }
        boolean up = server.price("XAGUSD", start + 15 * 60000) > server.price("XAGUSD", start);
        Backend.setClock(start);
        Backend.<SignPostBean>call(r -> Backend.app().postSign(r));
        assertEquals("ok", Points.guess(up ? 1 : 2));
        // One minute past the 15-minute settlement point, so the guess is already settled when
        // screens read it.
        Backend.setClock(start + 16 * 60000);
    }

    private static String rows(GuessRecordActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_record);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 4000);
        return LaunchApp.texts(list);
    }

    @Test
    public void settledGuessShowsItsWin() {
        Backend.logIn("13700001501");
        winAGuess();
        GuessNumberBean number = Backend.call(r -> Backend.app().guessNumber(r));
        // The 10-point stake from the sign-in, paid double.
        assertEquals(20, number.getWin_internal());

        Intent intent = new Intent(MyApplication.getApplication(), GuessRecordActivity.class);
        intent.putExtra("guessNumberBean", number);
        GuessRecordActivity screen = Robolectric.buildActivity(GuessRecordActivity.class, intent).setup().get();
        Backend.waitFor(() -> rows(screen).contains("+20积分 成功"));
        assertTrue(LaunchApp.texts(screen.findViewById(R.id.tv_record_desc)).contains("赢取积分 20"));

        screen.findViewById(R.id.rb_guessing).performClick();
        Backend.waitFor(() -> screen.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.rb_result).performClick();
        Backend.waitFor(() -> rows(screen).contains("竞猜现货白银"));
    }
}
