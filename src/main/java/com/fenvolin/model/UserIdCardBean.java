package com.fenvolin.model;

import java.io.Serializable;

public class UserIdCardBean implements Serializable {

/*
"user_id": "用户id",
            "request_id": "请求个标识 用户唯一",
            "status": "签约状态",
            "cert_no": "身份证件号",
            "gender": "性别",
            "birth": "生日",
            "nation": "民族",
            "name": "姓名"
 */
    public String user_id;
    /**
     * request_id is unique per user.
     */
    public String request_id;
    /**
     * status is the signing status and is held as a string, unlike status in UserBankCardBean.
     */
    public String status;
    public String cert_no;
    public String gender;
    public String birth;
    public String nation;
    public String name;
}
