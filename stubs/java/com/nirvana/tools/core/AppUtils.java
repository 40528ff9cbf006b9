// Stand-in for com.nirvana.tools.core, the tools library that comes with the Aliyun number auth
// Android SDK 2.12.x and that no registry serves.
package com.nirvana.tools.core;

import android.content.Context;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
