/*
 * Shows chat messages in a list view with two row layouts, one for the signed-in user's own
 * messages and one for everyone else's. getItemViewType compares each message's uid with the
 * stored user id, and getView uses that type both to pick the layout and to pick which holder
 * class to create or read back from a recycled row's tag. Each holder then copies the sender name
 * and text into its row.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.MessageBean;

import java.util.List;

/**
 * 消息聊天列表适配器
 *
 */
public class MessageListAdapter extends CommonAdapter<MessageBean> {

    public MessageListAdapter(Context context, List<MessageBean> datas) {
        super(context, datas);
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two view types makes the list hand getView only recycled rows of the same
        // type, which is what lets it cast a recycled row's tag to the matching holder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means the message uid equals the user id from DataUtils, giving the right-hand
        // layout; every other message is type 0 and gets the left-hand one.
        int type = 0;
        if (mDatas.get(position).getUid().equals(DataUtils.getUserId(mContext))) {
            type = 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only one of these two holders is filled on each call, chosen by the view type, and the
        // same check below decides which one binds the data.
        LeftViewHolder holder = null;
        RightViewHolder holder2 = null;
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                holder = new LeftViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_left, parent, false);
                holder.findViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LeftViewHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                holder2 = new RightViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_right, parent, false);
                holder2.findViews(convertView);
                convertView.setTag(holder2);
            } else {
                holder2 = (RightViewHolder) convertView.getTag();
            }
        }
        if (getItemViewType(position) == 0) {
            holder.setData(mDatas.get(position));
        } else {
            holder2.setData(mDatas.get(position));
        }
        return convertView;
    }

    /**
     * The left and right holders look up the same two ids and bind the same fields; they differ
     * only in which inflated layout they belong to.
     */
    class LeftViewHolder {
        private TextView tv_name, tv_content;

        private void findViews(View convertView) {
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_content = convertView.findViewById(R.id.tv_content);
        }

        private void setData(MessageBean info) {
            // A null message leaves the recycled row showing the name and text it held before.
            if (info != null) {
                tv_name.setText(info.getName());
                tv_content.setText(info.getContent());
            }
        }
    }

    class RightViewHolder {
        private TextView tv_name, tv_content;

        private void findViews(View convertView) {
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_content = convertView.findViewById(R.id.tv_content);
        }

        private void setData(MessageBean info) {
            if (info != null) {
                tv_name.setText(info.getName());
                tv_content.setText(info.getContent());
            }
        }
    }
}
