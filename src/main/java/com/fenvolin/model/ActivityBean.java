/*
 * Holds one img string from a reply item, or null when absent.
 */
package com.fenvolin.model;

public class ActivityBean {
    private String img;

    public String getImg() {
        return img;
    }
}
