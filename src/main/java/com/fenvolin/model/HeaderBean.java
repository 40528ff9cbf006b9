/*
 * Serializable holder for a value string and an avatar string.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class HeaderBean implements Serializable {

    public String value;
    public String avatar;

}
