package com.fenvolin.model;

/**
 * Reply of user/luck_post; the client reads none of its keys.
 */
public class LuckPostBean {
}
