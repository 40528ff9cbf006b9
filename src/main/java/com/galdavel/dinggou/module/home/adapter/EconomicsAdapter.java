/*
 * Binds each economic-calendar entry to a row by overriding the base adapter's layout and bind
 * hooks. Binding looks up the row's views and loads a country flag and a star image through Glide
 * with the shared application image options. It then fills in the time, title and the previous,
 * consensus and actual values. A result label is picked by substring match on statusName, and each
 * known label has its own background and text colours.
 */
package com.galdavel.dinggou.module.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.model.CalendarBean;

import java.util.List;

/**
 * @desc 经济数据
 */
public class EconomicsAdapter extends BaseRVAdapter<CalendarBean> {

    public EconomicsAdapter(Context ctx, List<CalendarBean> list) {
        super(ctx, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_home_economics;
    }

    /**
     * These view fields are reassigned on every bind, so they only hold the views of the row bound
     * last and carry no state between positions.
     */
    private ImageView iv_country;
    private ImageView iv_star;
    private TextView tv_time;
    private TextView tv_result;
    private TextView tv_title;
    private TextView tv_before;
    private TextView tv_forecast;
    private TextView tv_current;

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder vh = holder.getViewHolder();
        iv_country = vh.get(R.id.iv_country);
        iv_star = vh.get(R.id.iv_star);
        tv_time = vh.get(R.id.tv_time);
        tv_result = vh.get(R.id.tv_result);
        tv_title = vh.get(R.id.tv_title);
        tv_before = vh.get(R.id.tv_before);
        tv_forecast = vh.get(R.id.tv_forecast);
        tv_current = vh.get(R.id.tv_current);
        // A null entry leaves the row untouched, so a recycled row keeps whatever an earlier entry
        // wrote into it.
        CalendarBean mBean = mList.get(position);
        if (mBean != null) {
            // The flag is addressed by appending the entry's country value and a .png suffix to a
            // fixed path, so a country value of AB loads AB.png from that folder.
            String imgURL = "https://cdn.jin10.com/assets/img/commons/flag/" + mBean.country + ".png";
            Glide.with(mContext).load(imgURL).apply(MyApplication.mImageOptions).into(iv_country);
            Glide.with(mContext).load(mBean.starImg).apply(MyApplication.mImageOptions).into(iv_star);
            tv_time.setText(mBean.datetime);
            // The branches are tested in order, so a statusName containing both the first and
            // second label shows the first. statusName must be non-null because contains is called
            // on it. Any text matching none of the three is shown as it stands, in grey.
            if (mBean.statusName.contains("利多")) {
                tv_result.setText("利多");
                tv_result.setBackgroundResource(R.color.color_red_17);
                tv_result.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_16));
            } else if (mBean.statusName.contains("利空")) {
                tv_result.setText("利空");
                tv_result.setBackgroundResource(R.color.color_green_08);
                tv_result.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_07));
            } else if (mBean.statusName.contains("影响较小")) {
                tv_result.setText("影响较小");
                tv_result.setBackgroundResource(R.color.color_gray_15);
                tv_result.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_09));
            } else {
                tv_result.setText(mBean.statusName);
                tv_result.setBackgroundResource(R.color.color_gray_15);
                tv_result.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_02));
            }
            tv_title.setText(mBean.title);
            // Each value gets a fixed caption in front of it; string concatenation turns a null
            // value into the text null.
            tv_before.setText("前值：" + mBean.previous);
            tv_forecast.setText("预测：" + mBean.consensus);
            tv_current.setText("公布：" + mBean.actual);
        }
    }
}
