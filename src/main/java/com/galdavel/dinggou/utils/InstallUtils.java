/*
 * Checks by package name whether Alipay or WeChat is installed.
 */
package com.galdavel.dinggou.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the payment apps that recharge links hand over to are installed.
 */
public class InstallUtils {

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which is
            // read as not installed; flags 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
