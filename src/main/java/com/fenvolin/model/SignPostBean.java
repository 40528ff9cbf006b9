/*
 * Holds a sign-in result as five public Strings; day and goods_num are text, so parse them before
 * use.
 */
package com.fenvolin.model;

import java.io.Serializable;

// "day_no":"99",//编号
// "day":"2"//第几天签到
// "goods_type":"2529//商品id
// goods_name
// "goods_num":1//商品数量
public class SignPostBean implements Serializable {
    public String goods_name;
    public String goods_num;
    public String day_no;
    public String day;
    public String goods_type;
}
