package com.fenvolin.model;

import java.io.Serializable;

/**
 * A full order row. Most numbers and times arrive as strings.
 */
public class ShopOrderListBean implements Serializable {
    public String id; // ID
    public String order_id;   // 订单ID
    public String user_id; //	用户ID
    public String goods_id; //	商品ID
    public String product_order_no; //	供应商订单号
    public String address_id; //	地址id
    public int use_ticket; //	是否使用提货券
    public int amount; //	使用数量
    /**
     * price is a double but money_sum is a string, so convert them before comparing.
     */
    public double price; //	商品价格
    public String money_sum; //	总价格
    /**
     * 0 means failed, 1 awaiting shipment, 2 shipped, 3 succeeded.
     */
    public int status; //	订单状态 1 待发货 2已发货 3交易成功 0交易失败
    public String msg; //	提示语
    public String add_time; //	下单时间
    public String end_time; //	完成时间
    public String add_time_str; //	下单时间
    public String end_time_str; //	完成时间
    public String name; //	商品名称
    public String goods_img; //	商品图片
    public String address; //	地址信息 省-市
    public String address_user_name; //	地址所属人
    public String mobile;
    public String region; //	省市县+地址信息
    public String product_price; //	供应商商品价格
    public String product_name; //	供应商商品名
}
