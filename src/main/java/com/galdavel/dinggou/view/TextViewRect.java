/*
 * Text view whose own text paint carries a horizontal gradient that slides across the text in a
 * loop. onSizeChanged builds the gradient and matrix the first time a non-zero width is known, and
 * onDraw then shifts the gradient each frame and schedules the next frame itself.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvolin.model.FormatUtil;

public class TextViewRect extends AppCompatTextView {
    Paint mPaint1;
    Paint mPaint2;
    Matrix matrix;
    LinearGradient mLineraGradient;
    int mTranslate;
    int mViewWidth ;

    public TextViewRect(Context context) {
        super(context);
    }

    public TextViewRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewRect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(null != matrix){
            // Each frame moves the gradient by a fifth of the width and wraps past twice the width
            // back to minus the width; for a 500px view it steps 0, 100, … 1000, then 1100 wraps
            // to -500.
            mTranslate += mViewWidth/5;
            if(mTranslate >  2 * mViewWidth){
                mTranslate = -mViewWidth;
            }
            matrix.setTranslate(mTranslate, 0);
            mLineraGradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(mViewWidth ==0 ){
            mViewWidth = getMeasuredWidth();
            if(mViewWidth > 0){
                mPaint1 = getPaint();
                mLineraGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff},
                        null, Shader.TileMode.CLAMP);
                mPaint1.setShader(mLineraGradient);
                mPaint1.setTextSize(FormatUtil.sp2px(getContext(),13));
                // Created last because onDraw treats a non-null matrix as the sign that the
                // gradient exists.
                matrix = new Matrix();
            }
        }
    }
}
