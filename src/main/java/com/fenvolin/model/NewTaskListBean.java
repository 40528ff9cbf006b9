/*
 * Serializable list item made only of public fields; ints default to 0, booleans to false and
 * strings to null.
 */
package com.fenvolin.model;

import java.io.Serializable;

/**
 * 新手任务对应的列表展示Item Bean
 */
public class NewTaskListBean implements Serializable {
    public String id;

    public String name;

    public int resId;

    public String icon;

    public String desc;

    public boolean hasQuestionIcon;

    public String questionUrl;

    public int status;

    public String link;

    public int integral;

    public String target;

    public String num;

    public String schedule;

    /**
     * reward_type and reward_num are ints, while num and schedule are carried as strings.
     */
    public int reward_type;

    public int reward_num;
}
