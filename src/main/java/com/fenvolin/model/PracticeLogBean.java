package com.fenvolin.model;

/**
 * Reply item of goods/practice_log; the client reads none of its keys.
 */
public class PracticeLogBean {
}
