/*
 * Record holding a title, push text, front, forecast and actual values as strings, a goods status
 * and a show type code, a link, and two end times as longs. Each accessor stores or returns its
 * field unchanged.
 */
package com.fenvolin.model;

public class ImpDataBean {

    private String title;
    /**
     * The explicit 0 equals the default for long, so an unset end_time reads as 0, just like
     * end_time_unix.
     */
    private long end_time=0;
    /**
     * end_time and end_time_unix are separate fields, and neither setter converts or updates the
     * other.
     */
    private long end_time_unix;
    private String push_text;
    /**
     * The three values are kept as text, so an unset value stays null rather than becoming 0.
     */
    private String front_val;
    private String forecast_val;
    private String actual_val;
    private int goods_status;
    private String link;
    private int show_type;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public long getEnd_time() {
        return end_time;
    }
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getEnd_time_unix() {
        return end_time_unix;
    }
    public void setEnd_time_unix(long end_time_unix) {
        this.end_time_unix = end_time_unix;
    }

    public String getPush_text() {
        return push_text;
    }
    public void setPush_text(String push_text) {
        this.push_text = push_text;
    }

    public String getFront_val() {
        return front_val;
    }
    public void setFront_val(String front_val) {
        this.front_val = front_val;
    }

    public String getForecast_val() {
        return forecast_val;
    }
    public void setForecast_val(String forecast_val) {
        this.forecast_val = forecast_val;
    }

    public String getActual_val() {
        return actual_val;
    }
    public void setActual_val(String actual_val) { this.actual_val = actual_val;}

    public int getGoods_status() { return goods_status; }
    public void setGoods_status(int goods_status) { this.goods_status = goods_status; }

    public String getLink() {
        return link;
    }
    public void setLink(String link)
    {
        this.link = link;
    }

    public int getShow_type()
    {
        return show_type;
    }
    public void setShow_type(int show_type)
    {
        this.show_type = show_type;
    }
}
