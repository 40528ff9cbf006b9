/*
 * Draws a horizontal progress track along the bottom edge of the view: a translucent white
 * full-length bar with a solid white fill up to the current fraction. init stores a clamped
 * fraction and the label text, then requests a redraw. onDraw measures the label text and centres
 * a bar of fixed width. If half the label width would spill past either side at the fill end, it
 * moves that end inward and resizes the bar so the fill end still sits at the fraction. onMeasure
 * sizes the view from default dimensions through measureDimension.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galdavel.dinggou.R;

public class IndicatorProgressBar extends View {
    private Paint mPaint = new Paint();

    private RectF mRectF = new RectF();

    private Rect mTextRect = new Rect();

    private Path mPath = new Path();

    /**
     * Fraction of the bar that is filled, kept within 0 to 1 by init.
     */
    private float mProgress = 0.00f;

    /**
     * Label text; only its measured width is used, to keep the fill end at least half a label
     * width from each edge.
     */
    private String exp = "******";

    public IndicatorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
    }


    /**
     * Clamps progress to 0..1, so -0.2 becomes 0 and 1.5 becomes 1; exp must be non-null because
     * onDraw reads its length.
     */
    public void init(float progress, String exp){
        if(progress < 0){
            progress = 0;
        }
        this.mProgress = progress > 1?1:progress;
        this.exp = exp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextSize(getDimenSize(R.dimen.sp14));
        mPaint.getTextBounds(exp, 0, exp.length(), mTextRect);

        int width = this.getWidth();
        int height = this.getHeight();
        int textWidth = mTextRect.width();
        //绘制进度条 start
        float progressBarWidth = getDimenSize(R.dimen.dp280);
        float offset = (width - progressBarWidth)/2f;
        float progressX = offset + progressBarWidth * mProgress;
        float labelWidth = textWidth + getDimenSize(R.dimen.dp12);
        float labelOffset = labelWidth/2f;
        float tipHeight = getDimenSize(R.dimen.dp20);

        // The bar's left edge is (width - w)/2 and the fill end is that plus w * progress, so
        // solving for w gives (2 * progressX - width) / (2 * progress - 1). Example: width 300,
        // bar 280, progress 0 and label 40 give progressX 10; it moves to 20 and w becomes (40 -
        // 300) / -1 = 260, so the bar starts at 20.
        if(progressX - labelOffset < 0){
            //向右移动长度
            progressX += labelOffset - progressX;
            progressBarWidth = (progressX * 2 - width)/(mProgress * 2 - 1);
        }

        // Same correction on the right edge: the fill end is pulled back so half the label fits
        // before width, and the bar width is solved again.
        if(progressX + labelOffset > width){
            progressX -= (progressX + labelOffset) - width;
            progressBarWidth = (progressX * 2 - width)/(mProgress * 2 - 1);
        }

        mPaint.setColor(Color.parseColor("#80FFFFFF"));
        mPaint.setStyle(Paint.Style.FILL);
        // Both rectangles share the bottom 4dp strip of the view, so the fill is drawn over the
        // track.
        mRectF.set((width - progressBarWidth)/2,
                height - getDimenSize(R.dimen.dp4),
                (width + progressBarWidth)/2,
                height);
        canvas.drawRoundRect(mRectF, getDimenSize(R.dimen.dp2), getDimenSize(R.dimen.dp2), mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mRectF.set((width - progressBarWidth)/2,
                height - getDimenSize(R.dimen.dp4),
                progressX,
                height
        );
        canvas.drawRoundRect(mRectF, getDimenSize(R.dimen.dp2), getDimenSize(R.dimen.dp2), mPaint);
        //绘制进度条 end

        super.onDraw(canvas);
    }

    private float getDimenSize(int resId){
        return getContext().getResources().getDimension(resId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 设置宽度
         */
        int width = measureDimension((int)getDimenSize(R.dimen.dp280), widthMeasureSpec);
        /**
         * 设置高度
         */
        int height = measureDimension((int) getDimenSize(R.dimen.dp40), heightMeasureSpec);
        /**
         * 最终设置宽度和高度
         */
        setMeasuredDimension(width, height);
    }

    /**
     * 传入一个默认值和onMeasure传递进来的测量值，根据模式得到最终的结果
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the parent's size, AT_MOST takes the smaller of the default and the limit
        // (default 280 with limit 200 gives 200), and UNSPECIFIED keeps the default.
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }
}
