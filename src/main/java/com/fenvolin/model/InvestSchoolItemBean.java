/*
 * Read-only entry of title, desc, img and link strings, each null when its key is absent from the
 * reply.
 */
package com.fenvolin.model;

public class InvestSchoolItemBean {
    private String title;
    private String desc;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
