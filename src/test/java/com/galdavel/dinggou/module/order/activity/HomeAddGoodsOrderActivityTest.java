/*
 * Tests placing a retail order: each test gets a shopper with a balance and a default address from
 * Session, opens the order form with a goods bean from page 1 of the shop list, submits it and
 * checks the balance, the order list and the tickets on the backend.
 */
package com.galdavel.dinggou.module.order.activity;

import static com.galdavel.dinggou.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvolin.model.GoodsTicketInfoBean;
import com.fenvolin.model.ShopGoodsListBean;
import com.fenvolin.model.ShopOrderListBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.order.Session;
import com.galdavel.dinggou.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Placing a retail order (HomeAddGoodsOrderActivity under home_goods_model, from the goods detail
 * and the cart): the default address, an optional retail ticket, paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAddGoodsOrderActivityTest extends BackendTest {

    /** The order form as the goods detail opens it, for the retail goods at index. */
    static HomeAddGoodsOrderActivity form(int index) {
        // The same list the mall shows; the index picks which goods the form is for.
        List<ShopGoodsListBean> goods = Backend.call(r -> Backend.app().getShopGoodsList("", 1, r));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAddGoodsOrderActivity.class)
                .putExtra("home_goods_model", goods.get(index));
        HomeAddGoodsOrderActivity form = Robolectric.buildActivity(HomeAddGoodsOrderActivity.class, intent).setup().get();
        // The form is ready once the default address is filled in.
        Backend.waitFor(() -> LaunchApp.texts(form.findViewById(R.id.rl_address)).contains("王五"));
        return form;
    }

    static List<ShopOrderListBean> shopOrders(int status) {
        return Backend.call(r -> Backend.app().getShopOrderList(1, status, r));
    }

    private static String total(HomeAddGoodsOrderActivity form) {
        return ((TextView) form.findViewById(R.id.mtv_total_money)).getText().toString();
    }

    /**
     * Cleared first so an older toast cannot end the wait.
     */
    private static void submit(HomeAddGoodsOrderActivity form, String toast) {
        ShadowToast.reset();
        tap(form.findViewById(R.id.btn_submit));
        Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderIsPaidFromTheBalanceAndWaitsForShipping() {
        Session.shopper("13700000041", "2000");
        HomeAddGoodsOrderActivity form = form(0);
        tap(form.findViewById(R.id.iv_add));
        // One tap raises the count to 2: 2 × 598 = 1196 for the first goods.
        assertEquals("￥1196", total(form));
        submit(form, "商品购买成功");
        // A paid order goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // 2000 − 1196 = 804.00 left.
        assertEquals("804.00", sServer.balance("13700000041").toPlainString());
        // The new order is in the status-1 list with the count and the default address's name.
        List<ShopOrderListBean> orders = shopOrders(1);
        assertEquals(1, orders.size());
        assertEquals("白银条100g", orders.get(0).name);
        assertEquals(2, orders.get(0).amount);
        assertEquals("王五", orders.get(0).address_user_name);
    }

    @Test
    public void aRetailTicketTakesItsSumOffAndIsUsedUp() {
        String userId = Session.shopper("13700000042", "100");
        sServer.mall().giveRetailTicket(userId, "1101", 550);
        HomeAddGoodsOrderActivity form = form(0);
        // The ticket is applied without a tap once it has loaded: 598 − 550 = 48.
        Backend.waitFor(() -> "￥48".equals(total(form)));
        submit(form, "商品购买成功");
        // 100 − 48 = 52.00, and the ticket leaves the unused list.
        assertEquals("52.00", sServer.balance("13700000042").toPlainString());
        List<GoodsTicketInfoBean> unused = Backend.call(r -> Backend.app().getRetailTicket(1, r));
        assertTrue(unused.isEmpty());
    }

    @Test
    public void aShortBalanceIsRefusedAndNothingIsOrdered() {
        Session.shopper("13700000043", "100");
        // The goods at index 2 cost more than the balance of 100.
        HomeAddGoodsOrderActivity form = form(2);
        submit(form, "余额不足");
        assertFalse(form.isFinishing());
        // The refusal charges nothing and creates no order in the status-0 list.
        assertEquals("100.00", sServer.balance("13700000043").toPlainString());
        assertTrue(shopOrders(0).isEmpty());
    }
}
