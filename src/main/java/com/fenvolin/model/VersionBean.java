/*
 * Version reply with version, content and url as text, and is_update as an int that reads 0 when
 * absent.
 */
package com.fenvolin.model;

public class VersionBean {
    private String version;
    private String content;
    private String url;
    private int is_update;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_update() {
        return is_update;
    }
}
