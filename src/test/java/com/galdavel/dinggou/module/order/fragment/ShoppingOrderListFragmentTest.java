/*
 * Exercises the retail orders page of ShoppingMallActivity against sServer's mall. Orders are
 * placed directly through Backend.app. The page is then opened by an intent that names the
 * shop-order page, and its fragment's view is kept in mPage. Each step taps a control and waits
 * for the list text or an empty view. Money and order state are checked through sServer.balance
 * and the mall's status codes.
 */
package com.galdavel.dinggou.module.order.fragment;

import static com.galdavel.dinggou.Backend.tap;
import static com.galdavel.dinggou.Backend.tapToStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.AddressBean;
import com.fenvolin.model.CreateShopProductBean;
import com.fenvolin.model.ShopOrderListBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.order.Session;
import com.galdavel.dinggou.module.order.activity.GetGoodsDetailActivity;
import com.galdavel.dinggou.module.order.activity.RetailTicketListActivity;
import com.galdavel.dinggou.module.order.activity.ShoppingMallActivity;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The retail orders page of the mall (opened on it after a purchase: to_page = page_shop_order):
 * cancel before shipping (refunded), confirm receipt after it (from the order's detail), filters,
 * and the retail tickets behind 零售券.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingOrderListFragmentTest extends BackendTest {
    private View mPage;

    /** Orders a retail goods item as the order form does, without a ticket; returns its order number. */
    private static String order(String goodsId) {
        // Uses the first saved address, so the shopper set up by Session.shopper must already have
        // one, or get(0) throws.
        List<AddressBean> addresses = Backend.call(r -> Backend.app().getAddressList(r));
        CreateShopProductBean bean = new CreateShopProductBean();
        bean.address_id = addresses.get(0).id;
        bean.goods_id = goodsId;
        bean.amount = 1;
        bean.order_no = "";
        Backend.<Void>call(r -> Backend.app().createShopOrder(bean, r));
        // Reads page 1 with filter 0 and takes its first entry as the order just made. This relies
        // on the newest order being listed first, which the row order in the test below also
        // shows.
        List<ShopOrderListBean> orders = Backend.call(r -> Backend.app().getShopOrderList(1, 0, r));
        return orders.get(0).order_id;
    }

    private String rows(String text) {
        RecyclerView rows = mPage.findViewById(R.id.rv_list);
        Backend.waitFor(() -> LaunchApp.texts(rows).contains(text));
        return LaunchApp.texts(rows);
    }

    private void openOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingMallActivity.class)
                .putExtra(RouteUtil.BUNDLE_PAGE, RouteUtil.PAGE_SHOP_ORDER);
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class, intent).setup().get();
        Backend.waitFor(() -> true);
        // Page index 2 of vp_shop, found by the tag that FragmentPagerAdapter gives it.
        mPage = mall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_shop + ":2").getView();
    }

    @Test
    public void cancelBeforeShippingRefundsAndReceiptIsConfirmedAfterIt() {
        String userId = Session.shopper("13700000051", "3000");
        // 1101 is shipped at once and 1201 stays waiting. From 3000, the two orders leave 122.00.
        String shipped = order("1101");
        sServer.mall().ship(shipped);
        String waiting = order("1201");
        assertEquals("122.00", sServer.balance("13700000051").toPlainString());

        openOrders();
        String texts = rows("订单编号：" + shipped);
        assertTrue(texts, texts.contains("铂金条10g") && texts.contains("待发货") && texts.contains("确认取消")
                && texts.contains("待收货") && texts.contains("确认收货"));
        RecyclerView list = mPage.findViewById(R.id.rv_list);
        // Row 0 is the later order, 1201, still waiting for shipment. Its bt_submit cancels it,
        // and the row turns to 已失败.
        tap(list.getChildAt(0).findViewById(R.id.bt_submit));
        rows("已失败");
        // The refund is 2402 − 122 = 2280 for 1201, so 1101 cost 3000 − 122 − 2280 = 598.
        assertEquals("2402.00", sServer.balance("13700000051").toPlainString());

        // Row 1 is the shipped order. Tapping it starts GetGoodsDetailActivity, where bt_submit
        // confirms receipt and the screen then reads 已完成.
        Intent detail = tapToStart(list.getChildAt(1));
        assertEquals(GetGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        GetGoodsDetailActivity screen = Robolectric.buildActivity(GetGoodsDetailActivity.class, detail).setup().get();
        tap(screen.findViewById(R.id.bt_submit));
        Backend.waitFor(() -> LaunchApp.texts(screen.getWindow().getDecorView()).contains("已完成"));
        // Status 3 for the received order and 9 for the cancelled one, as the mall records them.
        assertEquals(3, sServer.mall().status(userId, shipped));
        assertEquals(9, sServer.mall().status(userId, waiting));

        // rb_pre_get filters the list. Neither order is left in that filter, so the empty view
        // appears.
        tap(mPage.findViewById(R.id.rb_pre_get));
        Backend.waitFor(() -> mPage.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void retailTicketsAreListedByState() {
        String userId = Session.shopper("13700000052", "0");
        // A 30 yuan ticket for goods 1101 with a zero balance. The page's tv_right starts the
        // ticket list.
        sServer.mall().giveRetailTicket(userId, "1101", 30);
        openOrders();
        Intent intent = tapToStart(mPage.findViewById(R.id.tv_right));
        assertEquals(RetailTicketListActivity.class.getName(), intent.getComponent().getClassName());
        RetailTicketListActivity tickets = Robolectric.buildActivity(RetailTicketListActivity.class, intent).setup().get();
        View list = tickets.findViewById(R.id.lv_ticket);
        Backend.waitFor(() -> LaunchApp.texts(list).contains("零售券30元"));

        // The used tab has no tickets, so tv_no_ticket shows.
        tap(tickets.findViewById(R.id.rb_has_bean_used));
        Backend.waitFor(() -> tickets.findViewById(R.id.tv_no_ticket).getVisibility() == View.VISIBLE);
    }
}
