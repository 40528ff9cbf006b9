package com.fenvolin.model;

/**
 * Forum post list; the client reads none of its keys.
 */
public class BBSPostListBean {
}
