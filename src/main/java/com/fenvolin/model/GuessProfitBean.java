/*
 * Read-only profit record per user and goods. pro_code names the product and trade_type is an int
 * code, while deposit_integral and build_time stay text, so numeric use needs parsing.
 */
package com.fenvolin.model;

public class GuessProfitBean {
    private String nick_name;
    private String goods_name;
    private String pro_code;
    private int trade_type;
    private String deposit_integral;
    private String build_time;

    public String getNick_name() {
        return nick_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPro_code() {
        return pro_code;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public String getDeposit_integral() {
        return deposit_integral;
    }

    public String getBuild_time() {
        return build_time;
    }
}
