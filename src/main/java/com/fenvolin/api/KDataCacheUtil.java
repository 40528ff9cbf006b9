/*
 * Lazily created singleton that stores and reads strings in one private SharedPreferences file
 * named k_data_cache. Writes use apply, so they return at once and reach disk in the background; a
 * read right after a write in the same process still sees the new value.
 */
package com.fenvolin.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the raw goods/k_map reply text per key, so a chart can show the last series at once.
 */
public class KDataCacheUtil {

    private static final String SP_NAME = "k_data_cache";
    private static KDataCacheUtil instance;

    private KDataCacheUtil() {
    }

    public static synchronized KDataCacheUtil getInstance() {
        if (instance == null) {
            instance = new KDataCacheUtil();
        }
        return instance;
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getCacheDataByName(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public void putCacheDataByName(Context context, String key, String data) {
        getSp(context).edit().putString(key, data).apply();
    }

    private SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
