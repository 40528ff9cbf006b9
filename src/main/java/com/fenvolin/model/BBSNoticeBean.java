package com.fenvolin.model;

/**
 * Forum notice; the client reads none of its keys.
 */
public class BBSNoticeBean {
}
