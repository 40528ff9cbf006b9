package com.fenvolin.model;

/**
 * Reply item of user/luck_profit; the client reads none of its keys.
 */
public class LuckReportBean {
}
