/*
 * Serializable bean of draw counters and texts: three ints (click_day, click_num, end_num) and
 * three strings (day, text, start_end), each read and written through its own getter and setter.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class LuckNumBean implements Serializable{
    /**
     * 抽奖次数
     */
    private int click_day;
    private int click_num;
    
    /**
     * 能否抽奖
     */
    private int end_num;
    private String day;
    private String text;
    private String start_end;
	/**
	 * Accessors pass values straight through with no validation, so ints read 0 and strings read
	 * null until they are set.
	 */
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
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public int getClick_day() {
		return click_day;
	}
	public void setClick_day(int clickDay) {
		this.click_day = clickDay;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getStart_end() {
		return start_end;
	}
	public void setStart_end(String start_end) {
		this.start_end = start_end;
	}
    
    
}
