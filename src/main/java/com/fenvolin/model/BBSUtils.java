/*
 * Stores the forum identity in SharedPreferencesUtil under bbs_key, bbs_user_id and bbs_header,
 * and builds request signs from it. getSign reads both the user id and the key at call time, so
 * setKey and setUserId must have run first. clearUser empties all three by writing empty strings
 * rather than removing the entries.
 */
package com.fenvolin.model;

import android.content.Context;

/**
 * The forum ("sns") identity of the logged-in user, and the sign and host of forum requests.
 */
public class BBSUtils {

    public static void setKey(Context context, String key) {
        SharedPreferencesUtil.getInstance(context).putString("bbs_key", key);
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferencesUtil.getInstance(context).putString("bbs_user_id", userId);
    }

    public static void setHeader(Context context, String header) {
        SharedPreferencesUtil.getInstance(context).putString("bbs_header", header);
    }

    public static String getUserId(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("bbs_user_id");
    }

    /**
     * md5("user_id=…&timestamp=…&key=…"), lower-cased, like the other signs of DataUtils.
     */
    public static String getSign(Context context, long timestamp) {
        // With user id 7, timestamp 1000 and key k, the signed text is
        // "user_id=7&timestamp=1000&key=k".
        String baseStr = "user_id=" + getUserId(context) + "&timestamp=" + timestamp + "&key="
                + SharedPreferencesUtil.getInstance(context).getString("bbs_key");
        return Utils.md5(baseStr).toLowerCase();
    }

    /**
     * Forum calls go to the app's own host.
     */
    public static String getHost(Context context) {
        return DataUtils.getHost(context);
    }

    public static void clearUser(Context context) {
        setKey(context, "");
        setUserId(context, "");
        setHeader(context, "");
    }
}
