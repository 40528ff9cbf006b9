package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

//{
//	"day":[
//		{"id":"ID","today":true//是否完成今日任务,"type":0,//0:key 1:数量"num":1,"goods_num":"2",	 //商品数量 "goods_name":"2529_1",	//商品名称"checked":false//后台配置项，是否可以连续回答},
//	],
//	"setting":{
//		"open":true,//是否完成任务 prompt True：是 False：否
//		"day_sign_goods":"2529_2_3_4_5",//签到奖品 prompt 数量均为1个
//		"day_is_checked":true,//是否可以自动签到
//	},
//	"open":true//是否可以签到  (领取完毕) True：是 False：否
//
//}
public class SignListBean implements Serializable {
    /**
     * Sign-in data. The top-level open flag differs from setting.open.
     */
    public List<SignBean> day;         // 签到列表
    public SignSettingBean setting;  // 签到设置
    /**
     * False once the rewards have all been claimed.
     */
    public boolean open;             // 是否可以签到  (领取完毕) True：是 False：否
}
