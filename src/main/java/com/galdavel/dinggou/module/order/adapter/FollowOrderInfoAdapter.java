/*
 * Binds follow-order entries into item_follow_order_info rows, reusing inflated views through a
 * ViewHolder kept in each view's tag. For each order it derives a live profit from the current and
 * opening prices and picks an up or down icon by trade direction. It fills the name, relative
 * order time and a product-by-quantity description. It then configures a SignSeekBar that spans
 * stop loss to target profit, with the opening price as a fixed start and the current price as
 * progress. Avatars load through Glide with the application's shared image options.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.view.SignSeekBar;
import com.galdavel.dinggou.view.CustomTextView;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class FollowOrderInfoAdapter extends CommonAdapter<FollowOrderBean> {

    public FollowOrderInfoAdapter(Context context, List<FollowOrderBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_follow_order_info, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(mDatas.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_user_header;
        ImageView iv_trade_type;
        TextView tv_order_time;
        TextView tv_user_name;
        TextView tv_win_rate;
        CustomTextView ctv_profit;
        TextView tv_describe;
        TextView tv_about;
        TextView tv_follow_number;
        TextView tv_k_line;
        SignSeekBar sb_seek;
        Button btn_follow;

        private void findViews(View view) {
            iv_user_header = view.findViewById(R.id.iv_user_header);
            iv_trade_type = view.findViewById(R.id.iv_trade_type);
            tv_order_time = view.findViewById(R.id.tv_order_time);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_win_rate = view.findViewById(R.id.tv_win_rate);
            ctv_profit = view.findViewById(R.id.ctv_profit);
            tv_describe = view.findViewById(R.id.tv_describe);
            tv_about = view.findViewById(R.id.tv_about);
            sb_seek = view.findViewById(R.id.sb_seek);
            tv_follow_number = view.findViewById(R.id.tv_follow_number);
            btn_follow = view.findViewById(R.id.btn_follow);
            tv_k_line = view.findViewById(R.id.tv_k_line);
        }

        private void setData(FollowOrderBean bean) {
            // Only trade_type 1 counts as a buy; every other value takes the sell path for icon,
            // displayed sign and seek bar direction.
            boolean isBuy = bean.trade_type == 1 ? true : false;//1 买多 ; 2 买空
            String pro_name = bean.pro_name;//合约名称
            String unit_price = ArithUtil.format(bean.unit_price);//合约规格 unit_price
            String describe = pro_name + unit_price + "元 x " + bean.amount + "件";
            String followText = bean.follow_num + "人跟买";
            StringBuffer sb_about = new StringBuffer();

            // Price change times k_amount, computed through ArithUtil. For example, current 105,
            // opening 100 and k_amount 2 give 10.
            double profitLoss = ArithUtil.mul(ArithUtil.sub(bean.currentPrice, bean.build_price), bean.k_amount);//实时盈亏

            // For a buy, a non-negative change picks the profit wording. For a sell, the test
            // flips to a change at or below zero.
            if (isBuy) {
                iv_trade_type.setImageResource(R.mipmap.img_home_up);
                if (profitLoss >= 0) {
                    sb_about.append("止盈<font color=\"#F23030\"></font");
                } else {
                    sb_about.append("亏损<font color=\"#F23030\"></font");
                }
            } else {
                iv_trade_type.setImageResource(R.mipmap.img_home_down);
                if (profitLoss <= 0) {
                    sb_about.append("止盈<font color=\"#F23030\"></font");
                } else {
                    sb_about.append("亏损<font color=\"#F23030\"></font");
                }
            }

            // A buy displays profitLoss as is, while a sell shows 0 minus it, so the 10 above
            // becomes -10 for a sell.
            ctv_profit.setText(ArithUtil.format(isBuy ? profitLoss : ArithUtil.sub(0, profitLoss)) + "元");
            tv_user_name.setText(bean.nickname);
            // build_time is in seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, which int cannot hold for current epoch times, and the result is passed
            // on as a string.
            tv_order_time.setText(FormatUtil.getTimeStateNew(String.valueOf(bean.build_time * 1000L)));
            tv_describe.setText(describe);
            tv_follow_number.setText(followText);


            // The pattern keeps at most two decimals and drops trailing zeros, so 12.50 renders as
            // 12.5 and 8.0 as 8.
            DecimalFormat decimalFormat = new DecimalFormat("######.##");
            // The bar range runs from the stop-loss amount to the target-profit amount, prices are
            // narrowed to float, and the buy flag is passed through tradeType.
            sb_seek.getConfigBuilder()
                    .setTopUnit("当前价 ")
                    .setUnit("订购价 ")
                    .reverse()
                    .format(decimalFormat)
                    .min((float) bean.stop_loss_money)
                    .max((float) bean.target_profit_money)
                    .startProgress((float) bean.build_price)
                    .progress((float) bean.currentPrice)
                    .tradeType(isBuy)
                    .build();

            Glide.with(mContext).load(bean.header_img)
                    .apply(MyApplication.mImageOptions)
                    .into(iv_user_header);
        }
    }

    @Override
    public List<FollowOrderBean> getList() {
        return mDatas;
    }
}
