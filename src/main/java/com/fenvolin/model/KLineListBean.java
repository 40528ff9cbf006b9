/*
 * Serializable candle series for one product code and type, with float min and max and the list of
 * items.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

/**
 * K线数组列表实体
 */
public class KLineListBean implements Serializable {
    public String pro_code;
    public int type;
    public float min;
    public float max;
    public List<KLineItemBean> list;
}
