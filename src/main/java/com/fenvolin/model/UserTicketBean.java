/*
 * Serializable with no declared serialVersionUID; count and the goods_id list are separate values
 * that nothing ties together, and goods_id is null when absent.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * count tickets of the account that can be used on the goods in goods_id.
 */
public class UserTicketBean implements Serializable {
    private int count;
    private List<String> goods_id;

    public int getCount() {
        return count;
    }

    public List<String> getGoods_id() {
        return goods_id;
    }
}
