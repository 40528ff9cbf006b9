/*
 * Public-field calendar entry where every value, datetime included, is text, so parse before
 * comparing or sorting.
 */
package com.fenvolin.model;

public class CalendarBean {
    public String title;
    public String country;
    public String datetime;
    public String previous;
    public String consensus;
    public String actual;
    public String starImg;
    public String statusName;
    public String cateId;
}
