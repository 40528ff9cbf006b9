/*
 * Serializable record of one prepaid order: amount, ticket and profit/loss settings, prices,
 * status, times and names, plus an expand flag for display. Accessors pass values through
 * unchanged. Text and numbers are mixed: id, amount and goods_id are strings, while the prices are
 * doubles.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class PrepayOrderItemBean implements Serializable {
	private String id; // ordid
	/**
	 * amount is text while unit_price and the prices are doubles, so any sum or comparison across
	 * them needs parsing first.
	 */
	private String amount; // 交易总额
	private int use_ticket;// 使用的代金券
	/**
	 * target_profit and stop_loss are ints, while buy_data, latest_price and last_close next to
	 * them are doubles.
	 */
	private int target_profit;// 目标止盈价
	private int stop_loss;// 目标止损价
	private double buy_data;// 建仓价
	private String correct;
	private int trade_type;
	private int status;// 订单状态 2 持仓，3强制平仓，4手动平仓
	private String goods_id;
	private String run_time;// 持仓时间
	private String remark;// 每日动态盈亏

	private double unit_price;// 费率
	private String pro_name;// 品名
	private String pro_code;// 品种

	private double liqui_price;// 强平价
	private String start_time;
	private double latest_price;// 最新价
	private double last_close;// 昨收
	private String pro_name_remark;
	/**
	 * isExpand is display state rather than order data; the getter keeps the name isExpand and the
	 * setter becomes setExpand.
	 */
	private boolean isExpand;
	private String end_time;
	private String liqui_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getUse_ticket() {
		return use_ticket;
	}

	public void setUse_ticket(int use_ticket) {
		this.use_ticket = use_ticket;
	}

	public int getTarget_profit() {
		return target_profit;
	}

	public void setTarget_profit(int target_profit) {
		this.target_profit = target_profit;
	}

	public int getStop_loss() {
		return stop_loss;
	}

	public void setStop_loss(int stop_loss) {
		this.stop_loss = stop_loss;
	}

	/**
	 * Returns the stored double with no rounding; any formatting for display happens elsewhere.
	 */
	public double getBuy_data() {
		return buy_data;
	}

	public void setBuy_data(double buy_data) {
		this.buy_data = buy_data;
	}

	public String getCorrect() {
		return correct;
	}

	public void setCorrect(String correct) {
		this.correct = correct;
	}

	public int getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(int trade_type) {
		this.trade_type = trade_type;
	}

	/**
	 * Returns the raw int; nothing here limits it to the 2, 3 and 4 listed on the field.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getRun_time() {
		return run_time;
	}

	public void setRun_time(String run_time) {
		this.run_time = run_time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(double unit_price) {
		this.unit_price = unit_price;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_code() {
		return pro_code;
	}

	public void setPro_code(String pro_code) {
		this.pro_code = pro_code;
	}

	public double getLiqui_price() {
		return liqui_price;
	}

	public String getStart_time() {
		return start_time;
	}

	public double getLatest_price() {
		return latest_price;
	}

	/**
	 * Only the price is replaced; last_close is not updated with it, so a change computed from the
	 * two uses whatever last_close was set to.
	 */
	public void setLatest_price(double latest_price) {
		this.latest_price = latest_price;
	}

	public double getLast_close() {
		return last_close;
	}

	public void setLast_close(double last_close) {
		this.last_close = last_close;
	}

	public String getPro_name_remark() {
		return pro_name_remark;
	}

	/**
	 * Defaults to false, so a new item starts collapsed until setExpand(true) is called.
	 */
	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

}
