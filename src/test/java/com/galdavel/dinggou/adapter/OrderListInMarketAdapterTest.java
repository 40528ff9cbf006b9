/*
 * Checks the adapter's bookkeeping of checked orders. The callback passed to the constructor
 * reports the total profit, the count and the ids of checked rows, and the test keeps the latest
 * report in fields. Four steps must each leave the reported figures and the adapter's id list in
 * step: checking all, binding both rows, unchecking one, and replacing the data with equal but new
 * beans.
 */
package com.galdavel.dinggou.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fenvolin.model.OrderInfoBean;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListInMarketAdapterTest extends BackendTest {
    /**
     * Last values reported by the adapter's callback; each report overwrites all three.
     */
    private double mTotal;
    private int mCount;
    private List<String> mIds = new ArrayList<>();

    private static List<OrderInfoBean> orders() {
        // Two orders, a and b, with profits 1.1 and -0.3: both checked total 0.8, and b alone
        // totals -0.3.
        String json = "[{\"order_id\":\"a\",\"pro_name\":\"银\",\"amount\":1,\"trade_type\":1,\"build_time\":\"1700000000\",\"profitAndLoss\":1.1},"
                + "{\"order_id\":\"b\",\"pro_name\":\"银\",\"amount\":2,\"trade_type\":2,\"build_time\":\"1700000000\",\"profitAndLoss\":-0.3}]";
        return new Gson().fromJson(json, new TypeToken<List<OrderInfoBean>>() {
        }.getType());
    }

    @Test
    public void checkedTotalsFollowRowsAndSurviveRefresh() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        OrderListInMarketAdapter adapter = new OrderListInMarketAdapter(context, (total, count, ids) -> {
            mTotal = total;
            mCount = count;
            // Copied, so the assertions compare a snapshot of the ids at the time of the report.
            mIds = new ArrayList<>(ids);
        });
        adapter.setDataSource(orders());
        ListView parent = new ListView(context);

        // checkAll runs before any row is bound, so getView meets rows that are already checked.
        adapter.checkAll();
        View rowA = adapter.getView(0, null, parent);
        View rowB = adapter.getView(1, null, parent);
        // binding the checked rows must not count them twice
        assertEquals(2, mCount);
        assertEquals(0.8, mTotal, 1e-9);
        assertEquals(Arrays.asList("a", "b"), mIds);

        ((CheckBox) rowA.findViewById(R.id.cb_check)).setChecked(false);
        // Unchecking a removes its 1.1: 0.8 - 1.1 = -0.3, leaving one row.
        assertEquals(1, mCount);
        assertEquals(-0.3, mTotal, 1e-9);
        assertEquals(Arrays.asList("b"), mIds);

        // fresh quotes: the same orders come back as new beans and keep their checks
        adapter.setDataSource(orders());
        assertEquals(1, mCount);
        assertEquals(Arrays.asList("b"), adapter.getOrderIdList());
        // Passing rowB as the convertView checks that a rebound, reused view still shows b
        // checked.
        assertEquals(true, ((CheckBox) adapter.getView(1, rowB, parent).findViewById(R.id.cb_check)).isChecked());
    }
}
