/*
 * Order data with a level, a level discount, a price, an order id string and a nested
 * IntegralBean, reached through plain getters and setters. It does not implement Serializable, so
 * it cannot be passed to DataUtils.setObjectSPByTag, which takes a Serializable.
 */
package com.fenvolin.model;

public class CreateOrderResultBean {

    private int level;
    /**
     * level_discount and build_price are doubles, so arithmetic on them carries binary
     * floating-point error; 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    private double level_discount;
    private double build_price;
    private String order_id;
    private IntegralBean integral;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getLevel_discount() {
        return level_discount;
    }

    public void setLevel_discount(double level_discount) {
        this.level_discount = level_discount;
    }

    public double getBuild_price() {
        return build_price;
    }

    public void setBuild_price(double build_price) {
        this.build_price = build_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public IntegralBean getIntegral() {
        return integral;
    }

    public void setIntegral(IntegralBean integral) {
        this.integral = integral;
    }

}
