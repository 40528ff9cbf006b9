/*
 * Exercises MainActivity's Welfare tab against the test backend: a guest's new-user task list,
 * signing in through SignDialog and then claiming the daily sign task, and claiming a gift task
 * once three daily sign-ins are recorded. Each test clicks the tab button at index 3 and finds the
 * page's fragment by its pager tag. It then polls with Backend.waitFor until backend replies reach
 * the views. Lists are measured and laid out by hand so each ListView creates rows that can be
 * read or clicked.
 */
package com.galdavel.dinggou.module.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvolin.model.SignPostBean;
import com.fenvolin.model.TaskDataBean;
import com.fenvolin.model.UserMessageBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.module.my.view.SignDialog;
import com.galdavel.dinggou.module.order.Session;
import com.galdavel.dinggou.module.task.view.BoxDialog;
import com.galdavel.dinggou.module.task.view.BoxGiftGoodsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Welfare tab: tasks for guests, sign-in and a claimed task for a user, a gift sent to an address. */
@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest extends BackendTest {
    /**
     * Kept by openWelfareTab so a test can later switch tabs on the same activity.
     */
    private MainActivity mMain;

    private View openWelfareTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain = main;
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        Backend.waitFor(() -> true);
        // The tag has the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
        // gives its fragments; position 3 is the Welfare page.
        View tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":3").getView();
        // An exact width of 1080 and an unspecified height let the tab measure its full content
        // height.
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return tab;
    }

    private static void layOut(View view) {
        // A height limit of 20000 is enough for the whole tab, and laying out at the measured
        // height makes each inner ListView create rows for its adapter data.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void guestSeesTheNewUserTasks() {
        View tab = openWelfareTab();
        ListView newer = tab.findViewById(R.id.lv_newer_list);
        // A guest is shown five new-user tasks, and the wait ends only once the adapter holds all
        // five.
        Backend.waitFor(() -> newer.getAdapter() != null && newer.getAdapter().getCount() == 5);
        layOut(tab);
        String texts = LaunchApp.texts(newer);
        assertTrue(texts, texts.contains("首单亏损包赔") && texts.contains("完成新手问答") && texts.contains("首次参与猜涨跌"));
        assertEquals("登录领福利", ((TextView) tab.findViewById(R.id.tv_integral)).getText().toString());
    }

    @Test
    public void signsInThenClaimsTheSignTaskForPoints() {
        Backend.logIn("13700000801");
        View tab = openWelfareTab();
        TextView integral = tab.findViewById(R.id.tv_integral);
        TextView sign = tab.findViewById(R.id.tv_sign);
        // A freshly logged-in user starts at 0 points with the sign button not yet used.
        Backend.waitFor(() -> "0".equals(integral.getText().toString()) && "签到".equals(sign.getText().toString()));

        sign.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignDialog);
        TextView describe = dialog.findViewById(R.id.tv_describe);
        // The dialog's text comes from the sign reply, so it is polled rather than read at once.
        Backend.waitFor(() -> describe.getText().toString().equals("今日已签到，获得10积分"));
        dialog.dismiss();
        // After the dialog closes, the tab shows the signed state and points go from 0 to 10.
        Backend.waitFor(() -> "已签到".equals(sign.getText().toString()) && "10".equals(integral.getText().toString()));

        // the task list is read again when the tab shows again
        RadioGroup tabs = mMain.findViewById(R.id.rg_main_tab);
        // Leaving for tab 4 and coming back makes the tab read the task list again, so the daily
        // sign task now shows progress 1/1.
        tabs.getChildAt(4).performClick();
        tabs.getChildAt(3).performClick();
        ListView day = tab.findViewById(R.id.lv_day_list);
        Backend.waitFor(() -> {
            // Layout is redone on every poll because the rows appear only after the list reply
            // arrives.
            layOut(tab);
            return day.getChildCount() == 3 && LaunchApp.texts(day).contains("进度：1/1");
        });
        assertTrue(LaunchApp.texts(day).contains("每日签到"));
        // The first daily row is the sign task. Claiming it opens a BoxDialog naming the 10-point
        // reward, and the total then goes from 10 to 20.
        day.getChildAt(0).findViewById(R.id.tv_is_done).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BoxDialog);
        assertTrue(LaunchApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("10"));
        Backend.waitFor(() -> "20".equals(integral.getText().toString()));
    }

    /** Signed in on three days, the gift task of three sign-ins is reached; its claim opens the gift dialog. */
    private Dialog openReachedGiftTask() {
        // Signs on three days ending today by moving the backend clock back 2, 1 and 0 days. The
        // 1000L makes the product a long; for example, day 2 gives 172800000 ms.
        long now = System.currentTimeMillis();
        for (int day = 2; day >= 0; day--) {
            Backend.setClock(now - day * 24 * 3600 * 1000L);
            // postSign is called straight on the backend for each day, so reaching 3/3 needs no
            // UI.
            Backend.<SignPostBean>call(r -> Backend.app().postSign(r));
        }
        View tab = openWelfareTab();
        ListView gifts = tab.findViewById(R.id.lv_gift_list);
        Backend.waitFor(() -> {
            layOut(tab);
            // Two gift tasks are expected, and one of them must already show progress 3/3.
            return gifts.getChildCount() == 2 && LaunchApp.texts(gifts).contains("进度：3/3");
        });
        assertTrue(LaunchApp.texts(gifts).contains("累计签到3天"));
        // Claiming the first gift row opens BoxGiftGoodsDialog, where the gift's shipping address
        // is confirmed.
        gifts.getChildAt(0).findViewById(R.id.tv_is_done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BoxGiftGoodsDialog);
        return dialog;
    }

    @Test
    public void aGiftWithNoAddressSendsNothingAndLeavesNoSpinner() {
        // A plain login with no shipping address set up.
        Backend.logIn("13700000803");
        Dialog dialog = openReachedGiftTask();
        dialog.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> true);
        // After submit, this dialog is still the latest one, so no other dialog replaced it.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        // Status 0 means the first gift task is still unclaimed.
        assertEquals(0, Backend.<TaskDataBean>call(r -> Backend.app().getTaskList(r)).gift_tasks.get(0).status);
    }

    @Test
    public void claimsAReachedGiftTaskToTheDefaultAddress() {
        // Sets up a shopper whose address the gift dialog shows in its title line.
        Session.shopper("13700000802", "0");
        Dialog dialog = openReachedGiftTask();
        TextView address = dialog.findViewById(R.id.tv_title);
        Backend.waitFor(() -> "王五 13700000802".equals(address.getText().toString()));
        dialog.findViewById(R.id.bt_submit).performClick();
        // The dialog's success panel becoming visible marks a finished claim.
        Backend.waitFor(() -> dialog.findViewById(R.id.ll_box_success).getVisibility() == View.VISIBLE);

        List<UserMessageBean> messages = Backend.call(r -> Backend.app().getMsgList(1, r));
        // The claim sends the user a message that names both the goods and the delivery address.
        assertTrue(messages.get(0).content, messages.get(0).content.contains("白银条100g") && messages.get(0).content.contains("文三路1号"));
        TaskDataBean tasks = Backend.call(r -> Backend.app().getTaskList(r));
        // After the claim, the first gift task's status changes from 0 to 1.
        assertEquals(1, tasks.gift_tasks.get(0).status);
    }
}
