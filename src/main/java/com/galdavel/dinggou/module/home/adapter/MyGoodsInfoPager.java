/*
 * Pager adapter showing one card per ProInfoItemBean with image, name, weight and a price equal to
 * the stored unit price times the item's amount. The page at mPosition is highlighted, orange when
 * isUp is true and green otherwise; other pages get a grey border and black price. setUpDown and
 * setPosition trigger a refresh. Because getItemPosition returns POSITION_NONE, the pager destroys
 * and re-instantiates every page on each notify. setPrice only stores the value, so a new price
 * appears after the next refresh.
 */
package com.galdavel.dinggou.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ProInfoItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 自定义轮播图
 */
public class MyGoodsInfoPager extends PagerAdapter {

    private List<ProInfoItemBean> mList;
    private Context mContext;
    /**
     * Caches all image variants on disk and centre-crops with 12-pixel rounded corners.
     */
    private RequestOptions requestOptions;
    /**
     * Defaults to 0, so the first page is highlighted until setPosition is called.
     */
    private int mPosition;
    private boolean isUp;
    private double mPrice;
    private List<View> mViewList;

    public MyGoodsInfoPager(Context ctx, List<ProInfoItemBean> list) {
        mContext = ctx;
        mList = list;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new CenterCrop(), new RoundedCorners(12));
        mViewList = new ArrayList<>();
    }

    public void setUpDown(boolean up) {
        isUp = up;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setPrice(double price) {
        mPrice = price;
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Looks in the container for a view whose id equals the position, and inflates a fresh
        // card when none is found.
        View mVP = container.findViewById(position);
        if (mVP == null) {
            mVP = View.inflate(mContext, R.layout.item_market_goods_info, null);
        }
        RelativeLayout rl_bg = mVP.findViewById(R.id.rl_bg);
        ImageView iv_goods_img = mVP.findViewById(R.id.iv_goods_img);
        TextView tv_goods_name = mVP.findViewById(R.id.tv_goods_name);
        TextView tv_weight = mVP.findViewById(R.id.tv_weight);
        TextView tv_money = mVP.findViewById(R.id.tv_money);
        // Resets to the unhighlighted look first, because a found view may still carry an earlier
        // highlight.
        rl_bg.setBackgroundResource(R.drawable.border_gray_09_empty_dp8);
        tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
        if (mPosition == position) {
            if (isUp) {
                rl_bg.setBackgroundResource(R.drawable.border_orange_01_empty_dp8);
                tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_01));
            } else {
                rl_bg.setBackgroundResource(R.drawable.border_green_buy_empty_dp8);
                tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
            }
        }
        ProInfoItemBean mItemBean = mList.get(position);
        Glide.with(mContext).load(mItemBean.getProduct_img()).apply(requestOptions).into(iv_goods_img);
        tv_goods_name.setText(mItemBean.getPro_name());
        tv_weight.setText(mItemBean.getK_amount() + mItemBean.getUnit());
        // The price times the item's k_amount goes through ArithUtil.mul and
        // FormatUtil.formatDouble2, then gets the 元 suffix; for example, a price of 300.5 and an
        // amount of 2 multiply to 601.
        tv_money.setText(FormatUtil.formatDouble2(ArithUtil.mul(mPrice, mItemBean.getK_amount())) + "元");
         mVP.setTag(position);
        // The pager identifies this page by the returned view itself, which isViewFromObject
        // compares by reference.
        container.addView(mVP);
        return mVP;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed so notifyDataSetChanged rebuilds them all with the current
        // highlight and price.
        return POSITION_NONE;
    }
}
