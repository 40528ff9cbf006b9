/*
 * Tests goods pickup against the backend. The records screen starts empty and links to the ticket
 * list; the pickup form is built from an order bean, and the tests check that it caps the number
 * at the order's amount, refuses an order the user does not hold and charges exactly the total it
 * shows. Pickup tickets are granted straight on the mall backend before the screens open.
 */
package com.galdavel.dinggou.module.order.activity;

import static com.galdavel.dinggou.Backend.tap;
import static com.galdavel.dinggou.Backend.tapToStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.model.GoodsListBean;
import com.fenvolin.model.OrderInfoBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.Session;
import com.galdavel.dinggou.module.order.Trades;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/**
 * Goods pickup: the records (My tab 提货记录, no extras) with the pickup tickets behind 提货券, and
 * the pickup form of a held order (order_info_model, from the Order tab's row).
 */
@RunWith(RobolectricTestRunner.class)
public class GetGoodsActivityTest extends BackendTest {

    /** The pickup form of an order, once it shows the goods, the user's 50 in tickets and the address. */
    private static AddGoodsOrderActivity pickupForm(OrderInfoBean order) {
        // The orders passed in carry pro_code XAGUSD, so the wait makes sure the app has that
        // product group before the form reads it.
        Backend.waitFor(() -> MyApplication.getApplication().getProGroupBeanByCode("XAGUSD") != null);
        AddGoodsOrderActivity form = Robolectric.buildActivity(AddGoodsOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddGoodsOrderActivity.class)
                        .putExtra("order_info_model", order)).setup().get();
        // Ready once the goods name, the 50 in tickets taken off and the name on Session.shopper's
        // default address are all shown.
        Backend.waitFor(() -> {
            String texts = LaunchApp.texts(form.getWindow().getDecorView());
            return texts.contains("白银条100g") && texts.contains("-50.0") && texts.contains("王五");
        });
        return form;
    }

    @Test
    public void recordsStartEmptyAndPickupTicketsAreListed() {
        String userId = Backend.logIn("13700000061").getUser_id();
        sServer.mall().giveGoodsTicket(userId, 50);
        GetGoodsActivity records = Robolectric.buildActivity(GetGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetGoodsActivity.class)).setup().get();
        // With no pickups yet, the empty view appears.
        Backend.waitFor(() -> records.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        Intent intent = tapToStart(records.findViewById(R.id.tv_right));
        assertEquals(GoodsTicketListActivity.class.getName(), intent.getComponent().getClassName());
        GoodsTicketListActivity tickets = Robolectric.buildActivity(GoodsTicketListActivity.class, intent).setup().get();
        // The ticket granted above is listed with its sum.
        Backend.waitFor(() -> LaunchApp.texts(tickets.findViewById(R.id.lv_ticket)).contains("提货券50元"));
    }

    @Test
    public void pickupFormShowsTheOrdersGoodsAndTicketsAndNeedsAHeldOrder() {
        String userId = Session.shopper("13700000062", "1000");
        sServer.mall().giveGoodsTicket(userId, 50);
        // An order bean built from JSON, with an id the user does not hold and an amount of 2.
        AddGoodsOrderActivity form = pickupForm(new Gson().fromJson(
                "{\"order_id\":\"999\",\"goods_id\":\"101\",\"pro_code\":\"XAGUSD\",\"amount\":2}", OrderInfoBean.class));
        tap(form.findViewById(R.id.iv_add));
        tap(form.findViewById(R.id.iv_add));
        // The number starts at 1 and stops at the order's amount: 1, then 2, then still 2.
        assertEquals("2", ((TextView) form.findViewById(R.id.tv_number)).getText().toString());

        ShadowToast.reset();
        tap(form.findViewById(R.id.btn_submit));
        // Waits for any toast, then only checks that it is not the success text.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotEquals("提货申请成功", ShadowToast.getTextOfLatestToast());
        List<GoodsListBean> pickups = Backend.call(r -> Backend.app().getProductList(1, 0, r));
        // A refused pickup leaves no pickup record and the balance untouched at 1000.00.
        assertTrue(pickups.isEmpty());
        assertEquals("1000.00", sServer.balance("13700000062").toPlainString());
    }

    @Test
    public void aPickupTakesTheTotalTheFormShows() {
        String userId = Session.shopper("13700000063", "2000");
        sServer.mall().giveGoodsTicket(userId, 50);
        // Two units held, so the form allows a number of 2.
        Trades.buy("101", 1, 2, 50, 50, 1);
        AddGoodsOrderActivity form = pickupForm(Trades.holding().get(0));
        tap(form.findViewById(R.id.iv_add));
        assertEquals("2", ((TextView) form.findViewById(R.id.tv_number)).getText().toString());
        // The shown total without its leading currency sign.
        BigDecimal total = new BigDecimal(((TextView) form.findViewById(R.id.mtv_total_money)).getText().toString().substring(1));
        // Read after the buy, so the difference below is the pickup's charge alone.
        BigDecimal before = sServer.balance("13700000063");

        ShadowToast.reset();
        tap(form.findViewById(R.id.btn_submit));
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提货申请成功", ShadowToast.getTextOfLatestToast());
        // The balance has two decimals and BigDecimal equality compares scale, so the total is set
        // to scale 2: a shown 12.3 must match a drop of 12.30.
        assertEquals(total.setScale(2), before.subtract(sServer.balance("13700000063")));
    }
}
