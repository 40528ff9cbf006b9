/*
 * Fragment that gives BaseFragment the withdrawal layout and overrides each of its hooks with no
 * work: it binds no views, sets no listeners and loads no data.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.view.View;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseFragment;

public class WithDarwCardFragment extends BaseFragment {
    @Override
    protected int setContentView() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void findViews(View rootView) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void refreshDataSource() {

    }
}
