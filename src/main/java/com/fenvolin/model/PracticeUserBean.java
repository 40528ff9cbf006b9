package com.fenvolin.model;

/**
 * Reply of goods/practice_user; the client reads none of its keys.
 */
public class PracticeUserBean {
}
