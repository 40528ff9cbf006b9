/*
 * Serializable guess counters holding three card counts, a click count, ended and not-closed
 * counts, a day string, and two integral totals named use_internal and win_internal. Every value
 * is a plain int except day, and each accessor stores or returns its field unchanged.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 竞猜次数
 */
public class GuessNumberBean implements Serializable {

	private int card_2;
	private int card_1;
	private int card_3;
	private int click_num;
	private int end_num; // 已结束的
	private int no_close_count;
	private String day;
	
	/**
	 * No setter checks a range, so negative or inconsistent counts are stored exactly as given.
	 */
	private int use_internal;
	private int win_internal;

	public int getClick_num() {
		return click_num;
	}

	public void setClick_num(int click_num) {
		this.click_num = click_num;
	}

	public int getEnd_num() {
		return end_num;
	}

	public void setEnd_num(int end_num) {
		this.end_num = end_num;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}


	public int getCard_1() {
		return card_1;
	}


	public void setCard_1(int card_1) {
		this.card_1 = card_1;
	}


	public int getCard_2() {
		return card_2;
	}


	public void setCard_2(int card_2) {
		this.card_2 = card_2;
	}


	public int getCard_3() {
		return card_3;
	}


	public void setCard_3(int card_3) {
		this.card_3 = card_3;
	}


	public int getUse_internal() {
		return use_internal;
	}


	public void setUse_internal(int use_internal) {
		this.use_internal = use_internal;
	}


	public int getWin_internal() {
		return win_internal;
	}


	public void setWin_internal(int win_internal) {
		this.win_internal = win_internal;
	}

	public int getNo_close_count() {
		return no_close_count;
	}

	public void setNo_close_count(int no_close_count) {
		this.no_close_count = no_close_count;
	}
}
