/*
 * Two public text fields, type and imei, set and read directly.
 */
package com.fenvolin.model;

public class VivoPostBean {
    public String type;
    public String imei;
}
