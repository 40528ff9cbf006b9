/*
 * Adapter over product groups whose layout hook returns layout id 0 and whose bind hook sets
 * nothing.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;

import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

public class ActivityAdapter extends BaseRVAdapter<ProGroupBean> {

    public ActivityAdapter(Context mContext, List<ProGroupBean> proGroupBeans) {
        super(mContext, proGroupBeans);
    }

    @Override
    public int onCreateViewLayoutID(int i) {
        return 0;
    }

    @Override
    public void onBindView(BaseRVHolder baseRVHolder, int i) {

    }
}
