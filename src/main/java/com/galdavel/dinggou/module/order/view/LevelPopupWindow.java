/*
 * Shows a transparent popup with a grid of seven fixed member level names and lets the user pick
 * one. The constructor finds the grid, makes a tap on the popup's root view close it, and calls
 * setGv_product, which builds the adapter once and wires item taps. A tap marks the cell in
 * LevelPopAdapter, reports the name and a 1-based level id to LevelPopupListener, and then
 * dismisses. resetChoose clears the mark so the popup can be reused.
 */
package com.galdavel.dinggou.module.order.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BasePopUpWindow;
import com.galdavel.dinggou.module.order.adapter.LevelPopAdapter;

import java.util.ArrayList;
import java.util.List;

public class LevelPopupWindow extends BasePopUpWindow implements View.OnClickListener {
    private List<String> mList;
    private LevelPopupListener mListener;
    private BaseActivity mActivity;
    private LevelPopAdapter mAdapter;
    private GridView gv_product;

    public LevelPopupWindow(BaseActivity mActivity, LevelPopupListener listener) {
        super(mActivity, R.layout.layout_popup_pro_bean);
        setBackgroundColor(Color.TRANSPARENT);
        this.mActivity = mActivity;
        this.mListener = listener;

        gv_product = (GridView) getPopUpView().findViewById(R.id.gv_product);

        // Taps on the root view that no grid cell handles land here and close the popup.
        getPopUpView().setOnClickListener(this);

        setGv_product();
    }

    private void setGv_product() {
        // The null check stops the list and adapter from being rebuilt if this runs again, while
        // the item listener below is set on every call.
        if (mAdapter == null) {
            mList = new ArrayList<>();
            mList.add("大众会员");
            mList.add("青铜会员");
            mList.add("白银会员");
            mList.add("黄金会员");
            mList.add("铂金会员");
            mList.add("钻石会员");
            mList.add("黑钻会员");

            mAdapter = new LevelPopAdapter(mActivity, mList);
            gv_product.setAdapter(mAdapter);
        }
        gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tittle = mList.get(position);
                mAdapter.setChecked(position);
                mAdapter.notifyDataSetChanged();
                // The id is 1-based: position 0 reports levelId 1, and the last of the seven cells
                // reports 7. The listener is called without a null check, so it must be passed to
                // the constructor.
                mListener.onClickLevel(tittle, position + 1);
                dismiss();
            }
        });
    }

    public void resetChoose() {
        // -1 matches no position, so no level stays marked.
        mAdapter.setChecked(-1);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface LevelPopupListener {
        void onClickLevel(String level, int levelId);
    }
}
