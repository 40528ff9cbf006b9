/*
 * Checks that opening the sign-in page from the task centre signs the user in for the day, and
 * that a second visit adds nothing. open goes through TaskActivityTest.open, taps tv_sign, builds
 * the started SignActivity and waits until its description reads as signed. The test then compares
 * the reward, the month grid and the account's integral.
 */
package com.galdavel.dinggou.module.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.SignPostBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Points;
import com.galdavel.dinggou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The sign-in page from the task centre: it signs in once a day. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest extends BackendTest {

    private static SignActivity open() {
        TaskActivity tasks = TaskActivityTest.open();
        tasks.findViewById(R.id.tv_sign).performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
        SignActivity screen = Robolectric.buildActivity(SignActivity.class, next).setup().get();
        TextView desc = screen.findViewById(R.id.tv_desc_start);
        // The signed description is the sign that the sign-in request has returned, so callers can
        // read the page at once.
        Backend.waitFor(() -> "今日已签到，获得".equals(desc.getText().toString()));
        return screen;
    }

    @Test
    public void signsInOnceADay() {
        Backend.logIn("13700001101");
        SignActivity screen = open();
        // The reward text carries a space on each side of the 10.
        assertEquals(" 10 ", ((TextView) screen.findViewById(R.id.tv_goods_number)).getText().toString());
        GridView grid = screen.findViewById(R.id.gv_sign);
        // One grid cell per day of the current month. Cell 0 shows the day signed, and cell 1
        // shows the next day as "2天".
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
        assertEquals("10\n积分\n已签\n", LaunchApp.texts(grid.getAdapter().getView(0, null, grid)));
        assertEquals("10\n积分\n2天\n", LaunchApp.texts(grid.getAdapter().getView(1, null, grid)));
        assertEquals(10, Backend.<AccountBean>call(r -> Backend.app().getAccount(r)).getIntegral());

        // A second open still waits for the signed text, yet the integral stays at 10.
        open();
        assertEquals(10, Backend.<AccountBean>call(r -> Backend.app().getAccount(r)).getIntegral());
        // A direct postSign on the same day returns the already-signed message instead of adding
        // points.
        assertEquals("今日已签到", Backend.<SignPostBean>outcome(r -> Backend.app().postSign(r)));
    }
}
