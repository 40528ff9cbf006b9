/*
 * Starts MarketActivity with the product group bean the guess game passes to it. It then places a
 * buy order through the order dialog and sells every holding of the product with the quick-sell
 * dialog. One order is bought beforehand with Trades.buy, so two are held after the dialog order,
 * and after the quick sell both have moved to history.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.Trades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The older market screen (the guess game's "go to market"): buying, and the quick sell of its orders. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest extends BackendTest {

    @Test
    public void buyHereThenQuickSellEveryOrderOfTheProduct() {
        Backend.logIn("13600000041");
        sServer.addBalance("13600000041", "100");
        Trades.buy("101", 2, 1, 50, 50, 1);
        MyApplication app = MyApplication.getApplication();
        // Product groups reach MyApplication asynchronously, and the bean put into the extras is
        // only there once this lookup stops returning null.
        Backend.waitFor(() -> app.getProGroupBeanByCode("XAGUSD") != null);
        // the extras the guess game's "go to market" gives
        Bundle extras = new Bundle();
        extras.putSerializable("bean", app.getProGroupBeanByCode("XAGUSD"));
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(MarketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketActivity.class).putExtras(extras)).setup();
        MarketActivity market = controller.get();
        // the order dialog opens on the account the screen fetched
        Backend.waitFor(() -> market.findViewById(R.id.rl_rolling).getVisibility() == View.VISIBLE
                && DataUtils.getAccountBean(market) != null);

        market.findViewById(R.id.bt_buy_up).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> LaunchApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下单成功"));
        // Two orders: the one from Trades.buy plus the one just submitted.
        assertEquals(2, Trades.holding().size());

        // back on the screen its orders are fetched again; the quick sell takes them all
        controller.pause().resume();
        market.findViewById(R.id.bt_to_sell).performClick();
        Dialog sell = ShadowDialog.getLatestDialog();
        ListView orders = sell.findViewById(R.id.lv_order_list);
        // Select-all is tapped only after both orders have reached the dialog's list.
        Backend.waitFor(() -> orders.getAdapter().getCount() == 2);
        sell.findViewById(R.id.tv_group_select_all).performClick();
        sell.findViewById(R.id.bt_dialog_confirm).performClick();
        Backend.waitFor(() -> market.findViewById(R.id.rl_rolling).getVisibility() == View.GONE);
        assertTrue(Trades.holding().isEmpty());
        // Both sold orders must now be in the history.
        assertEquals(2, Trades.history().size());
    }
}
