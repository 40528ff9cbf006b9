package com.fenvolin.model;

/**
 * Reply item of user/luck_log; the client reads none of its keys.
 */
public class LuckLogBean {
}
