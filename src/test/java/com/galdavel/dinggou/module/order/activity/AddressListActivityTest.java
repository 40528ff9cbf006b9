/*
 * Tests the address book against the backend: a list screen that opens an add/edit form, shows the
 * saved result after a reload, and hands a tapped address back to its caller as the activity
 * result. The helpers keep the order the tests need: open the list, open a form from a click,
 * submit and wait for its toast, then cycle the list so it shows the change.
 */
package com.galdavel.dinggou.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galdavel.dinggou.Backend.tap;
import static com.galdavel.dinggou.Backend.tapToStart;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.AddressBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.LogBackInDialog;
import com.galdavel.dinggou.view.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book (toAddressListActivity from the order forms) and its add/edit screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest extends BackendTest {

    /**
     * setup() runs the list through create, start and resume, so it has asked for its rows before
     * a test touches it.
     */
    private static ActivityController<AddressListActivity> openList() {
        return Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup();
    }

    /** Opens the add/edit screen that a click in the list starts. */
    private static AddAddressActivity form(Activity list, View button) {
        // tapToStart returns the intent the tap started; checking its class first makes a wrong
        // target fail here rather than inside setup.
        Intent intent = tapToStart(button);
        assertEquals(AddAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    private static void submit(AddAddressActivity form, String toast) {
        // Cleared first, so a toast left by an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        tap(form.findViewById(R.id.btn_submit));
        Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // A successful save closes the form.
        assertTrue(form.isFinishing());
    }

    private static String rows(ActivityController<AddressListActivity> list, String text) {
        // Pausing and resuming makes the list load again, which is how it picks up a save made in
        // the form; the wait then polls until the wanted text appears.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv_list);
        Backend.waitFor(() -> LaunchApp.texts(rows).contains(text));
        return LaunchApp.texts(rows);
    }

    @Test
    public void addWithThePickerEditPickAndDelete() {
        Backend.logIn("13700000011");
        ActivityController<AddressListActivity> list = openList();
        AddAddressActivity add = form(list.get(), list.get().findViewById(R.id.bt_add_address));
        ((MyEditText) add.findViewById(R.id.met_name)).setText("张三");
        ((MyEditText) add.findViewById(R.id.met_mobile)).setText("13700000011");
        tap(add.findViewById(R.id.rl_city));
        // The city picker is a chain of three list dialogs; each pass clicks the given index in
        // the newest one, and the always-true wait lets queued work run so the next dialog is the
        // newest.
        for (int item : new int[]{3, 0, 1}) {
            ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            picker.performItemClick(picker.getAdapter().getView(item, null, picker), item, item);
            Backend.waitFor(() -> true);
        }
        // The three picks are joined into the address field.
        assertEquals("浙江省杭州市西湖区", ((MyEditText) add.findViewById(R.id.met_address)).getText());
        add.findViewById(R.id.cb_default).performClick();
        submit(add, "添加成功");
        rows(list, "张三 13700000011");

        // findViewById returns the first iv_edit, that of the only row.
        AddAddressActivity edit = form(list.get(), list.get().findViewById(R.id.iv_edit));
        // The edit form shows tv_right, which the delete step below uses.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_right).getVisibility());
        ((MyEditText) edit.findViewById(R.id.met_name)).setText("李四");
        // Saving an edit reports the same toast as adding.
        submit(edit, "添加成功");
        // The row shows the area name and the address line built by the picker.
        assertTrue(rows(list, "李四").contains("浙江省 浙江省杭州市西湖区"));

        // Tapping a row returns it to the caller instead of opening the form.
        tap(((RecyclerView) list.get().findViewById(R.id.rv_list)).getChildAt(0));
        AddressBean picked = (AddressBean) shadowOf(list.get()).getResultIntent().getSerializableExtra("address_model");
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        // The area id and default flag chosen in the form come back with the picked address.
        assertEquals("330100", picked.area_id);
        assertEquals(1, picked.is_default);

        AddAddressActivity delete = form(list.get(), list.get().findViewById(R.id.iv_edit));
        ShadowToast.reset();
        tap(delete.findViewById(R.id.tv_right));
        Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        list.pause().resume();
        // After the delete and a reload the list has no rows.
        Backend.waitFor(() -> ((RecyclerView) list.get().findViewById(R.id.rv_list)).getChildCount() == 0);
    }

    @Test
    public void incompleteFormStaysAndAWrongMobileIsRefused() {
        Backend.logIn("13700000012");
        ActivityController<AddressListActivity> list = openList();
        AddAddressActivity add = form(list.get(), list.get().findViewById(R.id.bt_add_address));
        ((MyEditText) add.findViewById(R.id.met_name)).setText("张三");
        ((MyEditText) add.findViewById(R.id.met_address)).setText("西湖区文三路1号");
        // The missing mobile is caught before any request, so the toast is read at once without
        // waiting.
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("请确保信息填写完毕", ShadowToast.getTextOfLatestToast());

        ((MyEditText) add.findViewById(R.id.met_mobile)).setText("12345");
        tap(add.findViewById(R.id.btn_submit));
        // A mobile of the wrong form gets its own toast, awaited here, and the form stays open.
        Backend.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() {
        Backend.logIn("13700000013");
        // The backend drops the login before the list loads, so its first request finds the
        // session gone.
        sServer.expireSessions("13700000013");
        openList();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LogBackInDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
