/*
 * Serializable record of ids, an int trade type, an order price, a follow count and a code string,
 * exposed through getters and setters named after the capitalised fields.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FollowData implements Serializable {
    private int ID;
    private int UserId;
    private int ThreadId;
    /**
     * No range is enforced here; any int is accepted and stored as given.
     */
    private int TradeType;
    /**
     * Stored as an int, unlike the double prices in FollowOrderBean, so it cannot hold a
     * fractional value such as 12.5.
     */
    private int OrderPrice;
    private int FollowCount;
    private String Code;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getThreadId() {
        return ThreadId;
    }

    public void setThreadId(int ThreadId) {
        this.ThreadId = ThreadId;
    }

    public int getTradeType() {
        return TradeType;
    }

    public void setTradeType(int TradeType) {
        this.TradeType = TradeType;
    }

    public int getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(int OrderPrice) {
        this.OrderPrice = OrderPrice;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int FollowCount) {
        this.FollowCount = FollowCount;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }
}
