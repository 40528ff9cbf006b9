package com.fenvolin.model;

import java.io.Serializable;

/*
            "version": "版本号",
            "wbappid": "自定义APPID",
            "nonce": "随机字符串",
            "wbappid_sign": "第一次签名，接口签名，由您业务方服务端生成",
            "license": "人脸识别url",
            "nonce_ticket": "随机字符串票据",
            "order_id": "订单号",
            "user_id": "用户id"
 */
public class TxLiveTokenBean implements Serializable {
    /**
     * Fields mirror the face-recognition token response and keep its key names exactly.
     */
    public String version;
    public String wbappid;
    public String nonce;
    /**
     * wbappid_sign is the first signature and comes from the business server.
     */
    public String wbappid_sign;
    public String license;
    public String nonce_ticket;
    public String order_id;
    public String user_id;
}
