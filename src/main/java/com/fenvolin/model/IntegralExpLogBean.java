/*
 * Read-only log row whose month, remark, integral_num and add_time are all text, so integral_num
 * must be parsed before any sum.
 */
package com.fenvolin.model;

public class IntegralExpLogBean {
    private String month;
    private String remark;
    private String integral_num;
    private String add_time;

    public String getMonth() {
        return month;
    }

    public String getRemark() {
        return remark;
    }

    public String getIntegral_num() {
        return integral_num;
    }

    public String getAdd_time() {
        return add_time;
    }
}
