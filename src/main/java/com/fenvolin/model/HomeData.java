/*
 * Read-only home entry of an int type, an image and a link, Serializable so it can travel in an
 * Intent.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class HomeData implements Serializable {
    private int type;
    private String img;
    private String link;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
