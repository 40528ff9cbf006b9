/*
 * Serializable order record with user, order and address ids, an order number, a product count as
 * text, a status code and a use_ticket integer.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    public String add_time;
    public String user_id;
    public String id;
    public String product_order_no;
    public String product_num;
    public int status;
    public String order_id;

    public int use_ticket;
    public String app_id;
    public String address_id;

}
