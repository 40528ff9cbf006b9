/*
 * Wraps a list of FxGroupBean quotes behind a getter and setter, and the list is null until set.
 */
package com.fenvolin.model;

import java.util.List;

public class FxGroupListBean {
	
	private List<FxGroupBean> list;

	public List<FxGroupBean> getList() {
		return list;
	}

	public void setList(List<FxGroupBean> list) {
		this.list = list;
	}
}
