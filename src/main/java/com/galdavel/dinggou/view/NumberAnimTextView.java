/*
 * Shows a number that counts from a start value to an end value, with an optional prefix and
 * suffix around it. setNumberString stores both strings, and if checkNumString accepts them,
 * start() runs a ValueAnimator whose BigDecimalEvaluator steps between them while format() renders
 * each frame with thousands grouping and as many decimals as the inputs carry. Strings it rejects
 * are shown as given. Duration and the animation switch are read when a number is set, and prefix
 * and suffix on every text update, so the setters must be called before setNumberString to affect
 * that run.
 */
package com.galdavel.dinggou.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberAnimTextView extends AppCompatTextView {

    private String mNumStart = "0";//开始数字
    private String mNumEnd;//结束数字
    private long mDuration = 500L;//时长 默认500
    private String mPrefixString = "";//前缀
    private String mPostfixString = "";//后缀
    private boolean mIsEnableAnim = true;
    /**
     * Set by checkNumString and read by format(). It is true only when both strings are plain
     * integers, which selects a pattern with no decimal places.
     */
    private boolean isInt;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberString(String numEnd) {
        setNumberString("0", numEnd);
    }

    public void setNumberString(String numStart, String numEnd) {
        this.mNumStart = numStart;
        this.mNumEnd = numEnd;
        // Both fields are stored before the check, so format() later reads the decimals of these
        // strings. Example: ("0", "12.50") animates, while ("3", "12.5") fails because an integer
        // start is accepted only as "0", so "12.5" is shown verbatim.
        if (checkNumString(numStart, numEnd)) {
            start();
        }else{
            setText(mPrefixString + numEnd + mPostfixString);
        }
    }

    public void setEnableAnim(boolean enableAnim) {
        mIsEnableAnim = enableAnim;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setPrefixString(String prefixString) {
        this.mPrefixString = prefixString;
    }

    public void setPostfixString(String postfixString) {
        this.mPostfixString = postfixString;
    }


    /**
     * 检查数字字符串
     */
    private boolean checkNumString(String numStart, String numEnd) {
        // Both strings must match "-?\d+", so an integer needs at least one digit; a null
        // argument throws here.
        isInt = numEnd.matches("-?\\d+") && numStart.matches("-?\\d+");
        if (isInt) {
            return true;
        } else if ("0".equals(numStart) && numEnd.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")) {
            return true;
        } else if (numEnd.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") && numStart.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")) {
            return true;
        }
        return false;
    }

    private void start() {
        // With animation off, the end value is formatted once, with the same rules as the animated
        // frames.
        if (!mIsEnableAnim) {
            setText(mPrefixString + format(new BigDecimal(mNumEnd)) + mPostfixString);
            return;
        }

        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(mNumStart), new BigDecimal(mNumEnd));
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                setText(mPrefixString + format(value) + mPostfixString);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The last text is the end string exactly as passed, not the formatted value.
                setText(mPrefixString + mNumEnd + mPostfixString);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also fires onAnimationEnd, so a detached view is left showing the end value.
        if (animator != null) {
            animator.cancel();
        }
    }

    private static class BigDecimalEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal start = (BigDecimal) startValue;
            BigDecimal end = (BigDecimal) endValue;
            // Linear blend start + (end − start) × fraction, where the interpolator has already
            // shaped fraction. Example: 0 to 100 at fraction 0.25 gives 25.
            return end.subtract(start).multiply(new BigDecimal(fraction)).add(start);
        }
    }

    private String format(BigDecimal value) {
        StringBuilder pattern = new StringBuilder();
        if (isInt) {
            pattern.append("#,###");
        } else {
            int decimal = 0;//显示小数位数
            // Decimal places come from whichever string splits into more parts; if both have a
            // fraction, the end's wins. Example: start "0", end "12.50" gives 2 places and the
            // pattern "#,##0.00". "5." splits into one part, so it shows no decimals.
            String[] start = mNumStart.split("\\.");
            String[] end = mNumEnd.split("\\.");
            if (start.length > end.length) {
                end = start;
            }

            if (end.length > 1 && end[1] != null) {
                decimal = end[1].length();
            }

            pattern.append("#,##0");
            if (decimal > 0) {
                pattern.append(".");
                for (int i = 0; i < decimal; i++) {
                    pattern.append("0");
                }
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        return decimalFormat.format(value);
    }
}
