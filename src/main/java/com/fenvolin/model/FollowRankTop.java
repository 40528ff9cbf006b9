/*
 * Serializable public fields; follow_money_sum is a boxed Double, so it starts out null.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FollowRankTop implements Serializable {
    public String no;
    public String title;
    public Double follow_money_sum;
    public int follow_num;
    public String pro_code;
}
