/*
 * Public-field bean giving default, minimum and maximum target_profit and stop_loss values,
 * separate ticket bounds, and a unit_price. Implementing Cloneable lets Object.clone copy it field
 * by field instead of throwing CloneNotSupportedException.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 功能描述：获取标的列表
 */
public class ProGoodSkuBean implements Serializable, Cloneable {
    public String goods_id;

    public int default_target_profit;
    public int default_stop_loss;
    public int max_target_profit;
    public int max_stop_loss;
    public int min_target_profit;
    public int min_stop_loss;
    public int max_ticket_target_profit;
    public int max_ticket_stop_loss;
    public int min_ticket_target_profit;
    public int min_ticket_stop_loss;
    /**
     * 手续费
     */
    public double unit_price;

}
