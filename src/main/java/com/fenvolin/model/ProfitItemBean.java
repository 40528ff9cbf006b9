/*
 * Serializable ranking entry whose string fields and nested SellOrderInfoBean order are each read
 * and written through a getter and setter.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class ProfitItemBean implements Serializable {
	/**
	 * The fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
	 * compatible; changing it makes stored copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * top_no, lv and coupon are Strings, so numeric sorting on them needs parsing first.
	 */
	private String top_no;

	private String mobile;
	private String goods_id;
	private String lv;
	private String coupon;
	private String stat_day;
	private String header_img;
	/**
	 * When order is non-null, serializing this bean also serializes it, so SellOrderInfoBean must
	 * be Serializable or writing fails with NotSerializableException.
	 */
	private SellOrderInfoBean order;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getLv() {
		return lv;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getStat_day() {
		return stat_day;
	}

	public void setStat_day(String stat_day) {
		this.stat_day = stat_day;
	}

	public String getTop_no() {
		return top_no;
	}

	public void setTop_no(String top_no) {
		this.top_no = top_no;
	}

	public SellOrderInfoBean getOrder() {
		return order;
	}

	public void setOrder(SellOrderInfoBean order) {
		this.order = order;
	}

	public String getHeader_img() {
		return header_img;
	}

	public void setHeader_img(String header_img) {
		this.header_img = header_img;
	}

}
