package com.fenvolin.model;

/**
 * Reply of user/user_rame and user/add_user_rame; the client reads none of its keys.
 */
public class RealNameBean {
}
