package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

//{
//	"new_tasks":[
//		{
//			"id":"newtask1",
//			"name":"基金账户绑定卡",
//			"desc":"go_to_bind_card",
//			"integral":10,
//			"status":0,//0 未做 2已完成 4已领取 可做 5 重新审核
//			reward_type 奖品类型 1.钻石 2.金币
//			reward_num	奖品数量，
//		}
//	],
//	"day_tasks":[
//		{
//			"id":"daytask7",
//			"name":"基金趋势分享",
//			"icon":"http://xxxx/test.png",		// 图标
//			"target":"分享到任意平台",			// 任务提示语
//			"desc":"today_start_bao_success_checked", // 任务类型
//			"link":"ticket/index",				// 任务跳转页面
//			"integral":10,						// 待废弃
//			"type":1,							// 0 增金币 1 增筹码(钻石)
//			"num":"10",							// 奖励数量
//			"status":0							// 0 未做 2已完成 4已领取 可做 5 重新审核
//		}
//	],
//	"week_tasks":[
//		{"id":"","name":"基金账户绑定卡","desc":"go_to_bind_card","integral":10,"status":0},
//		{"id":"","name":"基金账户绑定卡","desc":"go_to_bind_card","integral":10,"status":0}
//	],
//	"gift_tasks":[
//		{"id":"","name":"基金账户绑定卡","desc":"go_to_bind_card","integral":10,"status":0},
//		{"id":"","name":"基金账户绑定卡","desc":"go_to_bind_card","integral":10,"status":0}
//	],
//	"day_tasks_open":true			// 升级弹窗开关, false时不弹窗
//	"setting":{
//		"id":"taskday",				// 配置ID
//		"newtask_end":false,		// 新手任务是否完成,true:完成,false:未完成
//		"new_user_end_time":"xxx"   // new_user_box_end为true时,配置新手宝箱结束时间
//		"new_user_success_num":""	// 新手任务未完成发放奖励的次数,
//		"success_count":0,			// 一级成就完成数量,0-6
//		"sign_user_num":"",			// 自动签到需要设置此值为1
//		"day_success_all_count":"", // 每日一是否完成所有任务,0:未完成,1:完成,2:已领取
//		"week_success_all_count":"",// 每周一是否完成所有任务,0:未完成,1:完成,2:已领取
//		"day_success_count":"",		// 每日一已完成打卡任务数量,0-3 共3个任务
//		"week_success_count":"",	// 每周一已完成打卡任务数量,0-3 共3个任务
//		"day_end_time":"xxx"		// day_success_all_count为2时,配置每日任务结束时间
//		"week_end_time":"xxx"		// week_success_all_count为2时,配置每周任务结束时间
//		"day_is_checked":0,			// 每日任务原设计是否已签到
//		"week_all_checked":0,		// 每周任务原设计是否全部完成
//      "tasks_end": true           // 是否任务单页过期, true 时置灰, 不可点击
//		"reg_time": 1561434121		// 用户注册时间
//	},
//	"box":[
//		{
//			"id":"23",
//		  "reward_num":"",
//		  "reward_type":"1",
//		  "integral":10
//		}
//	]
//}

public class TaskDataBean implements Serializable {
    /**
     * Task page payload. Payload keys without a member here are dropped.
     */
    public List<NewTaskListBean> new_tasks;      // 新手任务
    /**
     * Daily, weekly and gift tasks share TaskListBean, but new tasks use NewTaskListBean.
     */
    public List<TaskListBean> day_tasks;          // 日任务
    public List<TaskListBean> week_tasks;         // 周任务
    public List<TaskListBean> gift_tasks;         // 豪礼
    /**
     * Holds counters and end times that decide what the page can still claim.
     */
    public TaskSettingBean setting;          // 任务设置
    public List<BoxListBean> box; // 宝箱奖励
}
