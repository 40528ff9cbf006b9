/*
 * Groups a list of OrderInfoBean children under one proCode, with a name, latest price and rise
 * figures for the group. The rise is held twice, as a double and as a preformatted string. The two
 * setters update these copies independently, so a caller must set both to keep them in step.
 */
package com.fenvolin.model;

import java.util.List;

public class OrderInfoGroupBean {
	private String proName;
	private String proCode;
	private double rise;
	private double latestPrice;
	private String risePercent;
	private List<OrderInfoBean> child;

	/**
	 * Starts rise at 0.0 and risePercent at "0.0%" so a new group shows zero change; proName stays
	 * null and latestPrice 0 until set.
	 */
	public OrderInfoGroupBean(String proCode,
			List<OrderInfoBean> child) {
		this.proCode = proCode;
		this.child = child;
		this.rise=0.00;
		this.risePercent="0.0%";
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProCode() {
		return proCode;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}
	
	public double getRise() {
		return rise;
	}

	public double getLatestPrice() {
		return latestPrice;
	}

	public void setLatestPrice(double latestPrice) {
		this.latestPrice = latestPrice;
	}

	public void setRise(double rise) {
		this.rise = rise;
	}
	
	public String getRisePercent() {
		return risePercent;
	}

	public void setRisePercent(String risePercent) {
		this.risePercent = risePercent;
	}

	/**
	 * Returns the list that was passed in rather than a copy, so edits through it change the
	 * group.
	 */
	public List<OrderInfoBean> getChild() {
		return child;
	}

	public void setChild(List<OrderInfoBean> child) {
		this.child = child;
	}

}
