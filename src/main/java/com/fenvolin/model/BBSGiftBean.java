package com.fenvolin.model;

/**
 * Reply item of user/gift_list; the client reads none of its keys.
 */
public class BBSGiftBean {
}
