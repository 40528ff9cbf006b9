/*
 * Lazily builds one shared instance whose channel map is filled once in the constructor;
 * getInstance is synchronized so two first calls still create only one.
 */
package com.galdavel.dinggou.base;

import com.fenvolin.model.ClientBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the channel that the manifest's UMENG_CHANNEL meta-data names to the client id and sign key
 * that the backend knows that channel by.
 */
public class ClientUtil {

    private static ClientUtil mInstance;
    private final Map<String, ClientBean> mClientMap = new HashMap<>();

    private ClientUtil() {
        // Only the official channel is mapped; any other name, or null, yields null.
        mClientMap.put("official", new ClientBean(1, "dg_official_sign"));
    }

    public static synchronized ClientUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ClientUtil();
        }
        return mInstance;
    }

    /**
     * Returns null for a channel that has no client.
     */
    public ClientBean getClientBean(String channel) {
        return mClientMap.get(channel);
    }
}
