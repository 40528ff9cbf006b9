/*
 * Shows a single image, whose URL comes from the "url" intent extra, sized to the screen width.
 * Glide loads it into a custom target, which sets the ImageView's layout size before showing the
 * drawable.
 */
package com.galdavel.dinggou.module.order.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.model.Utils;

/**
 * 图片详情
 */
public class ImageDetailActivity extends BaseActivity {

    private ImageView iv_detail;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "url" extra becomes an empty string, which makes showImageDetail return
        // without loading anything.
        this.imageUrl = getIntent().getExtras().getString("url", "");
        Log.e("art",imageUrl);
        showImageDetail();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_image_detail;
    }

    @Override
    protected void findViews() {
        this.iv_detail = (ImageView) findViewById(R.id.iv_detail);

    }

    @Override
    protected void setListeners() {

    }

    /**
     * 图片详情
     */
    private void showImageDetail() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Glide.with(mContext).load(imageUrl).apply(MyApplication.mImageOptions).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // 原图片宽高
                int ol_wid = resource.getIntrinsicWidth();
                int ol_hig = resource.getIntrinsicHeight();
                // 手机宽高
                int[] wh = Utils.getWindowWidth(ImageDetailActivity.this);
                // 屏幕高宽比大于该值时按屏幕宽度等比缩放图片高度
                double scale = 1.7f;

                // Only on screens whose height-to-width ratio is above 1.7 is the height scaled to
                // keep the aspect ratio. Example: on a 1080×2160 screen (ratio 2.0), a 540×800
                // image gets 800 × 1080/540 = 1600. On a 1080×1440 screen (ratio 1.33), the
                // intrinsic height is kept.
                if ((Double.valueOf(wh[1]) / wh[0]) > scale) {
                    ol_hig =
                            (int) (ol_hig * (Double.valueOf(wh[0]) / ol_wid));
                }
                // The width is always the full screen width; only the height depends on the ratio
                // check above.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(wh[0], ol_hig);
                iv_detail.setLayoutParams(params);
                iv_detail.setImageDrawable(resource);
            }
        });
    }
}
