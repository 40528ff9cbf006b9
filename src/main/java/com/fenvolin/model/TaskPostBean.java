package com.fenvolin.model;

import java.io.Serializable;

/**
 * Reward returned after claiming a task. reward_type 1 is diamonds, 2 is gold.
 */
public class TaskPostBean implements Serializable {

    public int reward_num;  //奖品数量，
    public int reward_type; //	奖品类型 1.钻石 2.金币
    public int integral;
}
