/*
 * Tests ShoppingMallActivity for a logged-in user: the goods list, adding goods to the cart and
 * ordering from it, and the quantity range on the goods detail screen. Before each test the mall
 * is opened, and the test waits until the goods list shows its items. Backend.tap clicks a view;
 * tapToStart clicks one and returns the intent it started. Orders are checked through the
 * ShopGoodsListBean handed to HomeAddGoodsOrderActivity.
 */
package com.galdavel.dinggou.module.order.activity;

import static com.galdavel.dinggou.Backend.tap;
import static com.galdavel.dinggou.Backend.tapToStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.ShopGoodsListBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The retail mall (My tab 零售订单: toShoppingMallActivity, no extras): goods, goods detail, cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallActivityTest extends BackendTest {
    /**
     * Set afresh by openMall before each test.
     */
    private ShoppingMallActivity mMall;
    private RecyclerView mGoods;

    @Before
    public void openMall() {
        Backend.logIn("13700000031");
        mMall = Robolectric.buildActivity(ShoppingMallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingMallActivity.class)).setup().get();
        mGoods = mMall.findViewById(R.id.rv_shop_list);
        // Waits until goods rows exist so tests can tap mGoods children at once.
        Backend.waitFor(() -> LaunchApp.texts(mGoods).contains("铂金条10g"));
    }

    /**
     * Checks that the intent targets the order screen and returns the goods it carries in the
     * "home_goods_model" extra.
     */
    private static ShopGoodsListBean goods(Intent order) {
        assertEquals(HomeAddGoodsOrderActivity.class.getName(), order.getComponent().getClassName());
        return (ShopGoodsListBean) order.getSerializableExtra("home_goods_model");
    }

    @Test
    public void goodsGoIntoTheCartWhichOrdersTheFirstItem() {
        String texts = LaunchApp.texts(mGoods);
        assertTrue(texts, texts.contains("白银条100g") && texts.contains("￥598.00") && texts.contains("白银条1kg"));
        tap(mMall.findViewById(R.id.rb_shop_car));
        tap(mMall.findViewById(R.id.tv_go_order));
        // Ordering from an empty cart is refused with a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        tap(mMall.findViewById(R.id.rb_shop_home));
        tap(mGoods.getChildAt(0).findViewById(R.id.iv_add_car));
        // The first goods is added twice, so its cart quantity is 2.
        tap(mGoods.getChildAt(0).findViewById(R.id.iv_add_car));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        tap(mMall.findViewById(R.id.rb_shop_car));
        // Ticking the item's checkbox counts it in the total.
        tap(mMall.findViewById(R.id.cb_choose));
        tap(mMall.findViewById(R.id.iv_add));
        // The cart's plus raised the quantity to 3, and 3 × 598.00 = 1794.00.
        assertEquals("共3件　合计：￥1794.00", ((TextView) mMall.findViewById(R.id.tv_total)).getText().toString());

        ShopGoodsListBean ordered = goods(tapToStart(mMall.findViewById(R.id.tv_go_order)));
        // The first goods, id 1101, is ordered with the cart quantity of 3.
        assertEquals("1101", ordered.goods_id);
        assertEquals(3, ordered.number);
    }

    @Test
    public void theCartOrdersTheChosenItemNotTheFirst() {
        tap(mGoods.getChildAt(0).findViewById(R.id.iv_add_car));
        tap(mGoods.getChildAt(1).findViewById(R.id.iv_add_car));
        tap(mMall.findViewById(R.id.rb_shop_car));
        RecyclerView cart = mMall.findViewById(R.id.rv_list);
        // Only the second cart row is ticked, so the total counts one item and is not the first
        // goods' 598.00.
        tap(cart.getChildAt(1).findViewById(R.id.cb_choose));
        String total = ((TextView) mMall.findViewById(R.id.tv_total)).getText().toString();
        assertTrue(total, total.startsWith("共1件") && !total.endsWith("￥598.00"));
        ShopGoodsListBean ordered = goods(tapToStart(mMall.findViewById(R.id.tv_go_order)));
        // The order carries the second entry of the mall's goods list.
        assertEquals(mMall.getGoodsList().get(1).goods_id, ordered.goods_id);
    }

    @Test
    public void goodsDetailTakesAQuantityFromOneToTen() {
        Intent info = tapToStart(mGoods.getChildAt(1));
        assertEquals(ShopGoodsInfoActivity.class.getName(), info.getComponent().getClassName());
        ShopGoodsInfoActivity detail = Robolectric.buildActivity(ShopGoodsInfoActivity.class, info).setup().get();
        assertTrue(LaunchApp.texts(detail.getWindow().getDecorView()).contains("白银条1kg"));
        // Minus at the starting quantity, then plus ten times, still ends at 10, so the quantity
        // stays between one and ten.
        tap(detail.findViewById(R.id.iv_sub));
        for (int i = 0; i < 10; i++) {
            tap(detail.findViewById(R.id.iv_add));
        }
        assertEquals(10, goods(tapToStart(detail.findViewById(R.id.tv_go_order))).number);
    }
}
