/*
 * Keeps every sub-renderer that CombinedChartRenderer builds, except line renderers, which are
 * swapped for MyLineChartRender.
 */
package com.zc.mychart.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 副图渲染器: 指标线用 MyLineChartRender, 选中时只画竖线(主图选中的价格位置在副图上没有意义)
 */
public class MyCombinedChartRenderer extends CombinedChartRenderer {

    public MyCombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {
        // The base fills mRenderers following the chart's draw order, and replacing entries in
        // place by index keeps that order.
        super.createRenderers();
        for (int i = 0; i < mRenderers.size(); i++) {
            // instanceof also matches subclasses of LineChartRenderer.
            if (mRenderers.get(i) instanceof LineChartRenderer) {
                mRenderers.set(i, new MyLineChartRender(mChart, mAnimator, mViewPortHandler));
            }
        }
    }
}
