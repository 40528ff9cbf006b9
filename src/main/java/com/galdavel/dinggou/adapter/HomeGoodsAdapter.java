/*
 * A RecyclerView adapter for the home page's recommended goods, built on BaseRVAdapter. Every view
 * type uses the same item layout. onBindView looks up the image, name and price views through the
 * holder's cached BaseViewHolder and fills them from the ShopGoodsListBean at that position.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.view.MoneyTextView;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ShopGoodsListBean;

import java.util.List;

/**
 * 首页商品推荐
 */
public class HomeGoodsAdapter extends BaseRVAdapter<ShopGoodsListBean> {
    public HomeGoodsAdapter(Context context, List<ShopGoodsListBean> list) {
        super(context, list);
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        ImageView ivGoods = viewHolder.get(R.id.iv_goods_img);
        TextView tvName = viewHolder.get(R.id.tv_goods_name);
        MoneyTextView tvMoney = viewHolder.get(R.id.tv_goods_money);

        ShopGoodsListBean bean = mList.get(position);
        Glide.with(mContext).load(bean.goods_img).apply(MyApplication.mImageOptions).into(ivGoods);
        tvName.setText(bean.name);
        // The raw price goes through FormatUtil.formatMoney before it is shown in the
        // MoneyTextView.
        tvMoney.setText(FormatUtil.formatMoney(bean.price));
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_home_goods;
    }
}
