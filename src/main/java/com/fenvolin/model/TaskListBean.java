package com.fenvolin.model;

import java.io.Serializable;

//{
//	"id":"daytask7",
//	"name":"基金趋势分享",
//	"desc":"today_start_bao_success_checked", // 任务类型
//	"link":"ticket/index",
//	"integral":10,
//	"status":0,		// 0 未做 2已完成 4已领取 可做 5 重新审核
//	"icon":"http://xxxx/test.png",		// 图标
//	"target":"分享到任意平台",			// 任务提示语
//	"type":1,							// 0 增金币 1 增筹码(钻石)
//	"num":"10",							// 奖励数量
//
//	reward_type 奖品类型 1.钻石 2.金币
//	reward_num	奖品数量，
//}

public class TaskListBean implements Serializable {
    /**
     * One task. status: 0 not done, 2 done, 4 claimed, 5 under review.
     */
    public String id;
    public String name;
    public String icon;
    public String desc; // 任务类型
    public String link;
    public int integral; // 数量
    /**
     * 0 means gold coins, 1 means diamonds. reward_type uses the opposite numbering: 1 is
     * diamonds, 2 is gold.
     */
    public int type; // 0 金币, 1 钻石
    public int status; // 2:完成任务,4:重置
    public String target; // 任务提示语
    public String num;  // 奖励数量
    /**
     * The product and reward fields are filled only for consume_gold_success_info tasks.
     */
    public String product_name; // consume_gold_success_info 时使用
    public String product_img;  // consume_gold_success_info 时使用
    public int reward_type; // consume_gold_success_info 时使用 奖励类型 1:钻石 2:金币
    public int reward_num;  // consume_gold_success_info 时使用 奖励数量
}
