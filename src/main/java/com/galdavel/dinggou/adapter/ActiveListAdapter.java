/*
 * Binds each activity entry's image into the item_home_active row, loading it with Glide using one
 * shared set of options for caching, center-cropping and rounded corners.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import com.galdavel.dinggou.base.BaseViewHolder;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.fenvolin.model.ActivityBean;

import java.util.List;

public class ActiveListAdapter extends BaseRVAdapter<ActivityBean> {

    public ActiveListAdapter(Context mContext, List<ActivityBean> activityBeans) {
        super(mContext, activityBeans);
    }

    /**
     * One instance is shared by all rows. It caches on disk both the source image and the
     * transformed image, center-crops, then rounds the corners with a radius of 12 pixels.
     */
    RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .transform(new CenterCrop(), new RoundedCorners(12));

    @Override
    public int onCreateViewLayoutID(int i) {
        return R.layout.item_home_active;
    }

    @Override
    public void onBindView(BaseRVHolder baseRVHolder, int i) {
        BaseViewHolder holder = baseRVHolder.getViewHolder();
        ImageView iv_active = (ImageView) holder.get(R.id.iv_active);
        // mList comes from BaseRVAdapter and i is the row position; the image view is the only
        // view bound.
        ActivityBean activityBean = mList.get(i);
        Glide.with(mContext).load(activityBean.getImg()).apply(requestOptions).into(iv_active);
    }
}
