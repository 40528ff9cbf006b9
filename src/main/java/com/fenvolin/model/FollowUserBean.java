/*
 * Serializable pair of a user id string and an integer type code.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 是否满足策略交易用户中心
 */
public class FollowUserBean implements Serializable {
    public String userId;
    public int type;
}
