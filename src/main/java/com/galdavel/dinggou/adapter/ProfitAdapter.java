/*
 * Shows a RecyclerView feed of closed sell orders with their profit, one row per
 * SellOrderInfoBean. Each row shows the user, product, direction, holding time, profit amount and
 * profit percentage. isHome decides two things: the home feed is capped at 3 flat rows with a
 * divider, and every other feed shows all rows as rounded cards. The trade button asks
 * MyApplication for every product group, without waiting for the result. It then opens the market
 * screen for the group whose product code matches the row's order.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.CustomTextView;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.SellOrderInfoBean;

import java.util.List;

public class ProfitAdapter extends BaseRVAdapter<SellOrderInfoBean> {

    /**
     * 首页最多显示3条记录
     */
    private boolean isHome;

    public ProfitAdapter(Context context, List<SellOrderInfoBean> dataList, boolean isHome) {
        super(context, dataList);
        this.isHome = isHome;
    }

    /**
     * For example, with isHome set, 5 items give 3 rows and 2 items give 2. A null list gives 0 in
     * either mode.
     */
    @Override
    public int getItemCount() {
        if (!isHome) {
            return mList != null ? mList.size() : 0;
        } else {
            if (mList == null) {
                return 0;
            }
            if (mList.size() > 3) {
                return 3;
            } else {
                return mList.size();
            }
        }
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_user_name = (TextView) viewHolder.get(R.id.tv_user_name);//获利用户
        TextView tv_profit_time = (TextView) viewHolder.get(R.id.tv_profit_time);//获利时间
        TextView tv_describe = (TextView) viewHolder.get(R.id.tv_describe);//产品名称
        ImageView iv_user_header = (ImageView) viewHolder.get(R.id.iv_user_header);//头像
        ImageView iv_trade_type = (ImageView) viewHolder.get(R.id.iv_trade_type);//买涨买跌
        TextView tv_how_long = (TextView) viewHolder.get(R.id.tv_how_long);//用时
        CustomTextView ctv_profit_money = (CustomTextView) viewHolder.get(R.id.ctv_profit);//盈利金额
        TextView tv_profit_percent = (TextView) viewHolder.get(R.id.tv_profit_percent);//盈利百分比
        TextView tv_info = (TextView) viewHolder.get(R.id.tv_info);//单价×件数
        TextView tv_goto_trade = (TextView) viewHolder.get(R.id.tv_go_trade);//去交易按钮
        TextView tv_rate = (TextView) viewHolder.get(R.id.tv_rate);
         LinearLayout ll_bg= (LinearLayout) viewHolder.get(R.id.ll_bg);
         View bottomLine=viewHolder.get(R.id.bottom_line);
       final SellOrderInfoBean bean = mList.get(position);
       // Both branches set the background and the divider, so a recycled holder never keeps the
       // other mode's style.
       if(isHome){
           ll_bg.setBackgroundResource(R.color.white);
           bottomLine.setVisibility(View.VISIBLE);
       }else {
           ll_bg.setBackgroundResource(R.drawable.border_white_corners_8dp);
           bottomLine.setVisibility(View.GONE);
       }
        tv_user_name.setText(bean.getNick_name());//获利用户
        // The "| " prefix separates the time from the user name on the same line.
        tv_profit_time.setText("| " + bean.getLiqui_time());//获利时间
        final String pro_name=bean.getPro_name();
        // A trade_type of 1 shows the up arrow, and any other value shows the down arrow.
        if (bean.getTrade_type() == 1) {
            iv_trade_type.setImageResource(R.mipmap.img_home_up);
        } else {
            iv_trade_type.setImageResource(R.mipmap.img_home_down);
        }
        Glide.with(mContext).load(bean.getHeader_img()).apply(MyApplication.mImageOptions).into(iv_user_header);
        //盈利金额
        double pro_loss = Double.valueOf(bean.getPro_loss());
        ctv_profit_money.setText(ArithUtil.format(pro_loss));
        //描述：（一口价×持仓量）N件
        String unitPriceAmount = FormatUtil.formatDouble(bean.getUnit_price()) + "元×" + bean.getAmount() + "件";
        //用时 买入时间-卖出时间
        String howLongTime = "用时 " + FormatUtil.dateToStamp(bean.getBuild_time_unix(), bean.getLiqui_time_unix());

        tv_info.setText(unitPriceAmount);
        tv_how_long.setText(howLongTime);
        tv_describe.setText(pro_name);
        //涨跌幅rate
        double amountAll = ArithUtil.mul(bean.getUnit_price(), bean.getAmount());
        double rate = 0;
        if (amountAll != 0) {
            double profitDiv = ArithUtil.div(pro_loss, amountAll);
            rate = ArithUtil.mul(profitDiv, 100);
        }

        tv_profit_percent.setText(ArithUtil.format(rate) + "%");
        // A new listener is made on each bind and captures the final bean, so a click always uses
        // the order now shown in that row.
        tv_goto_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyApplication) mContext.getApplicationContext()).getAllProGroupList(new ActionCallbackListener<List<ProGroupBean>>() {
                    @Override
                    public void onSuccess(List<ProGroupBean> data) {
                        // Linear search where the first matching code wins. If no group matches,
                        // or onFailure is called, the click does nothing.
                        for (ProGroupBean proGroup : data) {
                            if (bean.getPro_code().equals(proGroup.getPro_code())) {
                                // The cast means the adapter must be built with a BaseActivity as
                                // its context.
                                RouteUtil.toMarketActivity((BaseActivity) mContext, proGroup);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                    }
                });
            }
        });

    }


    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every row uses the same layout, whatever viewType is passed.
        return R.layout.item_home_profit_square;
    }
}
