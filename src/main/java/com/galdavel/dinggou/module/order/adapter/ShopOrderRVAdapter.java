/*
 * Shows shop orders as item_goods_info rows: order number, goods name, image, unit price,
 * quantity, and a summary line of item count and amount paid. Each order's status code sets the
 * status text and colour and decides whether the action button is shown. A button tap passes the
 * row position to the GoodsConfirmListener set through setListener. onClick calls that listener
 * without a null check, so setListener has to run before any row with a visible button can be
 * tapped.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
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
import com.fenvolin.model.ShopOrderListBean;

import java.util.List;

public class ShopOrderRVAdapter extends BaseRVAdapter<ShopOrderListBean> {

    /**
     * Null until setListener is called. Both button labels end in onConfirm, so the listener must
     * tell them apart by the order's status.
     */
    private GoodsConfirmListener mListener;

    public ShopOrderRVAdapter(Context mContext, List<ShopOrderListBean> mList) {
        super(mContext, mList);
    }

    public void setListener(GoodsConfirmListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_goods_info;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tvOrderNo = (TextView) viewHolder.get(R.id.tv_order_no);
        TextView tvGoodsName = (TextView) viewHolder.get(R.id.tv_goods_name);
        TextView tvOrderStatus = (TextView) viewHolder.get(R.id.tv_order_status);
        ImageView ivGoodsImg = (ImageView) viewHolder.get(R.id.iv_goods);
        MoneyTextView mtvGoodsMoney = (MoneyTextView)viewHolder.get(R.id.mtv_goods_money);
        TextView tvGoodsNumber = (TextView) viewHolder.get(R.id.tv_goods_number);
        TextView tvDescribe = (TextView) viewHolder.get(R.id.tv_describe);
        Button btSubmit = (Button) viewHolder.get(R.id.bt_submit);

        ShopOrderListBean listBean = mList.get(position);

        // For example, order_id 1001 and amount 3 give "订单编号：1001" and "x3". The summary "共3件 实付￥"
        // is followed by money_sum concatenated as it is, while only the unit price goes through
        // formatMoney.
        String orderNo = "订单编号："+listBean.order_id;
        String goodsNumber = "x"+listBean.amount;
        String goodsName = listBean.name;
        String goodsMoney = FormatUtil.formatMoney(listBean.price);
        String describe = "共"+listBean.amount+"件 "+"实付￥"+listBean.money_sum;

        // Uses the application-wide image options from MyApplication rather than a set owned by
        // this adapter.
        Glide.with(mContext)
                .load(listBean.goods_img)
                .apply(MyApplication.mImageOptions)
                .into(ivGoodsImg);
        tvOrderNo.setText(orderNo);
        tvGoodsName.setText(goodsName);
        tvGoodsNumber.setText(goodsNumber);
        mtvGoodsMoney.setText(goodsMoney);
        tvDescribe.setText(describe);
        // Replaced on every bind so the click reports the position the recycled row now holds.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onConfirm(position);
            }
        });

        // Hidden first so that a recycled row shows the button only when a status case below turns
        // it back on. Statuses 3 and 9 and any unlisted code leave it hidden.
        btSubmit.setVisibility(View.GONE);

        // Statuses 1 and 2 use orange text and show the button, labelled for cancelling or for
        // confirming receipt. Statuses 3 and 9 use gray completed or failed text.
        switch (listBean.status){
            case 1:
                tvOrderStatus.setText("待发货");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                btSubmit.setVisibility(View.VISIBLE);
                btSubmit.setText("确认取消");
                break;
            case 2:
                tvOrderStatus.setText("待收货");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                btSubmit.setVisibility(View.VISIBLE);
                btSubmit.setText("确认收货");
                break;
            case 3:
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_gray_03));
                tvOrderStatus.setText("已完成");
                break;
            case 9:
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_gray_03));
                tvOrderStatus.setText("已失败");
                break;
        }

    }

    /**
     * Reports only the adapter position, and the owner reads the status from its own list to
     * decide what the confirmation means.
     */
    public interface GoodsConfirmListener{
        void onConfirm(int position);
    }
}
