/*
 * Pairs a user id with a long time value; the only constructor takes both.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class TempBindCardBean implements Serializable {
    public String userId;
    public long timeMillis;

    public TempBindCardBean(String userId, long timeMillis) {
        this.userId = userId;
        this.timeMillis = timeMillis;
    }
}
