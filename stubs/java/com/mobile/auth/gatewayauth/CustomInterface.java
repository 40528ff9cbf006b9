// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. Told of a tap on a view added to the authorization page (never shown
// here).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
