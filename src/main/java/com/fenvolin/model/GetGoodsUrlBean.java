/*
 * Serializable holder for a single url string.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class GetGoodsUrlBean implements Serializable {
    public String url;
}
