package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.module.my.ui.activity.DepositActivity;
import com.galdavel.dinggou.module.my.view.CertificateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BeforeRechargeActivityTest extends BackendTest {

    private static BeforeRechargeActivity open() {
        BeforeRechargeActivity activity = Robolectric.buildActivity(BeforeRechargeActivity.class).setup().get();
        ListView types = activity.findViewById(R.id.lv_recharge_type);
        Backend.waitFor(() -> types.getAdapter().getCount() == 4);
        return activity;
    }

    @Test
    public void onlinePayOpensThePayPageAndTheBalanceMovesOnlyWhenPaid() {
        Backend.logIn("13900000101");
        BeforeRechargeActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        // Waiting on the notice text makes sure the screen's data is filled in before all texts
        // are read once.
        Backend.waitFor(() -> LaunchApp.texts(screen).contains("1.充值资金实时转入账户余额"));
        String texts = LaunchApp.texts(screen);
        assertTrue(texts, texts.contains("支付宝") && texts.contains("确认转入1000元"));

        Intent web = Backend.tapToStart(activity.findViewById(R.id.bt_submit));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(sServer.url() + "pay/cashier?order_no="));
        // Opening the pay page alone leaves the available balance at 0.00.
        assertEquals("0.00", Money.account().getAvailable_balance());

        // The URL's only '=' follows order_no, so everything after it is the order number.
        sServer.markPaid(url.substring(url.indexOf('=') + 1));
        assertEquals("1000.00", Money.account().getAvailable_balance());
        assertEquals("1000.00", Money.account().getMoney_sum());
    }

    @Test
    public void bankTransferAsksForCertificationFirstThenShowsTheDepositAccount() {
        Backend.logIn("13900000102");
        // Stores the new user's account before the screen opens, so the screen reads it.
        Money.account();
        BeforeRechargeActivity activity = open();
        ListView types = activity.findViewById(R.id.lv_recharge_type);
        // Position and id 3 pick the fourth pay type; a null view is accepted because only the
        // item listener runs.
        types.performItemClick(null, 3, 3);
        assertEquals("去转账", ((android.widget.TextView) activity.findViewById(R.id.bt_submit)).getText().toString());
        activity.findViewById(R.id.bt_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CertificateDialog && dialog.isShowing());
        // Without certification the tap shows CertificateDialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Money.certify("张三", "110101199001011234", "6222020200001234567", "13900000102");
        // After certify has refreshed the stored account, the same button starts DepositActivity.
        Intent next = Backend.tapToStart(activity.findViewById(R.id.bt_submit));
        assertEquals(DepositActivity.class.getName(), next.getComponent().getClassName());
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, next).setup().get();
        Backend.waitFor(() -> LaunchApp.texts(deposit.getWindow().getDecorView()).contains("张三"));
        String texts = LaunchApp.texts(deposit.getWindow().getDecorView());
        assertTrue(texts, texts.contains("众邦银行") && texts.contains("6236"));
    }
}
