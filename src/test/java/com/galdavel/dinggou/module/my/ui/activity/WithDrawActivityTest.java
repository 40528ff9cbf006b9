/*
 * Drives the withdraw screen as RouteUtil.goMoneyModuleActivity opens it from settings. The first
 * test funds 1000 and binds a card, then checks the amount rules in the order the screen applies
 * them before a code is sent. It submits a wrong code and then the right one, and checks the
 * remaining balance and the pending log entry. The second unbinds the card through a dialog that
 * sends its code to the account mobile rather than the card's mobile. The third expires the
 * session after the screen has loaded, so the next request brings up the log-back-in dialog.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galdavel.dinggou.Backend.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenvolin.model.UserBankCardBean;
import com.fenvolin.model.WithdrawLogBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.module.my.view.UnBindCardDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.LogBackInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest extends BackendTest {
    /** The withdraw screen as goMoneyModuleActivity opens it (OrderFragment's tv_withdraw, My tab's 转出资金). */
    static WithDrawActivity open() {
        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.goMoneyModuleActivity(from, RouteUtil.PAGE_WITHDRAW, 0, "", "");
        // The start is waited for with peek, which leaves it recorded, and only then consumed by
        // getNextStartedActivity.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        Backend.waitFor(() -> true);
        return activity;
    }

    /**
     * Typing an amount and tapping get-code runs the amount checks; only an amount that passes
     * them sends the code.
     */
    private static void withdraw(WithDrawActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_sum_money)).setText(amount);
        tap(activity.findViewById(R.id.tv_get_code));
    }

    @Test
    public void withdrawsToTheBoundCardWithinTheBalanceAndTheMinimum() {
        Backend.logIn("13900000301");
        Money.fund("1000");
        Money.bindWithdrawCard("赵六", "110101199001011234", "6222020200004321", "13900000301");
        Money.account();
        WithDrawActivity activity = open();
        // the card, the balance and the minimum come in separate replies
        Backend.waitFor(() -> {
            String texts = LaunchApp.texts(activity.getWindow().getDecorView());
            return texts.contains("银行卡（尾号4321）") && texts.contains("可转出金额1000.00元，总余额1000.00元")
                    && texts.contains("（10元以上起提）");
        });

        // A lone dot is treated as no amount entered.
        withdraw(activity, ".");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 5 is under the 10 minimum, 1000.01 is one cent over the 1000 balance, and 100.5 passes
        // both checks.
        withdraw(activity, "5");
        assertEquals("当前最小提现金额10元", ShadowToast.getTextOfLatestToast());
        withdraw(activity, "1000.01");
        assertEquals("当前提现余额不足", ShadowToast.getTextOfLatestToast());
        withdraw(activity, "100.5");
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = sServer.smsCode("13900000301");
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.equals("000000") ? "000001" : "000000");
        tap(activity.findViewById(R.id.bt_submit));
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        tap(activity.findViewById(R.id.bt_submit));
        Backend.waitFor(activity::isFinishing);
        assertEquals("转出资金成功，等待审核", ShadowToast.getTextOfLatestToast());

        // 1000 minus 100.5 leaves 899.50, and the log keeps the amount as 100.50, both with two
        // decimals.
        assertEquals("899.50", Money.account().getAvailable_balance());
        List<WithdrawLogBean> logs = Backend.call(l -> Backend.app().getUserWirhdrawLog(1, l));
        assertEquals("100.50", logs.get(0).getAmount());
        // The newest log entry, at index 0, has status 0.
        assertEquals(0, logs.get(0).getStatus());
    }

    @Test
    public void unbindingTheCardNeedsTheCodeSentToTheAccountMobile() {
        Backend.logIn("13900000302");
        // The card's reserved mobile, 13700000302, differs from the account mobile, 13900000302,
        // so the masked 139****0302 shows the dialog uses the account's mobile.
        Money.bindWithdrawCard("孙七", "110101199001011234", "6222020200001111", "13700000302");
        Money.account();
        WithDrawActivity activity = open();
        Backend.waitFor(() -> LaunchApp.texts(activity.getWindow().getDecorView()).contains("尾号1111"));
        tap(activity.findViewById(R.id.tv_card_no));
        UnBindCardDialog dialog = (UnBindCardDialog) ShadowDialog.getLatestDialog();
        assertTrue(LaunchApp.texts(dialog.getWindow().getDecorView()).contains("139****0302"));
        tap(dialog.findViewById(R.id.tv_confirm));
        // Confirming with no code typed is refused with a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(dialog.findViewById(R.id.tv_get_code));
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(sServer.smsCode("13900000302"));
        // The code sent to the account mobile unbinds the card and finishes the screen.
        tap(dialog.findViewById(R.id.tv_confirm));
        Backend.waitFor(activity::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        UserBankCardBean card = Backend.call(l -> Backend.app().getBankCardList(2, l));
        // Queried with 2, the card comes back with an empty number once unbound.
        assertEquals("", card.card_no);
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() {
        Backend.logIn("13900000303");
        Money.fund("50");
        Money.account();
        WithDrawActivity activity = open();
        // Sessions expire only after the screen has loaded, so the withdraw request is the first
        // call to meet the expired session.
        sServer.expireSessions("13900000303");
        withdraw(activity, "20");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LogBackInDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
