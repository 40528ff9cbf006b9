/*
 * Walks real-name certification and the bank-account application that follows it. Settings opens
 * the ID-card screen through a dialog, and each card side starts the camera screen for a result,
 * which answer runs and reports back. The confirmation sheet then shows the recognised number and
 * an editable name; submitting it sets auth_flag to 1 and starts the bank screen prefilled with
 * that name and number. There a bank pick, the card details and a face check lead to an
 * application that leaves bank_flag at 0.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.BankListBean;
import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.my.view.CertificateModule;
import com.galdavel.dinggou.module.txLive.FaceVerifyDemoActivity;
import com.galdavel.dinggou.view.MyEditText;
import com.gamerole.orcameralib.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Real-name certification from the settings: both sides of the ID card, the name confirmed, then
 * the bank-account application after the face check; the bank's answer stays pending.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateIdCardActivityTest extends BackendTest {

    @Before
    public void grantCameraAndStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Runs the device screen (camera or face check) a result is asked from and hands its result back. */
    private static void answer(Activity from, int tap) {
        // A one-slot array, because the lambda passed to waitFor may only capture effectively
        // final locals yet must keep the request it pulled.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Each getNextStartedActivityForResult call consumes one recorded start, so the pulled
        // value is stored. The wait ends only on an entry with a non-negative request code;
        // entries with a negative code are passed over.
        Backend.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null && next[0].requestCode >= 0);
        ShadowActivity.IntentForResult asked = next[0];
        // Only two device screens are expected here: anything that is not the camera screen is
        // built as the face check.
        Class<? extends Activity> type = asked.intent.getComponent().getClassName().equals(CameraActivity.class.getName())
                ? CameraActivity.class : FaceVerifyDemoActivity.class;
        Activity device = Robolectric.buildActivity(type, asked.intent).setup().get();
        // A tap of 0 presses nothing, so the result handed back is whatever the device screen has
        // set by the end of setup. The face check is answered with its verify button.
        if (tap != 0) {
            device.findViewById(tap).performClick();
        }
        // The device screen's result code and intent are delivered to the asking screen as if the
        // device screen had finished.
        shadowOf(from).receiveResult(asked.intent, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
    }

    private static AccountBean account() {
        // Fetched from the backend each time through Backend.call, so every check sees the
        // server's current flags rather than a cached copy.
        return Backend.call(r -> Backend.app().getAccount(r));
    }

    @Test
    public void realNameThenBankAccountApplication() {
        Backend.logIn("13700002001");
        // Stored in local data before settings is built, so the settings screen starts from the
        // server's current account.
        DataUtils.setAccountBean(MyApplication.getApplication(), account());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_go_cert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        CertificateIdCardActivity screen = Robolectric.buildActivity(CertificateIdCardActivity.class, next).setup().get();

        screen.findViewById(R.id.bt_submit).performClick();
        // Submitting before either side is uploaded is refused with a toast.
        assertEquals("请先完成身份证件上传", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rl_front).performClick();
        answer(screen, 0);
        Backend.tap(screen.findViewById(R.id.rl_back));
        answer(screen, 0);
        screen.findViewById(R.id.bt_submit).performClick();
        // The confirmation sheet appears only after a backend reply, so the test waits until the
        // latest dialog has the number field before reading it.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_cert_no) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        String certNo = ((TextView) sheet.findViewById(R.id.tv_user_cert_no)).getText().toString();
        // 18 characters, the length of a mainland resident ID number.
        assertEquals(18, certNo.length());
        sheet.findViewById(R.id.tv_edit).performClick();
        ((EditText) sheet.findViewById(R.id.et_user_name)).setText("王小明");
        sheet.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals("身份证件上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, account().getAuth_flag());

        // The bank step is started by the finishing certificate screen and must carry the
        // confirmed name and number into its form.
        Intent bankStep = shadowOf(screen).getNextStartedActivity();
        BindCardCertificateActivity bank = Robolectric.buildActivity(BindCardCertificateActivity.class, bankStep).setup().get();
        assertEquals("王小明", ((MyEditText) bank.findViewById(R.id.met_name)).getText());
        assertEquals(certNo, ((MyEditText) bank.findViewById(R.id.met_id_card_no)).getText());
        BankListBean icbc = new BankListBean();
        icbc.bank = "ICBC";
        icbc.name = "工商银行";
        Backend.tap(bank.findViewById(R.id.rl_bank));
        ShadowActivity.IntentForResult pick = shadowOf(bank).getNextStartedActivityForResult();
        // Other starts for result may be recorded first, so entries are consumed until the one
        // with request code 1001 comes up.
        while (pick.requestCode != 1001) {
            pick = shadowOf(bank).getNextStartedActivityForResult();
        }
        // The bank is handed back directly as RESULT_OK, with the bean under the bank_model key.
        shadowOf(bank).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("bank_model", icbc));
        ((MyEditText) bank.findViewById(R.id.met_mobile)).setText("13700002001");
        ((MyEditText) bank.findViewById(R.id.met_card_no)).setText("6222020200112233445");
        Backend.tap(bank.findViewById(R.id.bt_submit));
        // Submitting starts the face check for a result; answer runs it and presses verify.
        answer(bank, R.id.bt_verify);
        Backend.waitFor(bank::isFinishing);
        assertEquals("银行开户申请中，请等待结果", ShadowToast.getTextOfLatestToast());

        AccountBean account = account();
        // A bank_flag of 0 means the application is still waiting for the bank's answer.
        assertEquals(0, account.getBank_flag());
        DataUtils.setAccountBean(settings, account);
        // With bank_flag 0 the certificate check fails and shows the same pending toast, so the
        // toast is asserted again after the check.
        assertFalse(CertificateModule.getInstance(settings).isCertificate(null));
        assertEquals("银行开户申请中，请等待结果", ShadowToast.getTextOfLatestToast());
        assertTrue(account.getCert_name().equals("王小明"));
    }
}
