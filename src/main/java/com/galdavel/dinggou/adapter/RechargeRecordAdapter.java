/*
 * Lists recharge history in a ListView, one row per MoneyLogBean. Each row shows the date, success
 * or failure, an optional failure reason and the credited amount. Rows are grouped: a period label
 * is shown only on the first row and wherever the label differs from the row before. Otherwise a
 * divider line takes its place.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.DataTimeUtils;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.MoneyLogBean;

public class RechargeRecordAdapter extends CommonAdapter<MoneyLogBean> {

  public RechargeRecordAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_history, parent,
          false);
      viewHolder.findViews(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.setData(position);
    return convertView;
  }

  class ViewHolder {
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_describe;
    private TextView tv_amount;
    private TextView tv_reason;
    private View v_line;
    private String number;

    private void findViews(View convertView) {
      tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      tv_date = (TextView) convertView.findViewById(R.id.tv_date);
      tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
      tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
      tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
      v_line = (View) convertView.findViewById(R.id.v_line);
      number = DataUtils.getMobile(mContext);

    }

    private void setData(int position) {
      MoneyLogBean data = mDatas.get(position);
      // add_time holds seconds as decimal text. Long.parseLong reads it, and multiplying by 1000
      // gives the milliseconds the formatters take.
      String date = DataTimeUtils.formatMDhmTime(Long.parseLong(data.getAdd_time()) * 1000);
      String time = DataTimeUtils.formatYMUnitTime(Long.parseLong(data.getAdd_time()) * 1000);
      tv_time.setText(time);
      tv_date.setText(date);
      // The first row always shows its label. A later row hides its label if the previous row
      // formats to the same label. For this grouping to work, records with the same label must be
      // next to each other in the list.
      if (position == 0) {
        tv_time.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.GONE);
      } else {
        String preTime = DataTimeUtils
            .formatYMUnitTime(Long.parseLong(mDatas.get(position - 1).getAdd_time()) * 1000);
        if (preTime.equals(time)) {
          tv_time.setVisibility(View.GONE);
          v_line.setVisibility(View.VISIBLE);
        } else {
          tv_time.setVisibility(View.VISIBLE);
          v_line.setVisibility(View.GONE);
        }
      }

      // A status of 1 means success, and every other value is shown as a failure.
      if (data.getStatus() == 1) {
        tv_describe.setText("充值成功");
      } else {
        tv_describe.setText("充值失败");
      }

      // The reason appears only for failed records with a non-empty message. It is hidden in every
      // other case, so a recycled row never shows a stale reason.
      if (data.getStatus() != 1 && !TextUtils.isEmpty(data.getMsg())) {
        tv_reason.setVisibility(View.VISIBLE);
        tv_reason.setText("失败原因：" + data.getMsg());
        tv_reason.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_01));
      } else {
        tv_reason.setVisibility(View.GONE);
        if (DataUtils.getClientId(mContext).equals("102")) {
          tv_reason.setVisibility(View.GONE);
        }
      }

      // The income is shown with a leading "+" and "元", whatever the status.
      tv_amount.setText("+" + data.getIncome() + "元");
    }

  }
}
