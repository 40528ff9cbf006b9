/*
 * Serializable order row that repeats most GoodsBean fields and adds address and contact details,
 * product name, image and prices, money totals, an end time, preformatted time strings and a
 * message. Every field here is a string except status and use_ticket.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class GoodsListBean implements Serializable {


    public String address;
    public String mobile;
    public String add_time;
    public String user_id;
    public String id;
    public String product_order_no;
    public String product_num;
    public int status;
    public String order_id;
    public String add_time_str;
    public String end_time;
    public String product_img;
    public String product_name;
    public String money_sum;
    public String product_price;
    public String money;
    public String region;
    public String goods_id;
    public String end_time_str;
    public String price;

    public int use_ticket;
    public String address_id;
    public String address_user_name;
    public String msg;
}
