/*
 * Serializable request fields filled by two constructors that set different subsets. Field
 * initializers run first, so status and by hold 1 unless the first constructor overwrites them.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FollowOrderRequestBean implements Serializable {
    public String user_id;
    public String follow_user_id;
    public String see_follow_user_id;
    public String pro_code;//品种代码
    public String id;
    public int level;
    public String order;
    public int status=1;
    public int by=1;
    public double week_rate_num;//周利率值
    public boolean multiple;//是否放大
    public boolean week_rate;//是否限制周利率值

    public FollowOrderRequestBean(String user_id, int status, int by) {
        this.user_id = user_id;
        this.status = status;
        this.by = by;
    }
    /**
     * Sets only the two flags, pro_code and id; user_id stays null, status and by keep 1, level is
     * 0 and week_rate_num is 0.0.
     */
    public FollowOrderRequestBean(boolean multiple, boolean week_rate, String pro_code,String id) {
        this.multiple = multiple;
        this.week_rate = week_rate;
        this.pro_code =pro_code;
        this.id =id;

    }
}
