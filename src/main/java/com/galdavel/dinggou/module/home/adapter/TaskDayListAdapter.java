/*
 * Renders daily task rows through MyBaseAdapter, with the same row layout as the new-user task
 * list but no question icon and no nickname rule. The task status picks the action button's text
 * and background, a description or a computed reward fills the second line, and numeric progress
 * shows when a target is set. Button taps report the row position to the OnTaskClickListener given
 * to setTaskListener.
 */
package com.galdavel.dinggou.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.base.MyBaseAdapter;
import com.fenvolin.model.TaskListBean;
import com.fenvolin.model.Utils;

import java.util.List;

public class TaskDayListAdapter extends MyBaseAdapter<TaskListBean> {

    /**
     * Null until setTaskListener is called; a tap before then throws a NullPointerException.
     */
    private OnTaskClickListener mTaskListener;

    public TaskDayListAdapter(Context ctx, List<TaskListBean> list) {
        super(ctx, list);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        ImageView iv_task_icon = holder.getView(R.id.iv_task_icon);
        TextView tv_is_done = holder.getView(R.id.tv_is_done);
        TextView tv_schedule = holder.getView(R.id.tv_schedule);
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        View line = holder.getView(R.id.line);

        TaskListBean mTaskBean = mList.get(position);
        tv_task_name.setText(mTaskBean.name);
        Glide.with(mContext).load(mTaskBean.icon).apply(MyApplication.mImageOptions).into(iv_task_icon);
        // Statuses -1, 0, 1 and 3 each set text and background; any other value leaves the button
        // as the recycled row last had it.
        switch (mTaskBean.status) {
            case -1:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_enter);//入口
                tv_is_done.setText("入口");
                break;
            case 0:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_able);//领取
                tv_is_done.setText("领取");
                break;
            case 1:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_disable);//未完成
                tv_is_done.setText("未完成");
                break;
            case 3:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_check);
                tv_is_done.setText("已领取");
                break;
        }
        if (!TextUtils.isEmpty(mTaskBean.desc)) {
            tv_desc.setText(mTaskBean.desc);
        } else {
            // Without a desc, reward_type 1 with integral 20 shows +20积分, and any other
            // reward_type shows +20代金券.
            String integral = "+" + mTaskBean.integral;
            tv_desc.setText(mTaskBean.reward_type == 1 ? integral + "积分" : integral + "代金券");  // type 奖励类型 1积分 2代金券
        }
        if (!TextUtils.isEmpty(mTaskBean.target)) {
            String schedule = "";
            // num and target must parse as integers or a NumberFormatException is thrown. Progress
            // is capped at target: num 9 and target 4 show 4/4, and num 2 shows 2/4.
            if (Integer.valueOf(mTaskBean.num).intValue() >= Integer.valueOf(mTaskBean.target).intValue()) {
                schedule = "进度：<font color=\"#20242A\">" + mTaskBean.target + "</font>/" + mTaskBean.target;
            } else {
                schedule = "进度：<font color=\"#20242A\">" + mTaskBean.num + "</font>/" + mTaskBean.target;
            }
            Utils.setHtmlText(tv_schedule, schedule);
            tv_schedule.setVisibility(View.VISIBLE);
        } else {
            tv_schedule.setVisibility(View.GONE);
        }
        // Reattached on every bind so a recycled row reports its current position.
        tv_is_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskListener.onClickTask(position);
            }
        });
        // Hides the divider under the last row only.
        if (position == mList.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_task_info;
    }

    public void setTaskListener(OnTaskClickListener taskListener) {
        this.mTaskListener = taskListener;
    }

    public interface OnTaskClickListener {
        void onClickTask(int position);
    }
}
