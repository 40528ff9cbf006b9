/*
 * Abstract slider panel. A subclass supplies the layout, which must contain the looked-up ids, and
 * this class wires the plus and minus buttons and the SeekBar. Every progress change recomputes a
 * percentage and a money remark. Progress is an offset from minValue; setMaxMinValue sets the
 * range, and the three setters feed the calculation. With isFormatZero, progress 0 is shown as 不限
 * and getValue reports 0.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;

public abstract class MySeekBar extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    protected TextView tv_value;
    protected TextView tv_describe;
    protected TextView tv_change_remark;
    protected TextView tv_min;
    protected TextView tv_max;
    protected SeekBar sb_progress;
    protected View bt_sub;
    protected View bt_add;

    protected Context mContext;
    protected View mView;


    protected double mSingleProfit = 1;
    protected double mAmount = 1;
    protected double mUnitPrice = 1;

    protected int minValue = 0;
    protected int maxValue = 0;

    private boolean isFormatZero = false;


    public MySeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;

        // Called from this constructor, before subclass field initializers run, so an
        // implementation cannot rely on its own fields.
        mView = setContentView();

        tv_value = mView.findViewById(R.id.tv_value);
        tv_describe = mView.findViewById(R.id.tv_describe);
        tv_change_remark = mView.findViewById(R.id.tv_change_remark);

        tv_min = mView.findViewById(R.id.tv_min);
        tv_max = mView.findViewById(R.id.tv_max);
        sb_progress = mView.findViewById(R.id.sb_progress);
        bt_sub = mView.findViewById(R.id.bt_sub);
        bt_add = mView.findViewById(R.id.bt_add);

        bt_add.setOnClickListener(this);
        bt_sub.setOnClickListener(this);
        sb_progress.setOnSeekBarChangeListener(this);

        // When attribute 0 is true, the min and max labels are hidden.
        TypedArray a = mContext.obtainStyledAttributes(attributeSet, R.styleable.MySeeekBar);
        boolean b = a.getBoolean(0, false);
        if (b) {
            tv_max.setVisibility(GONE);
            tv_min.setVisibility(GONE);
        }
        a.recycle();

    }

    protected abstract View setContentView();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_add) {
            // Steps by one within 0 to getMax. setProgress fires onProgressChanged, which
            // refreshes the labels.
            if (sb_progress.getProgress() < sb_progress.getMax()) {
                sb_progress.setProgress(sb_progress.getProgress() + 1);
            }
        } else if (id == R.id.bt_sub) {
            if (sb_progress.getProgress() > 0) {
                sb_progress.setProgress(sb_progress.getProgress() - 1);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        calculateProfitAndLoss();
    }

    public void calculateProfitAndLoss() {

        // Example: unit price 100 and single profit 2 give 50 through ArithUtil.div. A value of 5
        // gives 0.1, rounded to 4 places and times 100, so 10 before formatting. With amount 3 the
        // remark is 5 × 6 = 30.
        if (getProgress() == 0 && isFormatZero) {
            tv_value.setText("不限");
            tv_change_remark.setVisibility(GONE);
        } else {
            int value = getProgress() + minValue;
            double i = ArithUtil.div(mUnitPrice, mSingleProfit);
            double percent = ArithUtil.div(value, i);
            percent = ArithUtil.round(percent, 4);
            percent = ArithUtil.mul(percent, 100);
            tv_value.setText(FormatUtil.formatDouble2(percent) + "%");

            tv_change_remark.setVisibility(VISIBLE);
            i = ArithUtil.mul(value, mSingleProfit * mAmount);
            tv_change_remark.setText("(" + value + "点 " + FormatUtil.formatDouble2(i) + "元)");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Buttons are disabled during a drag and re-enabled on release, so clicks cannot change
        // progress mid-drag.
        bt_sub.setEnabled(false);
        bt_add.setEnabled(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        bt_add.setEnabled(true);
        bt_sub.setEnabled(true);
    }

    public void setMaxMinValue(int max, int min, boolean isFormatZero) {

        // Negative bounds are floored at 0 for the fields. setMax uses the raw max minus the
        // floored min, for example max 50 and min 10 give progress 0 to 40 for values 10 to 50.
        // The labels show the raw numbers.
        minValue = min < 0 ? 0 : min;
        maxValue = max < 0 ? 0 : max;
        this.isFormatZero = isFormatZero;
        sb_progress.setMax(max - minValue);
        tv_max.setText(max + "点");

        if (!isFormatZero) {
            tv_min.setText(min + "点");
        } else {
            tv_min.setText("不限");
        }
    }

    public void setTitleColor(int color) {
        tv_describe.setTextColor(color);
    }

    public void setValue(int value) {
        // Converts a value to progress, so with min 10 a value of 13 becomes progress 3. SeekBar
        // clamps out-of-range progress.
        sb_progress.setProgress(value - minValue);
    }

    public int getValue() {
        // At progress 0 with isFormatZero this returns 0 instead of minValue.
        if (sb_progress.getProgress() == 0 && isFormatZero) {
            return 0;
        } else {
            return sb_progress.getProgress() + minValue;
        }
    }

    public int getProgress() {
        return sb_progress.getProgress();
    }


    /**
     * These setters do not recalculate; call calculateProfitAndLoss afterwards to refresh the
     * display.
     */
    public void setSingleProfit(double v) {
        mSingleProfit = v;
    }

    public void setAmount(int v) {
        mAmount = v;
    }

    public void setUnitPrice(double value) {
        mUnitPrice = value;
    }
}
