/*
 * Serializable container of one FollowUserInfo plus lists of FollowTradeInfo and FollowRankTop
 * entries.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

public class FollowGreatPeopleInfo implements Serializable {

    public FollowUserInfo info;
    public List<FollowTradeInfo> pro_list;
    public List<FollowRankTop> top_data;

}
