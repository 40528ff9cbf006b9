/*
 * Lists deferred entries, each row showing its date and its money value formatted by FormatUtil
 * with a currency suffix. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.DeferredItemBean;
import com.fenvolin.model.FormatUtil;

public class DeferredAdapter extends CommonAdapter<DeferredItemBean> {


    public DeferredAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        private TextView tv_date;
        private TextView tv_money;

        void findViews(View view) {
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
        }

        void setData(DeferredItemBean data) {
            tv_date.setText(data.getDate());
            // Converts the money value to a primitive double before it is passed to
            // FormatUtil.formatMoney.
            double money = Double.valueOf(data.getMoney()).doubleValue();
            tv_money.setText(FormatUtil.formatMoney(money) + "元");
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // mInflater comes from CommonAdapter; passing parent with false keeps its layout
            // params without attaching the row.
            convertView = mInflater.inflate(R.layout.item_deferred, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(mDatas.get(position));

        return convertView;
    }
}
