/*
 * ListView adapter for pickup-voucher tickets (TicketInfoBean). getView inflates item_goods_ticket
 * only when no recycled view is supplied. It caches the view lookups in a ViewHolder stored as the
 * view's tag, then setData fills the amount text and dates and styles the row by ticket type.
 * Types 2 (used) and 3 (expired) gray the left panel, hide the use button and show a status stamp.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.TicketInfoBean;

public class GoodsTicketListAdapter extends CommonAdapter<TicketInfoBean> {

    public GoodsTicketListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView needs a fresh inflation and a new holder. Otherwise the holder saved
        // in the tag is reused, which skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_ticket, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(mDatas.get(position));

        return convertView;
    }

    /**
     * Holds the row's views and acts as the click listener for the use button, registered in
     * findViews.
     */
    class ViewHolder implements View.OnClickListener {

        private View rl_left;
        private TextView tv_ticket_text;
        private TextView tv_ticket_money;
        private TextView tv_build_time;
        private TextView tv_expiration_time;
        private Button bt_to_use;
        private ImageView iv_status;

        // 可用状态
        private final int CAN_USE = 1;
        // 已使用
        private final int HAS_BENN_USED = 2;
        // 已过期
        private final int EXPIRED = 3;

        /**
         * Runs once per inflated view, right after inflation and before the holder is stored as
         * the tag.
         */
        private void findViews(View convertView) {

            rl_left = convertView.findViewById(R.id.rl_left);
            tv_ticket_text = (TextView) convertView.findViewById(R.id.tv_ticket_text);
            tv_ticket_money = (TextView) convertView.findViewById(R.id.tv_ticket_money);
            tv_build_time = (TextView) convertView.findViewById(R.id.tv_build_time);
            tv_expiration_time = (TextView) convertView.findViewById(R.id.tv_expiration_time);
            bt_to_use = (Button) convertView.findViewById(R.id.bt_to_use);
            iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            bt_to_use.setOnClickListener(this);


        }


        private void setData(TicketInfoBean ticketInfoBean) {
            // The label puts the amount, formatted by FormatUtil.formatDouble2, between the 提货券
            // prefix and 元.
            String ticketText = "提货券" + FormatUtil.formatDouble2(ticketInfoBean.getSum()) + "元";
            tv_ticket_text.setText(ticketText);
            // The type constants are compile-time final fields, so they can serve as case labels.
            // Types other than 1, 2 and 3 change no styling.
            switch (ticketInfoBean.getType()) {
                case CAN_USE:
                    iv_status.setVisibility(View.GONE);
                    rl_left.setBackgroundResource(R.drawable.rect_blue_solid_radius_dp4);
                    break;
                case HAS_BENN_USED:

                    bt_to_use.setVisibility(View.GONE);
                    iv_status.setVisibility(View.VISIBLE);

                    rl_left.setBackgroundResource(R.drawable.rect_gray_solid_radius4);
                    iv_status.setImageResource(R.mipmap.ic_ticket_used);

                    break;
                case EXPIRED:

                    bt_to_use.setVisibility(View.GONE);
                    iv_status.setVisibility(View.VISIBLE);

                    rl_left.setBackgroundResource(R.drawable.rect_gray_solid_radius4);
                    iv_status.setImageResource(R.mipmap.ic_ticket_expired);
                    break;
            }


            // Issue and expiry dates are inserted as the strings the bean returns, with no
            // parsing.
            tv_build_time.setText(String.format("发放时间：%s", ticketInfoBean.getAdd_date()));
            tv_expiration_time.setText(String.format("到期时间：%s", ticketInfoBean.getEnd_date()));
        }


        @Override
        public void onClick(View view) {
        }
    }


}
