/*
 * Mutable quote record for one instrument, holding a code, a name, buy and sell prices, open,
 * last, previous close, high and low, and a quote time kept as text. Each getter and setter
 * returns or stores its field unchanged, and the fields stay at 0.0 or null until set.
 */
package com.fenvolin.model;

public class FxGroupBean {

	private double Buy;

	private String Code;

	private String Name;

	private double Sell;

	private double Open;

	private double Last;

	private double LastClose;

	private double High;

	private double Low;

	private String QuoteTime;

	public double getBuy() {
		return Buy;
	}

	public void setBuy(double buy) {
		this.Buy = buy;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public double getSell() {
		return Sell;
	}

	public void setSell(double sell) {
		this.Sell = sell;
	}

	public double getOpen() {
		return Open;
	}

	public void setOpen(double open) {
		this.Open = open;
	}


	public double getLast() {
		return Last;
	}

	public void setLast(double last) {
		this.Last = last;
	}

	public double getLastClose() {
		return LastClose;
	}

	public void setLastClose(double lastClose) {
		// Assigns without this., which works because the parameter lastClose differs in case from
		// the field LastClose; setQuoteTime relies on the same difference.
		LastClose = lastClose;
	}

	public double getHigh() {
		return High;
	}

	public void setHigh(double high) {
		this.High = high;
	}

	public double getLow() {
		return Low;
	}

	public void setLow(double low) {
		this.Low = low;
	}

	public String getQuoteTime() {
		return QuoteTime;
	}

	public void setQuoteTime(String quoteTime) {
		QuoteTime = quoteTime;
	}
}
