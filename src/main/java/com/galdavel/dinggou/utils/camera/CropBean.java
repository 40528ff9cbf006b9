/*
 * Carries the crop settings that CameraUtil.openCrop copies into the crop intent's extras.
 */
package com.galdavel.dinggou.utils.camera;

import android.net.Uri;

/**
 * What to hand the system crop screen: source and target images, output size and whether the
 * cropped bitmap also comes back in the result intent.
 */
public class CropBean {
    public Uri inputUri;
    public Uri outputUri;
    public int outputX;
    public int outputY;
    public int aspectX = 1;
    public int aspectY = 1;
    public boolean isReturnData;

    /**
     * Sets the crop frame ratio from the output size in lowest terms, e.g. 1800×1200 gives 3:2.
     */
    public void caculateAspect() {
        int a = outputX;
        int b = outputY;
        // Euclid's algorithm: for 1800 and 1200 the pairs go (1800,1200), (1200,600), (600,0),
        // leaving a at 600.
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        // If both sizes are zero, a stays 0, so the 1:1 default is kept.
        if (a > 0) {
            aspectX = outputX / a;
            aspectY = outputY / a;
        }
    }
}
