package com.galdavel.dinggou.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.Trades;
import com.galdavel.dinggou.utils.RouteUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FollowOrderCenterActivityTest {
    private static BackendStandIn sServer;

    @BeforeClass
    public static void startBackend() {
        sServer = Backend.start();
    }

    @After
    public void logOut() {
        DataUtils.clearUser(MyApplication.getApplication());
    }

    @Test
    public void explore() {
        Backend.logIn("13700000051");
        sServer.addBalance("13700000051", "100");
        Trades.buy("101", 1, 1, 50, 50, 1);
        Backend.logIn("13700000052");
        sServer.addBalance("13700000052", "100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteUtil.toFollowOrderCenterActivity(main);
        FollowOrderCenterActivity center = Robolectric.buildActivity(FollowOrderCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = center.getWindow().getDecorView();
        try { Backend.waitFor(() -> LaunchApp.texts(screen).contains("用户0051")); } finally {
        System.out.println(LaunchApp.texts(screen)); }
        center.findViewById(R.id.btn_follow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(LaunchApp.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        System.out.println(LaunchApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        center.findViewById(R.id.iv_follow_add).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println(ShadowToast.getTextOfLatestToast());
        center.findViewById(R.id.ll_my_follow_order).performClick();
        MyFollowOrderActivity mine = Robolectric.buildActivity(MyFollowOrderActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        try { Backend.waitFor(() -> LaunchApp.texts(mine.getWindow().getDecorView()).contains("退订")); } finally {
        System.out.println(LaunchApp.texts(mine.getWindow().getDecorView())); }
    }
}
