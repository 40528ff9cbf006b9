/*
 * Renders new-user task rows through MyBaseAdapter, which takes the layout from getItemResource
 * and passes a ViewHolder to getItemView. Each row shows an icon, the name, a description or
 * reward, optional progress, and an action button whose look follows the task status. Button and
 * question-icon taps go to the listener set by setTaskListener. The nickname task is
 * special-cased: binding rewrites its schedule text and, while mRegThreeDay is false, sets its
 * status to -1 so the button shows as not enterable. setRegThreeDay stores the flag and redraws
 * the list.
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
import com.fenvolin.model.NewTaskListBean;
import com.fenvolin.model.Utils;

import java.util.List;

public class NewTaskListAdapter extends MyBaseAdapter<NewTaskListBean> {

    /**
     * Null until setTaskListener is called; a tap before then throws a NullPointerException.
     */
    private OnNewTaskClickListener mTaskListener;
    /**
     * Whether the user is past three days since registering; false keeps the nickname task locked.
     */
    private boolean mRegThreeDay=false;

    public NewTaskListAdapter(Context ctx, List<NewTaskListBean> list) {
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
        ImageView iv_question = holder.getView(R.id.iv_question);
        // The listener is reattached on every bind, so a recycled row reports its current
        // position.
        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskListener.onClickQuestion(position);
            }
        });

        NewTaskListBean mTaskBean = mList.get(position);
        tv_task_name.setText(mTaskBean.name);
        //昵称任务需注册满3日后可领
        if (mTaskBean.name.contains("昵称")) {
            mTaskBean.schedule = "注册3日后可领";
            if (!mRegThreeDay) {
                mTaskBean.status = -1;
            }
        }
        // A non-zero resId loads a local resource; otherwise the icon value is handed to Glide.
        if (mTaskBean.resId != 0) {
            Glide.with(mContext).load(mTaskBean.resId).apply(MyApplication.mImageOptions).into(iv_task_icon);
        } else {
            Glide.with(mContext).load(mTaskBean.icon).apply(MyApplication.mImageOptions).into(iv_task_icon);
        }
        // Statuses -1, 0, 1 and 2 each set text and background; any other value leaves the button
        // as the recycled row last had it.
        switch (mTaskBean.status) {
            case -1:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_enter);//入口
                tv_is_done.setText("入口");
                //未满3日的昵称任务显示不可进入
                if (!mRegThreeDay && mTaskBean.name.contains("昵称")) {
                    tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_disenter);
                    tv_is_done.setText("不可进入");
                }
                break;
            case 0:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_able);//领取
                tv_is_done.setText("领取");
                break;
            case 1:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_disable);//未完成
                tv_is_done.setText("未完成");
                break;
            case 2:
                tv_is_done.setBackgroundResource(R.mipmap.img_welfare_btn_check);
                tv_is_done.setText("已领取");
                break;
        }
        // Without a desc, the reward is shown: integral 50 with reward_type 1 gives +50积分, and any
        // other reward_type gives +50代金券.
        if (!TextUtils.isEmpty(mTaskBean.desc)) {
            tv_desc.setText(mTaskBean.desc);
        } else {
            String integral = "+" + mTaskBean.integral;
            tv_desc.setText(mTaskBean.reward_type == 1 ? integral + "积分" : integral + "代金券");  // type 奖励类型 1积分 2代金券
        }
        if (mTaskBean.hasQuestionIcon) {
            iv_question.setVisibility(View.VISIBLE);
        } else {
            iv_question.setVisibility(View.GONE);
        }
        // A non-empty schedule, such as the nickname text, wins over numeric progress.
        if (!TextUtils.isEmpty(mTaskBean.target)) {
            if (!TextUtils.isEmpty(mTaskBean.schedule)) {
                tv_schedule.setText(mTaskBean.schedule);//注册3日后可领
            } else {
                String schedule = "";
                // num and target must parse as integers or a NumberFormatException is thrown.
                // Progress is capped at target: num 7 and target 5 show 5/5, and num 3 shows 3/5.
                if (Integer.valueOf(mTaskBean.num).intValue() >= Integer.valueOf(mTaskBean.target).intValue()) {
                    schedule = "进度：<font color=\"#20242A\">" + mTaskBean.target + "</font>/" + mTaskBean.target;
                } else {
                    schedule = "进度：<font color=\"#20242A\">" + mTaskBean.num + "</font>/" + mTaskBean.target;
                }
                Utils.setHtmlText(tv_schedule, schedule);
            }
            tv_schedule.setVisibility(View.VISIBLE);
        } else {
            tv_schedule.setVisibility(View.GONE);
        }
        tv_is_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskListener.onClickNewTask(position);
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

    public void setTaskListener(OnNewTaskClickListener taskListener) {
        this.mTaskListener = taskListener;
    }

    public interface OnNewTaskClickListener {
        void onClickNewTask(int position);

        void onClickQuestion(int position);
    }

    public void setRegThreeDay(boolean regThreeDay) {
        this.mRegThreeDay = regThreeDay;
        notifyDataSetChanged();
    }
}
