/*
 * One trade order as the reply sends it, plus three fields the client computes itself. Most fields
 * are read-only. Setters for goods, follow order, name, first flag, amount, trade_type, ticket
 * use, target profit, stop loss, deferral, new price and multiple let the client edit an order
 * object in place. Being Serializable, a whole order can be passed to another screen in an Intent.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfoBean implements Serializable {
    /**
     * order_id has no setter, so it only comes from a reply; an order made with the default
     * constructor keeps it null.
     */
    private String order_id;
    private String goods_id;
    private String follow_order_id;
    private String pro_code;
    private String pro_name;
    private String short_name;
    private String product_code;
    private String product_name;
    private String product_img;
    private String pro_amount;
    /**
     * is_first is text, not a boolean, so compare its string value.
     */
    private String is_first;
    private int amount;
    private int trade_type;
    private int use_ticket;
    /**
     * target_profit and stop_loss are ints with bounds beside them: a min/max pair for each and a
     * second pair with _ticket_ in the name. The setters store any value as given and check none
     * of these bounds, so keeping stop_loss between min_stop_loss and max_stop_loss is up to the
     * caller.
     */
    private int target_profit;
    private int stop_loss;
    private int max_target_profit;
    private int min_target_profit;
    private int max_stop_loss;
    private int min_stop_loss;
    private int max_ticket_target_profit;
    private int min_ticket_target_profit;
    private int max_ticket_stop_loss;
    private int min_ticket_stop_loss;
    /**
     * deferred is an int with a setter, while deferred_money, deferred_one_day and
     * deferred_history_day only come from the reply; the history list is null when its key is
     * absent.
     */
    private int deferred;
    private double deferred_money;
    private String deferred_one_day;
    private ArrayList<String> deferred_history_day;
    /**
     * build_price has no setter, but new_price does, so new_price can be overwritten while
     * build_price keeps the reply's value.
     */
    private double build_price;
    private String build_time;
    private double new_price;
    /**
     * multiple is a double here but an int in ProGroupBean, so copying the product's value in
     * widens it without loss.
     */
    private double multiple;
    private double unit_price;
    private double k_amount;
    private double trade_fee;
    /**
     * trade_fee and trade_deposit are doubles; summing them with plain + can leave binary noise,
     * which ArithUtil.add avoids.
     */
    private double trade_deposit;
    /**
     * Client-side: the row's check mark, its profit at the latest price and the price change.
     */
    private boolean checked;
    /**
     * profitAndLoss and rise both start at 0.0 until their setters run.
     */
    private double profitAndLoss;
    private double rise;

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getFollow_order_id() {
        return follow_order_id;
    }

    public void setFollow_order_id(String follow_order_id) {
        this.follow_order_id = follow_order_id;
    }

    public String getPro_code() {
        return pro_code;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getShort_name() {
        return short_name;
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

    public String getPro_amount() {
        return pro_amount;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public int getUse_ticket() {
        return use_ticket;
    }

    public void setUse_ticket(int use_ticket) {
        this.use_ticket = use_ticket;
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

    public int getDeferred() {
        return deferred;
    }

    public void setDeferred(int deferred) {
        this.deferred = deferred;
    }

    public double getDeferred_money() {
        return deferred_money;
    }

    public String getDeferred_one_day() {
        return deferred_one_day;
    }

    /**
     * Returns the list itself, so changes made through it alter this order.
     */
    public ArrayList<String> getDeferred_history_day() {
        return deferred_history_day;
    }

    public double getBuild_price() {
        return build_price;
    }

    public String getBuild_time() {
        return build_time;
    }

    public double getNew_price() {
        return new_price;
    }

    public void setNew_price(double new_price) {
        this.new_price = new_price;
    }

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public double getK_amount() {
        return k_amount;
    }

    public double getTrade_fee() {
        return trade_fee;
    }

    public double getTrade_deposit() {
        return trade_deposit;
    }

    /**
     * checked defaults to false, so a fresh order starts unchecked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(double profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public void setRise(double rise) {
        this.rise = rise;
    }
}
