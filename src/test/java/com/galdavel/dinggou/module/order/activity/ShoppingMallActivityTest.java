package com.galdavel.dinggou.module.order.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.LaunchApp;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingMallActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logOut() {
        DataUtils.clearUser(MyApplication.getApplication());
    }

    @Test
    public void dump() {
        Backend.logIn("13800000001");
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingMallActivity.class)).setup().get();
        Backend.waitFor(() -> LaunchApp.texts(mall.getWindow().getDecorView()).contains("白银条100g"));
        System.out.println("MALL\n" + LaunchApp.texts(mall.getWindow().getDecorView()));
        RecyclerView rv = mall.findViewById(R.id.rv_shop_list);
        rv.getChildAt(0).findViewById(R.id.iv_add_car).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        mall.findViewById(R.id.rb_shop_car).performClick();
        Backend.waitFor(() -> true);
        System.out.println("CAR\n" + LaunchApp.texts(mall.getWindow().getDecorView()));
        mall.findViewById(R.id.cb_choose).performClick();
        Backend.waitFor(() -> true);
        System.out.println("CAR2\n" + LaunchApp.texts(mall.findViewById(R.id.vp_shop)));
        mall.findViewById(R.id.tv_go_order).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        System.out.println("NEXT " + next);
        HomeAddGoodsOrderActivity order = Robolectric.buildActivity(HomeAddGoodsOrderActivity.class, next).setup().get();
        long until = System.currentTimeMillis() + 1500;
        Backend.waitFor(() -> System.currentTimeMillis() > until);
        System.out.println("ORDER\n" + LaunchApp.texts(order.getWindow().getDecorView()));
        order.findViewById(R.id.btn_submit).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        mall.findViewById(R.id.rb_shop_order).performClick();
        Backend.waitFor(() -> true);
        System.out.println("ORDERS\n" + LaunchApp.texts(mall.findViewById(R.id.vp_shop)));
    }
}
