/*
 * Serializable log entry for one guess, holding build and open prices and times, a current price,
 * trade and open type codes, open and deposit integral amounts, a card id and type, and the
 * product's name and code. Prices are doubles and times are kept as strings. Each accessor stores
 * or returns its field unchanged.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 竞猜日志
 */
public class GuessLogBean implements Serializable {
	
private double build_price;
private String build_time;
private double open_price;
private String open_time;
/**
 * trade_type, open_type and card_type are raw integer codes, and this class gives them no meaning
 * or range check.
 */
private int trade_type;
private int open_type;
private int open_integral;
private int card_id;
private int card_type;
private int deposit_integral;
private String goods_name;
private String pro_code;
private double current_price;

public double getBuild_price() {
    return build_price;
}

public void setBuild_price(double build_price) {
    this.build_price = build_price;
}

public String getBuild_time() {
    return build_time;
}

public void setBuild_time(String build_time) {
    this.build_time = build_time;
}

public double getOpen_price() {
    return open_price;
}

public void setOpen_price(double open_price) {
    this.open_price = open_price;
}

public String getOpen_time() {
    return open_time;
}

public void setOpen_time(String open_time) {
    this.open_time = open_time;
}

public int getTrade_type() {
    return trade_type;
}

public void setTrade_type(int trade_type) {
    this.trade_type = trade_type;
}

public int getOpen_type() {
    return open_type;
}

public void setOpen_type(int open_type) {
    this.open_type = open_type;
}

public int getOpen_integral() {
    return open_integral;
}

public void setOpen_integral(int open_integral) {
    this.open_integral = open_integral;
}

public int getCard_id() {
    return card_id;
}

public void setCard_id(int card_id) {
    this.card_id = card_id;
}

public int getCard_type() {
    return card_type;
}

public void setCard_type(int card_type) {
    this.card_type = card_type;
}

public int getDeposit_integral() {
    return deposit_integral;
}

public void setDeposit_integral(int deposit_integral) {
    this.deposit_integral = deposit_integral;
}

public String getGoods_name() {
    return goods_name;
}

public void setGoods_name(String goods_name) {
    this.goods_name = goods_name;
}

public String getPro_code() {
    return pro_code;
}

public void setPro_code(String pro_code) {
    this.pro_code = pro_code;
}

/**
 * current_price is independent of build_price and open_price, and nothing in this class derives
 * one price from another.
 */
public double getCurrent_price() {
	return current_price;
}

public void setCurrent_price(double current_price) {
	this.current_price = current_price;
}
}
