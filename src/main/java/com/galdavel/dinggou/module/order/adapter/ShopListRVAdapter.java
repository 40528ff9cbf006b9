/*
 * Shows shop goods as item_shop_goods_info rows with name, formatted price and a Glide-loaded
 * image. A tap on a row's add-to-cart icon is reported by position to the ShopListListener passed
 * to the constructor. The image options are built once in the constructor and shared by all rows.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.view.MoneyTextView;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ShopGoodsListBean;

import java.util.List;

public class ShopListRVAdapter extends BaseRVAdapter<ShopGoodsListBean> {

    /**
     * Called without a null check, so the constructor must receive a non-null listener.
     */
    private ShopListListener mListener;
    private RequestOptions mOptions;

    public ShopListRVAdapter(Context mContext, List<ShopGoodsListBean> mList, ShopListListener mListener) {
        super(mContext, mList);
        this.mListener = mListener;
        // Caches images on disk in every form, and the transform applies CenterCrop and then
        // corners rounded by 8 pixels. Building it here avoids making new options on every bind.
        mOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new CenterCrop(), new RoundedCorners(8));
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every row uses one layout, whatever the viewType.
        return R.layout.item_shop_goods_info;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tvGoodsName = (TextView) viewHolder.get(R.id.tv_goods_name);
        MoneyTextView mtvGoodsMoney = (MoneyTextView) viewHolder.get(R.id.mtv_goods_money);
        TextView tvStock = (TextView) viewHolder.get(R.id.tv_repertory);
        ImageView ivGoods = (ImageView) viewHolder.get(R.id.iv_goods_img);
        ImageView ivAddCar = (ImageView) viewHolder.get(R.id.iv_add_car);

        ShopGoodsListBean shopGoodsListBean = mList.get(position);

        String goodsName = shopGoodsListBean.name;
        // The price text comes from FormatUtil.formatMoney, not from the raw field.
        String goodsMoney = FormatUtil.formatMoney(shopGoodsListBean.price);
        String goodsImg = shopGoodsListBean.goods_img;

        tvGoodsName.setText(goodsName);
        mtvGoodsMoney.setText(goodsMoney);
        Glide.with(mContext)
                .load(goodsImg)
                .apply(mOptions)
                .into(ivGoods);

        // Set again on every bind so that a recycled row reports the position it is bound to now,
        // not an earlier one.
        ivAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.addCar(position);
            }
        });

    }

    /**
     * The only callback is addCar, and it receives just the adapter position, so the owner
     * resolves the item from its own list.
     */
    public interface ShopListListener{
        void addCar(int position);
    }
}
