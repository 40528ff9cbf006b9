/*
 * Pairs a list of log entries with monthly in and out totals held as strings.
 */
package com.fenvolin.model;

import java.util.List;

public class IntegralExpLogNewBean {

    public List<IntegralExpLogBean> list;
    public List<IntegralDetailBean> stat;


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * IntegralExpLogNewBean.
     */
    public class IntegralDetailBean{
        public String month;
        public String in;
        public String out;
    }
}
