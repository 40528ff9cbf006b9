package com.fenvolin.model;

/**
 * Reply of user/add_im_user; the client reads none of its keys.
 */
public class IMBean {
}
