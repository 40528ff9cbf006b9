/*
 * Serializable day entry: two strings and a boolean is_today flag.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class DayBean implements Serializable {
    public String day;
    public String day_desc;//Fri
    public boolean is_today;
}
