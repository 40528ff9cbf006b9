/*
 * Public-field text record of one calendar item's details, Serializable so it can be passed to
 * another screen.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class CalendarDetail implements Serializable {
    public String title;
    public String focus;
    public String frequency;
    public String impact;
    public String institutions;
    public String method;
    public String paraphrase;
}
