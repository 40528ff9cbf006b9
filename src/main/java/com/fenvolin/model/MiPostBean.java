/*
 * Serializable pair of public strings, type and imei, with no methods.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class MiPostBean implements Serializable {
    public String type;
    public String imei;
}
