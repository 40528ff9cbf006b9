// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. Fills in a custom layout of the authorization page once it is made.
// That page is never shown here, so no view is ever made for it and onViewCreated is never called.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    /** Looks up a view of the page; there is none, as no page is ever made. */
    public View findViewById(int id) {
        return null;
    }
}
