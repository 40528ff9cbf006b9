/*
 * Text view that shows an amount behind a currency prefix, with the prefix coloured and its first
 * character drawn at its own size. init loads a font from assets and reads the text, prefix,
 * colour and size from the layout attributes. It then passes the text through setText(String),
 * which builds the styled string.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;

public class MoneyTextView extends AppCompatTextView {
    /**
     * Replaced in init by the prefix attribute, or set back to this same sign when that attribute
     * is empty.
     */
    private String prefix = "￥";
    private int prefixColor;
    private int preSize;
    public MoneyTextView(Context context) {
        super(context);
        init(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public MoneyTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr);
    }

    private void init(Context context, AttributeSet attr){
        // Skipped when isInEditMode is true, that is, in the layout editor preview.
        if(!isInEditMode()){
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "din.ttf");
            setTypeface(typeface);
        }
        // Attributes are read by index: 0 text, 1 prefix, 2 prefix colour, 3 prefix size in dp
        // with 12 as the default.
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.MoneyTextView);
        prefix = typedArray.getString(1);
        prefixColor = typedArray.getInteger(2, ContextCompat.getColor(context, R.color.buy_red));
        preSize = typedArray.getInteger(3, 12);
        String text = typedArray.getString(0);
        if(TextUtils.isEmpty(prefix)){
            prefix = "￥";
        }
        if(TextUtils.isEmpty(text)){
            text = "";
        }
        typedArray.recycle();
        setText(text);
    }

    /**
     * Only String arguments reach this overload; any other CharSequence goes to TextView's own
     * setText and gets no prefix. Example: prefix "￥" and text "12.50" give "￥12.50", with "￥" at
     * preSize dp and in prefixColor.
     */
    public void setText(String text){
        SpannableString spannableString = new SpannableString(prefix + text);
        // The size span covers only the first character while the colour span covers the whole
        // prefix, so a longer prefix is fully coloured but only its first character is resized.
        spannableString.setSpan(new AbsoluteSizeSpan(preSize, true), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//字体
        spannableString.setSpan(new ForegroundColorSpan(prefixColor), 0, prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
        setText(spannableString);
    }
}
