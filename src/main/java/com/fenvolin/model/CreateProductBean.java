/*
 * Serializable public fields: address and order ids, int amount and use_ticket, double money.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class CreateProductBean implements Serializable {
    public String address_id;
    public String order_id;
    public int amount;
    public int use_ticket;
    public double money;

}
