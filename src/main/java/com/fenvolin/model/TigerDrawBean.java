/*
 * Serializable holder pairing an int integral_num with a String lucky_num.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class TigerDrawBean implements Serializable {
//"最终返回的integral_num， lucky_num"
    public int integral_num;
    public String lucky_num;
}
