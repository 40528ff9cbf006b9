/*
 * Read-only pair of img and url strings, each null when absent.
 */
package com.fenvolin.model;

public class ImageItemBean {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
