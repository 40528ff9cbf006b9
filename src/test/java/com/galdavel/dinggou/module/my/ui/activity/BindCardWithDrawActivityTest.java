/*
 * Drives the three account-binding screens reached from withdrawal. The screens they start for a
 * result, the bank list and the face check, are answered by building them and feeding their result
 * back. Withdrawal card binding checks its validation order, sends an SMS code and needs a face
 * check; Alipay binding needs only a name. Bank account opening refuses a code before the face
 * check, records the real name, and counts as open only after the server opens the account.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.UserBankCardBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.BankListActivity;
import com.galdavel.dinggou.module.txLive.FaceVerifyDemoActivity;
import com.galdavel.dinggou.module.txLive.LiveVerifyDialog;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding the withdrawal accounts (bank card, Alipay) and opening the bank account for deposits. */
@RunWith(RobolectricTestRunner.class)
public class BindCardWithDrawActivityTest extends BackendTest {
    /** Answers the screen started for a result with what that screen gives back on a tap. */
    private static void answer(Activity activity, Class<? extends Activity> screen, java.util.function.Consumer<Activity> tap) {
        // Peeking leaves the record in place, so the wait can recheck it until the expected screen
        // is the next one started for a result; only then is the record taken with get.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null && screen.getName()
                .equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The started screen is built from the exact intent it was given, so it sees the same
        // extras.
        Activity other = Robolectric.buildActivity(screen, started.intent).setup().get();
        tap.accept(other);
        // Hands the other screen's result code and data back as if it had finished, which calls
        // the original screen's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        // Lets work queued by the result handler run.
        Backend.waitFor(() -> true);
    }

    private static void pickFirstBank(Activity activity) {
        Backend.tap(activity.findViewById(R.id.rl_bank));
        answer(activity, BankListActivity.class, banks -> {
            ListView list = banks.findViewById(R.id.lv_bank);
            // Position 0 exists only once the list has loaded.
            Backend.waitFor(() -> list.getAdapter().getCount() > 0);
            list.performItemClick(null, 0, 0);
        });
    }

    private static void passFaceCheck(Activity activity) {
        answer(activity, FaceVerifyDemoActivity.class, face -> face.findViewById(R.id.bt_verify).performClick());
    }

    private static void fill(Activity activity, String mobile, String name, String certNo, String cardNo) {
        ((MyEditText) activity.findViewById(R.id.met_mobile)).setText(mobile);
        ((MyEditText) activity.findViewById(R.id.met_name)).setText(name);
        ((MyEditText) activity.findViewById(R.id.met_id_card_no)).setText(certNo);
        ((MyEditText) activity.findViewById(R.id.met_card_no)).setText(cardNo);
    }

    @Test
    public void bindsTheWithdrawalCardWithTheSmsCodeAndTheFaceCheck() {
        Backend.logIn("13900000401");
        Money.account();
        WithDrawActivity withdraw = WithDrawActivityTest.open();
        Backend.tap(withdraw.findViewById(R.id.tv_card_no));
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        BindCardWithDrawActivity activity = Robolectric.buildActivity(BindCardWithDrawActivity.class, intent).setup().get();

        Backend.tap(activity.findViewById(R.id.bt_submit));
        // The validation order is: the code is checked first on submit, then the bank when a code
        // is asked for, then the card number; each toast names the check that failed.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        Backend.tap(activity.findViewById(R.id.tv_get_code));
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        pickFirstBank(activity);
        fill(activity, "13800000401", "周八", "110101199001011234", "12345");
        Backend.tap(activity.findViewById(R.id.tv_get_code));
        // A five-digit card number is rejected before any code is sent.
        Backend.waitFor(() -> "请输入正确的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        ((MyEditText) activity.findViewById(R.id.met_card_no)).setText("6222020200002468");
        Backend.tap(activity.findViewById(R.id.tv_get_code));
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        ((MyEditText) activity.findViewById(R.id.met_code)).setText(sServer.smsCode("13800000401"));
        // The code filled in above comes from the server for the mobile typed in the form, not the
        // login mobile. Submitting with it first asks for live verification, and confirming starts
        // the face check answered below.
        Backend.tap(activity.findViewById(R.id.bt_submit));
        LiveVerifyDialog dialog = (LiveVerifyDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        passFaceCheck(activity);
        Backend.waitFor(activity::isFinishing);
        assertEquals("提现绑卡资料提交成功", ShadowToast.getTextOfLatestToast());
        UserBankCardBean card = Backend.call(l -> Backend.app().getBankCardList(2, l));
        assertEquals("6222020200002468", card.card_no);
        // Type 2 returns the withdrawal card; its bank name comes from the first entry picked in
        // the bank list.
        assertEquals("工商银行", card.bank_name);
    }

    @Test
    public void bindsTheAlipayAccountToTheAccountMobile() {
        Backend.logIn("13900000402");
        Money.account();
        WithDrawActivity withdraw = WithDrawActivityTest.open();
        RouteUtil.toWithdrawBindAlipayActivity(withdraw);
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        BindAlipayWithDrawActivity activity = Robolectric.buildActivity(BindAlipayWithDrawActivity.class, intent).setup().get();
        activity.findViewById(R.id.bt_submit).performClick();
        // An empty name is refused before any request is made.
        assertEquals("请确保信息填写完毕", ShadowToast.getTextOfLatestToast());
        ((MyEditText) activity.findViewById(R.id.met_name)).setText("吴九");
        activity.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        UserBankCardBean alipay = Backend.call(l -> Backend.app().getBankCardList(3, l));
        // Only the name was entered; the account number is the login mobile.
        assertEquals("13900000402", alipay.card_no);
        assertEquals("吴九", alipay.card_user_name);
    }

    @Test
    public void opensTheBankAccountOnlyAfterTheFaceCheckAndSetsTheRealName() {
        Backend.logIn("13900000403");
        Money.account();
        WithDrawActivity from = WithDrawActivityTest.open();
        RouteUtil.toBindCardCertificateActivity(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        BindCardCertificateActivity activity =
                Robolectric.buildActivity(BindCardCertificateActivity.class, intent).setup().get();
        pickFirstBank(activity);
        fill(activity, "13900000403", "郑十", "110101199001011234", "6222020200001357");
        Backend.tap(activity.findViewById(R.id.tv_get_code));
        Backend.waitFor(() -> "请先完成人脸识别".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code request leaves the account unverified: auth_flag stays 0.
        assertEquals(0, Money.account().getAuth_flag());

        Backend.tap(activity.findViewById(R.id.bt_submit));
        passFaceCheck(activity);
        Backend.waitFor(activity::isFinishing);
        assertEquals("银行开户申请中，请等待结果", ShadowToast.getTextOfLatestToast());
        AccountBean account = Money.account();
        assertEquals(1, account.getAuth_flag());
        // The face check sets auth_flag to 1 and stores the typed name as cert_name, while
        // bank_flag stays 0 because the opening is still pending.
        assertEquals(0, account.getBank_flag());
        assertEquals("郑十", account.getCert_name());
        // The server opens the account, and the account is read again so the certificate check
        // sees the new state.
        Backend.start().openBankAccount("13900000403");
        Money.account();
        assertTrue(com.galdavel.dinggou.module.my.view.CertificateModule.getInstance(from).isCertificate(null));
    }
}
