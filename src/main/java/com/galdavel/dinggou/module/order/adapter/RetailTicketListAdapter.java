/*
 * Shows a list of retail vouchers (GoodsTicketInfoBean) as rows inflated from item_goods_ticket,
 * and reuses each row's ViewHolder through the view tag. getView builds a holder and looks up its
 * views only when no recycled row is passed in. It then always calls setData for the bean at that
 * position. setData fills in the amount text and the two dates, and chooses the left panel colour
 * and the status icon from the bean's type.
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
import com.fenvolin.model.GoodsTicketInfoBean;

/**
 * 零售券列表适配器
 */
public class RetailTicketListAdapter extends CommonAdapter<GoodsTicketInfoBean> {

    public RetailTicketListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // A null convertView means there is no row to recycle. The new row is inflated with
            // parent so it gets the right layout params, but attach is false because the list
            // attaches rows itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_ticket, parent, false);
            holder.findViews(convertView);
            // Storing the holder as the tag lets later passes with this recycled row reach the
            // views already looked up, without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for both new and recycled rows, so every field that setData writes is
        // overwritten with the current position's bean.
        holder.setData(mDatas.get(position));
        return convertView;
    }

    /**
     * Holds the views of one row and the three type codes that the bean's type is compared with.
     * It also acts as the click listener of the use button.
     */
    class ViewHolder implements View.OnClickListener{
        private TextView tv_ticket_text;//零售券描述
        private Button bt_to_use;
        private View rl_left;
        private TextView tv_ticket_money;
        private TextView tv_build_time;
        private TextView tv_expiration_time;
        private ImageView iv_status;//使用或过期图标

        /**
         * These are the values of bean.getType() that setData acts on: 1 usable, 2 used, 3
         * expired.
         */
        private final int CAN_USE = 1;
        private final int HAS_BENN_USED = 2;
        private final int EXPIRED = 3;

        /**
         * Must run once per inflated row before setData, because setData uses every field assigned
         * here.
         */
        private void findViews(View view) {
            rl_left = view.findViewById(R.id.rl_left);
            tv_ticket_text = (TextView) view.findViewById(R.id.tv_ticket_text);
            tv_ticket_money = (TextView) view.findViewById(R.id.tv_ticket_money);
            tv_build_time = (TextView) view.findViewById(R.id.tv_build_time);
            tv_expiration_time = (TextView) view.findViewById(R.id.tv_expiration_time);
            bt_to_use = (Button) view.findViewById(R.id.bt_to_use);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            bt_to_use.setOnClickListener(this);
        }

        private void setData(GoodsTicketInfoBean bean) {
            // The amount is formatted by FormatUtil.formatDouble2 and placed into the "零售券%s元"
            // template.
            String descri = String.format("零售券%s元",
                    FormatUtil.formatDouble2(bean.getSum()));
            tv_ticket_text.setText(descri);
            int type = bean.getType();
            // Type 1 hides the status icon over a blue panel. Types 2 and 3 hide the use button,
            // show the icon and turn the panel gray, and they differ only in the icon image. Any
            // other type matches no case and leaves these three views untouched.
            switch (type) {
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
            tv_ticket_money.setText(String.format("%s", "零售券"));
            // Both dates are shown exactly as the bean returns them, with no reformatting.
            tv_build_time.setText(String.format("发放时间：%s", bean.getAdd_date()));
            tv_expiration_time.setText(String.format("到期时间：%s", bean.getEnd_date()));
        }

        @Override
        public void onClick(View v) {

        }
    }
}
