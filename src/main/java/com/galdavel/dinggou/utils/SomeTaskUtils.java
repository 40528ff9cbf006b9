/*
 * Decides whether the welfare red dot should show by looking for an unclaimed task (status 0). The
 * result is stored as a shared-preference flag, and a broadcast is then sent so receivers can
 * re-read it. A broadcast is sent on every path, whether the flag is set true or false.
 */
package com.galdavel.dinggou.utils;

import android.content.Context;
import android.content.Intent;

import com.fenvolin.model.DataUtils;
import com.fenvolin.model.NewTaskListBean;
import com.fenvolin.model.TaskDataBean;
import com.fenvolin.model.TaskListBean;

public class SomeTaskUtils {
    //    依次检查新手任务、每日任务、每周任务
//    有status为0的任务时出现小红点
    public static void isTaskUnGet(Context mContext,TaskDataBean bean){
        if (bean.new_tasks != null) {
            for (NewTaskListBean task : bean.new_tasks) {
                // New tasks whose name contains "昵称" are skipped, so an unclaimed task of that
                // kind never lights the dot.
                if (task.status == 0 && !task.name.contains("昵称")) {
                    // The flag is written before the broadcast, so receivers reading the
                    // preference see the new value.
                    DataUtils.setBooleanSPByTag(mContext, "sp_welfare_dot", true);
                    mContext.sendBroadcast(new Intent("Jli_welfare_home_dot"));
                    // The first unclaimed task ends the check, and later lists are not scanned.
                    return;
                }
            }
        }
        if (bean.day_tasks != null) {
            for (TaskListBean task : bean.day_tasks) {
                if (task.status == 0) {
                    DataUtils.setBooleanSPByTag(mContext, "sp_welfare_dot", true);
                    mContext.sendBroadcast(new Intent("Jli_welfare_home_dot"));
                    return;
                }
            }
        }
        if (bean.week_tasks != null) {
            for (TaskListBean task : bean.week_tasks) {
                if (task.status == 0) {
                    DataUtils.setBooleanSPByTag(mContext, "sp_welfare_dot", true);
                    mContext.sendBroadcast(new Intent("Jli_welfare_home_dot"));
                    return;
                }
            }
        }
        // Reached only when no list holds a status-0 task. Null lists count as having none.
        DataUtils.setBooleanSPByTag(mContext, "sp_welfare_dot", false);
        mContext.sendBroadcast(new Intent("Jli_welfare_home_dot"));
    }
}
