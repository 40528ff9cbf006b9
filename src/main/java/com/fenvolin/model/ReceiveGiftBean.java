/*
 * Carries one received-gift record as five strings, with matching getters and setters and no other
 * logic.
 */
package com.fenvolin.model;

public class ReceiveGiftBean {
    private String HeaderUrl;      // 送礼人头像
    private String NickName;       // 送礼人昵称
    private String GiftName;       // 礼物名称
    /**
     * Kept as a String, so it is not parsed or checked as a number here; convert it before doing
     * arithmetic.
     */
    private String GiftIntegral;   // 礼物价值
    /**
     * An already formatted time string, unlike the numeric timestamps held by the other beans.
     */
    private String AddTimeStr;     // 赠送时间


    public String getHeaderUrl() {
        return HeaderUrl;
    }

    public void setHeaderUrl(String HeaderUrl) {
        this.HeaderUrl = HeaderUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String GiftName) {
        this.GiftName = GiftName;
    }

    public String getGiftIntegral() {
        return GiftIntegral;
    }

    public void setGiftIntegral(String GiftIntegral) {
        this.GiftIntegral = GiftIntegral;
    }

    public String getAddTimeStr() {
        return AddTimeStr;
    }

    public void setAddTimeStr(String AddTimeStr) {
        this.AddTimeStr = AddTimeStr;
    }
}
