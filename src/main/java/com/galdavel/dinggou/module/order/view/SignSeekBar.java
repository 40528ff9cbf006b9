/*
 * Draws a read-only price bar from mMin to mMax: a grey track, a coloured segment between the
 * order price and the current price, and a dot for each. The current price and its points appear
 * above the bar, the order price below it. Values arrive only through ConfigBuilder, which copies
 * the current settings, lets the caller change some of them, writes them all back in build and
 * then redraws. onMeasure sizes the height for one text line on each side of the dots. onDraw maps
 * prices to x with fraction and places the labels with drawLabel, and all of them share one Paint.
 */
package com.galdavel.dinggou.module.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;

import java.text.NumberFormat;

/**
 * 跟单止损价到止盈价的进度条(只读): 下方标出订购价, 上方标出当前价及浮动点
 */
public class SignSeekBar extends View {

    private float mMin;//止损价, 左端
    private float mMax;//止盈价, 右端
    private float mStartProgress;//订购价
    private float mProgress;//当前价
    /**
     * Defaults to 1, so points equal the raw price difference until the builder sets another
     * factor.
     */
    private int mMultiple = 1;
    private boolean isUp = true;//买涨
    private boolean isReverse;
    /**
     * Empty by default, so a label begins directly with the formatted number.
     */
    private String mTopUnit = "";
    private String mUnit = "";
    private NumberFormat mFormat = NumberFormat.getInstance();

    /**
     * One paint serves the track, the dots and the text; each drawing step sets its own colour
     * first, so no colour carries over from the step before.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;
    private float mTrackHeight;
    private float mRadius;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11 sp, so the labels follow the user's font-size setting.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        mTrackHeight = dp(3);
        mRadius = dp(5);
        mPaint.setTextSize(mTextSize);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Height covers a text line above and below the dots, the dot diameter and a 4 dp gap on
        // each side. For example, text 15 px, radius 15 px and 8 dp as 24 px give 84 px plus
        // padding; the width takes whatever the parent offers.
        int height = (int) Math.ceil(2 * textHeight + 2 * mRadius + dp(8)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * 价格在条上的位置(0..1), 超出止损/止盈的按两端算
     */
    private float fraction(float value) {
        // Equal ends would divide by zero, so both dots then sit at the left end.
        if (mMax == mMin) {
            return 0;
        }
        // With min 90 and max 110, 105 gives 0.75, 120 clamps to 1 and 80 to 0. When min is above
        // max (reverse), the negative divisor still maps min to 0 and max to 1.
        float f = (value - mMin) / (mMax - mMin);
        return Math.max(0, Math.min(1, f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Both ends are inset by the dot radius so a dot at either end is not clipped.
        float left = getPaddingLeft() + mRadius;
        float right = getWidth() - getPaddingRight() - mRadius;
        // The track centre sits below the top padding, one text line, a 4 dp gap and the dot
        // radius, matching the height measured in onMeasure.
        float centerY = getPaddingTop() + textHeight + dp(4) + mRadius;
        float startX = left + (right - left) * fraction(mStartProgress);
        float progressX = left + (right - left) * fraction(mProgress);

        // 浮动点: 买涨时价格上升为盈, 买跌时相反
        float points = (mProgress - mStartProgress) * mMultiple * (isUp ? 1 : -1);
        // For example, with order price 100, current price 103 and multiple 10, buy-up gives +30
        // (red) and buy-down gives -30 (green); zero counts as a gain.
        int color = ContextCompat.getColor(getContext(), points >= 0 ? R.color.buy_red : R.color.buy_green);

        mPaint.setStrokeWidth(mTrackHeight);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_gray_04));
        // The grey full track is drawn first, then the coloured segment over it; startX may lie
        // right of progressX, which drawLine accepts.
        canvas.drawLine(left, centerY, right, centerY, mPaint);
        mPaint.setColor(color);
        canvas.drawLine(startX, centerY, progressX, centerY, mPaint);

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_gray_16));
        // The order dot is drawn first and smaller, so the current dot stays on top when the two
        // overlap.
        canvas.drawCircle(startX, centerY, mRadius * 0.8f, mPaint);
        mPaint.setColor(color);
        canvas.drawCircle(progressX, centerY, mRadius, mPaint);

        // The sign is added by hand and only the magnitude is formatted, so the format never adds
        // its own minus.
        String pointText = (points >= 0 ? "+" : "-") + mFormat.format(Math.abs(points)) + "点";
        // This baseline puts the text's descent 4 dp above the current dot.
        drawLabel(canvas, mTopUnit + mFormat.format(mProgress) + " " + pointText, progressX,
                centerY - mRadius - dp(4) - fm.descent, color);
        // This baseline puts the text's ascent 4 dp below the order dot.
        drawLabel(canvas, mUnit + mFormat.format(mStartProgress), startX,
                centerY + mRadius + dp(4) - fm.ascent, ContextCompat.getColor(getContext(), R.color.color_gray_16));
    }

    /**
     * 标签以x为中心, 超出左右边界的靠边显示
     */
    private void drawLabel(Canvas canvas, String text, float x, float baseline, int color) {
        mPaint.setColor(color);
        float width = mPaint.measureText(text);
        float textLeft = x - width / 2;
        // The right bound is applied before the left one, so a label wider than the content starts
        // at the left padding. For example, with width 300, no padding and text 80 wide at x 290,
        // the left edge of 250 becomes 220.
        textLeft = Math.min(textLeft, getWidth() - getPaddingRight() - width);
        textLeft = Math.max(textLeft, getPaddingLeft());
        canvas.drawText(text, textLeft, baseline, mPaint);
    }

    /**
     * Starts as a copy of the view's current settings, so a chain that sets only progress leaves
     * the rest as they were; nothing reaches the view until build.
     */
    public class ConfigBuilder {
        private float min = mMin;
        private float max = mMax;
        private float startProgress = mStartProgress;
        private float progress = mProgress;
        private int multiple = mMultiple;
        private boolean up = isUp;
        private boolean reverse = isReverse;
        private String topUnit = mTopUnit;
        private String unit = mUnit;
        private NumberFormat format = mFormat;

        /**
         * 当前价标签的前缀
         */
        public ConfigBuilder setTopUnit(String topUnit) {
            this.topUnit = topUnit;
            return this;
        }

        /**
         * 订购价标签的前缀
         */
        public ConfigBuilder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        /**
         * 允许min大于max(买跌单的止损价高于止盈价), 条仍从min画到max; 否则大小颠倒时交换
         */
        public ConfigBuilder reverse() {
            this.reverse = true;
            return this;
        }

        public ConfigBuilder format(NumberFormat format) {
            this.format = format;
            return this;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder startProgress(float startProgress) {
            this.startProgress = startProgress;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /**
         * 价格差换算为点数的倍数
         */
        public ConfigBuilder multiple(int multiple) {
            this.multiple = multiple;
            return this;
        }

        /**
         * true 买涨; false 买跌
         */
        public ConfigBuilder tradeType(boolean up) {
            this.up = up;
            return this;
        }

        public void build() {
            isReverse = reverse;
            // For example, min 110 and max 90 without reverse become mMin 90 and mMax 110; with
            // reverse they stay as given.
            if (!reverse && min > max) {
                mMin = max;
                mMax = min;
            } else {
                mMin = min;
                mMax = max;
            }
            mStartProgress = startProgress;
            mProgress = progress;
            mMultiple = multiple;
            isUp = up;
            mTopUnit = topUnit;
            mUnit = unit;
            mFormat = format;
            // Only a redraw is requested, since the measured height does not depend on these
            // values.
            invalidate();
        }
    }
}
