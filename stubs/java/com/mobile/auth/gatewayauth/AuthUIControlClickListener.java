// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. Told of taps on the authorization page (never shown here).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
