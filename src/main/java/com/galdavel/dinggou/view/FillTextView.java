/*
 * Sizes and draws the view's text to the tight pixel box of its glyphs instead of the line
 * metrics, so no font padding surrounds it. Both onMeasure and onDraw refresh mBounds through
 * calculateTextParams before using it.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按文字实际边界测量和绘制的TextView
 * 
 */
public class FillTextView extends TextView {

  /**
   * Private paint that takes only the view's text size. Its color is set at each draw.
   */
  private final Paint mPaint = new Paint();
  /**
   * Glyph box from getTextBounds, relative to the baseline origin, so top is usually negative.
   * Shared scratch state, rewritten on every measure and draw.
   */
  private final Rect mBounds = new Rect();

  public FillTextView(Context context) {
    super(context);
  }

  public FillTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FillTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public FillTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    String str = calculateTextParams();

    final int left = mBounds.left; // 原始文字局左坐标
    final int bottom = mBounds.bottom; // 原始文字局底坐标
    mBounds.offset(-mBounds.left, -mBounds.top); // 重置文字局坐标到(0,0)

    mPaint.setAntiAlias(true);
    mPaint.setColor(getCurrentTextColor());
    // Shifting x by -left puts the leftmost glyph edge at 0, and the shifted bottom minus the old
    // bottom equals -top. For example, bounds (2,-20,50,5) become height 25, so the text draws at
    // (-2, 20).
    canvas.drawText(str, -left, mBounds.bottom - bottom, mPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    calculateTextParams();
    // Width right-left and height bottom-top replace whatever super measured, ignoring padding and
    // the measure specs.
    setMeasuredDimension(mBounds.right - mBounds.left, -mBounds.top + mBounds.bottom);
  }

  private String calculateTextParams() {
    String str = getText().toString(); // 当前要显示的文字
    final int len = str.length(); // 文字长度
    mPaint.setTextSize(getTextSize()); // 使用当前TextView的字体大小
    mPaint.getTextBounds(str, 0, len, mBounds); // 获得当前画笔绘制文字的边界范围
    // Empty text gets zero width.
    if (len == 0) {
      mBounds.right = mBounds.left;
    }

    return str;
  }
}
