/*
 * Binds a user's follow orders into item_follow_order_info_my rows in two modes set from outside.
 * isFollow switches the open-order button between following and unsubscribing, and showFollowNum
 * toggles the follower count. Each bind derives the percentage of deposit, remaining or captured
 * points and floating points from the bean's prices and multiple. It builds HTML snippets for the
 * summary lines, configures the SignSeekBar and colours values for gain or loss by trade
 * direction. Clicks on the K-line link, main button and forum link go to a FollowOrderListener
 * with the row position.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.view.SignSeekBar;
import com.galdavel.dinggou.view.CustomTextView;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class FollowOrderMyRVAdapter extends BaseRVAdapter<FollowOrderBean> {
    /**
     * Defaults to false, so the unsubscribe wording applies until setIsFollow(true) is called.
     */
    private boolean isFollow;//是否是我的跟随 true is 跟买 ; false not 我的订购
    /**
     * Defaults to false, which hides the follower count until it is enabled.
     */
    private boolean showFollowNum; //是否显示跟买人数

    public FollowOrderMyRVAdapter(Context context, List<FollowOrderBean> datas, FollowOrderListener listener) {
        super(context, datas);
        // The stored listener receives every row click. The handlers call it directly, so pass a
        // non-null listener.
        this.mListener = listener;
    }


    @Override
    public void onBindView(BaseRVHolder holder, final int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        ImageView ivGoodsImg = (ImageView) viewHolder.get(R.id.iv_goods_img);
        ImageView ivTradeType = (ImageView) viewHolder.get(R.id.iv_trade_type);
        TextView tvOrderTime = (TextView) viewHolder.get(R.id.tv_order_time);
        CustomTextView ctvProfit = (CustomTextView) viewHolder.get(R.id.ctv_profit);
        TextView tvDescribe = (TextView) viewHolder.get(R.id.tv_describe);
        TextView tvProductName = (TextView) viewHolder.get(R.id.tv_product_name);
        TextView tvAbout = (TextView) viewHolder.get(R.id.tv_about);
        SignSeekBar sbSeek = (SignSeekBar) viewHolder.get(R.id.sb_seek);
        TextView tvFollowNumber = (TextView) viewHolder.get(R.id.tv_follow_number);
        Button btnFollow = (Button) viewHolder.get(R.id.btn_follow);
        TextView tvKLine = (TextView) viewHolder.get(R.id.tv_k_line);
        TextView tvTobbs = (TextView) viewHolder.get(R.id.tv_to_bbs);
        ImageView ivZun = (ImageView) viewHolder.get(R.id.iv_zun);
        TextView tvFloatDot = (TextView) viewHolder.get(R.id.tv_float_dot);
        TextView tvCurrentPrice = (TextView) viewHolder.get(R.id.tv_current_price);
        TextView tvOrderPrice = (TextView) viewHolder.get(R.id.tv_order_price);
        TextView tvProfitLoss = (TextView) viewHolder.get(R.id.tv_profit_loss);


        final FollowOrderBean bean = mList.get(position);

        // is_default 1 shows the badge. Both branches set visibility because views are reused
        // between rows.
        if (bean.is_default == 1) {
            ivZun.setVisibility(View.VISIBLE);
        } else {
            ivZun.setVisibility(View.GONE);
        }

        boolean isBuy = bean.trade_type == 1 ? true : false;//1 买多 ; 2 买空
        // HTML markup with grey separators, rendered later through Utils.setHtmlText rather than
        // setText.
        String describe = bean.pro_name + " <font color=\"#86909C\">｜</font> 规格 " + ArithUtil.format(bean.unit_price) + "元/件 "
                + "<font color=\"#86909C\">｜</font> 件数 " + bean.amount + "件";
        String followText = "跟买人数：" + bean.follow_num;
        StringBuffer sb_about = new StringBuffer();

        // Points still needed to reach the target, measured from liqui_price. For example, target
        // 110, price 104 and multiple 10 give 60. Only its absolute value is shown, and only in
        // follow mode.
        double profitLoss = ArithUtil.mul(ArithUtil.sub(bean.target_profit_money, bean.liqui_price), bean.multiple);//距止盈剩余点数

        if (isBuy) {
            ivTradeType.setImageResource(R.mipmap.img_home_up);
        } else {
            ivTradeType.setImageResource(R.mipmap.img_home_down);
        }


        String yKBSX = "";
        // Profit or loss as a percentage of the deposit, for example profitLoss 50 over deposit
        // 200 gives 25 before formatting. A zero deposit skips the division and leaves the string
        // empty, so the label then shows a bare percent sign.
        if (bean.trade_deposit != 0) {//盈亏占保证金的百分比
            yKBSX = ArithUtil.format(ArithUtil.mul(ArithUtil.div(bean.profitLoss, bean.trade_deposit), 100));
        }

        String tvProfitText = "";
        // Status 1 is an open order. Any other status takes the unsubscribed branch, which
        // disables the button and hides both links.
        if (bean.status == 1) {
            tvProfitText = ArithUtil.format(bean.profitLoss) + "元";

            if (isFollow) {//跟买
                btnFollow.setText("立即跟买");
            } else {//我的订购
                btnFollow.setText("退订");
            }
            tvKLine.setVisibility(View.VISIBLE);
            tvTobbs.setVisibility(View.VISIBLE);
            btnFollow.setEnabled(true);

            // Zero counts as profit; within open orders only non-negative amounts get a plus
            // prefix.
            if (bean.profitLoss >= 0) {//止盈
                tvProfitText = "+" + tvProfitText;

                ctvProfit.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_01));
                sb_about.append("止盈");
                sb_about.append("<font color=\"#E74C3C\">" + yKBSX + "%</font>");

                if (isFollow) {//跟买
                    sb_about.append(" | 剩余");
                    sb_about.append("<font color=\"#E74C3C\">" + ArithUtil.format(Math.abs(profitLoss)) + "点</font>");
                    sb_about.append("可以捕捉");
                }

                tvAbout.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_arrow_up, 0, 0, 0);
            } else { //亏损
                ctvProfit.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_07));
                sb_about.append("亏损");
                sb_about.append("<font color=\"#1DBF60\">" + yKBSX + "%</font>");

                if (isFollow) {//跟买
                    sb_about.append(" | 剩余");
                    sb_about.append("<font color=\"#E74C3C\">" + ArithUtil.format(Math.abs(profitLoss)) + "点</font>");
                    sb_about.append("可以捕捉");
                }

                tvAbout.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_arrow_down, 0, 0, 0);
            }
        } else {//已退订
            // For a closed profitable order, the captured points are the absolute move from
            // opening to exit price times the multiple, so 100 to 104 with multiple 10 gives 40. A
            // closed loss shows a fixed 0 points.
            if (bean.profitLoss >= 0) {//止盈
                tvProfitText = "+" + ArithUtil.format(bean.profitLoss) + "元";

                ctvProfit.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_01));
                sb_about.append("止盈");
                sb_about.append("<font color=\"#E74C3C\">" + yKBSX + "%</font>");
                sb_about.append(" | 捕捉点位");
                sb_about.append("<font color=\"#E74C3C\">" + ArithUtil.format(Math.abs(ArithUtil.mul(ArithUtil.sub(bean.liqui_price, bean.build_price), bean.multiple))) + "点</font>");
                tvAbout.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_arrow_up, 0, 0, 0);
            } else { //亏损
                tvProfitText = ArithUtil.format(bean.profitLoss) + "元";

                ctvProfit.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_07));
                sb_about.append("亏损");
                sb_about.append("<font color=\"#1DBF60\">" + yKBSX + "%</font>");
                sb_about.append(" | 捕捉点位");
                sb_about.append("<font color=\"#E74C3C\">0点</font>");
                tvAbout.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_arrow_down, 0, 0, 0);
            }

            btnFollow.setText("已退订");
            // Setting visibility and enabled state in both status branches keeps recycled rows
            // from keeping an open order's state.
            tvKLine.setVisibility(View.GONE);
            tvTobbs.setVisibility(View.GONE);
            btnFollow.setEnabled(false);
        }

        Utils.setHtmlText(tvAbout, sb_about.toString());


        ctvProfit.setText(tvProfitText);
        // build_time is in seconds, and the 1000L factor converts it to milliseconds in long
        // arithmetic.
        tvOrderTime.setText("下单时间：" + FormatUtil.getDataYMDFromTimestamp(bean.build_time * 1000L));
        tvProductName.setText(bean.product_name);
        Utils.setHtmlText(tvDescribe, describe);
        tvFollowNumber.setText(followText);


        // The bar's top label switches between latest-price and exit-price wording by status.
        String topText = bean.status == 1 ? "最新价 " : "退订价 ";
        DecimalFormat decimalFormat = new DecimalFormat("######.##");
        // The bar spans stop loss to target profit, with the opening price fixed as the start and
        // liqui_price as the marker. This bar also receives the multiple.
        sbSeek.getConfigBuilder()
                .setTopUnit(topText)
                .setUnit("现价 ")
                .reverse()
                .format(decimalFormat)
                .min((float) bean.stop_loss_money)//最小值
                .max((float) bean.target_profit_money)//最大值
                .startProgress((float) bean.build_price)//固定开始位置
                .progress((float) bean.liqui_price)//手动设置位置
                .multiple(bean.multiple)
                .tradeType(isBuy)
                .build();

        MyApplication.getApplication().showImageRoundOptions(mContext, bean.product_img, ivGoodsImg, 12);


        //盈点
        String ying = FormatUtil.formatDouble2(Math.abs(ArithUtil.sub(bean.target_profit_money, bean.build_price)) * bean.multiple) + "/";
        //亏点
        String kui = FormatUtil.formatDouble2(Math.abs(ArithUtil.sub(bean.build_price, bean.stop_loss_money)) * bean.multiple) + "点";
        // Reads as profit points over loss points, each an absolute distance. For example, target
        // 110, opening 100, stop 95 and multiple 10 give 100 and 50 before formatting.
        String yingkui = ying + kui;

        tvCurrentPrice.setText(FormatUtil.formatDouble2(bean.liqui_price));
        tvOrderPrice.setText(FormatUtil.formatDouble2(bean.build_price));
        tvProfitLoss.setText(yingkui);

        // Floating points from opening to current price. For buys a non-negative value is a gain;
        // for sells a value at or below zero is a gain.
        double yk = ArithUtil.mul(ArithUtil.sub(bean.liqui_price, bean.build_price), bean.multiple);
        if (bean.trade_type == 1) {//判断如何买入的 1买多 2买空
            if (yk >= 0) {//盈
                tvFloatDot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tvFloatDot.setText("+" + FormatUtil.formatDouble2(yk));
            } else {
                tvFloatDot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tvFloatDot.setText(FormatUtil.formatDouble2(yk));
            }
        }

        if (bean.trade_type == 2) {
            // For a sell, a fall counts as gain: opening 100, current 98 and multiple 10 give yk
            // -20, shown as +20 in red. A rise of 20 shows -20 in green.
            if (yk <= 0) {//盈
                tvFloatDot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tvFloatDot.setText("+" + FormatUtil.formatDouble2(Math.abs(yk)));
            } else {
                tvFloatDot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tvFloatDot.setText("-" + FormatUtil.formatDouble2(yk));
            }
        }


        // Applied on every bind, so each row follows the adapter-wide flag.
        if (showFollowNum) {
            tvFollowNumber.setVisibility(View.VISIBLE);
        } else {
            tvFollowNumber.setVisibility(View.GONE);
        }

        tvKLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler forwards the position this row was bound with.
                mListener.onClickGoKLine(position);
            }
        });

        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickFollow(position);
            }
        });

        tvTobbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickToBBS(position);
            }
        });
    }

    /**
     * Callbacks for the three clickable parts of a row, each identified by adapter position.
     */
    public interface FollowOrderListener {
        void onClickGoKLine(int position);

        void onClickFollow(int position);

        void onClickToBBS(int position);
    }

    private FollowOrderListener mListener;

    /**
     * Changing the mode rebinds rows through notifyDataSetChanged, so button text and hint lines
     * update.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
        notifyDataSetChanged();
    }


    /**
     * 是否显示跟买人数
     */
    public void setShowFollowNum(boolean showFollowNum) {
        this.showFollowNum = showFollowNum;
        notifyDataSetChanged();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_follow_order_info_my;
    }
}
