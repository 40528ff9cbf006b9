/*
 * Two public fields, a link string and an int count, with no methods.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class RedBoxPostBean implements Serializable {
    public String link;
    public int num;
}
