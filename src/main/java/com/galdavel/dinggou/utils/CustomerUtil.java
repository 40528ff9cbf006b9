/*
 * Starts SobotMainActivity from the caller's context with a plain intent that carries no extras.
 */
package com.galdavel.dinggou.utils;

import android.content.Context;
import android.content.Intent;

import com.galdavel.dinggou.module.sobot.SobotMainActivity;

/**
 * Opens the online customer-service screen.
 */
public class CustomerUtil {

    public static void customerService(Context context) {
        Intent intent = new Intent(context, SobotMainActivity.class);
        context.startActivity(intent);
    }
}
