/*
 * Read-only money log row: income and add_time are text, and status is an int code that is 0 when
 * the key is absent.
 */
package com.fenvolin.model;

public class MoneyLogBean {
    private String msg;
    private String income;
    private int status;
    private String add_time;

    public String getMsg() {
        return msg;
    }

    public String getIncome() {
        return income;
    }

    public int getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }
}
