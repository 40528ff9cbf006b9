/*
 * Read-only news row that holds both article text (title, description, font_color) and goods
 * fields (goods_name, price, goods_status with goods_status_text). type and goods_status are int
 * codes, and price stays text.
 */
package com.fenvolin.model;

public class NewsItemBean {
    private String id;
    private int type;
    private String title;
    private String description;
    private String font_color;
    private String goods_name;
    private String price;
    private int goods_status;
    private String goods_status_text;
    /**
     * add_time_unix is a long, so time values beyond int range still fit.
     */
    private long add_time_unix;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public String getGoods_status_text() {
        return goods_status_text;
    }

    public long getAdd_time_unix() {
        return add_time_unix;
    }
}
