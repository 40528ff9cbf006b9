/*
 * Public-field result of creating a shop order: order id, long time and int status.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class ShopCreateOrder implements Serializable {
    public String order_id;
    public long add_time;
    public int status;
}
