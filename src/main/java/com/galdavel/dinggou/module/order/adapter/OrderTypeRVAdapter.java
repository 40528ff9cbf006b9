/*
 * Renders selectable product-specification tiles showing unit price, weight with unit and a marker
 * for the default item. The tile at the selected index gets a red background for the rise type or
 * a green one otherwise, with white text; other tiles take a dark or light border depending on
 * isDark. Each setter stores its value and calls notifyDataSetChanged, so every visible tile is
 * rebound with the new state.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.Utils;

import java.util.List;

/**
 * 委托类型收益选择适配器
 */
public class OrderTypeRVAdapter extends BaseRVAdapter<ProInfoItemBean> {
    public static final int TYPE_RISE = 1;
    public static final int TYPE_LOSS = 2;

    private int mType = TYPE_RISE;
    private double mPrice = 0.00;
    private int mPosition = 0;
    private int mAmount = 1;
    /**
     * Views of the row being bound, assigned in onBindView and read in onBindViewHolder; they are
     * shared fields, not per-row state.
     */
    private LinearLayout ll_type_bg;
    private TextView tv_unit_price;
    private TextView tv_remark;
    private ImageView iv_vip;
    private boolean isDark;

    public OrderTypeRVAdapter(Context context, List<ProInfoItemBean> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_probean_type;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        ll_type_bg = viewHolder.get(R.id.ll_type_bg);
        tv_unit_price = viewHolder.get(R.id.tv_unit_price);
        tv_remark = viewHolder.get(R.id.tv_remark);
        iv_vip = viewHolder.get(R.id.iv_vip);

    }


    @Override
    public void onBindViewHolder(BaseRVHolder holder, int position) {
        // Runs before the styling below, which reads the view fields that onBindView assigns; they
        // must already point at this row's views.
        super.onBindViewHolder(holder, position);
        ProInfoItemBean bean = mList.get(position);

        // mPosition starts at 0, so the first tile is highlighted until setPosition is called.
        if (mPosition == position) {
            if (mType == TYPE_RISE) {
                ll_type_bg.setBackgroundResource(R.drawable.btn_red_default_shape);
            } else {
                ll_type_bg.setBackgroundResource(R.drawable.btn_green_default_shape);
            }
            tv_unit_price.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            tv_remark.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        } else {
            if (isDark) {
                ll_type_bg.setBackgroundResource(R.drawable.border_dark_tab_dp6);
                tv_unit_price.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tv_remark.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_04));
            } else {
                ll_type_bg.setBackgroundResource(R.drawable.border_gray_tab_dp6);
                tv_unit_price.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_01));
                tv_remark.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_02));
            }
        }

        if(bean.getIs_default() == 1){
            iv_vip.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the marker's space, so tiles keep the same layout whether or not
            // they are the default.
            iv_vip.setVisibility(View.INVISIBLE);
        }

        String kamount = ArithUtil.format(ArithUtil.mul(bean.getK_amount(),mAmount));
        String floatPrice = "浮动1点"+ "<font color=\"#E55C5C\">+" + kamount +"</font>"+"元";
        // Weight with two decimals followed by the unit, e.g. weight 2 and unit kg give
        // formatDouble2(2) then kg.
        String weight = FormatUtil.formatDouble2(bean.getWeight())+ "" +bean.getUnit();
        tv_unit_price.setText(FormatUtil.formatDouble2(bean.getUnit_price()) + "元");
        Utils.setHtmlText(tv_remark, weight);
    }

    /**
     * 设置持仓成本
     */
    public void setPositionPrice(double price) {
        mPrice = price;
        notifyDataSetChanged();
    }

    /**
     * 设置收益是 下跌 还是 上涨
     */
    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    /**
     * 设置委托数量
     */
    public void setAmount(int amount) {
        mAmount = amount;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的位置
     */
    public void setPosition(int position) {
        // A value outside the list's indexes leaves every tile unhighlighted.
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setDark(boolean dark) {
        isDark = dark;
        notifyDataSetChanged();
    }
}
