/*
 * Covers the recharge screens reached from the recharge entry. quickPay and payBy pick a pay type
 * by list position and return the intent the submit button starts, so each test can assert which
 * screen the app chose. With no card, quick pay checks the bank, then the fields, then a sent
 * code, and a right code shows the recharge dialog while the balance stays 0.00 and the card is
 * stored. With a card bound by a confirmed recharge, the has-card screen needs only the code and
 * can unbind after a disclaimer. The bank-page type binds the card and opens a cashier URL.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galdavel.dinggou.Backend.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.fenvolin.core.AppAction;
import com.fenvolin.model.BankListBean;
import com.fenvolin.model.RechargeBean;
import com.fenvolin.model.UserBankCardBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.BankListActivity;
import com.galdavel.dinggou.activity.BeforeRechargeActivity;
import com.galdavel.dinggou.module.order.view.RechargeDialog;
import com.galdavel.dinggou.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends BackendTest {
    /** Picks the quick pay type on the recharge entry and submits: the route the app takes here. */
    static Intent quickPay() {
        // Position 1 of the four-entry type list.
        return payBy(1);
    }

    private static Intent payBy(int position) {
        BeforeRechargeActivity before = Robolectric.buildActivity(BeforeRechargeActivity.class).setup().get();
        ListView types = before.findViewById(R.id.lv_recharge_type);
        // The type list fills from a backend reply, so the click waits until all 4 entries are
        // present.
        Backend.waitFor(() -> types.getAdapter().getCount() == 4);
        types.performItemClick(null, position, position);
        // tapToStart returns the intent the submit tap starts, for the caller to build the next
        // screen from.
        return Backend.tapToStart(before.findViewById(R.id.bt_submit));
    }

    @Test
    public void quickPayWithANewCardSendsACodeThenConfirmsLeavingTheOrderUnpaid() {
        Backend.logIn("13900000201");
        Money.account();
        Intent intent = quickPay();
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();

        tap(activity.findViewById(R.id.tv_get_code));
        // The checks run in order before any request is made: no bank first, then incomplete
        // fields, then no code sent.
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.rl_bank));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        ListView list = banks.findViewById(R.id.lv_bank);
        Backend.waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // The bank list screen is run for real, and the result it set when its first row was
        // clicked is fed back to the recharge screen.
        shadowOf(activity).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

        tap(activity.findViewById(R.id.tv_get_code));
        assertEquals("请补全信息后重新提交", ShadowToast.getTextOfLatestToast());
        ((MyEditText) activity.findViewById(R.id.met_mobile)).setText("13800000201");
        ((MyEditText) activity.findViewById(R.id.met_name)).setText("李四");
        ((MyEditText) activity.findViewById(R.id.met_id_card_no)).setText("11010119900101123X");
        ((MyEditText) activity.findViewById(R.id.met_card_no)).setText("6222020200005678");
        ((MyEditText) activity.findViewById(R.id.met_code)).setText("000000");
        tap(activity.findViewById(R.id.bt_submit));
        // A code typed without one having been sent is refused.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.tv_get_code));
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = sServer.smsCode("13800000201");
        ((MyEditText) activity.findViewById(R.id.met_code)).setText(code.equals("000000") ? "000001" : "000000");
        tap(activity.findViewById(R.id.bt_submit));
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((MyEditText) activity.findViewById(R.id.met_code)).setText(code);
        tap(activity.findViewById(R.id.bt_submit));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());

        // The confirmed order is left unpaid, so the balance is still 0.00.
        assertEquals("0.00", Money.account().getAvailable_balance());
        UserBankCardBean card = Backend.call(l -> Backend.app().getBankCardList(22, l));
        // The card listed under 22 carries the number typed on the screen, so confirming stored
        // the new card.
        assertEquals("6222020200005678", card.card_no);
    }

    @Test
    public void aBoundCardPaysByCodeAloneAndUnbindsAfterTheDisclaimer() {
        Backend.logIn("13900000202");
        Money.account();
        AppAction app = Backend.app();
        // A recharge through the API, confirmed with the recorded code, binds this card before the
        // entry opens.
        RechargeBean first = Backend.call(l -> app.userRecharge("22", "88", "6222020200009876", "王五", "13800000202",
                "110101199001011234", l));
        Backend.<Void>call(l -> app.userRechargeConfirm(first.getOrder_id(), sServer.smsCode("13800000202"), l));

        Intent intent = quickPay();
        // With a card bound, the same quick-pay position leads to RechargeHasCardActivity instead
        // of RechargeActivity.
        assertEquals(RechargeHasCardActivity.class.getName(), intent.getComponent().getClassName());
        RechargeHasCardActivity activity = Robolectric.buildActivity(RechargeHasCardActivity.class, intent).setup().get();
        String texts = LaunchApp.texts(activity.getWindow().getDecorView());
        // The card is shown by its last four digits, 9876, and the reserved mobile in full.
        assertTrue(texts, texts.contains("银行卡（尾号9876）") && texts.contains("预留手机号：13800000202"));
        ((MyEditText) activity.findViewById(R.id.met_code)).setText("123456");
        tap(activity.findViewById(R.id.bt_submit));
        // As on the new-card screen, a typed code is refused until one has been sent.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.tv_get_code));
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((MyEditText) activity.findViewById(R.id.met_code)).setText(sServer.smsCode("13800000202"));
        tap(activity.findViewById(R.id.bt_submit));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);

        // Tapping the card number opens the disclaimer; confirming it unbinds the card and
        // finishes the screen.
        tap(activity.findViewById(R.id.tv_card_no));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> activity.isFinishing());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        UserBankCardBean card = Backend.call(l -> app.getBankCardList(22, l));
        // Once unbound, the card comes back with an empty number.
        assertEquals("", card.card_no);
    }

    @Test
    public void bankPagePayBindsTheCardThenOpensThePayPage() {
        Backend.logIn("13900000203");
        Money.account();
        Intent intent = payBy(2);
        // Position 2 submits with recharge_type "4".
        assertEquals("4", intent.getStringExtra("recharge_type"));
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // This type hides the code row, so submitting needs only the fields and a bank.
        assertFalse(activity.findViewById(R.id.rl_code).isShown());
        ((MyEditText) activity.findViewById(R.id.met_mobile)).setText("13800000203");
        ((MyEditText) activity.findViewById(R.id.met_name)).setText("冯二");
        ((MyEditText) activity.findViewById(R.id.met_id_card_no)).setText("110101199001011234");
        ((MyEditText) activity.findViewById(R.id.met_card_no)).setText("6222020200003333");
        tap(activity.findViewById(R.id.bt_submit));
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.rl_bank));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The bank is handed back directly as RESULT_OK under the bank_model key, without running
        // the list screen.
        Intent bank = new Intent().putExtra("bank_model", bank("CCB", "建设银行"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, bank);
        tap(activity.findViewById(R.id.bt_submit));
        Backend.waitFor(activity::isFinishing);
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // The finishing screen starts a page whose url extra points at the cashier with an order
        // number.
        assertTrue(url, url.contains("pay/cashier?order_no="));
        UserBankCardBean card = Backend.call(l -> Backend.app().getBankCardList(24, l));
        // The card listed under 24 has the chosen bank's name, and the balance stays 0.00 because
        // nothing was paid.
        assertEquals("建设银行", card.bank_name);
        assertEquals("0.00", Money.account().getAvailable_balance());
    }

    private static BankListBean bank(String code, String name) {
        BankListBean bank = new BankListBean();
        bank.bank = code;
        bank.name = name;
        return bank;
    }
}
