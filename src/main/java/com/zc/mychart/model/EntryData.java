/*
 * Holds the extra data attached to chart entries: time text in seconds and milliseconds, an append
 * flag, and the direction flag and marker label set by the indicator classes. Each constructor
 * fills only its own subset and leaves the other fields at their defaults.
 */
package com.zc.mychart.model;

/**
 * 封装数据
 */
public class EntryData {

    public String time;//秒
    public String timeMillion;//毫秒
    public boolean drawGreen;//画绿
    public String drawKD;//画图标K、D
    /*tcp操作标志*/
    public boolean isTcpAppend;

    public EntryData(){}
    public EntryData(String time){
        this.time=time;
    }
    public EntryData(String time,String timeMillion){
        this.time=time;
        this.timeMillion=timeMillion;
    }

    public EntryData(String time,String timeMillion,boolean isTcpAppend) {
        this.time = time;
        this.timeMillion = timeMillion;
        this.isTcpAppend = isTcpAppend;
    }
    public EntryData(boolean drawGreen,String drawKD) {
        this.drawGreen = drawGreen;
        this.drawKD = drawKD;
    }

}
