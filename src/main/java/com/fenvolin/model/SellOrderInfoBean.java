/*
 * Holds one order record as fields with getters, with only two writable parts: multiple, which
 * screens may overwrite, and the client-side expand flag. Times come twice, as display text and as
 * text under the _unix names. Prices are doubles, while pro_loss and the deferred_ amounts stay
 * strings. The class is Serializable with no declared serialVersionUID, so bytes written before a
 * field change no longer read back.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SellOrderInfoBean implements Serializable {
    private String order_id;
    private String user_id;
    private String nick_name;
    private String header_img;
    private String goods_name;
    private String pro_code;
    private String pro_code_name;
    private String pro_name;
    private String product_code;
    private String product_name;
    private String product_img;
    /**
     * trade_type, use_ticket and liqui_type are int codes; an absent key reads as 0, the same as a
     * 0 that was sent.
     */
    private int trade_type;
    private int use_ticket;
    private int target_profit;
    private int stop_loss;
    private double amount;
    private double unit_price;
    /**
     * multiple is the one reply value with a setter; after a change, a later serialization writes
     * the changed value.
     */
    private double multiple;
    private double build_price;
    private String build_time;
    /**
     * The _unix times are strings, not longs, so any date arithmetic must parse them first; an
     * absent one is null, not 0.
     */
    private String build_time_unix;
    private double liqui_price;
    private String liqui_time;
    private String liqui_time_unix;
    private int liqui_type;
    private double trade_fee;
    private String pro_loss;
    private String deferred_money;
    private String deferred_one_day;
    /**
     * Null when the key is absent; the getter hands out this same list, so changes made through it
     * change the bean.
     */
    private ArrayList<String> deferred_history_day;
    /**
     * Client-side: whether the record's row is unfolded.
     */
    private boolean expand;

    public String getOrder_id() {
        return order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPro_code() {
        return pro_code;
    }

    public String getPro_code_name() {
        return pro_code_name;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_img() {
        return product_img;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public int getUse_ticket() {
        return use_ticket;
    }

    public int getTarget_profit() {
        return target_profit;
    }

    public int getStop_loss() {
        return stop_loss;
    }

    public double getAmount() {
        return amount;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    public double getBuild_price() {
        return build_price;
    }

    public String getBuild_time() {
        return build_time;
    }

    public String getBuild_time_unix() {
        return build_time_unix;
    }

    public double getLiqui_price() {
        return liqui_price;
    }

    public String getLiqui_time() {
        return liqui_time;
    }

    public String getLiqui_time_unix() {
        return liqui_time_unix;
    }

    public int getLiqui_type() {
        return liqui_type;
    }

    public double getTrade_fee() {
        return trade_fee;
    }

    public String getPro_loss() {
        return pro_loss;
    }

    public String getDeferred_money() {
        return deferred_money;
    }

    public String getDeferred_one_day() {
        return deferred_one_day;
    }

    public ArrayList<String> getDeferred_history_day() {
        return deferred_history_day;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * expand is not transient, so a serialized copy keeps the row unfolded too.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
