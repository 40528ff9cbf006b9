// Stand-in for the ID-card camera screen of orcameralib (com.gamerole.orcameralib), which no
// registry serves. A camera is a device, so this takes no picture: it writes a placeholder JPEG in
// an ID card's proportions, blue for the front and green for the back (apart from the grey frame
// and the empty-frame art), to the path in "outputFilePath" and returns RESULT_OK
// (RESULT_CANCELED if the file cannot be written).
package com.gamerole.orcameralib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("outputFilePath");
        boolean back = "IDCardBack".equals(getIntent().getStringExtra("contentType"));
        Bitmap bitmap = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(back ? Color.rgb(0x1D, 0xA5, 0x5B) : Color.rgb(0x2E, 0x7C, 0xF6));
        int result = RESULT_CANCELED;
        if (path != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = RESULT_OK;
            } catch (IOException e) {
                Log.e("art", "CameraActivity 写入图片失败", e);
            }
        }
        setResult(result);
        finish();
    }
}
