/*
 * Read-only notice of id and title strings, each null when absent.
 */
package com.fenvolin.model;

public class NoticeBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
