/*
 * Tests the one-key unsubscribe dialog on its own. Three holdings a, b and c, with profits 12.5,
 * −20 and 3, are set on it. The tests tick rows or the select-all control, read the total in
 * tv_float_money and submit. The ClickListener stores the ids passed to onConfirm in mConfirmed,
 * so a null there shows the dialog never confirmed.
 */
package com.galdavel.dinggou.module.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.OrderInfoBean;
import com.galdavel.dinggou.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderOneKeyUnsubscribeDialogTest {
    private OrderOneKeyUnsubscribeDialog mDialog;
    private RecyclerView mList;
    private List<String> mConfirmed;

    /**
     * Gson fills the bean's fields from their JSON names, and then the profit that the dialog sums
     * is set on it.
     */
    private static OrderInfoBean order(String id, double profitAndLoss) {
        OrderInfoBean bean = new Gson().fromJson("{\"order_id\":\"" + id + "\",\"product_name\":\"白银条100g\","
                + "\"amount\":1,\"trade_type\":1,\"build_price\":5600,\"build_time\":\"1700000000\"}", OrderInfoBean.class);
        bean.setProfitAndLoss(profitAndLoss);
        return bean;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mDialog = new OrderOneKeyUnsubscribeDialog(activity);
        mDialog.setClickListener(new OrderOneKeyUnsubscribeDialog.ClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(List<String> orderIds) {
                mConfirmed = orderIds;
            }
        });
        mDialog.setOrderList(new ArrayList<>(Arrays.asList(order("a", 12.5), order("b", -20), order("c", 3))));
        mDialog.show();
        // Idles the looper so the list has laid out its three rows before mList is read.
        ShadowLooper.idleMainLooper();
        mList = mDialog.findViewById(R.id.rv_order);
    }

    private void click(int id) {
        mDialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String total() {
        return ((TextView) mDialog.findViewById(R.id.tv_float_money)).getText().toString();
    }

    @Test
    public void tickedOrdersAreSummedAndSent() {
        // Each row tap rebinds through the looper, so it is idled before the next tap and before
        // the total is read.
        mList.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        mList.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // 12.5 + (−20) = −7.50, shown with its minus sign and two decimals.
        assertEquals("合计损益：-7.50元", total());

        click(R.id.tv_submit);
        assertEquals(Arrays.asList("a", "b"), mConfirmed);
    }

    @Test
    public void selectAllTicksEveryOrderAndAgainClearsThem() {
        click(R.id.ll_all_choose);
        // 12.5 − 20 + 3 = −4.50.
        assertEquals("合计损益：-4.50元", total());
        click(R.id.tv_submit);
        assertEquals(Arrays.asList("a", "b", "c"), mConfirmed);

        // Cleared so that the next submit must leave it null if the dialog refuses.
        mConfirmed = null;
        click(R.id.ll_all_choose);
        // A second select-all clears every tick, and an empty sum shows as +0.00, with a plus
        // sign.
        assertEquals("合计损益：+0.00元", total());
        click(R.id.tv_submit);
        assertEquals("请选择要退订的订单", ShadowToast.getTextOfLatestToast());
        assertNull(mConfirmed);
    }
}
