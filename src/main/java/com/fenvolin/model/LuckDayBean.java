/*
 * Serializable holder for a day_count string list and the two string values day_count_10 and
 * day_count_5, all public with no methods.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

public class LuckDayBean implements Serializable{
	public List<String> day_count;
	
	public String day_count_10;
	
	public String day_count_5;
	
	
}
