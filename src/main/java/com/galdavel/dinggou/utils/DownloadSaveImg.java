/*
 * Loads the URL as a bitmap with Glide, writes it into the MediaStore image collection and toasts
 * success or failure.
 */
package com.galdavel.dinggou.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Saves a web image (e.g. a payment QR code) into the phone's gallery.
 */
public class DownloadSaveImg {

    public static void donwloadImg(final Activity activity, String url) {
        // Glide.with(activity) ties the load to the activity's lifecycle; if the activity ends
        // first, the request is cleared and no toast appears.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // insertImage returns null when the write fails; the title carries the current
                // time so separate saves get different titles.
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                        "img_" + System.currentTimeMillis(), null);
                ToastUtil.showToast(activity, uri != null ? "图片已保存到相册" : "图片保存失败");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.showToast(activity, "图片保存失败");
            }

            // There is nothing to release here, since the bitmap is not kept after saving.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
