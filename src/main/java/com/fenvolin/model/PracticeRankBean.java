/*
 * Serializable ranking row whose seven private fields are all Strings, each read and written
 * through a plain getter and setter.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class PracticeRankBean implements Serializable{
	
	 /**
     * 实盘交易排行榜item
     */
	
	private String stat_day;
	private String nickname;
	/**
	 * buy_num, loss_num, coupon and top_no are kept as text, so sorting or arithmetic needs
	 * parsing first; as strings, "10" sorts before "9".
	 */
	private String buy_num;
	private String loss_num;
	private String coupon;
	private String top_no;
	private String user_id;
	/**
	 * No validation happens in any accessor; a missing value simply reads as null.
	 */
	public String getStat_day() {
		return stat_day;
	}
	public void setStat_day(String statDay) {
		this.stat_day = statDay;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBuy_num() {
		return buy_num;
	}
	public void setBuy_num(String buyNum) {
		this.buy_num = buyNum;
	}
	public String getLoss_num() {
		return loss_num;
	}
	public void setLoss_num(String lossNum) {
		this.loss_num = lossNum;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getTop_no() {
		return top_no;
	}
	public void setTop_no(String topNo) {
		this.top_no = topNo;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String userId) {
		this.user_id = userId;
	}
	
	
	
}
