/*
 * Lists withdrawal records, one reused item_recharge_history row per entry, with the same
 * tag-based view-holder reuse as the other list adapters. setData derives a period label from each
 * record's add_time and shows it only where it differs from the row above, giving section-like
 * grouping, then sets the status text, the negative amount and an optional message line.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.DataTimeUtils;
import com.fenvolin.model.WithdrawLogBean;

public class WithdrawRecordAdapter extends CommonAdapter<WithdrawLogBean> {

    public WithdrawRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_history, parent, false);
            viewHolder.findViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(position);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_time, tv_date, tv_describe, tv_amount, tv_reason;
        private View v_line;

        private void findViews(View view) {
            tv_date = view.findViewById(R.id.tv_date);
            tv_describe = view.findViewById(R.id.tv_describe);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_time = view.findViewById(R.id.tv_time);
            tv_reason = view.findViewById(R.id.tv_reason);
            v_line = view.findViewById(R.id.v_line);
        }

        private void setData(int position) {
            WithdrawLogBean bean = mDatas.get(position);
            // add_time holds seconds and is scaled by 1000 into milliseconds before formatting; a
            // value that is not a decimal number makes Long.valueOf throw NumberFormatException.
            String time = DataTimeUtils.formatYMUnitTime(Long.valueOf(bean.getAdd_time()) * 1000);
            tv_time.setText(time);
            tv_date.setText(bean.getAdd_time_unix());
            // Grouping depends on list order: two consecutive records with equal formatted labels
            // show the label on the first row and only the separator line on the second, while the
            // first row always shows its label.
            if(position==0){
                tv_time.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.GONE);
            }else{
                String lastTime = DataTimeUtils.formatYMUnitTime(Long.valueOf(mDatas.get(position-1).getAdd_time()) * 1000);
                if(lastTime.equals(time)){
                    tv_time.setVisibility(View.GONE);
                    v_line.setVisibility(View.VISIBLE);
                }else{
                    tv_time.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.GONE);
                }
            }
            // 0: pending, 1: success, 2: failed
            switch (bean.getStatus()) {
                case 0:
                    tv_describe.setText("提现申请中");
                    tv_amount.setText(String.format("-%s元", bean.getAmount()));
                    break;
                case 1:
                    tv_describe.setText("提现成功");
                    tv_amount.setText(String.format("-%s元", bean.getAmount()));
                    break;
                case 2:
                    tv_describe.setText("提现失败");
                    tv_amount.setText(String.format("-%s元", bean.getAmount()));
                    break;
            }
            // The message line appears only for a non-empty message; failed records (status 2) get
            // the failure prefix and orange text, others show the message as-is in color_black_02.
            if (!TextUtils.isEmpty(bean.getMsg())) {
                tv_reason.setVisibility(View.VISIBLE);
                if (bean.getStatus() == 2) {
                    tv_reason.setText("失败原因："+bean.getMsg());
                    tv_reason.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                } else {
                    tv_reason.setText(bean.getMsg());
                    tv_reason.setTextColor(mContext.getResources().getColor(R.color.color_black_02));
                }
            } else {
                tv_reason.setVisibility(View.GONE);
            }
        }
    }
}
