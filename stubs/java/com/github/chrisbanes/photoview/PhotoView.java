// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: an
// ImageView that shows its picture; pinch zoom is left out.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Only the Context constructor exists here, unlike PhotoView, which also has the AttributeSet
     * constructors that layout inflation needs.
     */
    public PhotoView(Context context) {
        super(context);
    }
}
