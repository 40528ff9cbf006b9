package com.fenvolin.model;

import java.io.Serializable;

// { "id":"ID",
//   "today":true//是否完成今日任务,
//   "type":0,//0:key 1:数量
//   "num":1,
//   "goods_num":"2",	 //商品数量
//   "goods_name":"2529_1",	//商品名称
//   "checked":false//后台配置项，是否可以连续回答
// }

public class SignBean implements Serializable {
    /**
     * One day's sign-in entry. The sample's num field has no member here.
     */
    public int id;                   // ID
    public boolean today;                 // 签到勾选,完成今日任务 true
    /**
     * 0 means the reward is a key, 1 means it is a quantity.
     */
    public int type; //0:key 1:数量
    public String goods_num; //	商品数量
    public String goods_name; //	商品名称
    public boolean checked;                 // 后台配置项，是否可以连续回答
}
