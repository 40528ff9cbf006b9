/*
 * Holds an int lucky_num and a list of draw records.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

public class TigerUserInfo implements Serializable {
    public int lucky_num;
    public List<TigerDrawRecord> log;
    /**
     * This is a non-static inner class, so each record instance needs an enclosing TigerUserInfo.
     */
    public class TigerDrawRecord implements Serializable{
        public String add_time_str;
        public int lucky_num;
        public int integral_num;
    }
}
