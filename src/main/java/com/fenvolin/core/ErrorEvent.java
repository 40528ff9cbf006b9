package com.fenvolin.core;

/**
 * Holds string error codes, as negative numbers in text form, for null and illegal parameters.
 */
public class ErrorEvent {

    /**
     * 参数为空
     */
    public static String PARAM_NULL = "-11";

    /**
     * 参数非法
     */
    public static String PARAM_ILLEGAL = "-12";
}
