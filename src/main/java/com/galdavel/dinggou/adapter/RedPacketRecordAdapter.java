/*
 * Lists who received a red packet, in a ListView with the data passed at construction. Each row
 * shows the avatar, loaded through BBSAppAction, plus the points, the user name and the time. A
 * marker is shown for the entry flagged first. Rows are recycled through a ViewHolder stored in
 * the view tag.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.core.BBSAppAction;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.RedBoxDetailBean;

import java.util.List;

public class RedPacketRecordAdapter extends CommonAdapter<RedBoxDetailBean> {

  /**
   * Taken from the application in the constructor, so the context's application must be a
   * MyApplication.
   */
  private BBSAppAction mBBSAppAction;

  public RedPacketRecordAdapter(Context context, List<RedBoxDetailBean> dataList) {
    super(context, dataList);
    mBBSAppAction = ((MyApplication) context.getApplicationContext()).getBBSAppAction();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_red_packet_record, parent, false);
      viewHolder.findViews(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.setData(position);
    return convertView;
  }

  class ViewHolder {
    private ImageView iv_header;
    private TextView tv_integral;
    private TextView tv_user_name;
    private TextView tv_time;
    private TextView tv_best;

    void findViews(View convertView) {
      iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
      tv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
      tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
      tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      tv_best = (TextView) convertView.findViewById(R.id.tv_best);
    }

    void setData(int position) {
      RedBoxDetailBean data = mDatas.get(position);
      // A transparent color serves as the placeholder while the avatar loads.
      mBBSAppAction.displayImage(iv_header, data.getHeaderImg(), R.color.transparent);
      tv_integral.setText(data.getRedBoxNum() + "积分");
      tv_user_name.setText(data.getUserName());
      // The 1000L makes the multiplication use long. Seconds such as 1,700,000,000 times 1000
      // would go past int's maximum of 2,147,483,647.
      tv_time.setText(FormatUtil.format(data.getAddTime() * 1000L));
      // INVISIBLE keeps the marker's space, so rows line up whether or not they carry it.
      if (data.getIsFirst()) {
        tv_best.setVisibility(View.VISIBLE);
      } else {
        tv_best.setVisibility(View.INVISIBLE);
      }
    }

  }
}
