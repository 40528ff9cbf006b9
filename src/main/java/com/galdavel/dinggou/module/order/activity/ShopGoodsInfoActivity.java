/*
 * Shows one shop product passed in the intent as a serialized ShopGoodsListBean under
 * "shop_goods_list_model". The screen shows its name, formatted price and image, a detail image
 * sized to the screen, and a quantity stepper. initData fills the views once from the bean. The
 * plus and minus buttons change mNumber and write it back to the bean through setNumber, and the
 * order button forwards that same bean, carrying the chosen quantity, to the order screen via
 * RouteUtil.
 */
package com.galdavel.dinggou.module.order.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MoneyTextView;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ShopGoodsListBean;
import com.fenvolin.model.Utils;

public class ShopGoodsInfoActivity extends BaseActivity implements View.OnClickListener {
    private MoneyTextView mtv_goods_money;
    private ImageView iv_goods, iv_sub, iv_add, iv_detail;
    private TextView tv_number, tv_goods_name, tv_go_order;

    private ShopGoodsListBean mShopOrderBean;
    /**
     * This quantity is shown in tv_number. It starts from the bean's number and is copied back
     * into the bean on each step.
     */
    private int mNumber;

    @Override
    protected int setContentView() {
        return R.layout.activity_shop_goods_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShopOrderBean = (ShopGoodsListBean) this.getIntent().getSerializableExtra("shop_goods_list_model");
        initData();
    }

    private void initData() {
        // A missing extra leaves the views empty and shows an error toast; tv_go_order repeats the
        // null check before routing.
        if (mShopOrderBean != null) {
            mNumber = mShopOrderBean.number;
            tv_goods_name.setText(mShopOrderBean.name);
            mtv_goods_money.setText(FormatUtil.formatMoney(mShopOrderBean.price));
            tv_number.setText(String.valueOf(mNumber));
            Glide.with(mContext).load(mShopOrderBean.goods_img).apply(MyApplication.mImageOptions).into(iv_goods);

            Glide.with(mContext)
                    .load(mShopOrderBean.goods_content_img)
                    .apply(MyApplication.mImageOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            int intrinsicWidth = drawable.getIntrinsicWidth();
                            int intrinsicHeight = drawable.getIntrinsicHeight();
                            int[] windowWidth = Utils.getWindowWidth(ShopGoodsInfoActivity.this);
                            // The first element of the returned array is used as the width, and
                            // the second is compared against it as a ratio.
                            int width = windowWidth[0];

                            // On tall screens, scale the detail image height to the window width
                            if (Double.valueOf(windowWidth[1]) / width > 2) {
                                // For example, with [1080, 2340] the ratio is about 2.17, so a
                                // 750×1500 image gets height 1500 × 1080 / 750 = 2160. When the
                                // ratio is 2 or less, the intrinsic height is kept. Both divisions
                                // use doubles, so the ratio is not truncated.
                                intrinsicHeight = (int) (intrinsicHeight * (Double.valueOf(windowWidth[0]) / intrinsicWidth));
                            }
                            // The width is always the first array element, whichever branch ran.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth[0], intrinsicHeight);
                            iv_detail.setLayoutParams(params);
                            iv_detail.setImageDrawable(drawable);
                        }
                    });

        } else {
            ToastUtil.showToast(mContext, "商品信息有误，请稍后再试");
        }
    }

    @Override
    protected void findViews() {
        mtv_goods_money = (MoneyTextView) findViewById(R.id.mtv_goods_money);
        iv_goods = (ImageView) findViewById(R.id.iv_goods_img);
        iv_sub = (ImageView) findViewById(R.id.iv_sub);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_go_order = (TextView) findViewById(R.id.tv_go_order);
        iv_detail = (ImageView) findViewById(R.id.iv_detail);
    }

    @Override
    protected void setListeners() {
        iv_sub.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_go_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sub:
                // The decrement stops at 1: a tap at 1 keeps 1, and a tap at 3 gives 2.
                if (mNumber == 1) {
                    this.mNumber = 1;
                } else {
                    this.mNumber = mNumber - 1;
                }
                setNumber();
                break;
            case R.id.iv_add:
                // The increment stops at 10: 9 becomes 10 and 10 stays 10. setNumber still runs
                // and refreshes the view.
                if (mNumber < 10)
                    this.mNumber = mNumber + 1;
                setNumber();
                break;
            case R.id.tv_go_order:
                if (mShopOrderBean == null) {
                    ToastUtil.showToast(mContext, "商品信息有误，请稍后再试");
                    return;
                }
                // The bean passed on holds the quantity last written by setNumber.
                RouteUtil.toShopOrderActivity(this, mShopOrderBean);
                break;
        }
    }

    private void setNumber() {
        // Writing into the bean is what carries the selected quantity to the order screen.
        mShopOrderBean.number = mNumber;
        tv_number.setText(String.valueOf(mNumber));
    }

}
