/*
 * Serializable holder for trade and win counts, a product name and code, and a display color
 * preset to a hex string.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FollowTradeInfo implements Serializable {
	public int total_trade_num;
	public int total_trade_win_num;
	public String goods_name;
	public String pro_code;
	public int win_count;
	public int order_count;
	public String color="#5AD8A6";
}
