/*
 * Serializable public-field user record with counts and amounts; follow_num, follow_money_sum,
 * win_money and win_lv are kept as strings.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FollowGreatPeople implements Serializable {
    public int no;
    public String user_id;
    public String nickname;
    public String header_img;
    public String follow_num;
    public String follow_money_sum;
    public String win_money;
    public int win_count;
    public int order_count;
    public String win_lv;
    public int level;
    public int follow_count;
}
