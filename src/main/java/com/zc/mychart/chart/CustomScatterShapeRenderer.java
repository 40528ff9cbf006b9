/*
 * Draws each scatter point as a filled square sized by the data set, then draws a fixed text label
 * centred on the same point.
 */
package com.zc.mychart.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Custom shape renderer for drawing text as a point in the scatterchart
 */
public class CustomScatterShapeRenderer implements IShapeRenderer {
    public String drawText;

    public CustomScatterShapeRenderer(String drawText){
        this.drawText = drawText;
    }

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
                            float posX, float posY, Paint renderPaint) {
        float shapeHalf = dataSet.getScatterShapeSize() / 2f;
        c.drawRect(posX - shapeHalf, posY - shapeHalf, posX + shapeHalf,
                posY + shapeHalf,renderPaint);


        //draw text

        //文字的颜色
        renderPaint.setColor(Color.parseColor("#FC7A34" ));
        // These colour, anti-alias and text-size settings stay on the passed-in paint after the
        // call returns.
        renderPaint.setAntiAlias(true);
        renderPaint.setTextSize(24);
        // Ascent is negative, so (|ascent| - descent) / 2 lowers the baseline just enough to
        // centre the text vertically on posY: ascent -22 and descent 6 give 8, so the text spans
        // posY-14 to posY+14; half the measured width centres it horizontally.
        Paint.FontMetrics fontMetrics = renderPaint.getFontMetrics();

        // 获取文字的的高度
        float heightMetrics = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        // 设置文字的宽度(为下面的水平居中)
        float widthMetrics = renderPaint.measureText(this.drawText);
        //设置文字的位置
        c.drawText(drawText,posX- widthMetrics/2,posY + heightMetrics, renderPaint);
    }
}
