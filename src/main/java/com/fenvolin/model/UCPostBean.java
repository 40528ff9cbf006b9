/*
 * Serializable bean whose four fields are all Strings, including a type code and a user agent.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class UCPostBean implements Serializable {

//    {"imei":"设备号","oaid":"唯一设备标识符","type":"1","ua":"User-Agent"}
    public String imei;
    public String oaid;
    public String type; // 1话费  2流量  3现金红包
    public String ua;
}
