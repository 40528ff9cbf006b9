/*
 * Opens MoneyRecordActivity through RouteUtil from the settings screen with a type, then reads the
 * lists of its fragments. The first test funds twelve recharges and checks the paging: ten rows
 * newest first, two more on load-more, then back to ten on refresh. The second test binds a card,
 * withdraws, and finds the record on the second fragment. It then checks that a fresh account's
 * recharge page shows the empty hint instead of a list.
 */
package com.galdavel.dinggou.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvolin.core.AppAction;
import com.fenvolin.model.SmsCode;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.Money;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.RouteUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyRecordActivityTest extends BackendTest {
    /** The records screen as the My tab's 资金记录 (type 0) or another caller (type 1) opens it. */
    private static MoneyRecordActivity open(int type) {
        SettingActivity from = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouteUtil.toMoneyRecordActivity(from, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MoneyRecordActivity.class, intent).setup().get();
    }

    private static View shown(MoneyRecordActivity activity, int index) {
        // index is the fragment's position in the manager's list: the recharge records sit at 0
        // and the withdrawals at 1 in these tests.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void rechargeRecordsComeTenAPageNewestFirst() {
        Backend.logIn("13900000501");
        for (int i = 1; i <= 12; i++) {
            // The amounts 1 to 12 give twelve distinct records, so +12.00元 is the newest and
            // +11.00元 the one before it.
            Money.fund(String.valueOf(i));
        }
        MoneyRecordActivity activity = open(0);
        View page = shown(activity, 0);
        ListView list = page.findViewById(R.id.lv_list);
        // The first page holds ten of the twelve records and must include the newest.
        Backend.waitFor(() -> list.getAdapter().getCount() == 10 && LaunchApp.texts(list).contains("+12.00元"));
        String texts = LaunchApp.texts(list);
        // The list must open with a month header in this pattern, built from today's date.
        assertTrue(texts, texts.startsWith(new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date())));
        assertTrue(texts, texts.contains("充值成功") && texts.indexOf("+12.00元") < texts.indexOf("+11.00元"));
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // autoLoadMore returns true when it starts loading; the next page then brings the count to
        // 12.
        assertTrue(refresh.autoLoadMore());
        Backend.waitFor(() -> list.getAdapter().getCount() == 12);
        // autoRefresh is retried until it starts. A refresh reloads only the first page, so the
        // count falls back to ten.
        Backend.waitFor(() -> refresh.autoRefresh());
        Backend.waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void withdrawalsShowOnTheirTabAndNoRechargeShowsTheEmptyHint() {
        Backend.logIn("13900000502");
        Money.fund("200");
        Money.bindWithdrawCard("钱一", "110101199001011234", "6222020200007777", "13900000502");
        AppAction app = Backend.app();
        // The SMS code is requested first so the server holds a code for this number, which the
        // withdrawal then sends back.
        Backend.<SmsCode>call(app::withDrawCode);
        Backend.<Void>call(l -> app.withDraw("100", "2", sServer.smsCode("13900000502"), l));

        MoneyRecordActivity activity = open(1);
        // Both fragments must exist before the one at index 1 can be read.
        Backend.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        ListView list = shown(activity, 1).findViewById(R.id.lv_list);
        Backend.waitFor(() -> LaunchApp.texts(list).contains("-100.00元"));
        String texts = LaunchApp.texts(list);
        assertTrue(texts, texts.contains("提现申请中") && texts.contains("-100.00元"));

        // A new account with no recharge records, used for the empty-state check.
        Backend.logIn("13900000503");
        MoneyRecordActivity empty = open(0);
        View page = shown(empty, 0);
        Backend.waitFor(() -> page.findViewById(R.id.tv_empty).isShown());
        // On an empty page the hint is shown and the list is not.
        assertFalse(page.findViewById(R.id.lv_list).isShown());
    }
}
