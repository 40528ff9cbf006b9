/*
 * Binds each FollowOrderBean to one row showing a trader's posted order that others can follow:
 * profile, win statistics, product spec, profit, a read-only price bar and up to three ranking
 * labels. Two adapter-wide flags, K-line button visibility and dark theme, are applied at the
 * start of every bind, and their setters rebind all rows. The adapter handles no clicks itself.
 * Each click is forwarded to the FollowOrderListener given at construction, with either the
 * trader's user id or the row position.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.view.SignSeekBar;
import com.galdavel.dinggou.utils.MedalUtils;
import com.galdavel.dinggou.utils.SignUtils;
import com.galdavel.dinggou.view.CustomTextView;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowRankTop;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class FollowOrderRVAdapter extends BaseRVAdapter<FollowOrderBean> {
    /**
     * Set only in the constructor. The click handlers call it without a null check, so a listener
     * must be passed whenever rows can be tapped.
     */
    private FollowOrderListener mListener;

    /**
     * Starts true, so the K-line entry shows until setShowKLine(false) is called.
     */
    private boolean isShowKLine = true;
    /**
     * Starts false, which selects the light colour set in onBindView.
     */
    private boolean isDark;

    public FollowOrderRVAdapter(Context context, List<FollowOrderBean> datas, FollowOrderListener listener) {
        super(context, datas);
        mListener = listener;
    }
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_follow_order_info;
    }

    /**
     * Rebinds every view on each call because RecyclerView reuses row views. Any property set in
     * only one branch would otherwise keep a value from a previous row.
     */
    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        LinearLayout llBg = viewHolder.get(R.id.ll_follow_bg);
        ImageView iv_goods_img = viewHolder.get(R.id.iv_goods_img);
        ImageView iv_user_header = viewHolder.get(R.id.iv_user_header);
        ImageView ivTradeType = viewHolder.get(R.id.iv_trade_type);
        ImageView iv_follow_vip = viewHolder.get(R.id.iv_follow_vip);
        ImageView iv_follow_add = viewHolder.get(R.id.iv_follow_add);
        ImageView iv_zun = viewHolder.get(R.id.iv_zun);
        TextView tv_order_time = viewHolder.get(R.id.tv_order_time);
        TextView tv_user_name = viewHolder.get(R.id.tv_user_name);
        TextView tv_week_rate = viewHolder.get(R.id.tv_week_rate);
        TextView tvWinRate = viewHolder.get(R.id.tv_win_rate);
        LinearLayout llTopLabel = viewHolder.get(R.id.ll_top_label);
        CustomTextView ctv_profit = viewHolder.get(R.id.ctv_profit);
        TextView tv_product_name = viewHolder.get(R.id.tv_product_name);
        TextView tv_describe = viewHolder.get(R.id.tv_describe);
        TextView tv_about = viewHolder.get(R.id.tv_about);
        SignSeekBar sbSeek = viewHolder.get(R.id.sb_seek);
        TextView tvFollowNumber = viewHolder.get(R.id.tv_follow_number);
        Button btnFollow = viewHolder.get(R.id.btn_follow);
        TextView tvKLine = viewHolder.get(R.id.tv_k_line);
        TextView tvToBbs = viewHolder.get(R.id.tv_to_bbs);
        TextView tvFollowUserCount = viewHolder.get(R.id.tv_follow_user_count);
        TextView tv_float_dot = viewHolder.get(R.id.tv_float_dot);
        TextView tv_current_price = viewHolder.get(R.id.tv_current_price);
        TextView tv_order_price = viewHolder.get(R.id.tv_order_price);
        TextView tv_profit_loss = viewHolder.get(R.id.tv_profit_loss);
        viewHolder.get(R.id.v_line_01);
        // Both branches set visibility and colours so a recycled row never keeps the previous
        // theme or K-line state.
        if (isShowKLine) {
            tvKLine.setVisibility(View.VISIBLE);
        } else {
            tvKLine.setVisibility(View.GONE);
        }
        if (isDark) {
            tv_product_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_user_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_describe.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvFollowNumber.setBackgroundResource(R.drawable.border_black_05_solid_dp2);
            llBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_06));
        } else {
            tv_product_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_user_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_describe.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tvFollowNumber.setBackgroundResource(R.drawable.border_gray_20_solid_dp2);
            llBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        FollowOrderBean followOrder = mList.get(position);
        // trade_type 1 picks the up arrow and buy-side bar; any other value gets the down arrow.
        boolean isBuy = followOrder.trade_type == 1;
        // HTML font tags colour parts of these strings; Utils.setHtmlText renders them. For
        // example, order_count 10, win_count 7 and win_lv 70 give one red line with ten orders,
        // seven wins and a 70% seven-day win rate.
        String wins = "<font color=\"#F5222D\">近" + followOrder.order_count + "单" + followOrder.win_count + "胜 ｜ 近7日胜率" + followOrder.win_lv + "%</font>";
        // Product spec line: pro_name, unit price through ArithUtil.format, and piece count, with
        // gray separators between them.
        String proSize = followOrder.pro_name + " <font color=\"#86909C\">｜</font> 规格 " + ArithUtil.format(followOrder.unit_price) + "元/件 <font color=\"#86909C\">｜</font> 件数 " + followOrder.amount + "件";
        String s = "跟买人数：" + followOrder.follow_num;
        String seven_lv = "近7日胜率" + followOrder.win_lv + "%";
        StringBuffer text = new StringBuffer();
        ArithUtil.mul(ArithUtil.sub(followOrder.target_profit_money, followOrder.currentPrice), followOrder.multiple);
        if (isBuy) {
            ivTradeType.setImageResource(R.mipmap.img_home_up);
        } else {
            ivTradeType.setImageResource(R.mipmap.img_home_down);
        }
        MyApplication.getApplication().showImageRoundOptions(mContext, followOrder.product_img, iv_goods_img, 12);
        MedalUtils.setUserCenterLevelTag(followOrder.level, iv_follow_vip);
        // is_default 1 is the only value that shows the iv_zun badge.
        if (followOrder.is_default == 1) {
            iv_zun.setVisibility(View.VISIBLE);
        } else {
            iv_zun.setVisibility(View.GONE);
        }
        String profitLoss;
        // Zero and gains get an explicit plus sign and orange. Negative values keep their own
        // minus sign from formatting and turn green.
        if (followOrder.profitLoss >= 0.00) {
            profitLoss = "+" + ArithUtil.format(followOrder.profitLoss) + "元";
            ctv_profit.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_01));
        } else {
            profitLoss = ArithUtil.format(followOrder.profitLoss) + "元";
            ctv_profit.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_07));
        }
        Utils.setHtmlText(tvWinRate, wins);
        Utils.setHtmlText(tv_about, text.toString());
        tv_week_rate.setText(seven_lv);
        tvFollowUserCount.setText("关注 " + followOrder.follow_me_count);
        ctv_profit.setText(profitLoss);
        tv_user_name.setText(followOrder.nickname);
        // build_time is in seconds
        String finalTime = FormatUtil.getTimeStateNew(String.valueOf(followOrder.build_time * 1000L));
        tv_order_time.setText(finalTime);
        tv_product_name.setText(followOrder.product_name);
        Utils.setHtmlText(tv_describe, proSize);
        tvFollowNumber.setText(s);
        // The bar spans stop-loss to take-profit, starts at the build price and shows the current
        // price; reverse() and tradeType(isBuy) let it follow the order direction.
        sbSeek.getConfigBuilder()
                .setTopUnit("最新价 ").setUnit("订购价 ").reverse().format(new DecimalFormat("######.##"))
                .min((float) followOrder.stop_loss_money).max((float) followOrder.target_profit_money).startProgress((float) followOrder.build_price)
                .progress((float) followOrder.currentPrice).multiple(followOrder.multiple)
                .tradeType(isBuy).build();
        // Disabled so the bar only displays prices and cannot be dragged.
        sbSeek.setEnabled(false);

        // Shows take-profit and stop-loss distances scaled by multiple. With build 100, target
        // 110, stop 95 and multiple 2, the distances are 20 and 10. They are formatted by
        // formatDouble2 and joined as profit "/" loss followed by 点.
        String top_profit = FormatUtil.formatDouble2(Math.abs(ArithUtil.sub(followOrder.target_profit_money, followOrder.build_price)) * (double) followOrder.multiple) + "/";
        String top_loss = FormatUtil.formatDouble2(Math.abs(ArithUtil.sub(followOrder.build_price, followOrder.stop_loss_money)) * (double) followOrder.multiple) + "点";
        String profitLossNumber = top_profit + top_loss;
        tv_current_price.setText(FormatUtil.formatDouble2(followOrder.currentPrice));
        tv_order_price.setText(FormatUtil.formatDouble2(followOrder.build_price));
        tv_profit_loss.setText(profitLossNumber);
        // Floating points are the price move times multiple. With current 102, build 100 and
        // multiple 3, floatDot is 6.
        double floatDot = ArithUtil.mul(ArithUtil.sub(followOrder.currentPrice, followOrder.build_price), followOrder.multiple);
        // For a buy, a rise is a gain. A value of 0 or more shows red with "+"; a negative value
        // shows green, keeping its own minus sign.
        if (followOrder.trade_type == 1) {
            if (floatDot >= 0.00D) {
                tv_float_dot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tv_float_dot.setText("+" + FormatUtil.formatDouble2(floatDot));
            } else {
                tv_float_dot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tv_float_dot.setText(FormatUtil.formatDouble2(floatDot));
            }
        }
        // For a sell (2), a fall is a gain. floatDot of -6 therefore shows red as "+6", and a
        // positive value shows green with a "-" prefix. Values other than 1 and 2 leave this field
        // untouched.
        if (followOrder.trade_type == 2) {
            if (floatDot <= 0) {
                tv_float_dot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tv_float_dot.setText("+" + FormatUtil.formatDouble2(java.lang.Math.abs(floatDot)));
            } else {
                tv_float_dot.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tv_float_dot.setText("-" + FormatUtil.formatDouble2(floatDot));
            }
        }
        List<FollowRankTop> user_top = followOrder.user_top;
        // A null or empty user_top hides the label strip.
        if (user_top != null && user_top.size() > 0) {
            llTopLabel.setVisibility(View.VISIBLE);
            // Labels are rebuilt on each bind. Clearing first stops a recycled row from
            // accumulating labels from earlier binds.
            llTopLabel.removeAllViews();
            // at most three labels
            for (int i = 0; i < user_top.size(); i++) {
                if (i > 2) {
                    break;
                }
                FollowRankTop rankTop = user_top.get(i);
                TextView tv = new TextView(mContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setBackgroundResource(R.drawable.border_orange_05_solid_dp10);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_04));
                tv.setText(rankTop.title);
                // Copies the container's layout params, then uses wrap width and match-parent
                // height so each label fills the strip's height. The 5dp right margin spaces the
                // labels apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llTopLabel.getLayoutParams());
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, SignUtils.dp2px(5), 0);
                tv.setLayoutParams(params);
                tv.setPadding(SignUtils.dp2px(5), 0, SignUtils.dp2px(5), 0);
                tv.setGravity(Gravity.CENTER);
                llTopLabel.addView(tv);
            }
        } else {
            llTopLabel.setVisibility(View.GONE);
        }
        // Loads the avatar with Glide using the shared image options from MyApplication.
        Glide.with(mContext).load(followOrder.header_img).apply(MyApplication.mImageOptions).into(iv_user_header);
        // Listeners are reassigned on each bind and replace those of a recycled row. Each handler
        // captures this bind's followOrder and position. The avatar and the name both open the
        // trader's detail by user_id.
        iv_user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickDetail(followOrder.user_id);
            }
        });
        tv_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickDetail(followOrder.user_id);
            }
        });
        // The follow, K-line, follow-user and forum handlers pass the row position, so the host
        // must look up the bean in its own list.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickFollow(position);
            }
        });
        tvKLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickGoKLine(position);
            }
        });
        iv_follow_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickToFollowUser(position);
            }
        });
        tvToBbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickToBBS(position);
            }
        });
    }

    /**
     * The flag is read only inside onBindView, so notifyDataSetChanged is needed to redraw rows
     * already on screen.
     */
    public void setShowKLine(boolean showKLine) {
        isShowKLine = showKLine;
        notifyDataSetChanged();
    }

    /**
     * Same pattern as setShowKLine: store the flag, then rebind all rows so the colours update.
     */
    public void setDark(boolean dark) {
        isDark = dark;
        notifyDataSetChanged();
    }

    /**
     * Host callbacks. onClickDetail receives the trader's user id; every other callback receives
     * the adapter position of the tapped row.
     */
    public interface FollowOrderListener {
        void onClickDetail(String userId);

        void onClickFollow(int position);

        void onClickGoKLine(int position);

        void onClickToBBS(int position);

        void onClickToFollowUser(int position);
    }
}
