/*
 * Read-only card record with int type and status codes and with add_time and end_time as text;
 * absent keys give 0 or null.
 */
package com.fenvolin.model;

public class GuessCardBean {
    private int type;
    private int status;
    private String add_time;
    private String end_time;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
