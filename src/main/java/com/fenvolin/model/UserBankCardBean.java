package com.fenvolin.model;

import java.io.Serializable;

public class UserBankCardBean implements Serializable{

    /*
    "id": "自增id",
            "user_id": "用户id",
            "app_id": "外部系统id",
            "channel_type": "充值渠道",
            "cert_no": "用户身份证件号",
            "card_no": "银行卡号",
            "card_id": "卡id",
            "bank_name": "银行名称",
            "phone": "手机号",
            "branch_name": "支行名称(快捷支付不填)",
            "province": "省份(快捷支付不填)",
            "city": "城市(快捷支付不填)",
            "add_time": "帐号绑定时间",
            "status": "状态",
            "card_user_name": "银行帐号姓名"
     */
    public String id;
    public String user_id;
    public String app_id;
    public String channel_type;
    public String cert_no;
    public String card_no;
    public String card_id;
    public String bank_name;
    public String phone;
    /**
     * branch_name, province and city are left empty for quick payment cards.
     */
    public String branch_name;
    public String province;
    public String city;
    public String add_time;
    /**
     * status is an int while every other field here is a string, including ids and add_time.
     */
    public int status;
    public String card_user_name;
}
