// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. Where the SDK's own code hands the errors it catches: they are logged.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class ExceptionProcessor {

    public static void processException(Throwable t) {
        Log.e("art", "ExceptionProcessor", t);
    }
}
