/*
 * Builds its amount buttons in code, so the layout needs no children, and turns each check change
 * into an int amount for the listener. init() selects the first amount, and setDark and
 * setBackgroundStyle restyle every button at once.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;

/**
 * Row of amount choices (number of trade units); the checked amount goes to the listener.
 */
public class AmountGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    /**
     * Each value becomes one button, in this order, and is stored as that button's tag; index 0 is
     * what init() selects.
     */
    private static final int[] AMOUNTS = {1, 2, 3, 5, 10};

    private AmountGroupListener mListener;

    public AmountGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int amount : AMOUNTS) {
            RadioButton button = new RadioButton(context);
            // RadioGroup tracks and checks buttons by id, so every button needs a unique one.
            button.setId(View.generateViewId());
            button.setTag(amount);
            // No radio circle is drawn, so the selector background alone shows the checked state.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(String.valueOf(amount));
            button.setBackgroundResource(R.drawable.radio_red_selector);
            // A width of 0 with weight 1 gives every button an equal share of the row.
            LayoutParams params = new LayoutParams(0, height, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(button, params);
        }
        setDark(false);
        setOnCheckedChangeListener(this);
    }

    public void setAmountGroupListener(AmountGroupListener listener) {
        mListener = listener;
    }

    /**
     * Back to the smallest amount, reported to the listener.
     */
    public void init() {
        // check() ignores an id that is already checked, so clearing first makes the listener hear
        // the first amount even when it was already selected. The clear itself arrives as NO_ID
        // and is dropped.
        clearCheck();
        check(getChildAt(0).getId());
    }

    public void setBackgroundStyle(int drawableRes) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(drawableRes);
        }
    }

    public void setDark(boolean dark) {
        ColorStateList colors = dark
                ? ContextCompat.getColorStateList(getContext(), R.color.radio_textcolor_white_gray_selector)
                : new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.text_main)});
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setTextColor(colors);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == View.NO_ID || mListener == null) {
            return;
        }
        // The tag is the boxed amount set in the constructor, unboxed here.
        mListener.onCheckedAmount((Integer) findViewById(checkedId).getTag());
    }

    public interface AmountGroupListener {
        void onCheckedAmount(int amount);
    }
}
