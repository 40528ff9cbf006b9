/*
 * Read-only pair of app_id and name from a reply; both are null when absent.
 */
package com.fenvolin.model;

public class AppInfoBean {
    private String app_id;
    private String name;

    public String getApp_id() {
        return app_id;
    }

    public String getName() {
        return name;
    }
}
