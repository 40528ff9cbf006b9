/*
 * Shows a transparent popup with a grid of product groups taken from the application's group list
 * for the current app id. Picking a cell marks it checked in PopupGroupAdapter, passes the group's
 * pro_code to ProGroupListener and closes the popup. Tapping anywhere on the popup's root view
 * also closes it.
 */
package com.galdavel.dinggou.module.order.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BasePopUpWindow;
import com.galdavel.dinggou.module.order.adapter.PopupGroupAdapter;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

public class ProGroupBeanPopupWindow extends BasePopUpWindow implements View.OnClickListener {
    private GridView gv_product;
    private BaseActivity mActivity;
    private PopupGroupAdapter mAdapter;
    private ProGroupListener mListener;

    public ProGroupBeanPopupWindow(BaseActivity activity, ProGroupListener listener) {
        super(activity, R.layout.layout_popup_pro_bean);
        setBackgroundColor(Color.TRANSPARENT);
        mActivity = activity;
        mListener = listener;
        gv_product = (GridView) getPopUpView().findViewById(R.id.gv_product);
        // A click on the root view outside the grid cells closes the popup, through onClick.
        getPopUpView().setOnClickListener(this);
        setGv_product();
    }

    private void setGv_product() {
        // The list is read once, when the popup is built; the item listener keeps indexing into
        // this same list, so it must stay in step with the adapter's data.
        final List<ProGroupBean> mProGroupBeanList = mActivity.myApplication.formatGroupList(mActivity.myApplication.getAppId());
        // The adapter is created only when none exists, so it is never replaced while the popup is
        // alive.
        if (mAdapter == null) {
            mAdapter = new PopupGroupAdapter(mActivity, mProGroupBeanList);
            gv_product.setAdapter(mAdapter);
        }
        gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProGroupBean bean = mProGroupBeanList.get(position);
                // The checked position is updated before the listener runs, so the grid shows the
                // selection the listener acts on.
                mAdapter.setChecked(position);
                mAdapter.notifyDataSetChanged();
                ProGroupBeanPopupWindow.this.mListener.onClickProduct(bean.getPro_code());
                dismiss();
            }
        });
    }

    public void resetChoose() {
        // Sets the checked position to -1, which matches no grid position; this method does not
        // call notifyDataSetChanged itself.
        mAdapter.setChecked(-1);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public interface ProGroupListener {
        void onClickProduct(String proCode);
    }
}
