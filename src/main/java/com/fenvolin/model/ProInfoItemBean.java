/*
 * Holds one goods item as private fields with getters, plus the client-side checked flag that a
 * list toggles through setChecked. Only checked has a setter, so every other field gets its value
 * by reflection or deserialization and otherwise keeps null, 0 or 0.0. The class is Serializable
 * with no declared serialVersionUID, so one is derived from its shape, and bytes written before a
 * field is added or removed no longer read back.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class ProInfoItemBean implements Serializable {
    private String goods_id;
    private String app_id;
    private String pro_name;
    private String product_code;
    private String product_name;
    private String product_img;
    private String product_content_img;
    /**
     * product_price stays text while unit_price and the other amounts are doubles, so an absent
     * amount reads as 0.0 but an absent product_price reads as null.
     */
    private String product_price;
    private String retail_goods_id;
    private String remark;
    private String unit;
    /**
     * is_default is an int, not a boolean, and reads 0 when the key is absent.
     */
    private int is_default;
    private double unit_price;
    private double k_amount;
    private double trade_free;
    private double weight;
    private double freight_amount;
    private double insurance_amount;
    /**
     * Profit and stop-loss settings come as ints in max/min pairs, with a second set under the
     * ticket_ names; the bean keeps no rule tying min to max or the default to the range.
     */
    private int default_target_profit;
    private int default_stop_loss;
    private int max_target_profit;
    private int min_target_profit;
    private int max_stop_loss;
    private int min_stop_loss;
    private int max_ticket_target_profit;
    private int min_ticket_target_profit;
    private int max_ticket_stop_loss;
    private int min_ticket_stop_loss;
    /**
     * Client-side: the goods picked in the list.
     */
    private boolean checked;

    public String getGoods_id() {
        return goods_id;
    }

    public String getApp_id() {
        return app_id;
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

    public String getProduct_content_img() {
        return product_content_img;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getRetail_goods_id() {
        return retail_goods_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnit() {
        return unit;
    }

    public int getIs_default() {
        return is_default;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public double getK_amount() {
        return k_amount;
    }

    public double getTrade_free() {
        return trade_free;
    }

    public double getWeight() {
        return weight;
    }

    public double getFreight_amount() {
        return freight_amount;
    }

    public double getInsurance_amount() {
        return insurance_amount;
    }

    public int getDefault_target_profit() {
        return default_target_profit;
    }

    public int getDefault_stop_loss() {
        return default_stop_loss;
    }

    public int getMax_target_profit() {
        return max_target_profit;
    }

    public int getMin_target_profit() {
        return min_target_profit;
    }

    public int getMax_stop_loss() {
        return max_stop_loss;
    }

    public int getMin_stop_loss() {
        return min_stop_loss;
    }

    public int getMax_ticket_target_profit() {
        return max_ticket_target_profit;
    }

    public int getMin_ticket_target_profit() {
        return min_ticket_target_profit;
    }

    public int getMax_ticket_stop_loss() {
        return max_ticket_stop_loss;
    }

    public int getMin_ticket_stop_loss() {
        return min_ticket_stop_loss;
    }

    /**
     * checked is not transient, so a serialized copy carries the selection with it.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
