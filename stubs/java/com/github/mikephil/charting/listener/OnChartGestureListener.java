/* Stand-in for MPAndroidChart 3.0.3's OnChartGestureListener: told of the gestures a chart's touch listener handles. */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    /**
     * Takes only the event here; the library also passes the last performed gesture, as it does on
     * end.
     */
    void onChartGestureStart(MotionEvent me);

    void onChartGestureEnd(MotionEvent me);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
