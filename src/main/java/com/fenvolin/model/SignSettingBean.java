package com.fenvolin.model;

import java.io.Serializable;

//	"setting":{
//		"open":true,//是否完成任务 prompt True：是 False：否
//		"day_sign_goods":"2529_2_3_4_5",//签到奖品 prompt 数量均为1个
//		"day_is_checked":true,//是否可以自动签到
//	}
public class SignSettingBean implements Serializable {
    /**
     * Underscore-joined goods ids, each worth one unit.
     */
    public String day_sign_goods;   // 签到奖品 prompt 数量均为1个
    public boolean open;            // 是否完成所有签到
    public boolean day_is_checked; // 是否可以自动签到
}
