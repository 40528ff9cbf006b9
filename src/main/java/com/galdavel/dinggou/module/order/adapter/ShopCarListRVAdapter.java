/*
 * Shows cart items (ShopGoodsListBean) as item_shop_car_goods_info rows of a recycler-style base
 * adapter, with name, formatted price, image and quantity. Each row's checkbox, delete text and
 * minus/plus icons report only the row position to the ShopCarListListener given at construction.
 * onBindView changes no bean, so any change to quantities, choices or the list itself has to be
 * made by the listener's owner and then shown by rebinding. Images load through Glide with one
 * option set built in the constructor and shared by every row.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class ShopCarListRVAdapter extends BaseRVAdapter<ShopGoodsListBean> {

    /**
     * Gets every row action. It is called without a null check, so the constructor needs a
     * non-null listener.
     */
    private ShopCarListListener mListener;
    private RequestOptions mOptions;

    public ShopCarListRVAdapter(Context mContext, List<ShopGoodsListBean> mList, ShopCarListListener mListener) {
        super(mContext, mList);
        this.mListener = mListener;
        // Built once and reused for every row. It caches images on disk in every form, and the
        // transform call applies CenterCrop and then RoundedCorners with an 8-pixel radius.
        mOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new CenterCrop(), new RoundedCorners(8));
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every row uses one layout, whatever the viewType.
        return R.layout.item_shop_car_goods_info;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        // Views are fetched by id through the base holder on each bind.
        BaseViewHolder viewHolder = holder.getViewHolder();
        CheckBox cbChoose = (CheckBox) viewHolder.get(R.id.cb_choose);
        TextView tvGoodsName = (TextView) viewHolder.get(R.id.tv_goods_name);
        MoneyTextView mtvGoodsMoney = (MoneyTextView) viewHolder.get(R.id.mtv_goods_money);
        TextView tvDelete = (TextView) viewHolder.get(R.id.tv_delete);
        ImageView ivGoods = (ImageView) viewHolder.get(R.id.iv_goods_img);
        ImageView ivSub = (ImageView) viewHolder.get(R.id.iv_sub);
        ImageView ivAdd = (ImageView) viewHolder.get(R.id.iv_add);
        TextView tvNumber = (TextView) viewHolder.get(R.id.tv_goods_number);

        ShopGoodsListBean shopGoodsListBean = mList.get(position);

        String goodsName = shopGoodsListBean.name;
        String goodsMoney = FormatUtil.formatMoney(shopGoodsListBean.price);
        String goodsImg = shopGoodsListBean.goods_img;
        // The quantity shown is the bean's number field.
        int repertory = shopGoodsListBean.number;

        tvGoodsName.setText(goodsName);
        mtvGoodsMoney.setText(goodsMoney);
        Glide.with(mContext)
                .load(goodsImg)
                .apply(mOptions)
                .into(ivGoods);
        // String.valueOf is needed because passing the int straight to setText would make it be
        // read as a string resource id.
        tvNumber.setText(String.valueOf(repertory));

        // The checkbox is driven from the bean's choose flag on every bind, so a recycled row
        // never keeps the checked state of another item; the listener of the row bound before is
        // dropped first, so setChecked does not report to it.
        cbChoose.setOnCheckedChangeListener(null);
        if (shopGoodsListBean.choose){
            cbChoose.setChecked(true);
        }else {
            cbChoose.setChecked(false);
        }

        // Set after the checked state so that only later changes, such as user taps, reach
        // onChoose. The position is the one captured at bind time, so the row must be rebound
        // after items move for the reported index to stay correct.
        cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mListener.onChoose(position,b);
            }
        });

        // Each bind replaces the row's click listeners with new ones that capture the current
        // position.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.delete(position);
            }
        });

        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.subNumber(position);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.addNumber(position);
            }
        });

    }

    /**
     * Callbacks carry only the adapter position, and the owner looks up the item in its own list.
     */
    public interface ShopCarListListener{
        void delete(int position);
        void subNumber(int position);
        void addNumber(int position);
        void onChoose(int position,boolean isChoose);
    }
}
