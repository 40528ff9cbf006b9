/*
 * Pages through a list of selected images in a ViewPager, showing each in a zoomable PhotoView
 * loaded by Glide. Page views come from a small pool: the constructor fills it with four views,
 * instantiateItem takes one from the front, and destroyItem clears it and puts it back, so views
 * are reused as the user swipes. A tap on a page reports the page position and its image to the
 * OnItemClickListener.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.entry.Image;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览Viewpager适配器
 */
public class MyImagePageAdapter extends PagerAdapter {
    /**
     * Pool of idle page views; each live page holds one, so at most four pages can be in the
     * container at the same time.
     */
    private List<PhotoView> viewList = new ArrayList<>(4);
    private Context mContext;
    private List<Image> mImgList;
    private OnItemClickListener mListener;
    private RequestOptions requestOptions;


    public MyImagePageAdapter(Context context, List<Image> imgList, OnItemClickListener onItemClickListener) {
        mContext = context;
        createImageViews();
        mImgList = imgList;
        mListener = onItemClickListener;
        // DiskCacheStrategy.ALL has Glide keep both the original and the transformed image on disk
        // for every load.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    private void createImageViews() {
        for (int i = 0; i < 4; i++) {
            PhotoView photoView = new PhotoView(mContext);
            photoView.setAdjustViewBounds(true);
            viewList.add(photoView);
        }

    }

    @Override
    public int getCount() {
        return mImgList == null ? 0 : mImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PhotoView) {
            PhotoView photoView = (PhotoView) object;
            // Clearing the drawable before pooling keeps a reused view from showing the previous
            // image until its next load finishes.
            photoView.setImageDrawable(null);
            viewList.add(photoView);
            container.removeView(photoView);
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = viewList.remove(0);
        Image image = mImgList.get(position);
        container.addView(photoView);
        // GIF images are loaded from a File built from the path and shown fit-centre; other images
        // are loaded from the path string.
        if (image.isGif()) {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext).load(new File(image.getPath())).apply(requestOptions).into(photoView);
        } else {
            Glide.with(mContext).load(image.getPath()).apply(requestOptions).into(photoView);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, image);
                }
            }
        });
        return photoView;

    }

    public interface OnItemClickListener {
        void onItemClick(int pos, Image uri);
    }
}
