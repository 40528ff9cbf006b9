/*
 * Serializable leaderboard row holding a statistics day string, a type code, a numeric value, a
 * coupon string, a user name and a rank in top_no, each behind a plain getter and setter.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 竞猜排行榜
 */
public class GuessTopBean implements Serializable{
	
	private String stat_day;
	private int type;
	/**
	 * num_value and top_no are plain ints with no range check, and the class itself does not sort
	 * or compare rows.
	 */
	private int num_value;
	private String coupon;
	private String user_name;
	private int top_no;
	
	public String getStat_day() {
		return stat_day;
	}
	public void setStat_day(String stat_day) {
		this.stat_day = stat_day;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getNum_value() {
		return num_value;
	}
	public void setNum_value(int num_value) {
		this.num_value = num_value;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public int getTop_no() {
		return top_no;
	}
	public void setTop_no(int top_no) {
		this.top_no = top_no;
	}
}
