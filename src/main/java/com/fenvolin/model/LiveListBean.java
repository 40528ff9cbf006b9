/*
 * Carries a list of LiveInfoBean entries and a list of disable_user strings through getters and
 * setters that store and return the same references.
 */
package com.fenvolin.model;

import java.util.ArrayList;
import java.util.List;

public class LiveListBean {

	private List<LiveInfoBean> list;
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only that concrete type.
	 */
	private ArrayList<String> disable_user;

	public List<LiveInfoBean> getList() {
		return list;
	}

	public void setList(List<LiveInfoBean> list) {
		this.list = list;
	}

	public ArrayList<String> getDisable_user() {
		return disable_user;
	}

	public void setDisable_user(ArrayList<String> disable_user) {
		this.disable_user = disable_user;
	}

}
