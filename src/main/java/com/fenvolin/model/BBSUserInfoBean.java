package com.fenvolin.model;

/**
 * Forum user; the client reads none of its keys.
 */
public class BBSUserInfoBean {
}
