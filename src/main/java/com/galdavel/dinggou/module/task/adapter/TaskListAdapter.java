/*
 * Binds task rows into item_task_info. Each row shows the name, a Glide-loaded icon, a "积分+"
 * points line and, for unfinished tasks, a progress count. Its button label follows a three-state
 * status plus an adapter-wide overdue flag. Taps on the button are forwarded as the row position
 * to the listener given at construction. setOverTime changes the flag for later binds and for any
 * tap made after it.
 */
package com.galdavel.dinggou.module.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.model.TaskListBean;

import java.util.List;

public class TaskListAdapter extends BaseRVAdapter<TaskListBean> {
    private TaskClickListener mTaskListener;
    /**
     * Adapter-wide overdue flag. It only changes the display of status -1 rows, which show "已过期"
     * instead of "去完成".
     */
    private boolean           isOverTime;

    public TaskListAdapter(Context context, List<TaskListBean> list, TaskClickListener taskListener) {
        super(context, list);
        mTaskListener = taskListener;
    }

    @Override
    public void onBindView(BaseRVHolder holder, final int position) {
        ImageView ivTaskIcon = (ImageView) holder.getViewHolder().get(R.id.iv_task_icon);
        TextView tvIsDone = (TextView) holder.getViewHolder().get(R.id.tv_is_done);
        TextView tvSchedule = (TextView) holder.getViewHolder().get(R.id.tv_schedule);
        TextView tvTaskName = (TextView) holder.getViewHolder().get(R.id.tv_task_name);
        TextView tvDesc = (TextView) holder.getViewHolder().get(R.id.tv_desc);
        View line = holder.getViewHolder().get(R.id.line);
        final TaskListBean bean = mList.get(position);
        tvTaskName.setText(bean.name);
        Glide.with(mContext).load(bean.icon).apply(MyApplication.mImageOptions).into(ivTaskIcon);

        // Only status -1 depends on isOverTime. A value outside -1 to 1 falls to the empty
        // default, leaving the button as the reused view last styled it.
        switch (bean.status) {
            // -1 未完成 0 已完成 未领取 1已完成 已领取
            case -1:
                if (isOverTime) {
                    tvIsDone.setText("已过期");
                    tvIsDone.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tvIsDone.setBackgroundResource(R.drawable.border_gray_16_hollow_dp14);
                } else {
                    tvIsDone.setText("去完成");
                    tvIsDone.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_01));
                    tvIsDone.setBackgroundResource(R.drawable.border_red_01_empty_dp16);
                }

                break;
            case 0:
                tvIsDone.setText("去领取");
                tvIsDone.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvIsDone.setBackgroundResource(R.drawable.border_blue_07_solid_dp16);
                break;
            case 1:
                // 已完成
                tvIsDone.setText("已领取");
                tvIsDone.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                tvIsDone.setBackgroundResource(R.drawable.border_gray_16_hollow_dp14);
                break;
            default:
        }
        tvTaskName.setText(bean.name);
        // The description line always shows the points reward; for example, integral 10 gives
        // "积分+10".
        tvDesc.setText("积分+" + bean.integral);

        tvIsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOverTime is read at tap time. While the flag is off, statuses -1, 0 and 1 all
                // reach the listener; while it is on, none do.
                if (bean.status <= 1 && !isOverTime) {
                    mTaskListener.onClickTask(position);
                }
            }
        });
        // The progress count appears only for unfinished tasks with a non-empty target; for
        // example, num 2 and target "5" show "2/5". Other rows hide it explicitly because views
        // are reused.
        if (!TextUtils.isEmpty(bean.target) && bean.status == -1) {
            tvSchedule.setText(bean.num + "/" + bean.target);
            tvSchedule.setVisibility(View.VISIBLE);
        } else {
            tvSchedule.setVisibility(View.GONE);
        }
        // Hides the divider under the final row only, such as position 4 of 5 items.
        if (position == mList.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    public interface TaskClickListener {
        void onClickTask(int position);
    }

    public void setOverTime(boolean overTime) {
        isOverTime = overTime;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_task_info;
    }
}
