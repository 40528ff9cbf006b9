/*
 * Serializable entry for one red-packet log line: a user (UserId, UserName, HeaderId, HeaderImg),
 * the RID it belongs to, an amount in RedBoxNum, a long AddTime and an IsFirst flag, all with
 * plain accessors.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class RedBoxDetailBean implements Serializable {
    private int RID;
    private int UserId;
    private String UserName;
    private int HeaderId;
    private String HeaderImg;
    private int RedBoxNum;
    private long AddTime;
    /**
     * Exposed as getIsFirst/setIsFirst rather than isIsFirst, and false until set.
     */
    private boolean IsFirst;

    public int getRID() {
        return RID;
    }

    public void setRID(int RID) {
        this.RID = RID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        this.UserId = userId;
    }

    public int getRedBoxNum() {
        return RedBoxNum;
    }

    public void setRedBoxNum(int redBoxNum) {
        this.RedBoxNum = redBoxNum;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long addTime) {
        this.AddTime = addTime;
    }

    public boolean getIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.IsFirst = isFirst;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public int getHeaderId() {
        return HeaderId;
    }

    public void setHeaderId(int headerId) {
        this.HeaderId = headerId;
    }

    public String getHeaderImg() {
        return HeaderImg;
    }

    public void setHeaderImg(String headerImg) {
        this.HeaderImg = headerImg;
    }
}
