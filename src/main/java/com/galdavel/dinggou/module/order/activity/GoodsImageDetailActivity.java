/*
 * Shows one goods item passed in the intent under "home_goods_model". Its price and name go into
 * text views. Two images, the content image and the goods image, are loaded with Glide, and each
 * is sized in its callback from the screen dimensions before it is shown. The view fields are
 * assigned in findViews and read by initData, so they must be set before initData runs from
 * onCreate. Tapping the trade view opens the order screen for the same bean, but only when
 * isUserValidLogin returns true.
 */
package com.galdavel.dinggou.module.order.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.MoneyTextView;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ShopGoodsListBean;
import com.fenvolin.model.Utils;

public class GoodsImageDetailActivity extends BaseActivity {
    private String imageUrl;
    /**
     * Read once in onCreate and null when the extra is absent, in which case initData fills
     * nothing.
     */
    private ShopGoodsListBean mBean;

    private ImageView iv_detail;
    private ImageView iv_goods_img;
    private MoneyTextView tv_goods_money;
    private TextView tv_goods_name;
    private TextView tv_go_trade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the extra holds a Serializable of another type.
        mBean = (ShopGoodsListBean) getIntent().getSerializableExtra("home_goods_model");
        initData();
    }

    private void initData() {
        if (null != mBean) {
            // Log.e rejects a null message, so a bean without goods_content_img is logged as text.
            Log.e("art",String.valueOf(mBean.goods_content_img));
            tv_goods_money.setText(FormatUtil.formatDouble2(mBean.price));
            tv_goods_name.setText(mBean.name);

            //设置宣传介绍图片
            Glide.with(mContext)
                    .load(mBean.goods_content_img)
                    .apply(MyApplication.mImageOptions)
                    .into(new SimpleTarget<Drawable>() {
                        // A SimpleTarget receives the decoded drawable instead of a view, so the
                        // ImageView's layout params can be replaced before the drawable is set.
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            //计算图片高
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            // Element 0 of the returned array is used as the screen width and
                            // element 1 as the height compared against it.
                            int[] window_wh = Utils.getWindowWidth(GoodsImageDetailActivity.this);
                            int wRatio = window_wh[0];
                            int hRatio = h;
                            // Only screens more than 1.7 times as tall as wide scale the height.
                            // For example, on 1080x1920 the ratio is about 1.78, so a 540x800
                            // image gets 1080/540*800 = 1600. On 1080x1800 the ratio is about
                            // 1.67, so the height stays at 800.
                            if ((Double.valueOf(window_wh[1]) / wRatio) > 1.7f) {
                                hRatio = (int) ((Double.valueOf(window_wh[0]) / w) * h);
                            }
                            // The view always spans the screen width. In the unscaled case it
                            // keeps the image's intrinsic height, so its proportions can differ
                            // from the image's.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(window_wh[0], hRatio);
                            iv_detail.setLayoutParams(layoutParams);
                            iv_detail.setImageDrawable(resource);
                        }
                    });

            //设置商品图片
            Glide.with(mContext)
                    .load(mBean.goods_img)
                    .apply(MyApplication.mImageOptions)
                    .into(new SimpleTarget<Drawable>() {
                        // Same sizing rule as the content image above, applied to iv_goods_img.
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            //计算图片高
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            int[] window_wh = Utils.getWindowWidth(GoodsImageDetailActivity.this);

                            int wRatio = window_wh[0];
                            int hRatio = h;
                            if ((Double.valueOf(window_wh[1]) / wRatio) > 1.7f) {
                                hRatio = (int) ((Double.valueOf(window_wh[0]) / w) * h);
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(window_wh[0], hRatio);
                            iv_goods_img.setLayoutParams(layoutParams);
                            iv_goods_img.setImageDrawable(resource);
                        }
                    });
        }
    }

    @Override
    protected void findViews() {
        iv_detail =findViewById(R.id.iv_detail);
        iv_goods_img =findViewById(R.id.iv_goods_img);
        tv_goods_money =findViewById(R.id.tv_goods_money);
        tv_goods_name =findViewById(R.id.tv_goods_name);
        tv_go_trade =findViewById(R.id.tv_go_trade);
    }

    @Override
    protected void setListeners() {
        tv_go_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isUserValidLogin returns false nothing is routed, and the third argument to
                // the order screen is always null.
                if(isUserValidLogin())
                    RouteUtil.toHomeAddGoodsOrderActivity(GoodsImageDetailActivity.this
                            ,mBean,null);
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_goods_image_layout;
    }
}
