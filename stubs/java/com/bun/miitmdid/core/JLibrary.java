// Stand-in for the MSA OAID SDK 1.0.x (com.bun.miitmdid, the miit_mdid aar), which no registry
// serves. There is no device identifier to give, so loading the SDK does nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
