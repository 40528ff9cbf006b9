package com.fenvolin.model;

import java.io.Serializable;

// {
//      "id" : "3", //信息id
//      "user_id" : "100", //用户id
//      "title" : "五日内不能卖出基金", // 消息标题
//      "content" : "人天脑等备取是状再点。", //消息内容
//      "action_type" : "jump_url", //动作类型 jump_url：跳转指定页面 否则为不跳转
//      "app_id" : "5", // 跳转时表示跳转的app标识(1:买卖,2:基金,3:带单,5:总任务)
//      "add_time" : 1561475571, // 消息时间
//      "send_time" : 1561475571, // 发送时间
//      "send_type" : 1 //发送状态 0:未发送，1:已发送，2:已读
// }
public class RiskMessage implements Serializable {
    /**
     * The sample's title field has no member here, so it is dropped on read.
     */
    public String id;
    public String user_id;
    public String app_id;
    /**
     * Holds 0 for unsent, 1 for sent and 2 for read, even though the type is long.
     */
    public long send_type;
    public long send_time;
    public long add_time;
    public String action_type;
    public String content;
}
