/*
 * Shows a read-only history of prepay order requests, one row per PrepayOrderItemBean with its
 * product remark, start time and an outcome label. It has no click handling or shared state; each
 * row is filled only from its own bean.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.PrepayOrderItemBean;

public class PrepayOrderRecordAdapter extends CommonAdapter<PrepayOrderItemBean> {

    public PrepayOrderRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_prepay_order_record, parent, false);
            holder.findViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(mDatas.get(position));

        return view;
    }

    class ViewHolder {
        private TextView tv_pro_name;
        private TextView tv_apply_time;
        private TextView tv_status;

        void findViews(View view) {
            tv_pro_name = view.findViewById(R.id.tv_pro_name);
            tv_apply_time = view.findViewById(R.id.tv_apply_time);
            tv_status = view.findViewById(R.id.tv_status);
        }

        void setData(PrepayOrderItemBean order) {
            tv_pro_name.setText(order.getPro_name_remark());
            tv_apply_time.setText(order.getStart_time());
            //下单结果 2：申请成功，其他：申请失败
            if (order.getStatus() == 2) {
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.lt_blue));
                tv_status.setText("预约下单成功");
            } else {
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                tv_status.setText("预约下单失败");
            }
        }
    }
}
