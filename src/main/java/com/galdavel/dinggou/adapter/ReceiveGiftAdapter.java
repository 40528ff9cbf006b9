/*
 * Lists received gifts in a ListView, one row per ReceiveGiftBean, showing the sender's avatar,
 * nickname, gift, points and time. getView inflates a row only when none is recycled. The
 * ViewHolder tags itself onto the view in its constructor, and the holder fills its views from the
 * item at the given position.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.ReceiveGiftBean;

public class ReceiveGiftAdapter extends CommonAdapter<ReceiveGiftBean> {

  private AppAction mAppAction;

  public ReceiveGiftAdapter(Context context) {
    super(context);
    mAppAction = ((MyApplication) context.getApplicationContext()).getAppAction();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.item_receive_gift, parent, false);
      holder = new ViewHolder(convertView);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.setData(position);
    return convertView;
  }

  class ViewHolder {
    private ImageView iv_header;
    private TextView tv_user_name;
    private TextView tv_content;
    private TextView tv_time;

    public ViewHolder(View convertView) {
      // Tagging here is what lets getView get the holder back from a recycled convertView.
      convertView.setTag(this);
      iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
      tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
      tv_content = (TextView) convertView.findViewById(R.id.tv_content);
      tv_time = (TextView) convertView.findViewById(R.id.tv_time);
    }

    void setData(int position) {
      // If getItem returns null, the row's views keep whatever they showed before.
      ReceiveGiftBean giftbean = getItem(position);
      if (giftbean != null) {
        Glide.with(mContext).load(giftbean.getHeaderUrl()).apply(MyApplication.mImageOptions).into(iv_header);
        tv_user_name.setText(giftbean.getNickName());
        // For example, gift "Rose" worth 10 points shows "赠送了Rose(10积分)".
        tv_content.setText(String.format("赠送了%s(%s积分)", giftbean.getGiftName(), giftbean.getGiftIntegral()));
        tv_time.setText(giftbean.getAddTimeStr());
      }
    }
  }

}
