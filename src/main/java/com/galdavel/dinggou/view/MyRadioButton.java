/*
 * Radio button whose text becomes a spannable with a leading bold, coloured, resized part,
 * configured from the MyRadioButton attributes. The styled part is the first mBigLength
 * characters, or, when that is 0 or less, all but the last mSmallLength characters. The setters
 * re-run setContent on the current text.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.galdavel.dinggou.R;

public class MyRadioButton extends AppCompatRadioButton {
    private int mSmallLength;
    private int mBigLength;
    private float mBigSize;
    private int mBigColor;

    public MyRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyRadioButton);
        // Indices: 0 colour (default white), 1 big length, 2 big size, 3 small length.
        mSmallLength = typedArray.getInt(3, 0);
        mBigLength = typedArray.getInt(1, 0);
        mBigSize = typedArray.getDimension(2, 0);
        mBigColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
        // Styling is applied only through setContent. A plain setText call afterwards shows
        // unstyled text, since setText is not overridden.
        setContent(getText());
    }

    public void setBigColor(int color) {
        mBigColor = color;
        setContent(getText());
    }

    public void setBigLength(int bigLength) {
        mBigLength = bigLength;
        setContent(getText());
    }

    public void setContent(CharSequence text) {
        // When the current text is already spanned, the builder copies its existing spans as well.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The big length end is not clamped, so it must not exceed the text length.
        if (mBigLength > 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mBigColor), 0, mBigLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // getDimension yields pixels and the int cast truncates, so 20.7 becomes 20;
            // AbsoluteSizeSpan's int form takes pixels.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) mBigSize), 0, mBigLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, mBigLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Example: "12.5元" has length 5, and with small length 1 the range 0 to 4 is styled.
            // Math.max stops a negative end when the small length exceeds the text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mBigColor), 0, Math.max(0, text.length() - mSmallLength), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) mBigSize), 0, Math.max(0, text.length() - mSmallLength), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.max(0, text.length() - mSmallLength), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(spannableStringBuilder);
    }
}
