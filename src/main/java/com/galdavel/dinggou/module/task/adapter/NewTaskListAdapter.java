/*
 * Binds new-task rows into the item_task_info layout. Each row shows the bean's name, a
 * Glide-loaded icon using the app-wide image options, and an optional description. Its status
 * button takes its text and style from the bean's status and an adapter-wide overdue flag. Tapping
 * the button reports the row position to the listener given at construction, but only for status 0
 * while the flag is off.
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
import com.fenvolin.model.NewTaskListBean;

import java.util.List;

public class NewTaskListAdapter extends BaseRVAdapter<NewTaskListBean> {
    private        OnNewTaskClickListener mTaskListener;
    /**
     * Adapter-wide overdue flag, false until setOverTime is called. When true, status-0 rows
     * render as expired and their button stops forwarding taps.
     */
    private        boolean                isOverTime;

    public NewTaskListAdapter(Context context, List<NewTaskListBean> list, OnNewTaskClickListener taskListener) {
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
        final NewTaskListBean bean = mList.get(position);
        tvTaskName.setText(bean.name);
        Glide.with(mContext).load(bean.icon).apply(MyApplication.mImageOptions).into(ivTaskIcon);

        // Status 0 is the only case that reads isOverTime. A status outside 0 to 2 falls to the
        // empty default, so the button keeps whatever text and style the reused view last had.
        switch (bean.status) {
            // 0 去完成 1已完成 2已过期
            case 0:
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
            case 1:
                // 已完成
                tvIsDone.setText("已完成");
                tvIsDone.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                tvIsDone.setBackgroundResource(R.drawable.border_gray_16_hollow_dp14);
                break;
            case 2:
                // 已过期
                tvIsDone.setText("已过期");
                tvIsDone.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                tvIsDone.setBackgroundResource(R.drawable.border_gray_16_hollow_dp14);
                break;
            default:
        }
        // Both visibility branches are set because row views are reused. An empty or null desc
        // hides the line instead of showing blank text.
        if (TextUtils.isEmpty(bean.desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(bean.desc);
        }

        tvIsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOverTime is read at tap time, not at bind time. Calling setOverTime without
                // rebinding therefore changes what taps do before the button label changes.
                if (bean.status == 0 && !isOverTime) {
                    mTaskListener.onClickNewTask(position);
                }
            }
        });
        // Hides the divider under the final row only. For example, with 5 items, position 4 hides
        // it and positions 0 to 3 show it.
        if (position == mList.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    public void setOverTime(boolean overTime) {
        isOverTime = overTime;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_task_info;
    }

    public interface OnNewTaskClickListener {
        void onClickNewTask(int position);
    }
}
