/*
 * Serializable holder of pro_name and pro_code strings plus an open flag, all public fields.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class LuckyDetailBean implements Serializable {
	public String pro_name;
	public String pro_code;
	public boolean open;
}
