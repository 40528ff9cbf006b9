/*
 * Wraps Glide to load remote images into views and to empty Glide's caches. Every call uses the
 * application context when one exists, so loads are tied to the app rather than to one screen.
 * Memory clearing runs on the calling thread, while disk clearing is handed to a new thread.
 * removeMemory and clearAllCache both end in the same whole-cache memory clear.
 */
package com.fenvolin.api;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image cache behind Api.displayImage/removeImage/clearImageMemory/clearAllImage, backed by Glide.
 */
public class ImageLoader {

    private Context mContext;

    public ImageLoader(Context context) {
        // Falls back to the given context itself when no application context is returned.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * defaultImage is shown while loading and when the load fails.
     */
    public void displayImage(String url, ImageView iv, int defaultImage) {
        Glide.with(mContext).load(url)
                .apply(new RequestOptions().placeholder(defaultImage).error(defaultImage))
                .into(iv);
    }

    /**
     * Glide keys its memory cache by request, not by url, so the memory cache is dropped whole.
     * Main thread only.
     */
    public void removeMemory(String url) {
        // A null or empty url is a no-op, so the whole memory cache is not dropped for nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        clearMemory();
    }

    public void clearMemory() {
        Glide.get(mContext).clearMemory();
    }

    /**
     * Memory now, disk on a worker thread (Glide refuses to clear the disk cache on the main thread).
     */
    public void clearAllCache() {
        clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        }).start();
    }
}
