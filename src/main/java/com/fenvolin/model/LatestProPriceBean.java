/*
 * Mutable quote record whose prices are doubles, so they go straight into ArithUtil, while
 * update_time stays text. Its price fields share names with ProGroupBean's setters (during_type,
 * latest_price, price_beginning, price_end_lastday, high_price, lowwest_price, update_time). That
 * lets a quote be copied onto a product field by field.
 */
package com.fenvolin.model;

/**
 * Live quote of one product, filled by MyApplication from the short keys of the price push.
 */
public class LatestProPriceBean {
    private String app_id;
    /**
     * Shares the pro_code name with ProGroupBean and OrderInfoBean, so the same code can match a
     * quote to them.
     */
    private String pro_code;
    private int during_type;
    /**
     * Prices default to 0.0 until set, so a fresh bean reads as a zero quote rather than a missing
     * one.
     */
    private double latest_price;
    private double price_beginning;
    private double price_end_lastday;
    private double high_price;
    private double lowwest_price;
    private String update_time;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getPro_code() {
        return pro_code;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }

    public int getDuring_type() {
        return during_type;
    }

    public void setDuring_type(int during_type) {
        this.during_type = during_type;
    }

    public double getLatest_price() {
        return latest_price;
    }

    public void setLatest_price(double latest_price) {
        this.latest_price = latest_price;
    }

    public double getPrice_beginning() {
        return price_beginning;
    }

    public void setPrice_beginning(double price_beginning) {
        this.price_beginning = price_beginning;
    }

    public double getPrice_end_lastday() {
        return price_end_lastday;
    }

    public void setPrice_end_lastday(double price_end_lastday) {
        this.price_end_lastday = price_end_lastday;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    public double getLowwest_price() {
        return lowwest_price;
    }

    public void setLowwest_price(double lowwest_price) {
        this.lowwest_price = lowwest_price;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
