package com.fenvolin.model;

import java.io.Serializable;

// {
//      "id": "zqmd7z3lejuek32vj2ro" ,
//      "code": "ic-ma1901" ,
//      "pro_code": "MA1910",
//      "name": "fsfasfs fasdf" ,
//      "price": 10.2,
//      "status": 2,
//      "goods_content_img": "url",
//      "goods_cost": 10.3,
//      "goods_img": "urlsafasd",
//      "goods_id": "opwjlwejwlhhww",
//      "pro_goods_id": "234fsalkdjflks" // 商品id
//      "insurance_amount": 100, // 保险金额
//      "freight_amount": 50 // 运费金额
// }
public class ShopGoodsListBean implements Serializable {
    /**
     * A local selection flag that does not appear in the payload sample.
     */
    public boolean choose;
    public String id;
    public String pro_code;
    public String code;
    public String name;
    public String goods_content_img;
    public String goods_id;
    public String pro_goods_id;

    public String goods_img;
    public double price;
    /**
     * Quantity defaults to 1 when the payload omits it.
     */
    public int number = 1;
    public double goods_cost;

    /**
     * Only statuses 3 and 5 mean the item is in stock or the order succeeded, per the legend.
     */
    public int status;	//	 0：无 1：现货无货UP:账户U符合 2：现货无货U不足  3：现货有货UP:自动无费用  4：GAP的状态 5：下单成功,6:获取资金账号失败
    public double insurance_amount;	//保险金额
    public double freight_amount;	//运费金额
}
