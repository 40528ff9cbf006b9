/*
 * Read-only ticket offer; money is text, while need_integral is an int that compares with
 * AccountBean.getIntegral without parsing.
 */
package com.fenvolin.model;

public class IntegralTicketBean {
    private String name;
    private String img;
    private String money;
    private int need_integral;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getMoney() {
        return money;
    }

    public int getNeed_integral() {
        return need_integral;
    }
}
