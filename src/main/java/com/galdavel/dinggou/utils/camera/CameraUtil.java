/*
 * Launches the gallery picker and the system crop screen, each answering in the caller's
 * onActivityResult under the request code passed in, and encodes a Bitmap as text. openCrop reads
 * every setting from a CropBean that the caller fills in first.
 */
package com.galdavel.dinggou.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Album pick, system crop and the Base64 form in which ID-card images are uploaded.
 */
public class CameraUtil {

    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openCrop(Activity activity, CropBean bean, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(bean.inputUri, "image/*");
        // The crop app runs in another process, so it needs read access to inputUri and write
        // access to outputUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", bean.aspectX);
        intent.putExtra("aspectY", bean.aspectY);
        intent.putExtra("outputX", bean.outputX);
        intent.putExtra("outputY", bean.outputY);
        intent.putExtra("scale", true);
        // When isReturnData is true, the cropped bitmap also comes back in the result intent's
        // extras, besides being written to outputUri.
        intent.putExtra("return-data", bean.isReturnData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, bean.outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * JPEG at quality 80, Base64 without line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole JPEG is held in memory, and the returned string is about four thirds of its
        // byte length.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
