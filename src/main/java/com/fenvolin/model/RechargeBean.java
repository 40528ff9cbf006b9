/*
 * Recharge reply with an order id and a url, each null when absent.
 */
package com.fenvolin.model;

public class RechargeBean {
    private String order_id;
    private String url;

    public String getOrder_id() {
        return order_id;
    }

    public String getUrl() {
        return url;
    }
}
