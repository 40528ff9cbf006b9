/*
 * Holds a single code string as a public field, with no methods.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class SmsCode implements Serializable {
    //{"code":"658781"}
    public String code;
}
