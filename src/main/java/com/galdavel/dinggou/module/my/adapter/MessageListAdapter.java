/*
 * Binds user messages in a RecyclerView adapter, showing the content, a formatted time and a
 * read/unread label colored by state.
 */
package com.galdavel.dinggou.module.my.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.utils.DataTimeUtils;
import com.fenvolin.model.UserMessageBean;

import java.util.List;

public class MessageListAdapter extends BaseRVAdapter<UserMessageBean> {
    public MessageListAdapter(Context context, List<UserMessageBean> list) {
        super(context, list);
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        UserMessageBean itemBean = mList.get(position);
        TextView tv_title = (TextView)holder.getViewHolder().get(R.id.tv_title);
        TextView tv_time = (TextView)holder.getViewHolder().get(R.id.tv_time);
        TextView tv_remind = (TextView)holder.getViewHolder().get(R.id.tv_remind);
        ImageView iv_dot= (ImageView)holder.getViewHolder().get(R.id.iv_dot);
        tv_title.setText(itemBean.content);
        // add_time is in seconds and is scaled to milliseconds; the 1000L makes the multiplication
        // long, because for example 2,000,000,000 × 1000 would overflow an int.
        tv_time.setText(DataTimeUtils.formatYHDHMTime(itemBean.add_time*1000L));
        // Only send_type 0 gets the red unread (未读) label; every other value shows read (已读) in
        // the muted color.
        if (itemBean.send_type==0){
            tv_remind.setText("未读");
            tv_remind.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
        }else{
            tv_remind.setText("已读");
            tv_remind.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_03));
        }
    }

    @Override
    public int onCreateViewLayoutID(int position) {
        return R.layout.item_my_message;
    }
}
