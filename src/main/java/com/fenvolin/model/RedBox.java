/*
 * Serializable record of one red-packet round: id, status string, start and end times, several int
 * counts and a list of RedBoxDetailBean log entries. All members are plain getters and setters
 * named after the fields, so the class enforces no rules of its own.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

public class RedBox implements Serializable {
    private int ID;
    /**
     * A free-form String; this class checks it against no set of allowed values.
     */
    private String Status;
    private long AddTime;
    private long EndTime;
    private int RedBoxNum;              // 剩余红包个数
    /**
     * Unlabelled, and nothing here ties it to RedBoxNum or checks that any count stays within
     * range.
     */
    private int RedBoxLeftNum;
    private int RedBoxNumber;
    private int RedBoxLeftNumber;       // 大红包剩余积分
    private int MyNum;                  // 我领取红包的数量
    /**
     * getLogs and setLogs pass the same List reference through, so changes are shared; it is null
     * until set.
     */
    private List<RedBoxDetailBean> Logs;

    public int getRedBoxNum() {
        return RedBoxNum;
    }

    public void setRedBoxNum(int RedBoxNum) {
        this.RedBoxNum = RedBoxNum;
    }

    public int getRedBoxLeftNum() {
        return RedBoxLeftNum;
    }

    public void setRedBoxLeftNum(int RedBoxLeftNum) {
        this.RedBoxLeftNum = RedBoxLeftNum;
    }

    public int getRedBoxNumber() {
        return RedBoxNumber;
    }

    public void setRedBoxNumber(int RedBoxNumber) {
        this.RedBoxNumber = RedBoxNumber;
    }

    public int getRedBoxLeftNumber() {
        return RedBoxLeftNumber;
    }

    public void setRedBoxLeftNumber(int RedBoxLeftNumber) {
        this.RedBoxLeftNumber = RedBoxLeftNumber;
    }

    public long getAddTime() {
        return AddTime;
    }

    public void setAddTime(long AddTime) {
        this.AddTime = AddTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long EndTime) {
        this.EndTime = EndTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public List<RedBoxDetailBean> getLogs() {
        return Logs;
    }

    public void setLogs(List<RedBoxDetailBean> Logs) {
        this.Logs = Logs;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getMyNum() {
        return MyNum;
    }

    public void setMyNum(int MyNum) {
        this.MyNum = MyNum;
    }
}
