/*
 * Hosts a candlestick chart, a linked indicator bar chart and a line chart, with radio groups that
 * choose the period, the main-chart overlay and the sub-chart indicator, and refreshes data on a
 * repeating timer. A period change sets mTimeType and a poll interval, then restarts the timer.
 * Each tick asks MyChartListener for data through one shared callback, which routes results to
 * setLineData or setKData. Those drop results whose period no longer matches mTimeType and cache
 * candles per period in kMap, so overlay and indicator switches redraw without a fetch. init must
 * run before the colour, orientation and timer methods, since they all use the views it finds.
 */
package com.zc.mychart.chart;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.ProGroupBean;
import com.zc.mychart.R;
import com.zc.mychart.model.KTimeType;
import com.zc.mychart.model.KTrainRect;
import com.zc.mychart.model.KViewMode;
import com.zc.mychart.model.LineType;
import com.zc.mychart.utils.MyTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyKView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {

    /**
     * The portrait groups (time, k, bar, min time) drive the charts through the shared listener;
     * the horizontal and right groups only forward their checks to the matching portrait button.
     */
    private RadioGroup rg_time_type, rg_k_type, rg_bar_type, rg_time_type_horizontal, rg_k_type_right, rg_bar_type_right,
            rg_min_time_type;

    private View view_bottom_line, rl_parent, rl_loading, rl_right, view_line1, view_center;
    private View mRootView;

    private MyKChart mKChart;
    private MyBarChart mBarChart;
    private MyLineChart mLineChart;


    /**
     * Candle cache keyed by period, written by setKData and refreshKData and read by checkKRadio
     * and checkBarRadio; a failed fetch stores null for that period.
     */
    private Map<KTimeType, List<CandleEntry>> kMap = new HashMap<>();
    /**
     * Current period; any callback result for a different period is ignored. Training mode
     * switches it to MIN5 in init.
     */
    private KTimeType mTimeType = KTimeType.MIN1;
    private LineType mKlineType = LineType.SMA;
    private LineType mBarLineType = LineType.MACD;
    /**
     * Built once by getCheckedChangeListener and shared by all four portrait groups.
     */
    private RadioGroup.OnCheckedChangeListener changeListener;
    /**
     * Poll interval in milliseconds, 30 s until showChart replaces it; a new value only takes
     * effect when startTimer builds the next timer.
     */
    private long mCountDownInterval = 30 * 1000L;

    private MyTimer myTimer;

    /**
     * Supplies data and handles cover clicks; the timer checks it for null, the click handlers do
     * not, so init must set it before the covers can be clicked.
     */
    private MyChartListener myChartListener;

    /**
     * Created lazily and reused for every tick, so all responses go through the same routing.
     */
    private MyChartCallBack myChartCallBack;

    private RadioButton rb_hjgd_right, rb_mmxh_right, rbm_1_min, rbm_5_day, rbm_1_month;

    private View rl_mmxh_cover, rl_hjgd_cover;

    /**
     * True from ACTION_DOWN or ACTION_MOVE on the line chart until ACTION_UP; read through
     * getLinearChartTouch.
     */
    private boolean mLinearChartToucher = false;

    /**
     * Chooses training behaviour: fixed 5-minute period, hidden HJGD and MMXH right buttons,
     * hidden landscape period bar, and background rects in setMKChartBgColor.
     */
    private KViewMode mKlineMode = KViewMode.MODE_KLINE;

    private Context mContext;

    //是否是浅色背景
    private boolean isLight = true;

    private int multiple = 1000;

    /**
     * Filled by setLightBg or setDarkBg and painted by setColors; radioTextColor and rightBorder
     * hold resource ids, the others resolved colour values.
     */
    private int radioTopBgColor, radioBottomBgColor, bgColor, textColor, radioTextColor,rightBorder;

    private int lineColor;

    private List<Entry> min1Entries;


    /**
     * Inflates k_view and attaches it to this layout; no child view is looked up until init calls
     * findViews.
     */
    public MyKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.k_view, this, true);


    }

    /**
     * findViews must run first because every later step dereferences the found views, and
     * setOffset reads viewport offsets only after initView has set the charts up. Polling does not
     * start here; onResume starts it.
     */
    public void init(MyChartListener listener, KViewMode mode) {

        myChartListener = listener;
        mKlineMode = mode;

        findViews();
        setListeners();
        initView();
        setOffset();
        loading();

        // Forces the 5-minute period without checking a radio button, so no fetch or timer restart
        // follows from this change.
        if (mKlineMode == KViewMode.MODE_TRAIN) {
            mTimeType = KTimeType.MIN5;
            rb_hjgd_right.setVisibility(GONE);
            rb_mmxh_right.setVisibility(GONE);
        }


    }

    /**
     * startTimer stops any running timer first, so repeated resumes never leave two timers
     * polling.
     */
    public void onResume() {
        startTimer();
    }

    public void onPause() {
        stopTimer();
    }

    /**
     * 设置横竖屏方向
     *
     * @param isVertical
     */
    public void setOrientation(boolean isVertical) {
        // Only toggles which radio groups are visible and rescales the line chart; chart data
        // stays as it is.
        if (isVertical) {
            turnToVertical();
        } else {
            turnToHorizontal();
        }
    }

    /**
     * 设置白色背景
     */

    public void setLightBg() {

        isLight = true;
        radioTopBgColor = ContextCompat.getColor(mContext, R.color.mychart_white);
        radioBottomBgColor = ContextCompat.getColor(mContext, R.color.mychart_white_background);
        bgColor = ContextCompat.getColor(mContext, R.color.mychart_white_background);
        textColor = ContextCompat.getColor(mContext, R.color.mychart_text_main);
        radioTextColor = R.drawable.text_color_red_gray_selector;
        lineColor=ContextCompat.getColor(mContext,R.color.mychart_gray_k_line);
        rightBorder=R.drawable.border_gray_k_line;
        setColors();
        mLineChart.setLightBg();
        mKChart.setLightBg();
        mBarChart.setLightBg();
        rl_mmxh_cover.setBackgroundResource(R.drawable.img_mmxh_white_bg);
        rl_hjgd_cover.setBackgroundResource(R.drawable.img_hjgd_white_bg);
        rbm_5_day.setBackgroundResource(R.drawable.radio_min_type_selector);
        rbm_1_month.setBackgroundResource(R.drawable.radio_min_type_selector);
        rbm_1_min.setBackgroundResource(R.drawable.radio_min_type_selector);
    }

    /**
     * 设置黑色背景
     */
    public void setDarkBg() {

        isLight = false;
        radioTopBgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        radioBottomBgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        bgColor = ContextCompat.getColor(mContext, R.color.mychart_background);
        textColor = ContextCompat.getColor(mContext, R.color.mychart_white);
        radioTextColor = R.drawable.text_color_red_white_selector;
        lineColor=ContextCompat.getColor(mContext,R.color.mychart_k_line);
        rightBorder=R.drawable.border_k_line;
        setColors();
        mLineChart.setDarkBg();
        // Unlike the light variant, the candle and bar charts receive the view mode here.
        mKChart.setDarkBg(mKlineMode);
        mBarChart.setDarkBg(mKlineMode);
        rl_mmxh_cover.setBackgroundResource(R.drawable.img_mmxh_black_bg);
        rl_hjgd_cover.setBackgroundResource(R.drawable.img_hjgd_black_bg);

        rbm_5_day.setBackgroundResource(R.drawable.radio_min_type_dark_selector);
        rbm_1_month.setBackgroundResource(R.drawable.radio_min_type_dark_selector);
        rbm_1_min.setBackgroundResource(R.drawable.radio_min_type_dark_selector);

    }

    /**
     * 设置背景颜色
     */
    private void setColors() {

        // The loading overlay and both indicator groups share the plain background, while the two
        // period groups use the top radio colour.
        rl_parent.setBackgroundColor(bgColor);
        rg_k_type.setBackgroundColor(bgColor);
        rg_bar_type.setBackgroundColor(bgColor);
        rl_loading.setBackgroundColor(bgColor);
        rg_time_type.setBackgroundColor(radioTopBgColor);
        rg_time_type_horizontal.setBackgroundColor(radioTopBgColor);
        rl_right.setBackgroundResource(rightBorder);
        view_center.setBackgroundColor(lineColor);
        view_line1.setBackgroundColor(lineColor);
        view_bottom_line.setBackgroundColor(lineColor);

        // The portrait and landscape period groups are walked with the same index i, so the
        // landscape group needs at least as many children as the portrait one.
        int size = rg_time_type.getChildCount();
        for (int i = 0; i < size; i++) {

            ((RadioButton) rg_time_type.getChildAt(i)).setTextColor(textColor);
            ((RadioButton) rg_time_type_horizontal.getChildAt(i)).setTextColor(textColor);

            if (isLight) {
                rg_time_type.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
                rg_time_type_horizontal.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
            } else {
                rg_time_type.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
                rg_time_type_horizontal.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
            }


        }

        //底部的单选按钮
        int size2 = rg_k_type.getChildCount();
        for (int i = 0; i < size2; i++) {
            ((RadioButton) rg_k_type.getChildAt(i)).setTextColor(textColor);
            // The right-side groups get a ColorStateList from the selector resource, so their text
            // colour follows the checked state; the bottom groups get a single plain colour.
            ColorStateList colorStateList2 = ContextCompat.getColorStateList(mContext, radioTextColor);
            ((RadioButton) rg_k_type_right.getChildAt(i)).setTextColor(colorStateList2);

            if (isLight) {
                rg_k_type.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
            } else {
                rg_k_type.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
            }
        }

        //底部副图类型单选按钮
        int size3 = rg_bar_type.getChildCount();
        for (int i = 0; i < size3; i++) {
            ((RadioButton) rg_bar_type.getChildAt(i)).setTextColor(textColor);
            ColorStateList colorStateList = ContextCompat.getColorStateList(mContext, radioTextColor);
            ((RadioButton) rg_bar_type_right.getChildAt(i)).setTextColor(colorStateList);

            if (isLight) {
                rg_bar_type.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
            } else {
                rg_bar_type.getChildAt(i).setBackgroundResource(R.drawable.radio_k_type_selector);
            }


        }

    }


    /**
     * Every view looked up here is used without a null check later, so each id must exist in
     * k_view.
     */
    private void findViews() {

        rl_parent = mRootView.findViewById(R.id.rl_parent);
        view_bottom_line = mRootView.findViewById(R.id.view_bottom_line);
        rl_loading = mRootView.findViewById(R.id.rl_loading);
        rl_right = mRootView.findViewById(R.id.rl_right);
        view_center = mRootView.findViewById(R.id.view_center);
        view_line1 = mRootView.findViewById(R.id.view_line1);

        rg_time_type = (RadioGroup) mRootView.findViewById(R.id.rg_time_type);
        rg_min_time_type = (RadioGroup) mRootView.findViewById(R.id.rg_min_time_type);
        rg_k_type = (RadioGroup) mRootView.findViewById(R.id.rg_k_type);
        rbm_5_day = (RadioButton) mRootView.findViewById(R.id.rbm_5_day);
        rbm_1_min = (RadioButton) mRootView.findViewById(R.id.rbm_1_min);
        rbm_1_month = (RadioButton) mRootView.findViewById(R.id.rbm_1_month);
        rg_bar_type = (RadioGroup) mRootView.findViewById(R.id.rg_bar_type);

        rg_time_type_horizontal = (RadioGroup) mRootView.findViewById(R.id.rg_time_type_horizontal);
        rg_k_type_right = (RadioGroup) mRootView.findViewById(R.id.rg_k_type_right);
        rg_bar_type_right = (RadioGroup) mRootView.findViewById(R.id.rg_bar_type_right);

        rb_hjgd_right = (RadioButton) mRootView.findViewById(R.id.rb_hjgd_right);
        rb_mmxh_right = (RadioButton) mRootView.findViewById(R.id.rb_mmxh_right);

        mKChart = (MyKChart) mRootView.findViewById(R.id.mKChart);
        mBarChart = (MyBarChart) mRootView.findViewById(R.id.mBarChart);
        mLineChart = (MyLineChart) mRootView.findViewById(R.id.mLineChart);

        rl_mmxh_cover = mRootView.findViewById(R.id.rl_mmxh_cover);
        rl_hjgd_cover = mRootView.findViewById(R.id.rl_hjgd_cover);

    }

    private void setListeners() {

        // All portrait groups share one listener that changes chart state; the three landscape
        // groups below use this class's onCheckedChanged, which only mirrors the check onto a
        // portrait button.
        rg_time_type.setOnCheckedChangeListener(getCheckedChangeListener());
        rg_k_type.setOnCheckedChangeListener(getCheckedChangeListener());
        rg_bar_type.setOnCheckedChangeListener(getCheckedChangeListener());
        rg_min_time_type.setOnCheckedChangeListener(getCheckedChangeListener());

        rg_time_type_horizontal.setOnCheckedChangeListener(this);
        rg_k_type_right.setOnCheckedChangeListener(this);
        rg_bar_type_right.setOnCheckedChangeListener(this);

        // Selecting a candle applies the same Highlight to the bar chart, so both charts mark the
        // same x position.
        mKChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                mBarChart.highlightValues(new Highlight[]{h});
            }

            @Override
            public void onNothingSelected() {

                mBarChart.highlightValues(new Highlight[]{null});
            }
        });

        // Both covers make the same listener call; showKBarCoverView decides which one is visible.
        rl_mmxh_cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myChartListener.goImageUrl();
            }
        });

        rl_hjgd_cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myChartListener.goImageUrl();
            }
        });
    }

    private void initView() {

        // Each chart's initView runs before the linking calls that follow.
        mBarChart.initView();
        mKChart.initView();
        mLineChart.initView();

        // The candle chart receives the bar chart and its highlight listener, and its gesture
        // listener is given the bar chart as its linked chart.
        mKChart.setMyBarChart(mBarChart);
        mKChart.setOnHighLightListener(mBarChart.getLightListener());
        mKChart.setOnChartGestureListener(new CoupleChartGestureListener(mKChart, new Chart[]{mBarChart}));
        // Touches on the bar chart are forwarded to the candle chart and consumed by returning
        // true, so the bar chart never handles its own gestures and all panning or zooming goes
        // through the candle chart.
        mBarChart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKChart.dispatchTouchEvent(event);
                return true;
            }
        });
        // Returns false so the line chart still handles the event itself; this listener only
        // records whether a finger is on it.
        mLineChart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mLinearChartToucher = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        mLinearChartToucher = false;
                        break;
                }
                return false;
            }
        });


    }

    /**
     * Lines up the plot areas of the candle and bar charts by adding extra offset to one of them.
     * Offsets are read in pixels and converted to dp because the setExtra offset calls take dp.
     */
    private void setOffset() {

        float lineLeft = mKChart.getViewPortHandler().offsetLeft();
        float barLeft = mBarChart.getViewPortHandler().offsetLeft();
        float rightMin = mKChart.getViewPortHandler().offsetRight();
        float rightMax = mBarChart.getViewPortHandler().offsetRight();

        //设置矫正柱形图的偏移量
        if (barLeft < lineLeft) {
            float leftOffset = Utils.convertPixelsToDp(lineLeft - barLeft);
            mBarChart.setExtraLeftOffset(leftOffset);
        } else {
            float leftOffset = Utils.convertPixelsToDp(barLeft - lineLeft);
            mKChart.setExtraLeftOffset(leftOffset);
        }

        // The chart with the smaller right offset gets the other chart's whole right offset,
        // converted to dp, as its extra right offset; a tie gives the candle chart its own.
        if (rightMax < rightMin) {
            float rightOffset = Utils.convertPixelsToDp(rightMin);
            mBarChart.setExtraRightOffset(rightOffset);
        } else {
            float rightOffset = Utils.convertPixelsToDp(rightMax);
            mKChart.setExtraRightOffset(rightOffset);
        }
    }

    private void startTimer() {
        stopTimer();
        // A Long.MAX_VALUE total keeps the countdown ticking every mCountDownInterval ms for as
        // long as the view runs; mTimeType is read at each tick, so every request asks for the
        // current period.
        myTimer = new MyTimer(Long.MAX_VALUE, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (myChartListener != null) {
                    myChartListener.getKLineData(mTimeType, getCallBack());
                }

            }
        };
        myTimer.start();
    }

    private void stopTimer() {

        if (myTimer != null) {
            myTimer.finishTimer();
            myTimer = null;
        }
    }

    /**
     * onFailed clears the chart that matches the failed period: MIN1 clears the line chart with
     * null entries and zero prices, and every other period, MINI7 and MINI10 included, goes
     * through setKData(null), which also caches null in kMap.
     */
    private MyChartCallBack getCallBack() {

        if (myChartCallBack == null) {
            myChartCallBack = new MyChartCallBack() {
                @Override
                public void onSuccess(List<Entry> entries, double lastClose, double maxPrice, double minPrice, KTimeType type) {
                    setLineData(entries, lastClose, maxPrice, minPrice, type);
                }

                @Override
                public void onSuccess(List<CandleEntry> entries, KTimeType type) {
                    setKData(entries, type);
                }

                @Override
                public void onFailed(KTimeType type) {

                    if (type == KTimeType.MIN1) {
                        setLineData(null, 0, 0, 0, type);
                    } else {
                        setKData(null, type);
                    }
                }
            };
        }

        return myChartCallBack;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.d("ret", "onCheckedChanged");
        if (checkedId == R.id.rb_1_min_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(0)).setChecked(true);
        } else if (checkedId == R.id.rb_1_k_min_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(1)).setChecked(true);
        } else if (checkedId == R.id.rb_5_min_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(2)).setChecked(true);
        } else if (checkedId == R.id.rb_15_min_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(3)).setChecked(true);
        } else if (checkedId == R.id.rb_30_min_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(4)).setChecked(true);
        } else if (checkedId == R.id.rb_60_min_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(5)).setChecked(true);
        } else if (checkedId == R.id.rb_hour_4_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(6)).setChecked(true);
        } else if (checkedId == R.id.rb_day_horizontal) {
            ((RadioButton) rg_time_type.getChildAt(7)).setChecked(true);
        } else if (checkedId == R.id.rb_sma_right) {
            ((RadioButton) rg_k_type.getChildAt(0)).setChecked(true);
        } else if (checkedId == R.id.rb_ema_right) {
            ((RadioButton) rg_k_type.getChildAt(1)).setChecked(true);
        } else if (checkedId == R.id.rb_boll_right) {
            ((RadioButton) rg_k_type.getChildAt(2)).setChecked(true);
        } else if (checkedId == R.id.rb_hjgd_right) {
            ((RadioButton) rg_k_type.getChildAt(3)).setChecked(true);
        } else if (checkedId == R.id.rb_macd_right) {
            ((RadioButton) rg_bar_type.getChildAt(0)).setChecked(true);
        } else if (checkedId == R.id.rb_kdj_right) {
            ((RadioButton) rg_bar_type.getChildAt(1)).setChecked(true);
        } else if (checkedId == R.id.rb_rsi_right) {
            ((RadioButton) rg_bar_type.getChildAt(2)).setChecked(true);
        } else if (checkedId == R.id.rb_mmxh_right) {
            ((RadioButton) rg_bar_type.getChildAt(3)).setChecked(true);
        } else if (checkedId == R.id.rbm_1_min) {
            ((RadioButton) rg_min_time_type.getChildAt(0)).setChecked(true);
        } else if (checkedId == R.id.rbm_5_day) {
            ((RadioButton) rg_min_time_type.getChildAt(1)).setChecked(true);
        } else if (checkedId == R.id.rbm_5_day) {
            ((RadioButton) rg_min_time_type.getChildAt(2)).setChecked(true);
        }
    }

    /**
     * Period buttons call showChart with a poll interval a little shorter than the bar length: 5
     * minutes polls every 4 × 60 × 1000 = 240000 ms, and a day every 20 × 3600 × 1000 = 72000000
     * ms. Overlay and indicator buttons redraw from the cache without a fetch.
     */
    private RadioGroup.OnCheckedChangeListener getCheckedChangeListener() {

        if (changeListener == null) {
            changeListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.rb_1_min) {
                        showChart(KTimeType.MIN1, 40 * 1000L);
                    } else if (checkedId == R.id.rb_1_min_k) {
                        showChart(KTimeType.MIN_1, 50 * 1000L);
                    } else if (checkedId == R.id.rb_5_min) {
                        showChart(KTimeType.MIN5, 4 * 60 * 1000L);
                    } else if (checkedId == R.id.rb_15_min) {
                        showChart(KTimeType.MIN15, 13 * 60 * 1000L);
                    } else if (checkedId == R.id.rb_30_min) {
                        showChart(KTimeType.MIN30, 25 * 60 * 1000L);
                    } else if (checkedId == R.id.rb_60_min) {
                        showChart(KTimeType.HOUR, 50 * 60 * 1000L);
                    } else if (checkedId == R.id.rb_hour_4) {
                        showChart(KTimeType.HOUR4, 3 * 3600 * 1000L);
                    } else if (checkedId == R.id.rb_day) {
                        showChart(KTimeType.DAY, 20 * 3600 * 1000L);
                    } else if (checkedId == R.id.rb_sma) {
                        checkKRadio(LineType.SMA);
                    } else if (checkedId == R.id.rb_ema) {
                        checkKRadio(LineType.EMA);
                    } else if (checkedId == R.id.rb_boll) {
                        checkKRadio(LineType.BOLL);
                    } else if (checkedId == R.id.rb_macd) {
                        checkBarRadio(LineType.MACD);
                    } else if (checkedId == R.id.rb_kdj) {
                        checkBarRadio(LineType.KDJ);
                    } else if (checkedId == R.id.rb_rsi) {
                        checkBarRadio(LineType.RSI);
                    } else if (checkedId == R.id.rb_mmxh) {
                        checkBarRadio(LineType.MMXH);
                    } else if (checkedId == R.id.rb_hjgd) {
                        checkKRadio(LineType.HJGD);

                    } else if (checkedId == R.id.rbm_1_min) {
                        showChart(KTimeType.MIN1, 40 * 1000L);

                    } else if (checkedId == R.id.rbm_5_day) {
                        // MINI7 and MINI10 use an interval of 1000000000 ms, roughly 11.6 days
                        // between ticks.
                        showChart(KTimeType.MINI7, 1000000000L);

                    } else if (checkedId == R.id.rbm_1_month) {
                        showChart(KTimeType.MINI10, 1000000000L);

                    }

                    // Runs after every check change, period changes included, so cover visibility
                    // always reflects the current overlay and indicator.
                    showKBarCoverView();

                }
            };
        }
        return changeListener;
    }

    /**
     * A cover shows only when its paid indicator (HJGD on the candle chart, MMXH on the bar chart)
     * is selected and DataUtils.getKIndexOpen returns false; in every other case both stay hidden.
     */
    private void showKBarCoverView() {
        //K线指标是否已开通
        boolean isBuy = DataUtils.getKIndexOpen(mContext);

        if (mKlineType == LineType.HJGD) {
            if (isBuy) {
                rl_hjgd_cover.setVisibility(View.GONE);
            } else {
                rl_hjgd_cover.setVisibility(View.VISIBLE);
            }
        } else {
            rl_hjgd_cover.setVisibility(View.GONE);
        }

        if (mBarLineType == LineType.MMXH) {
            if (isBuy) {
                rl_mmxh_cover.setVisibility(View.GONE);
            } else {
                rl_mmxh_cover.setVisibility(View.VISIBLE);
            }
        } else {
            rl_mmxh_cover.setVisibility(View.GONE);
        }
    }

    /**
     * Stale-result guard: if the period changed while the request was in flight, the types differ
     * and the result is dropped. The final true is the line chart's reset flag.
     */
    private void setLineData(List<Entry> entries, double lastClose, double maxPrice, double minPrice, KTimeType type) {

        if (mTimeType == type) {
            showLineChart();
            mLineChart.setLineData(entries, lastClose, maxPrice, minPrice, mTimeType, mGroupBean, true);
            cancelLoading();
        }
    }

    /**
     * Same period guard as setLineData, but passes false as the reset flag to the line chart.
     */
    public void setLineDataNoReset(List<Entry> entries, double lastClose, double maxPrice, double minPrice, KTimeType type) {

        if (mTimeType == type) {
            showLineChart();
            mLineChart.setLineData(entries, lastClose, maxPrice, minPrice, mTimeType, mGroupBean, false);
            cancelLoading();
        }

    }

    /**
     * Caches the entries before drawing, so later overlay or indicator switches redraw from kMap.
     * Both charts get the reset flag true.
     */
    private void setKData(List<CandleEntry> entries, KTimeType type) {

        if (type == mTimeType) {
            hideLineChart();
            kMap.put(mTimeType, entries);

            mKChart.setCandleData(mKlineType, entries, true);
            mBarChart.setBarData(mBarLineType, entries, true);

            cancelLoading();

        }


    }

    /**
     * Has no period check: the entries are cached and drawn under whatever mTimeType is current,
     * so the caller must supply data for that period.
     */
    public void refreshKData(List<CandleEntry> entries, boolean isReset) {

        hideLineChart();
        kMap.put(mTimeType, entries);

        mKChart.setCandleData(mKlineType, entries, isReset);
        mBarChart.setBarData(mBarLineType, entries, isReset);

        cancelLoading();
    }

    /**
     * Returns a fresh empty list when the candle chart has no data or zero data sets; otherwise
     * returns what getCandleEntryList returns.
     */
    public List<CandleEntry> getCandleEntries() {

        List<CandleEntry> entries = new ArrayList<>();

        if (mKChart.getCandleData() != null &&
                mKChart.getCandleData().getDataSetCount() > 0) {
            entries = mKChart.getCandleEntryList();
        }

        return entries;
    }


    /**
     * The new interval is used because startTimer builds a new timer right after it is stored.
     */
    private void showChart(KTimeType type, long timer) {
        mTimeType = type;
        mCountDownInterval = timer;
        loading();
        startTimer();
    }


    /**
     * Redraws only the overlay from the cached candles for the current period; that entry is null
     * if the period has not loaded yet or its last fetch failed.
     */
    private void checkKRadio(LineType type) {
        mKlineType = type;
        mKChart.setLineData(mKlineType, kMap.get(mTimeType));
    }

    /**
     * Redraws the indicator from the cache with reset false, so the bar chart receives the flag
     * that means no reset.
     */
    private void checkBarRadio(LineType type) {
        mBarLineType = type;
        mBarChart.setBarData(mBarLineType, kMap.get(mTimeType), false);

    }

    private void cancelLoading() {
        if (rl_loading.getVisibility() == VISIBLE) {
            rl_loading.setVisibility(GONE);
        }
    }

    private void showLineChart() {
        if (mLineChart.getVisibility() == GONE) {
            mLineChart.setVisibility(VISIBLE);
        }
    }

    private void hideLineChart() {
        if (mLineChart.getVisibility() == VISIBLE) {
            mLineChart.setVisibility(GONE);
        }
    }

    /**
     * Only the portrait groups are shown; they already hold the current selection, so no radio
     * sync is needed here.
     */
    private void turnToVertical() {

        rg_time_type.setVisibility(VISIBLE);
        rg_time_type_horizontal.setVisibility(GONE);
        rl_right.setVisibility(GONE);
        rg_k_type.setVisibility(VISIBLE);
        rg_bar_type.setVisibility(VISIBLE);

        mLineChart.calculateScale();
    }

    /**
     * Checks each landscape button from current state. The forward in onCheckedChanged then hits a
     * portrait button that is already checked, and CompoundButton ignores a check that does not
     * change state, so no fetch or timer restart follows. MINI7 and MINI10 have no case here, so
     * the landscape period group is left unchanged.
     */
    private void performCheckRadioButton() {
        //横屏时应该选中相应的RadioButton
        switch (mTimeType) {
            case MIN1:
                ((RadioButton) rg_time_type_horizontal.getChildAt(0)).setChecked(true);
                break;
            case MIN_1:
                ((RadioButton) rg_time_type_horizontal.getChildAt(1)).setChecked(true);
                break;
            case MIN5:
                ((RadioButton) rg_time_type_horizontal.getChildAt(2)).setChecked(true);
                break;
            case MIN15:
                ((RadioButton) rg_time_type_horizontal.getChildAt(3)).setChecked(true);
                break;
            case MIN30:
                ((RadioButton) rg_time_type_horizontal.getChildAt(4)).setChecked(true);
                break;
            case HOUR:
                ((RadioButton) rg_time_type_horizontal.getChildAt(5)).setChecked(true);
                break;
            case HOUR4:
                ((RadioButton) rg_time_type_horizontal.getChildAt(6)).setChecked(true);
                break;
            case DAY:
                ((RadioButton) rg_time_type_horizontal.getChildAt(7)).setChecked(true);
                break;
        }

        //k线的类型
        switch (mKlineType) {

            case SMA:
                ((RadioButton) rg_k_type_right.getChildAt(0)).setChecked(true);
                break;
            case EMA:
                ((RadioButton) rg_k_type_right.getChildAt(1)).setChecked(true);
                break;
            case BOLL:
                ((RadioButton) rg_k_type_right.getChildAt(2)).setChecked(true);
                break;
            case HJGD:
                ((RadioButton) rg_k_type_right.getChildAt(3)).setChecked(true);
                break;
        }
        //柱状图类型
        switch (mBarLineType) {
            case MACD:
                ((RadioButton) rg_bar_type_right.getChildAt(0)).setChecked(true);
                break;
            case KDJ:
                ((RadioButton) rg_bar_type_right.getChildAt(1)).setChecked(true);
                break;
            case RSI:
                ((RadioButton) rg_bar_type_right.getChildAt(2)).setChecked(true);
                break;
            case MMXH:
                ((RadioButton) rg_bar_type_right.getChildAt(3)).setChecked(true);
                break;
        }

    }

    /**
     * The landscape period group is made visible first, then hidden again in training mode, where
     * the period is fixed.
     */
    private void turnToHorizontal() {

        rg_time_type.setVisibility(GONE);
        rg_time_type_horizontal.setVisibility(VISIBLE);
        rl_right.setVisibility(VISIBLE);
        rg_k_type.setVisibility(GONE);
        rg_bar_type.setVisibility(GONE);
        mLineChart.calculateScale();
        //判断K线是否需要隐藏周期
        if (mKlineMode == KViewMode.MODE_TRAIN) {
            rg_time_type_horizontal.setVisibility(View.GONE);
        } else {
            rg_time_type_horizontal.setVisibility(View.VISIBLE);
        }

        // Runs last, after the landscape groups are visible, so their checks match the current
        // chart state.
        performCheckRadioButton();

    }

    public void loading() {
    }

    public boolean getLinearChartTouch() {
        return mLinearChartToucher;
    }

    /**
     * Ignored outside training mode; the rects go straight to the candle chart.
     */
    public void setMKChartBgColor(List<KTrainRect> rects) {

        if (mKlineMode == KViewMode.MODE_TRAIN) {
            mKChart.setBgColor(rects);
        }
    }

    //刷新单位权重
    public void setUnitWeight(double unitWeight) {
        // Both targets are static fields, so the weight changes every MyLineChart and MyKChart
        // instance, not just the charts in this view.
        MyLineChart.mWeight = unitWeight;
        MyKChart.mWeight = unitWeight;
    }


    /**
     * Passed to the line chart on every line data update; it is null until setProGroupBean is
     * called.
     */
    private ProGroupBean mGroupBean;

    public void setProGroupBean(ProGroupBean bean) {
        this.mGroupBean = bean;
    }

}
