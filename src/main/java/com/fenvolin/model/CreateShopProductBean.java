/*
 * Serializable public fields: goods, address and ticket ids plus order_no as strings, int amount
 * and use_ticket, double money.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class CreateShopProductBean implements Serializable {
    public String goods_id;
    public String address_id;
    public String ticket_id;
    public int amount;
    public int use_ticket;
    public String order_no;
    public double money;
}
