/*
 * Read-only message of uid, name and content strings, each null when its key is absent.
 */
package com.fenvolin.model;

public class MessageBean {
    private String uid;
    private String name;
    private String content;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
