/*
 * One recharge tip, with money and title both as text and null when absent.
 */
package com.fenvolin.model;

public class RechargeTipsBean {
    private String money;
    private String title;

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }
}
