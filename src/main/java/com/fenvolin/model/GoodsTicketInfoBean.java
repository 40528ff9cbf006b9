/*
 * Read-only ticket record tied to a goods_id. sum is a double, while add_date and end_date are
 * plain text, so comparing dates needs parsing first. Absent keys leave 0 or null.
 */
package com.fenvolin.model;

public class GoodsTicketInfoBean {
    private String id;
    private String goods_id;
    private int type;
    private double sum;
    private String add_date;
    private String end_date;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getType() {
        return type;
    }

    public double getSum() {
        return sum;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
