/*
 * One withdrawal record: msg, amount and both times as text, and status as an int code that reads
 * 0 when absent.
 */
package com.fenvolin.model;

public class WithdrawLogBean {
    private String msg;
    private String amount;
    private int status;
    private String add_time;
    private String add_time_unix;

    public String getMsg() {
        return msg;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAdd_time_unix() {
        return add_time_unix;
    }
}
