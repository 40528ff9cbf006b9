// Stand-in for the MSA OAID SDK 1.0.x (com.bun.miitmdid, the miit_mdid aar), which no registry
// serves. There is no device identifier to give: every device reports as not supported and the
// listener is never called.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
