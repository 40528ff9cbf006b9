package com.fenvolin.model;

/**
 * Forum image upload reply; the client reads none of its keys.
 */
public class BBSImageInfoBean {
}
