/*
 * Lists the payment types whose status is 1, marks one of them as chosen, and exposes the chosen
 * entry's type, verification flag and code. The choice is stored as an index into the filtered
 * list, so a refresh keeps it only while that index is still in range. The getters need at least
 * one entry in the filtered list.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.PayTypeBean;

import java.util.List;

public class PayTypeListAdapter extends CommonAdapter<PayTypeBean> {

    private AppAction appAction;
    /**
     * Starts at the first entry. It goes back to the first entry when new data leaves it at or
     * beyond the filtered size.
     */
    private int mCheckedPosition = 0;

    public PayTypeListAdapter(Context context) {
        super(context);
        appAction = ((MyApplication) context.getApplicationContext()).getAppAction();
    }

    @Override
    public void setDataSource(List<PayTypeBean> data) {
        // Only entries with status 1 are kept; for example, statuses 1, 0, 1 leave two rows, and a
        // chosen index of 2 then falls back to 0.
        mDatas.clear();
        for (PayTypeBean payType : data) {
            if (payType.getStatus() == 1) {
                mDatas.add(payType);
            }
        }
        if (mCheckedPosition >= mDatas.size()) {
            mCheckedPosition = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_recharge_type, parent, false);
            holder.findViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(mDatas.get(position), position);

        return view;
    }

    /**
     * Reads the chosen row; if the filtered list is empty, get(0) throws
     * IndexOutOfBoundsException, and so do the two getters below.
     */
    public int getCheckedType() {
        return mDatas.get(mCheckedPosition).getType();

    }

    public int getCheckNeedVerification() {
        return mDatas.get(mCheckedPosition).getNeed_verification();
    }

    public String getCode() {
        return mDatas.get(mCheckedPosition).getCode();
    }

    /**
     * The position is stored without a range check, so callers must pass an index that exists in
     * the filtered list; the redraw moves the check mark.
     */
    public void setCheckedPosition(int position) {
        this.mCheckedPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView iv_recharge_image;
        private TextView tv_recharge_type;
        private TextView tv_recharge_desc;
        private ImageView iv_check;
        private ImageView iv_tips;

        private void findViews(View view) {
            iv_recharge_image = view.findViewById(R.id.iv_recharge_image);
            tv_recharge_type = view.findViewById(R.id.tv_recharge_type);
            tv_recharge_desc = view.findViewById(R.id.tv_recharge_desc);
            iv_check = view.findViewById(R.id.iv_check);
            iv_tips = view.findViewById(R.id.iv_tips);
        }

        private void setData(PayTypeBean payType, int position) {
            Glide.with(mContext).load(payType.getIcon()).apply(MyApplication.mImageOptions).into(iv_recharge_image);
            tv_recharge_type.setText(payType.getTitle());
            tv_recharge_desc.setText(payType.getTag());
            // Each bind sets the selected state again, so a recycled row never keeps a stale check
            // mark.
            iv_check.setSelected(position == mCheckedPosition);
            // Type 8 rows show the tips icon; other rows hide it, so a recycled row does not carry
            // it over.
            if (payType.getType() == 8) {
                iv_tips.setVisibility(View.VISIBLE);
            } else {
                iv_tips.setVisibility(View.GONE);
            }

        }
    }
}
