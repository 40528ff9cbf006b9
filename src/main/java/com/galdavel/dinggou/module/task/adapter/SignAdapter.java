/*
 * Fills daily check-in cells from SignBean items using the item_sign_info layout. getView inflates
 * a cell only when no recycled view is passed. Otherwise it reuses the ViewHolder kept in the
 * view's tag, then setData restyles the cell for the item at that position.
 */
package com.galdavel.dinggou.module.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.SignBean;

import java.util.List;

public class SignAdapter extends CommonAdapter<SignBean> {

    public SignAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sign_info, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // This cast works because the ViewHolder constructor stores itself as the view's tag,
            // so every view this adapter inflates carries one.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    class ViewHolder {
        private LinearLayout ll_bg;
        private LinearLayout ll_coupon;
        private ImageView iv_signed;
        private TextView tv_integral;
        private TextView tv_unit;
        private TextView tv_unit_bottom;
        private TextView tv_coupon;
        private TextView tv_time;

        public ViewHolder(View convertView) {
            convertView.setTag(this);
            ll_bg = convertView.findViewById(R.id.ll_bg);
            ll_coupon = convertView.findViewById(R.id.ll_coupon);
            iv_signed = convertView.findViewById(R.id.iv_signed);
            tv_integral = convertView.findViewById(R.id.tv_integral);
            tv_unit = convertView.findViewById(R.id.tv_unit);
            tv_unit_bottom = convertView.findViewById(R.id.tv_unit_bottom);
            tv_coupon = convertView.findViewById(R.id.tv_coupon);
            tv_time = convertView.findViewById(R.id.tv_time);
        }

        /**
         * Both checked branches set every colour, background and day label, and both type branches
         * set visibility. A reused cell therefore keeps nothing from the item it showed before.
         */
        void setData(int position) {
            SignBean bean = mDatas.get(position);
            tv_integral.setText(bean.goods_num);
            if (bean.checked) {
                tv_integral.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_unit_bottom.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_unit.setTextColor(mContext.getResources().getColor(R.color.white));
                ll_bg.setBackgroundResource(R.mipmap.img_sign_in_bg);
                tv_time.setText("已签");
            } else {
                tv_integral.setTextColor(mContext.getResources().getColor(R.color.color_gray_03));
                tv_unit_bottom.setTextColor(mContext.getResources().getColor(R.color.color_gray_03));
                tv_unit.setTextColor(mContext.getResources().getColor(R.color.white));
                ll_bg.setBackgroundResource(R.mipmap.img_sign_in_normal);
                // Unchecked days are labelled by position, so position 0 gives "1天" and position 6
                // gives "7天". Checked days show "已签" instead.
                String dayText = (position+ 1) + "天";
                tv_time.setText(dayText);
            }
            // This runs after the amount text is set so that type 2 can overwrite it; for example,
            // a goods_num of "5" becomes "5元". Type 2 also shows the coupon block and hides the
            // bottom unit label, which every other type shows.
            if (bean.type == 2) {
                ll_coupon.setVisibility(View.VISIBLE);
                tv_integral.setText(bean.goods_num + "元");
                tv_unit_bottom.setVisibility(View.GONE);
            } else {
                ll_coupon.setVisibility(View.GONE);
                tv_unit_bottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
