/*
 * Serializable record with a draw entry's numbers: id, user_id, status, integral_num, the click
 * counters, end_num, six card counters and a text string. Every field is private and has a getter
 * and setter that store the value unchanged. As a result every int reads 0 and text reads null
 * until it is set.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class LuckNumBigBean implements Serializable{
    /**
     * 抽奖次数
     */
    private int click_day;
    /**
     * integral_num sits beside the draw counters click_day, click_num and end_num; all are plain
     * ints defaulting to 0.
     */
    private int integral_num;
    private int click_num;
    private int id;
    private int user_id;
    private int status;
    /**
     * One separate int field per card number from 8 to 13, each with its own accessor pair;
     * supporting another card number means adding a field plus two methods.
     */
    private int card_8;
    private int card_9;
    private int card_10;
    private int card_11;
    private int card_12;
    private int card_13;
    
    /**
     * 能否抽奖
     */
    private int end_num;
    private String text;
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUser_id() {
		return user_id;
	}
	/**
	 * The camelCase parameter userId is only a local name; the value lands in the underscore field
	 * user_id.
	 */
	public void setUser_id(int userId) {
		this.user_id = userId;
	}
	public int getCard_8() {
		return card_8;
	}
	public void setCard_8(int card_8) {
		this.card_8 = card_8;
	}
	public int getCard_9() {
		return card_9;
	}
	public void setCard_9(int card_9) {
		this.card_9 = card_9;
	}
	public int getCard_10() {
		return card_10;
	}
	public void setCard_10(int card_10) {
		this.card_10 = card_10;
	}
	public int getCard_11() {
		return card_11;
	}
	public void setCard_11(int card_11) {
		this.card_11 = card_11;
	}
	public int getCard_12() {
		return card_12;
	}
	public void setCard_12(int card_12) {
		this.card_12 = card_12;
	}
	public int getCard_13() {
		return card_13;
	}
	public void setCard_13(int card_13) {
		this.card_13 = card_13;
	}
	public int getClick_num() {
		return click_num;
	}
	public void setClick_num(int clickNum) {
		this.click_num = clickNum;
	}
	public int getEnd_num() {
		return end_num;
	}
	public void setEnd_num(int endNum) {
		this.end_num = endNum;
	}
	public int getIntegral_num() {
		return integral_num;
	}
	public void setIntegral_num(int integralNum) {
		this.integral_num = integralNum;
	}
	
	/**
	 * status is a plain int with no range check; whatever is passed to setStatus is kept as given.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getClick_day() {
		return click_day;
	}
	public void setClick_day(int clickDay) {
		this.click_day = clickDay;
	}
	/**
	 * text is the only non-int field here and stays null until setText is called.
	 */
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
    
	
}
