/*
 * Integral record with app and user ids, an amount as text, a type code, an add time and a remark.
 */
package com.fenvolin.model;

public class IntegralBean {

    	public int app_id;
    	public int user_id;
    	public String integral_num;
    	public int type;
    	public long add_time;
    	public String remark;
}
