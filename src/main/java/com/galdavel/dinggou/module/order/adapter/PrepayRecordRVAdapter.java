/*
 * Binds pre-order records into the same collapsible row layout as order records, with product
 * name, price type, reservation time and unit price with quantity in the header. Status 2 is
 * treated as success and fills the details with current price, order time, reserved price,
 * reservation time, take-profit/stop-loss and purchase method. Any other status is treated as
 * failure and shows reserved price, reservation time, purchase method and a reason. Header taps go
 * to RecordListener, and expansion follows each bean's isExpand flag.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.PrepayOrderItemBean;

import java.util.List;

/**
 * 预约下单记录列表Adapter
 */
public class PrepayRecordRVAdapter extends BaseRVAdapter<PrepayOrderItemBean> {
    /**
     * Must be set through setRecordListener before the header can be tapped, since the click
     * handler calls it directly.
     */
    private RecordListener mRecordListener;

    public PrepayRecordRVAdapter(Context context, List<PrepayOrderItemBean> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_order_record_layout;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        RelativeLayout rl_title = viewHolder.get(R.id.rl_title);
        LinearLayout ll_record_info = viewHolder.get(R.id.ll_record_info);
        TextView tv_pro_name = viewHolder.get(R.id.tv_pro_name);
        TextView tv_buy_type = viewHolder.get(R.id.tv_buy_type);
        TextView tv_pro_number = viewHolder.get(R.id.tv_pro_number);
        TextView tv_profit_loss_text = viewHolder.get(R.id.tv_profit_loss_text);
        TextView tv_pre_order_time = viewHolder.get(R.id.tv_pre_order_time);
        ImageView iv_arrow = viewHolder.get(R.id.iv_arrow);

        TextView tv_describe_01 = viewHolder.get(R.id.tv_describe_01);
        TextView tv_describe_02 = viewHolder.get(R.id.tv_describe_02);
        TextView tv_describe_03 = viewHolder.get(R.id.tv_describe_03);
        TextView tv_describe_04 = viewHolder.get(R.id.tv_describe_04);
        TextView tv_describe_05 = viewHolder.get(R.id.tv_describe_05);
        TextView tv_describe_06 = viewHolder.get(R.id.tv_describe_06);
        TextView tv_describe_07 = viewHolder.get(R.id.tv_describe_07);
        LinearLayout ll_describe_03 = viewHolder.get(R.id.ll_describe_03);
        LinearLayout ll_describe_04 = viewHolder.get(R.id.ll_describe_04);
        LinearLayout ll_describe_05 = viewHolder.get(R.id.ll_describe_05);
        LinearLayout ll_describe_06 = viewHolder.get(R.id.ll_describe_06);

        // Reset on every bind because rows are recycled: optional detail lines start hidden and
        // the result text is fixed at 14sp, whatever the shared layout defines.
        ll_describe_04.setVisibility(View.GONE);
        ll_describe_05.setVisibility(View.GONE);
        ll_describe_06.setVisibility(View.GONE);
        tv_profit_loss_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        final PrepayOrderItemBean bean = mList.get(position);
        // Collapsed rows hide the details and show the down arrow; the adapter itself never
        // changes isExpand.
        if (!bean.isExpand()) {
            ll_record_info.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down);
        } else {
            ll_record_info.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up);
        }

        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecordListener.onClickExpand(position);
            }
        });

        tv_pro_name.setText(bean.getPro_name());
        // Trade type 1 is labelled as current price in red; every other value is labelled as
        // settlement price in green.
        if (bean.getTrade_type() == 1) {
            tv_buy_type.setTextColor(mContext.getResources().getColor(R.color.buy_red));
            tv_buy_type.setText("现价");
        } else {
            tv_buy_type.setTextColor(mContext.getResources().getColor(R.color.buy_green));
            tv_buy_type.setText("结算价");
        }

        String start_time = bean.getStart_time();//预约下单时间
        // Header price, e.g. unit price 8 and amount 3 give the two-decimal price, then 元/件 and
        // 3件.
        String preorder_price = FormatUtil.formatDouble2(Double.valueOf(bean.getUnit_price())) + "元/件 " + bean.getAmount() + "件";

        tv_pre_order_time.setText(start_time);
        tv_pro_number.setText(preorder_price);

        // Only status 2 counts as success; 3, 4, 5 and any other value take the failure branch.
        if (bean.getStatus() == 2) {
            tv_profit_loss_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_02));
            tv_profit_loss_text.setText("预约下单成功");
            ll_describe_03.setVisibility(View.VISIBLE);

            String nows_price = "现价：" + FormatUtil.formatDouble2(bean.getLiqui_price());
            String order_time = "下单时间：" + bean.getRun_time();
            String order_price = "预约现价：" + FormatUtil.formatDouble2(bean.getBuy_data());
            String preorder_time = "预约下单时间：" + start_time;
            // Target and stop are printed as they are, so zero appears as 0 rather than as an
            // unlimited label.
            String stop_yingli_str = "止盈/止损：" + bean.getTarget_profit() + "/" + bean.getStop_loss() + "点";
            String buy_method_str = "代金券";
            if (bean.getUse_ticket() == 1) {
                buy_method_str = "代金券";
            } else {
                buy_method_str = "账户余额";
            }
            String gouma_fs = "购买方式：" + buy_method_str;

            tv_describe_01.setText(nows_price);
            tv_describe_02.setText(order_time);
            tv_describe_03.setText(order_price);
            tv_describe_04.setText(preorder_time);
            tv_describe_05.setText(stop_yingli_str);
            tv_describe_06.setText(gouma_fs);

        } else {
            tv_profit_loss_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_02));
            tv_profit_loss_text.setText("预约下单失败");
            // Hides the 03 container that the success branch makes visible, so a recycled row
            // cannot keep it.
            ll_describe_03.setVisibility(View.GONE);
            ll_describe_04.setVisibility(View.GONE);

            String order_price = "预约现价：" + FormatUtil.formatDouble2(bean.getBuy_data());
            String preorder_time = "预约下单时间：" + start_time;
            String buy_method_str = "代金券";
            if (bean.getUse_ticket() == 1) {
                buy_method_str = "代金券";
            } else {
                buy_method_str = "账户余额";
            }
            String gouma_fs = "购买方式：" + buy_method_str;

            // Status 3 uses the bean's remark, 4 means the reservation expired and 5 a manual
            // cancel; any other failing status leaves the reason empty.
            String fail_why = "";
            // 4预约委托失效 5 撤销委托
            switch (bean.getStatus()) {
                case 3:
                    fail_why = "失败原因：" + bean.getRemark();
                    break;
                case 4:
                    fail_why = "失败原因：" + "预约下单失效";
                    break;
                case 5:
                    fail_why = "失败原因：" + "手动撤销";
                    break;
            }
            tv_describe_01.setText(order_price);
            tv_describe_02.setText(preorder_time);
            tv_describe_03.setText(gouma_fs);
            tv_describe_04.setText(fail_why);  //失败原因
        }
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecordListener.onClickExpand(position);
            }
        });
    }


    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    /**
     * Only expansion is reported; these rows have no detail or fee callbacks.
     */
    public interface RecordListener {
        void onClickExpand(int position);
    }
}
