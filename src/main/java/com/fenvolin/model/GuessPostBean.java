/*
 * Serializable guess parameters holding the integral amount, the product code, a card type and a
 * trade type, each with a plain getter and setter.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 竞猜上传参数
 */
public class GuessPostBean implements Serializable {

	/**
	 * integral is kept as text rather than a number, and nothing in this class parses or validates
	 * it.
	 */
	private String integral;
	private String pro_code;
	private int card_type;
	private int trade_type;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPro_code() {
		return pro_code;
	}

	public void setPro_code(String pro_code) {
		this.pro_code = pro_code;
	}

	public int getCard_type() {
		return card_type;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public int getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(int trade_type) {
		this.trade_type = trade_type;
	}
}
