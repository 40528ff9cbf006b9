/*
 * Binds guess records to RecyclerView rows, building the title, price line, points result and
 * stake text from each GuessLogBean. Settled records show their result text. In-progress records
 * hide it and instead show a face icon worked out from a live price. That price comes from
 * mHotProList, which setHotProjectList replaces before redrawing, so open records can be refreshed
 * from newer quotes without new log data.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.utils.MedalUtils;
import com.fenvolin.model.GuessLogBean;
import com.fenvolin.model.ProGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜记录
 */
public class GuessRecordAdapter extends BaseRVAdapter<GuessLogBean> {

    /**
     * Quotes used to price in-progress records; the list stays empty until setHotProjectList is
     * given a non-null list.
     */
    private List<ProGroupBean> mHotProList = new ArrayList<>();

    public GuessRecordAdapter(Context context, List<GuessLogBean> datas) {
        super(context, datas);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_title = (TextView) viewHolder.get(R.id.tv_title);
        TextView tv_describe = (TextView) viewHolder.get(R.id.tv_describe);
        TextView tv_time = (TextView) viewHolder.get(R.id.tv_time);
        TextView tv_result = (TextView) viewHolder.get(R.id.tv_result);
        TextView tv_use_integral = (TextView) viewHolder.get(R.id.tv_use_integral);
        LinearLayout ll_face = (LinearLayout) viewHolder.get(R.id.ll_face);
        ImageView iv_card = (ImageView) viewHolder.get(R.id.iv_card);
        ImageView iv_face = (ImageView) viewHolder.get(R.id.iv_face);
        GuessLogBean guessLogBean = mList.get(position);
        String title = "竞猜" + guessLogBean.getGoods_name();
        // Trade type 1 appends the current-price suffix to the title; any other value appends the
        // settlement-price suffix.
        if (guessLogBean.getTrade_type() == 1) {
            title += "现价";
        } else {
            title += "结算价";
        }
        String describe = "结束点位：" + guessLogBean.getOpen_price() + "  竞猜点位：" + guessLogBean.getBuild_price();
        String result = "+" + guessLogBean.getOpen_integral() + "积分 ";

        // Only open_type 1 is labelled a success; 0 and every other value get the failure label,
        // though for 0 that label is hidden further down.
        if (guessLogBean.getOpen_type() == 1) {
            result += "成功";
        } else {
            result += "失败";
        }

        String useIntegral = "竞猜 -" + guessLogBean.getDeposit_integral();
        // Card type 3 shows a stake of 0 instead of the deposit.
        if (guessLogBean.getCard_type() == 3) {
            useIntegral = "竞猜 0";
        }

        tv_title.setText(title);
        tv_describe.setText(describe);
        tv_time.setText(guessLogBean.getBuild_time());
        tv_result.setText(result);
        tv_use_integral.setText(useIntegral);
        // Visibility is reset before the card switch because the no-card branch hides the image,
        // and a recycled row may still be hidden.
        iv_card.setVisibility(View.VISIBLE);

        if (guessLogBean.getCard_type() == 1) {
            //翻倍卡
            iv_card.setImageResource(R.mipmap.img_guess_double);
        } else if (guessLogBean.getCard_type() == 2) {
            //暴击卡
            iv_card.setImageResource(R.mipmap.img_guess_blasting);
        } else if (guessLogBean.getCard_type() == 3) {
            //免单卡
            iv_card.setImageResource(R.mipmap.img_guess_mian);
        } else {
            //不使用
            iv_card.setVisibility(View.GONE);
        }

        if (guessLogBean.getOpen_type() == 0) {
            //进行中
            ll_face.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.INVISIBLE);
            //现价/结算点位
            for (ProGroupBean bean : mHotProList) {
                // Quotes are matched by pro_code. The quote's latest price is written into the log
                // bean itself, and if several quotes match, the last one wins.
                if (bean.getPro_code().equals(guessLogBean.getPro_code())) {
                    guessLogBean.setCurrent_price(bean.getLatest_price());
                }
            }

            String currentPrice = "当前点位：" + guessLogBean.getCurrent_price() + "  竞猜点位：" + guessLogBean.getBuild_price();
            tv_describe.setText(currentPrice);

            boolean mResult = false; //true：赚了；false：赔了；

            // The comparison direction flips with trade type. For type 1 with a guess point of 100
            // and a current price of 98, 98 minus 100 is -2, so mResult is true; for any other
            // type the same prices give false.
            if (guessLogBean.getTrade_type() == 1) {
                //现价
                double tradePrice = guessLogBean.getCurrent_price();
                double closePrice = guessLogBean.getBuild_price();
                if (tradePrice - closePrice >= 0) {
                    mResult = false;
                } else {
                    mResult = true;
                }
            } else {
                //结算点位
                if (guessLogBean.getCurrent_price() - guessLogBean.getBuild_price() >= 0) {
                    mResult = true;
                } else {
                    mResult = false;
                }
            }

            if (mResult) {
                iv_face.setImageResource(MedalUtils.getFaceByType(1));
            } else {
                iv_face.setImageResource(MedalUtils.getFaceByType(0));
            }
        } else {
            //已结束
            ll_face.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_guess_record;
    }

    /**
     * A null list is ignored and the previous quotes stay in place; a non-null list is kept by
     * reference, not copied.
     */
    public void setHotProjectList(List<ProGroupBean> list) {
        if (list != null) {
            mHotProList = list;
            notifyDataSetChanged();
        }
    }

}
