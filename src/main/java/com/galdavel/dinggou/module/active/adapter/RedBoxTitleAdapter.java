/*
 * Shows red packet rounds in a list, each with a status title, an open or closed packet image and
 * a formatted time. setRedBoxList swaps in a new list and redraws. getView reuses rows through a
 * ViewHolder kept in the view's tag.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.RedBoxNumBean;

import java.util.List;

public class RedBoxTitleAdapter extends CommonAdapter<RedBoxNumBean> {

    public RedBoxTitleAdapter(Context context, List datas) {
        super(context, datas);
    }

    /**
     * A null list is ignored; otherwise the adapter keeps the given list itself as mDatas.
     */
    public void setRedBoxList(List<RedBoxNumBean> list) {
        if (list != null) {
            mDatas = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_red_packet_title, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_red_box;
        private TextView tv_title;
        private TextView tv_time;

        public ViewHolder(View view) {
            view.setTag(this);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            iv_red_box = view.findViewById(R.id.iv_red_box);

        }


        void setData(int position) {
            RedBoxNumBean redbox = mDatas.get(position);
            // Status 2 dims title and time to half opacity. Statuses 1 and 0 restore full opacity,
            // since a recycled row may have been dimmed. Any other status changes neither the text
            // nor the image.
            if (redbox.status == 2) {
                //已结束
                tv_title.setAlpha(0.5f);
                tv_time.setAlpha(0.5f);
                tv_title.setText("已结束");
                iv_red_box.setImageResource(R.mipmap.img_hb_open);
            } else if (redbox.status == 1) {
                tv_title.setAlpha(1f);
                tv_time.setAlpha(1f);
                //正在进行中
                tv_title.setText("正在进行");
                iv_red_box.setImageResource(R.mipmap.img_hb_close);
            } else if (redbox.status == 0) {
                tv_title.setAlpha(1f);
                tv_time.setAlpha(1f);
                //即将开始
                tv_title.setText("即将开始");
                iv_red_box.setImageResource(R.mipmap.img_hb_close);
            }
            // Multiplying by 1000L makes this long arithmetic. With an int factor, an int
            // open_time above 2,147,483 would overflow. The formatted result gets a suffix
            // character appended.
            tv_time.setText(FormatUtil.getDataHFromTimestamp(redbox.open_time * 1000L) + "点");
        }
    }
}
