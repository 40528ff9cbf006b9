/*
 * Serializable bean holding a single int goods_id, read and written through one getter and setter.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class LuckPostBigBean implements Serializable{
    private int goods_id;

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

}
