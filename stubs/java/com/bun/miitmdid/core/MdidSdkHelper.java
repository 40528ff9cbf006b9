// Stand-in for the MSA OAID SDK 1.0.x (com.bun.miitmdid, the miit_mdid aar), which no registry
// serves. There is no device identifier to give: every device reports as not supported and the
// listener is never called.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    /** The result code for a device the SDK does not support. */
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
