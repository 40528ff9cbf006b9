/*
 * Public-field summary of one shop order: id, status, time, product name and image, a double
 * total, and the address with its recipient name.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class ShopOrderBean implements Serializable {
    public String order_id;
    public int status;
    public long add_time;
    public String name;
    public String goods_img;
    public double money_sum;
    public String address;
    public String address_user_name;
}
