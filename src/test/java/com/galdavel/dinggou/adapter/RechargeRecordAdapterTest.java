/*
 * Checks how the recharge record adapter lays out its rows. A month header shows only on the first
 * record of each month. The divider line shows only on a record that follows one from the same
 * month. A failure reason shows only on failed records. Three records, newest first, are parsed
 * from JSON with add_time in seconds, and each row is bound through getView so its views can be
 * read.
 */
package com.galdavel.dinggou.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.model.MoneyLogBean;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeRecordAdapterTest extends BackendTest {

    /**
     * Turns a calendar day into epoch seconds in the default time zone. clear() drops the current
     * time's fields, the month is shifted to Calendar's zero-based count, and noon keeps the value
     * well away from a day boundary.
     */
    private static long seconds(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, 12, 0);
        // Dividing by 1000 gives the seconds that add_time carries.
        return cal.getTimeInMillis() / 1000;
    }

    @Test
    public void monthHeaderOnFirstRecordOfEachMonthAndReasonOnlyForFailures() {
        // The first two records share a month and the third falls in the month before. The second
        // has status 0 and a msg; the third has status 1 and also a msg.
        String json = "[{\"status\":1,\"income\":\"100\",\"add_time\":\"" + seconds(2024, 3, 20) + "\"},"
                + "{\"status\":0,\"income\":\"50\",\"msg\":\"银行卡限额\",\"add_time\":\"" + seconds(2024, 3, 2) + "\"},"
                + "{\"status\":1,\"income\":\"30\",\"msg\":\"ok\",\"add_time\":\"" + seconds(2024, 2, 15) + "\"}]";
        List<MoneyLogBean> logs = new Gson().fromJson(json, new TypeToken<List<MoneyLogBean>>() {
        }.getType());
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RechargeRecordAdapter adapter = new RechargeRecordAdapter(context);
        adapter.setDataSource(logs);
        ListView parent = new ListView(context);

        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        View third = adapter.getView(2, null, parent);

        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_time).getVisibility());
        assertEquals("2024年03月", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        // The first row of a month carries the header and no divider; the second row, in the same
        // month, is the reverse.
        assertEquals(View.GONE, first.findViewById(R.id.v_line).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.v_line).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.tv_time).getVisibility());
        assertEquals("2024年02月", ((TextView) third.findViewById(R.id.tv_time)).getText().toString());

        assertEquals("充值成功", ((TextView) first.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("+100元", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        // Status 0 reads as a failure and shows its msg after a prefix. Status 1 hides the reason
        // even when msg is set, as the third row shows.
        assertEquals("充值失败", ((TextView) second.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_reason).getVisibility());
        assertEquals("失败原因：银行卡限额", ((TextView) second.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals(View.GONE, third.findViewById(R.id.tv_reason).getVisibility());
    }
}
