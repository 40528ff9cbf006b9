package com.fenvolin.model;

import java.io.Serializable;

//{
//	"id":"taskday",				// 配置ID
//	"newtask_end":false,		// 新手任务是否完成,true:完成,false:未完成
//	"new_user_success_num":""	// 新手任务未完成发放奖励的次数,
//	"success_count":0,			// 一级成就完成数量,0-6
//	"sign_user_num":"",			// 自动签到需要设置此值为1
//	"day_success_all_count":"", // 每日一是否完成所有任务,0:未完成,1:完成,2:已领取
//	"week_success_all_count":"",// 每周一是否完成所有任务,0:未完成,1:完成,2:已领取
//	"day_success_count":"",		// 每日一已完成打卡任务数量,0-3 共3个任务
//	"week_success_count":"",	// 每周一已完成打卡任务数量,0-3 共3个任务
//	"day_end_time":"xxx"		// day_success_all_count为2时,配置每日任务结束时间
//	"week_end_time":"xxx"		// week_success_all_count为2时,配置每周任务结束时间
//	"day_is_checked":true,		// 每日任务原设计是否已签到
//	"week_all_checked":true,	// 每周任务原设计是否全部完成
//  "tasks_end": true           // 是否任务单页过期, true 时置灰, 不可点击
//	"reg_time": 1561434121		// 用户注册时间
//},

public class TaskSettingBean implements Serializable {
    /**
     * Counts are ints even though the sample shows strings.
     */
    public int new_tasks_all_count;    // 新手任务全部数量
    public int new_user_success_num;
    public int success_count;
    public int day_success_count;
    public int week_success_count;
    /**
     * 0 means not finished, 1 finished, 2 claimed. day_end_time is set only when the day count is
     * 2, and the weekly fields follow the same rule.
     */
    public int day_success_all_count;
    public int week_success_all_count;
    public long day_end_time;
    public long week_end_time;
    /**
     * Read this value only when new_user_box_end is true.
     */
    public long new_user_end_time;    // new_user_box_end为true时,配置新手宝箱结束时间
    public boolean new_user_box_end;          //  	是否新手宝箱过期
    public boolean tasks_end;               // 是否任务单页过期
    public String day_sign_goods;          //    原设计签到所得道具id名称
    /**
     * When false, the sign-in control is shown greyed out.
     */
    public boolean day_is_checked;          // 每日任务是否已经签到// false未签到, true已签到, 未签到时置灰
    public boolean sign_checked_status;    // 签到状态   是否已经完全不可以签到
    public long reg_time;                   //    注册时间
    public int week_count;                  //    签到倒计时
    public int day_count;                  //    签到倒计时
    public boolean day_tasks_open;          //    是否有每日任务
}
