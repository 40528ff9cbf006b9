/*
 * Both values are set once in the constructor and have no setters; money stays text, so parse it
 * before summing days with ArithUtil.
 */
package com.fenvolin.model;

/**
 * One day of an order's deferral: the day and the fee charged for it. Built by the client.
 */
public class DeferredItemBean {
    private String date;
    private String money;

    public DeferredItemBean(String date, String money) {
        this.date = date;
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }
}
