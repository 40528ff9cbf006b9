/*
 * Lists goods orders from GoodsListBean: order number, image, name, unit price, quantity, a
 * paid-total summary, and a status label. The label's text and colour depend on the status code.
 * The confirm button shows only for status 2, and its click forwards the row position to a
 * GoodsConfirmListener. The constructor takes no listener, so that listener comes from
 * setListener.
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
import com.fenvolin.model.GoodsListBean;

import java.util.List;

public class GoodsRVAdapter extends BaseRVAdapter<GoodsListBean> {
    /**
     * Set only through setListener. The confirm handler calls it directly, so it must be set
     * before a visible confirm button can be tapped.
     */
    private GoodsConfirmListener mListener;
    public GoodsRVAdapter(Context context, List<GoodsListBean> datas) {
        super(context, datas);
    }
    /**
     * Receives the adapter position of the row whose confirm button was tapped.
     */
    public interface GoodsConfirmListener {
        void onConfirm(int position);
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tv_order_no = viewHolder.get(R.id.tv_order_no);
        TextView tv_goods_name = viewHolder.get(R.id.tv_goods_name);
        TextView tv_order_status = viewHolder.get(R.id.tv_order_status);
        ImageView iv_goods = viewHolder.get(R.id.iv_goods);
        MoneyTextView mtv_goods_money = viewHolder.get(R.id.mtv_goods_money);
        TextView tv_goods_number = viewHolder.get(R.id.tv_goods_number);
        TextView tv_describe = viewHolder.get(R.id.tv_describe);
        Button bt_submit = viewHolder.get(R.id.bt_submit);
        GoodsListBean goodsSplitBean = mList.get(position);
        String number = "订单编号：" + goodsSplitBean.product_order_no;
        String goods_number = "x" + goodsSplitBean.product_num;
        String goods_name = goodsSplitBean.product_name;
        String goods_price = goodsSplitBean.product_price;
        // Summary of count and amount paid. For example, product_num 3 and price 59.9 give 共3件
        // 实付￥59.9.
        String describe = "共" + goodsSplitBean.product_num + "件 实付￥" + goodsSplitBean.price;
        Glide.with(mContext).load(goodsSplitBean.product_img).apply(MyApplication.mImageOptions).into(iv_goods);
        tv_order_no.setText(number);
        tv_goods_name.setText(goods_name);
        tv_goods_number.setText(goods_number);
        // product_price is shown as the string from the bean. The paid total comes from the
        // separate price field in the summary.
        mtv_goods_money.setText(goods_price);
        tv_describe.setText(describe);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConfirm(position);
            }
        });
        // Hidden first, then shown again only for status 2. This resets any button state left by a
        // recycled row.
        bt_submit.setVisibility(View.GONE);
        // Status 1 is awaiting shipment (orange) and 2 is awaiting receipt (orange, with the
        // confirm button). Status 3 is completed and 9 is failed, both gray. Any other code leaves
        // the label text and colour as they were.
        switch (goodsSplitBean.status) {
            case 1:
                tv_order_status.setText("待发货");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                break;
            case 2:
                tv_order_status.setText("待收货");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_orange_01));
                bt_submit.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_02));
                tv_order_status.setText("已完成");
                break;
            case 9:
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_02));
                tv_order_status.setText("已失败");
                break;
        }
    }
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_goods_info;
    }
    public void setListener(GoodsConfirmListener listener) {
        mListener = listener;
    }
}
