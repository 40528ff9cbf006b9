/*
 * Binds each sold-order record into a collapsible row: a header with product image, name,
 * direction icon, quantity and signed profit, and a detail panel with prices, times, floating
 * points, deposit, fee, purchase method and unsubscribe type. Expansion follows only each bean's
 * isExpand flag, which the adapter never changes. Header taps, detail taps and taps on the
 * unsubscribe-type line go to the RecordListener given through setRecordListener. A month label
 * appears above a row only when its build month differs from the previous item's, so grouping
 * works only on time-ordered data.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.DataTimeUtils;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.SellOrderInfoBean;

import java.util.List;

/**
 * 订单记录列表Adapter
 */
public class OrderRecordRVAdapter extends BaseRVAdapter<SellOrderInfoBean> {
    /**
     * Receives every row click; setRecordListener must be called before rows can be tapped,
     * because the click handlers call it directly.
     */
    private RecordListener mRecordListener;

    public OrderRecordRVAdapter(Context context, List<SellOrderInfoBean> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_order_record_layout;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_month = viewHolder.get(R.id.tv_month);
        RelativeLayout rl_title = viewHolder.get(R.id.rl_title);
        LinearLayout ll_record_info = viewHolder.get(R.id.ll_record_info);
        TextView tv_pro_name = viewHolder.get(R.id.tv_pro_name);
        TextView tv_buy_type = viewHolder.get(R.id.tv_buy_type);
        TextView tv_pro_number = viewHolder.get(R.id.tv_pro_number);
        TextView tv_profit_loss_text = viewHolder.get(R.id.tv_profit_loss_text);
        ImageView iv_goods_img = viewHolder.get(R.id.iv_goods_img);
        ImageView iv_trade_type = viewHolder.get(R.id.iv_trade_type);
        ImageView iv_arrow = viewHolder.get(R.id.iv_arrow);

        TextView tv_describe_01 = viewHolder.get(R.id.tv_describe_01);
        TextView tv_describe_02 = viewHolder.get(R.id.tv_describe_02);
        TextView tv_describe_03 = viewHolder.get(R.id.tv_describe_03);
        TextView tv_describe_04 = viewHolder.get(R.id.tv_describe_04);
        TextView tv_describe_05 = viewHolder.get(R.id.tv_describe_05);
        TextView tv_describe_06 = viewHolder.get(R.id.tv_describe_06);
        TextView tv_describe_07 = viewHolder.get(R.id.tv_describe_07);
        TextView tv_describe_08 = viewHolder.get(R.id.tv_describe_08);
        TextView tv_describe_09 = viewHolder.get(R.id.tv_describe_09);
        TextView tv_describe_10 = viewHolder.get(R.id.tv_describe_10);
        TextView tv_describe_11 = viewHolder.get(R.id.tv_describe_11);
        TextView tv_describe_12 = viewHolder.get(R.id.tv_describe_12);

        // Final so the detail click handler can pass this exact bean to the listener.
        final SellOrderInfoBean bean = mList.get(position);
        MyApplication.getApplication().showImageRoundOptions(mContext, bean.getProduct_img(),iv_goods_img,12);

        // Rows are recycled, so both branches set the panel visibility and arrow icon explicitly.
        if (!bean.isExpand()) {
            ll_record_info.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down);
        } else {
            ll_record_info.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up);
        }

        // Passes the position captured at bind time; the row only expands once the bean's flag
        // changes and the row is rebound.
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecordListener.onClickExpand(position);
            }
        });

        ll_record_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecordListener.onCLickDetail(bean);
            }
        });

        /* 设置时间 */
        String currentTime = bean.getBuild_time_unix();
        // Build time is a string of Unix seconds, multiplied by 1000 into milliseconds before
        // year-month formatting; a null or non-numeric value makes parseLong throw.
        String time = DataTimeUtils.formatYMUnitTime(Long.parseLong(currentTime)*1000);
        // The first row always shows its month; later rows show it only when their month differs
        // from the row before, e.g. two orders in the same month put a label on the first only.
        if (position == 0) {
            tv_month.setVisibility(View.VISIBLE);
        } else {
            String last_currentTime = mList.get(position - 1).getBuild_time_unix();
            String last_time = DataTimeUtils.formatYMUnitTime(Long.parseLong(last_currentTime)*1000);
            if (last_time.equals(time)) {
                tv_month.setVisibility(View.GONE);
            } else {
                tv_month.setVisibility(View.VISIBLE);
            }
        }
        tv_month.setText(time);


        tv_pro_name.setText(bean.getProduct_name());
        // Trade type 1 shows the rise icon; every other value shows the fall icon.
        if (bean.getTrade_type() == 1) {
            iv_trade_type.setImageResource(R.mipmap.img_home_up);
        } else {
            iv_trade_type.setImageResource(R.mipmap.img_home_down);
        }

        // Profit arrives as a string; zero counts as profit, so 0 shows in red with a plus sign,
        // while negatives show in green with no added sign.
        double pro_loss = Double.parseDouble(bean.getPro_loss());
        if (pro_loss >= 0) {
            tv_profit_loss_text.setTextColor(mContext.getResources().getColor(R.color.buy_red));
            tv_profit_loss_text.setText(String.format("+%s元",FormatUtil.formatMoney(pro_loss)));
        } else {
            tv_profit_loss_text.setTextColor(mContext.getResources().getColor(R.color.buy_green));
            tv_profit_loss_text.setText(String.format("%s元",FormatUtil.formatMoney(pro_loss)));
        }

        tv_pro_number.setText(" x " + bean.getAmount() + "件");

        double buy_price = bean.getBuild_price();  //订购价格
        double pingcang_price = bean.getLiqui_price();  //平仓价格
        double pingcang_fuwu_fee = bean.getTrade_fee();  //平仓服务费


        String  dingou_price = "订购价："+ FormatUtil.formatDouble2(buy_price);
        String pingcang_price_str = "退订价："+ FormatUtil.formatDouble2(pingcang_price);
        String pingcang_fuwu = "服务费："+ FormatUtil.formatNumberForOne(pingcang_fuwu_fee)+"元";

        String liqui_type_str = "";
        // Maps the liquidation code to a label; codes 1 and 4 both give the stop-loss label, and a
        // code outside 1–5 leaves it empty.
        switch (bean.getLiqui_type()){
            case 1:
                liqui_type_str = "止损退订";
                break;
            case 2:
                liqui_type_str = "手动退订";
                break;
            case 3:
                liqui_type_str = "止盈退订";
                break;
            case 4:
                liqui_type_str = "止损退订";
                break;
            case 5:
                liqui_type_str = "结算退订";
                break;
        }

        String buy_method_str = "代金券";
        // Only 1 means voucher; any other value, including 0, means account balance.
        int use_ticket = bean.getUse_ticket();  //用什么方式购买
        if(use_ticket == 1){
            buy_method_str = "代金券";
        }else{
            buy_method_str = "账户余额";
        }
        String gouma_fs = "购买方式："+buy_method_str;
        String buy_time_str = "订购时间："+ bean.getBuild_time();
        String sell_time_str = "退订时间："+ bean.getLiqui_time();
        // A target or stop of 0 shows as unlimited, and only a non-zero stop gets the point unit,
        // e.g. target 0 and stop 5 give 不限/5点.
        String stop_yingli_str = "止盈/止损："+ ((bean.getTarget_profit() == 0) ?"不限" : bean.getTarget_profit())+"/"+ (bean.getStop_loss()==0 ? "不限": (bean.getStop_loss() + "点"));
        // Deposit is unit price times amount, e.g. 8 × 3 = 24 before two-decimal formatting.
        String dinggou_jine = "订金："+ FormatUtil.formatDouble2(ArithUtil.mul(bean.getUnit_price(),bean.getAmount()))+ "元";
        String tuidingleixing = "退订类型："+liqui_type_str;
        // Floating points are (exit − entry) × multiple, e.g. entry 100, exit 101.5, multiple 10
        // give 15, shown as a rise; a negative result is shown by its absolute value as a fall,
        // and zero counts as a rise.
        double  diff = ArithUtil.sub(bean.getLiqui_price(),bean.getBuild_price());
        double diff_1 = diff * bean.getMultiple();
        String fudongdian;
        if(diff_1 >=0) {
            fudongdian = "浮动点："+ "上升"+FormatUtil.formatDouble2((diff_1 ))  + "点";
        }else{
            fudongdian = "浮动点："+ "下降"+FormatUtil.formatDouble2(Math.abs((diff_1 ))) + "点";
        }


        tv_describe_01.setText(dingou_price);
        tv_describe_02.setText(buy_time_str);
        tv_describe_03.setText(pingcang_price_str);
        tv_describe_04.setText(sell_time_str);
        tv_describe_05.setText(fudongdian);
        tv_describe_06.setText(stop_yingli_str);
        tv_describe_07.setText(dinggou_jine);
        tv_describe_08.setText(pingcang_fuwu);
        tv_describe_10.setText(pingcang_fuwu);
        tv_describe_11.setText(gouma_fs);
        tv_describe_12.setText(tuidingleixing);
        // Tapping the unsubscribe-type line reports the row position as a fee click.
        tv_describe_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecordListener.onClickFee(position);
            }
        });

    }

    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    /**
     * onClickExpand and onClickFee receive the adapter position; onCLickDetail receives the bean
     * itself.
     */
    public interface RecordListener {
        void onClickExpand(int position);

        void onCLickDetail(SellOrderInfoBean bean);

        void onClickFee(int position);
    }
}
