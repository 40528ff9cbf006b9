/*
 * Binds each address to an item_address_info row, showing name with phone and region with street
 * address. The default entry is flagged with an icon, and tapping the edit icon opens the
 * add-address screen with that entry.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.model.AddressBean;

import java.util.List;

public class AddressListRVAdapter extends BaseRVAdapter<AddressBean> {
    public AddressListRVAdapter(Context context, List<AddressBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindView(BaseRVHolder holder, final int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        TextView tvUserInfo = (TextView) viewHolder.get(R.id.tv_user_info);
        TextView tvUserAddress = (TextView) viewHolder.get(R.id.tv_user_address);
        ImageView ivEdit = (ImageView) viewHolder.get(R.id.iv_edit);

        // Final so the click listener below can hand this same bean to the edit screen.
        final AddressBean bean = mList.get(position);
        String userInfo = bean.name + " " + bean.mobile;
        String userAddress = bean.region + " " + bean.address;
        tvUserInfo.setText(userInfo);
        tvUserAddress.setText(userAddress);
        // Only is_default equal to 1 gets the trailing icon; the else branch clears it because a
        // row's views may be reused from a default entry.
        if (bean.is_default == 1) {
            tvUserInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_tips_default, 0);
        } else {
            tvUserInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter to have been built with a BaseActivity context; any
                // other Context throws ClassCastException on tap.
                RouteUtil.toAddAddressActivity((BaseActivity) mContext, bean);
            }
        });
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_address_info;
    }
}
