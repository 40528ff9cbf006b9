package com.fenvolin.model;

import java.util.List;

/**
 * Comparable by total profit and loss so lists can be sorted directly. currentPrice and profitLoss
 * are filled locally.
 */
public class FollowOrderBean implements Comparable<FollowOrderBean> {

    public  double currentPrice; //现价
    public  double profitLoss; //总盈亏
    public String id;
    public String app_id;
    public String user_id;
    public String nickname;
    public String header_img;
    public String pro_code;//品种代码
    public String pro_name;//品种名称
    public String order_id;//订单号
    public String order_no;
    public int amount;//手数
    public double unit_price;
    public double build_price;
    public double k_amount;
    public double stop_loss_money;
    public double target_profit_money;
    public int follow_num;//跟随人数
    public int follow_me_count;
    public int level;//用户级别
    public double week_rate;//周利率
    public int multiple;//倍数
    public double trade_deposit;//保证金
    public int order_count;//	交易次数
    public int win_count;//	盈利次数
    public int win_lv;//	胜率
    public  double liqui_price;//"平仓价格"
    public  String product_img;//"商品图片"
    public  String product_name;//"商品名称"
    public  int status;
    public  long  build_time;
    public  String  add_time_str;
    public  int  is_default;
    public  int  trade_type;
    public  double  pro_loss;
    public boolean is_user_follow;
    public String pid;
    public List<FollowRankTop> user_top;
    // 按总盈亏从大到小排序
    @Override
    public int compareTo(FollowOrderBean o) {
        // Sorts by profitLoss, largest first. Values are compared exactly with Double.compare,
        // so 5.7 against 2.0 gives a negative result, and any gap orders the two.
        return Double.compare(o.profitLoss, this.profitLoss);
    }
}
