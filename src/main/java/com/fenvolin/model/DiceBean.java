/*
 * Serializable pair of a HomeData and a Frame; getData and setData read and write the field named
 * activity, not a data field.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class DiceBean implements Serializable {

    private HomeData activity;
    private Frame frame;
    public HomeData getData() {
        return activity;
    }
    public void setData(HomeData activity) {
        this.activity = activity;
    }
    public Frame getFrame() {
        return frame;
    }
    public void setFrame(Frame frame) {
        this.frame = frame;
    }


}
