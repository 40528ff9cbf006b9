/*
 * Copies the main chart's touch matrix to every linked chart after each scale, each drag step and
 * each gesture end, so all the charts show the same zoom and scroll. Every other gesture is
 * ignored.
 */
package com.zc.mychart.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 联动手势: 主图缩放、拖动后, 把主图的缩放平移矩阵同步给副图, 使两图显示同一段K线
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private Chart srcChart;
    private Chart[] dstCharts;

    public CoupleChartGestureListener(Chart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartGestureStart(MotionEvent me) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    private void syncCharts() {
        // Read fresh on each call, so the latest zoom and offset are sent; an empty dstCharts
        // array syncs nothing.
        Matrix srcMatrix = srcChart.getViewPortHandler().getMatrixTouch();
        // For each linked chart, refresh loads the copy into its viewport, keeps it within that
        // chart's limits and redraws it, because the last argument is true.
        for (Chart dstChart : dstCharts) {
            // 传副本, 副图限位时不改动主图的矩阵
            dstChart.getViewPortHandler().refresh(new Matrix(srcMatrix), dstChart, true);
        }
    }
}
