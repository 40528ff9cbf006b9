package com.fenvolin.model;

import java.io.Serializable;

/**
 * All fields are public strings, null unless assigned.
 */
public class OppoPostBean implements Serializable {
	public String imei;
	public String dataType;
	public String mac;
	public String oldImei;
	public String adid;
}
