/*
 * Checks what the application loads on start from the test backend: a client id and token, the app
 * list, then the product groups. After waiting for the groups, it checks the app's id and name.
 * Every group formatted for "0" must belong to app "1" and have only its first goods checked. A
 * lookup by code resolves only for a group whose app is known.
 */
package com.galdavel.dinggou.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.fenvolin.model.DataUtils;
import com.fenvolin.model.ProGroupBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends BackendTest {

    @Test
    public void startGetsTokenThenAppsThenGroupsOfKnownApps() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Groups are what the test waits for; once they are in, the token and the apps are
        // expected to be stored too.
        Backend.waitFor(() -> !app.isGroupEmpty());

        assertFalse(app.isAppEmpty());
        assertEquals("1", DataUtils.getClientId(app));
        assertNotEquals("", DataUtils.getToken(app));
        assertEquals("1", app.getAppId());
        assertEquals("贵金属", app.getAppName());
        List<ProGroupBean> groups = app.formatGroupList("0");
        for (ProGroupBean group : groups) {
            // The group's code is the failure message, so a failing assertion names the offending
            // group.
            assertEquals(group.getPro_code(), "1", group.getApp_id());
            assertEquals(true, group.getGoods_list().get(0).isChecked());
            for (int i = 1; i < group.getGoods_list().size(); i++) {
                assertFalse(group.getGoods_list().get(i).isChecked());
            }
        }
        // the stand-in always sends a group of app "9", which is not in the app list
        assertNull(app.getProGroupBeanByCode("CUCN"));
        // A code belonging to a known app resolves to a group with that same pro_code.
        assertEquals("XAGUSD", app.getProGroupBeanByCode("XAGUSD").getPro_code());
    }
}
