/*
 * Serializable bean whose private fields are each read and written through a getter and setter
 * with no checks.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 新手期可选标的的Bean
 */
public class NoviceGoodsBean implements Serializable {
    /**
     * goods_id and num are Strings here, so callers must parse them before doing any arithmetic.
     */
    private String goods_id;
    private String num;
    /**
     * 0-100
     */
    private int target_profit;
    /**
     * Unlike target_profit, stop_loss carries no stated range, and its setter accepts any int.
     */
    private int stop_loss;
    /**
     * 是否透支
     */
    private boolean is_open = true;
    private String pro_code;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getTarget_profit() {
        return target_profit;
    }

    public void setTarget_profit(int target_profit) {
        this.target_profit = target_profit;
    }

    public int getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(int stop_loss) {
        this.stop_loss = stop_loss;
    }

    /**
     * Named isIs_open because the boolean field is is_open; it returns true on a new instance
     * because the field starts true.
     */
    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public String getPro_code() {
        return pro_code;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }
}
