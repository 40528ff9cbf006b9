// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. A view added to the authorization page. That page is never shown here,
// so the builder keeps nothing.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {

    private AuthRegisterViewConfig() {
    }

    public static class Builder {

        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
