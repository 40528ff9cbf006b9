package com.fenvolin.model;

import java.io.Serializable;

public class UserMessageBean implements Serializable {

    /*id  消息id
    user_id  用户id
    send_type   消息发送类型,1 all 发送给所有用户，2 phone 发送给指定用户手机号
    link   跳转链接
    msg_id  消息模板id
    content   消息内容
    add_time  添加时间
    */
    public String id;
    public String user_id;
    /**
     * Only values 1 and 2 are described: 1 sends to all users, 2 to one phone number.
     */
    public int send_type;//消息发送类型,1 all 发送给所有用户，2 phone 发送给指定用户手机号
    public String link;
    public String msg_id;
    public String content;
    /**
     * add_time is numeric here but a string in UserBankCardBean.
     */
    public long add_time;
}
