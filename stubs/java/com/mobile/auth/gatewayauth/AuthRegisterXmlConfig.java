// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. A custom layout for the authorization page. That page is never shown
// here, so the builder keeps nothing.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    private AuthRegisterXmlConfig() {
    }

    public static class Builder {

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
