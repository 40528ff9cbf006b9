/*
 * Renders each OrderInfoBean as a selectable row in the one-key close dialog, showing name and
 * quantity, a direction icon, a coupon marker, floating profit or loss, order price and order
 * time. Selection state lives on the beans themselves. checkAll and clearCheck set every bean's
 * flag and refresh the list, and each bind redraws the radio image from that flag. The order time
 * is read as a string of epoch seconds and multiplied by 1000 before formatting. A non-numeric
 * string makes Long.parseLong throw during binding.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.OrderInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Function：一键平仓页面的列表适配器
 */
public class OneKeyUnsubscribeDialogOrderListRVAdapter
        extends BaseRVAdapter<OrderInfoBean> {

    /**
     * Reassigned on every bind, so these hold the views of whichever row was bound last, not of
     * any particular row.
     */
    private ImageView iv_choose_img;
    private TextView tv_float_profit_loss;

    /**
     * Shows month-day and hour-minute only; the year and seconds are dropped.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public OneKeyUnsubscribeDialogOrderListRVAdapter(Context context, List<OrderInfoBean> orders) {
        super(context, orders);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_one_key_unsubscribe_dialog_order_list_layout;
    }

    @Override
    public void onBindView(BaseRVHolder holder, final int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        iv_choose_img = viewHolder.get(R.id.iv_choose_img);
        TextView proName = viewHolder.get(R.id.tv_pro_name);
        TextView proNumber = viewHolder.get(R.id.tv_pro_number);
        ImageView tradeTypeIcon = viewHolder.get(R.id.iv_trade_type);
        ImageView ticketIcon = viewHolder.get(R.id.iv_order_ticket);
        TextView buyPrice = viewHolder.get(R.id.tv_buy_price);
        TextView buyTime = viewHolder.get(R.id.tv_buy_time);
        tv_float_profit_loss = viewHolder.get(R.id.tv_float_profit_loss);

        OrderInfoBean orderInfoBean = mList.get(position);

        //产品名称
        proName.setText(orderInfoBean.getProduct_name());
        // 产品手数
        proNumber.setText(" x " + orderInfoBean.getAmount() + "件");

        //买入还是卖出
        if (orderInfoBean.getTrade_type() == 1) {
            // A trade_type of 1 gets the up icon; every other value, including unexpected ones,
            // gets the down icon.
            tradeTypeIcon.setImageResource(R.mipmap.img_home_up);
        } else {
            tradeTypeIcon.setImageResource(R.mipmap.img_home_down);
        }

        //是否使用券
        if (orderInfoBean.getUse_ticket() == 1) {
            // Both branches set visibility, because recycled rows would otherwise keep the marker
            // from a previous order.
            ticketIcon.setVisibility(View.VISIBLE);
        } else {
            ticketIcon.setVisibility(View.GONE);
        }

        int colorRed = ContextCompat.getColor(mContext, R.color.buy_red);
        int colorGreen = ContextCompat.getColor(mContext, R.color.buy_green);


        //当前波动浮动盈亏
        String str_profit = String.format("%s", FormatUtil.formatMoney(orderInfoBean.getProfitAndLoss()));
        // Zero counts as a gain and is shown in red with a '+' added. Negative values get no
        // prefix here, so any minus sign comes from the formatted string.
        if (orderInfoBean.getProfitAndLoss() >= 0) {
            tv_float_profit_loss.setTextColor(colorRed);
            tv_float_profit_loss.setText("+" + str_profit + "元");
        } else {
            tv_float_profit_loss.setTextColor(colorGreen);
            tv_float_profit_loss.setText(str_profit + "元");
        }

        //买入价
        buyPrice.setText("订购价：" + FormatUtil.formatDouble2(orderInfoBean.getBuild_price()));
        //买入时间
        buyTime.setText("订购时间：" + dateFormat.format(new Date(Long.parseLong(orderInfoBean.getBuild_time()) * 1000)));


        //选择状态
        if (orderInfoBean.isChecked()) {
            iv_choose_img.setImageResource(R.mipmap.radio_checked);
        } else {
            iv_choose_img.setImageResource(R.mipmap.radio_no_check);
        }

    }

    /**
     * Marks every order selected and redraws all rows. The change is made on the shared beans, so
     * anyone holding mList sees it too.
     */
    public void checkAll() {
        for (OrderInfoBean info : mList) {
            info.setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as checkAll but unselects every order. On an empty list it only triggers a refresh.
     */
    public void clearCheck() {
        for (OrderInfoBean info : mList) {
            info.setChecked(false);
        }
        notifyDataSetChanged();
    }

}
