package com.fenvolin.model;

import java.io.Serializable;

/**
 * 交易中心-用户信息
 */
public class FollowUserInfo implements Serializable {
	//总资产
	public double trade_deposit_sum;
	//我的总资产
	public double me_trade_deposit_sum;
	//昵称
	public String nickname;
	//头像
	public String header_img;
	/**
	 * Held as a String, unlike the other counts, so it is shown exactly as received.
	 */
	public String follow_order_count;
	//本周排名
	public int num;
	/**
	 * Level carries no comment in the original; no meaning is given to its values here.
	 */
	public int level;
	//盈亏率
	public String pro_loss_lv;
	//我的盈亏率
	public String me_pro_loss_lv;
	//跟单人数
	public int follow_num;
	//跟随中数量
	public int me_follow_count;
	//累计收益
	public double pro_loss_sum;
	//是否跟单
	public boolean is_user_follow;
    /**
     * These are overall counts, kept apart from the one-week figures below. win_lv is a
     * preformatted string rather than a number.
     */
    public int order_count;
    public int win_count;
    public String win_lv;
    //关注人数
    public int follow_me_count;
	/**
	 * Doubles, so pass them through a FormatUtil helper before display rather than concatenating
	 * the raw value.
	 */
	public double win_money;
	//一周跟单盈亏率
	public double week_rate;
	//一周胜率
	public double week_order_rate;
}
