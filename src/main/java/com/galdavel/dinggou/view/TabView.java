/*
 * Draws a tab-bar background: a filled band across the screen width with a half-circle bump rising
 * from its top edge at the centre, outlined by stroked lines and a stroked arc. All geometry is
 * computed once from the display metrics, so the shape follows the screen width rather than the
 * measured view width.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class TabView extends View {
    private DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    private int mWidth = displayMetrics.widthPixels;
    private float mArcHeight = 11 * displayMetrics.density;
    private float mArcWidth = 39 * displayMetrics.density;
    private int mTotalHeight = (int) (62 * displayMetrics.density);
    private int mDiameter = (int) (48 * displayMetrics.density);
    private RectF oval1In;
    private RectF oval1;
    private RectF bgRect;
    private Paint paint;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        //AntiAlias 用于消除锯齿
        paint.setAntiAlias(true);
        //先画内圆再画外圆 确保内圆在下方 这样才会出现空心圆弧
        oval1In = new RectF((mWidth - mDiameter) / 2.0f, 0, (mWidth + mDiameter) / 2.0f, mDiameter);
        oval1 = new RectF((mWidth - mDiameter) / 2.0f, 0, (mWidth + mDiameter) / 2.0f, mDiameter);
        // Strip from the band's top edge down to the circle's centre line; onDraw paints it in the
        // second colour and then covers it with the half disc, so only its corners outside the
        // curve keep that colour.
        bgRect = new RectF((mWidth - mDiameter) / 2.0f, mArcHeight, (mWidth + mDiameter) / 2.0f, mDiameter / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 主要用于获取原来的尺寸和模式，然后通过setMeasuredDimension方法重新设置成需要的模式
        setMeasuredDimension(getMySize(mWidth, widthMeasureSpec), getMySize(mTotalHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFF6F7F9"));
        canvas.drawRect(0f, mArcHeight, mWidth, mTotalHeight, paint);

        paint.setColor(Color.parseColor("#FFEEEFF1"));
        canvas.drawRect(bgRect, paint);

        paint.setColor(Color.parseColor("#FFF6F7F9"));
        // With FILL style and useCenter false, a 180° sweep starting at 180° closes along the
        // diameter, giving the top half disc that joins the bump to the band.
        canvas.drawArc(oval1In, 180, 180, false, paint);
        paint.setColor(Color.parseColor("#FFEEEFF1"));
        paint.setStyle(Paint.Style.STROKE);

        //左边从起始坐标到圆弧处
        canvas.drawLine(0f, mArcHeight, (mWidth - mArcWidth) / 2, mArcHeight, paint);
        //右边
        canvas.drawLine((mWidth + mArcWidth) / 2, mArcHeight, mWidth, mArcHeight, paint);
        canvas.drawArc(oval1, 180, 180, false, paint);
    }


    /**
     * 根据xml的设定获取宽或者高
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // Only EXACTLY uses the parent's size; AT_MOST and UNSPECIFIED both fall back to the
        // default, even when AT_MOST is smaller than it.
        switch (mode) {
            case MeasureSpec.EXACTLY: {//如果是推荐值大小就设置为测量出推荐值大小
                mySize = size;
                break;
            }
            default: {//其他情况设置为默认大小
                mySize = defaultSize;
                break;
            }
        }
        return mySize;
    }
}
