/*
 * Serializable record made only of public String fields, so every value, ids and add_time
 * included, is carried as text and defaults to null.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class NewsNoticeBean implements Serializable {
	public String id;
	public String title;
	public String description;
	public String type;
	public String tag;
	public String add_name;
	public String add_time;
	public String goods_name;
}
