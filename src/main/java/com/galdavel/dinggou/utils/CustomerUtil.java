package com.galdavel.dinggou.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the online customer-service screen.
 */
public class CustomerUtil {

    /**
     * The screen (module.sobot.SobotMainActivity) is not in the build yet, so it is named by its
     * class name instead of its class.
     */
    public static void customerService(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.galdavel.dinggou.module.sobot.SobotMainActivity");
        context.startActivity(intent);
    }
}
