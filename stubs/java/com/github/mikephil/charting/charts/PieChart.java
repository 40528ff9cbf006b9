/*
 * Stand-in for MPAndroidChart 3.0.3's PieChart: the slices of the set clockwise from the rotation
 * angle, each in its colour with the slice space left between them, a hole in the hole colour
 * ringed by a lighter transparent circle, the slice labels and the centre text. It does not
 * animate, turn or take taps; those settings are only kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {

    // Set up in init(), which runs before this class's field initialisers would.
    private float mHoleRadiusPercent;
    private float mTransparentCircleRadiusPercent;
    private float mRotationAngle;
    private boolean mRotationEnabled;
    private boolean mDrawEntryLabels;
    private boolean mDrawCenterText;
    private CharSequence mCenterText;
    private Paint mSlicePaint;
    private Paint mHolePaint;
    private Paint mCenterTextPaint;
    private Paint mEntryLabelPaint;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mHoleRadiusPercent = 50f;
        mTransparentCircleRadiusPercent = 55f;
        mRotationAngle = 270f;
        mRotationEnabled = true;
        mDrawEntryLabels = true;
        mDrawCenterText = true;
        mCenterText = "";
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    @Override
    protected void calculateOffsets() {
        mViewPortHandler.restrainViewPort(getExtraLeftOffset(), 0f, getExtraRightOffset(), 0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        // This stub draws no entry values and does not push a highlighted slice outward, both of
        // which MPAndroidChart draws.
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        float angle = mRotationAngle;
        float gapAngle = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            mSlicePaint.setColor(set.getColor(i));
            float drawn = set.getEntryCount() > 1 ? Math.max(0f, sweep - gapAngle) : sweep;
            canvas.drawArc(circle, angle + (sweep - drawn) / 2f, drawn, true, mSlicePaint);
            if (mDrawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float labelRadius = radius * (1f + mHoleRadiusPercent / 100f) / 2f;
                canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * labelRadius,
                        cy + (float) Math.sin(mid) * labelRadius, mEntryLabelPaint);
            }
            angle += sweep;
        }

        if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
            int holeColor = mHolePaint.getColor();
            mHolePaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mHolePaint);
            mHolePaint.setColor(holeColor);
        }
        canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mHolePaint);

        if (mDrawCenterText && mCenterText != null) {
            String[] lines = mCenterText.toString().split("\n");
            Paint.FontMetrics fm = mCenterTextPaint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent;
            float y = cy - lineHeight * lines.length / 2f - fm.ascent;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
    }

    /** Percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** Percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHoleColor(int color) {
        mHolePaint.setColor(color);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** The text is drawn plainly: its styling spans are not applied. */
    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    /** Draws the chart at once; this stand-in does not animate. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }
}
