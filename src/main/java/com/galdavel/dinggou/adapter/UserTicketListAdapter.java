/*
 * Binds each voucher in the inherited data list to a reused item_ticket row, using the view-holder
 * pattern: getView inflates and tags a ViewHolder only when no view is offered for reuse, then
 * setData fills it for the row's position. setData first writes the default texts and colors, then
 * overrides them by the bean's type code, and finally installs a click handler that either opens
 * the pre-recharge screen or sends a broadcast.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.TicketInfoBean;

public class UserTicketListAdapter extends CommonAdapter<TicketInfoBean> {

    public UserTicketListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket, parent, false);
            viewHolder.findViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(position);
        return convertView;
    }

    /**
     * Holds the row's views plus the codes that bean.getType() is matched against: NEWER is -1,
     * CAN_USE 1, HAS_BENN_USED 2 and EXPIRED 3.
     */
    class ViewHolder implements View.OnClickListener {
        private final int NEWER = -1;
        private final int CAN_USE = 1;
        private final int HAS_BENN_USED = 2;
        private final int EXPIRED = 3;
        private TextView tv_ticket_money, tv_unit, tv_build_time, tv_ticket_text, tv_expiration_time;
        private Button bt_to_use;
        private ImageView iv_status;
        private LinearLayout ll_title;
        private TextView tv_title;

        private void findViews(View view) {
            tv_ticket_money = view.findViewById(R.id.tv_ticket_money);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_build_time = view.findViewById(R.id.tv_build_time);
            tv_ticket_text = view.findViewById(R.id.tv_ticket_text);
            tv_expiration_time = view.findViewById(R.id.tv_expiration_time);
            bt_to_use = view.findViewById(R.id.bt_to_use);
            iv_status = view.findViewById(R.id.iv_status);
            ll_title = view.findViewById(R.id.ll_title);
            tv_title = view.findViewById(R.id.tv_title);
        }

        private void setData(final int position) {
            final TicketInfoBean bean = mDatas.get(position);
            //默认为可使用配置
            tv_title.setText("可使用");
            bt_to_use.setText("去使用");
            tv_ticket_text.setText("代金券");
            // The amount and both date lines are rewritten on every bind, so a reused row whose
            // NEWER branch replaced the date texts gets the standard content back.
            tv_ticket_money.setText(String.format("%s", ArithUtil.format(bean.getSum())));
            tv_build_time.setText(String.format("发放时间：%s", bean.getAdd_date()));
            tv_expiration_time.setText(String.format("到期时间：%s", bean.getEnd_date()));
            // The header strip is shown only for the row at position 0 whose bean is not flagged
            // isFirstAppend; every other row, including position 0 with the flag set, hides it.
            if (position == 0 && !bean.isFirstAppend())
                ll_title.setVisibility(View.VISIBLE);
            else if (bean.isFirstAppend())
                ll_title.setVisibility(View.GONE);
            else ll_title.setVisibility(View.GONE);
            // These colors are reset before the switch because the NEWER branch grays or recolors
            // the same views, and a reused row would otherwise keep them.
            tv_ticket_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_build_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            tv_expiration_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            // Used and expired vouchers hide the button and show a stamp image, while NEWER and
            // CAN_USE show the button and hide the image; the amount and unit turn red only for
            // CAN_USE.
            switch (bean.getType()) {
                case NEWER:
                    tv_title.setText("限时激活券");
                    tv_ticket_text.setText("限时激活券");
                    tv_build_time.setText("100%止盈，80%止损");
                    bt_to_use.setText("去激活");
                    // For NEWER the expiry line is replaced by text carrying the bean's recharge
                    // amount in place of %s.
                    tv_expiration_time.setText(String.format("首冲%s元激活（5/28/88任选其一）" , bean.getRecharge_money()));
                    tv_ticket_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tv_ticket_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tv_ticket_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tv_build_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tv_expiration_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                    bt_to_use.setVisibility(View.VISIBLE);
                    iv_status.setVisibility(View.GONE);
                    break;
                case CAN_USE:
                    tv_ticket_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_01));
                    tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_01));
                    bt_to_use.setVisibility(View.VISIBLE);
                    iv_status.setVisibility(View.GONE);
                    break;
                case HAS_BENN_USED:
                    tv_ticket_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    bt_to_use.setVisibility(View.GONE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.ic_ticket_used);
                    break;
                case EXPIRED:
                    tv_ticket_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_16));
                    bt_to_use.setVisibility(View.GONE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.ic_ticket_expired);
                    break;
            }
            // A fresh listener is attached on each bind so the click reads the bean of the row
            // currently shown, not the one this view was first created for.
            bt_to_use.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(bean.getType() == NEWER){
                        // The cast requires the adapter's context to be a BaseActivity; any other
                        // context throws ClassCastException on this click.
                        RouteUtil.toBeforeRechargeActivity((BaseActivity) mContext);
                    }else {
                        // Every type other than NEWER sends a broadcast with this action string;
                        // the adapter gets nothing back from the receiver.
                        mContext.sendBroadcast(new Intent("Jli_go_to_create_order_action"));
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
        }
    }
}
