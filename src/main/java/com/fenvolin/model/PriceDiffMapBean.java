/*
 * Serializable wrapper around one map, named list, from String keys to PriceDiffItemBean values,
 * exposed by a getter and setter.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.Map;

public class PriceDiffMapBean implements Serializable{
	private Map<String, PriceDiffItemBean> list;

	public Map<String, PriceDiffItemBean> getList() {
		return list;
	}

	public void setList(Map<String, PriceDiffItemBean> list) {
		this.list = list;
	}
	
	
}
