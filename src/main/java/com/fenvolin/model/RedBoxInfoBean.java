/*
 * Carries only an id, as text, which is null when absent.
 */
package com.fenvolin.model;

public class RedBoxInfoBean {
    private String id;

    public String getId() {
        return id;
    }
}
