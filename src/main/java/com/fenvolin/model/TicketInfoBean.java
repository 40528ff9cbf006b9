/*
 * Holds one ticket; the empty constructor serves reflection-based filling, and the four-argument
 * one builds tickets on the client.
 */
package com.fenvolin.model;

public class TicketInfoBean {
    private int type;
    private double sum;
    private String recharge_money;
    private String add_date;
    private String end_date;
    /**
     * Client-side: set on the newcomer tickets the list adds in front of the server's.
     */
    private boolean firstAppend;

    public TicketInfoBean() {
    }

    /**
     * add_date and end_date stay null for tickets made here, so a list showing dates must allow
     * for null on these; type and sum are taken as given, with no range check.
     */
    public TicketInfoBean(int type, double sum, String recharge_money, boolean firstAppend) {
        this.type = type;
        this.sum = sum;
        this.recharge_money = recharge_money;
        this.firstAppend = firstAppend;
    }

    public int getType() {
        return type;
    }

    public double getSum() {
        return sum;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public boolean isFirstAppend() {
        return firstAppend;
    }
}
