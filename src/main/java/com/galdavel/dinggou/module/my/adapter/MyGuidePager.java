/*
 * Pages through a list of GIF drawable resource ids, inflating a fresh page each time and playing
 * each GIF only once.
 */
package com.galdavel.dinggou.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galdavel.dinggou.R;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MyGuidePager extends PagerAdapter {
    private Context mContext;
    private List<Integer> mList;
    public MyGuidePager(Context context, List<Integer> list){
        mContext = context;
        mList = list;
    }
    @Override
    public int getCount() {
        // A null list counts as zero pages, not as an error.
        return mList!=null ? mList.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are never reused; each call inflates a new view, and destroyItem removes it.
        View view = View.inflate(mContext, R.layout.item_my_guide_info, null);
        GifImageView giv_guide = view.findViewById(R.id.giv_guide);
        giv_guide.setImageResource(mList.get(position));
        // The cast assumes the resource decodes to a GifDrawable; a plain image resource would
        // throw ClassCastException here.
        GifDrawable gifDrawable= (GifDrawable) giv_guide.getDrawable();
        gifDrawable.setLoopCount(1);      // 设置只播放一次
        container.addView(view);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
