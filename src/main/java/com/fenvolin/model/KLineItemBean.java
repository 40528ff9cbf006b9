/*
 * Serializable candle whose time, prices and latest value are all strings, with prices starting as
 * "0" rather than null.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * K线实体
 */
public class KLineItemBean implements Serializable {
    public String time;
    public String open = "0";
    public String high = "0";
    public String low = "0";
    public String close = "0";
    public String now = "0"; //实时最新一条
}
