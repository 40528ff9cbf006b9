/*
 * Builds each custom control directly, with an AttributeSet made by Robolectric's builder, and
 * checks that each attribute reaches the child view that shows it. It also checks the input
 * behaviour the forms depend on: length limits, the password toggle, the clear button and text
 * reports. Each control is built from the activity, which has AppTheme applied. The runner uses a
 * plain Application, so no app startup or backend is involved.
 */
package com.galdavel.dinggou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls that read their styleable attributes by index: each attribute set in a layout lands
 * where the control uses it, and the input rules the forms rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StyleableViewsTest {
    /**
     * The host context for every control; setUp builds a fresh one before each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set on the activity so that controls built from it afterwards resolve their
        // attributes against AppTheme.
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * A new builder each time, so attributes from one control never leak into the next.
     */
    private static Robolectric.AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet();
    }

    @Test
    public void editTextTakesTitleHintLengthTypeAndLine() {
        AttributeSet set = attrs().addAttribute(R.attr.metTitle, "手机号").addAttribute(R.attr.metHint, "请输入手机号")
                .addAttribute(R.attr.metMaxLength, "11").addAttribute(R.attr.metInputType, "number")
                .addAttribute(R.attr.metBottomLine, "false").build();
        MyEditText view = new MyEditText(activity, set);
        TextView title = view.findViewById(R.id.tv_title);
        EditText edit = view.findViewById(R.id.et_content);

        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("手机号", title.getText().toString());
        assertEquals("请输入手机号", edit.getHint().toString());
        // The layout value "number" must become TYPE_CLASS_NUMBER on the inner EditText.
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        assertEquals(View.GONE, view.findViewById(R.id.view_bottom_line).getVisibility());
        // metMaxLength 11 cuts the 15-digit input to its first 11 characters, "13800138000".
        view.setText("138001380001234");
        assertEquals("13800138000", view.getText());

        // without attributes: no title, and the bottom line shows on MyEditText only
        MyEditText plain = new MyEditText(activity, attrs().build());
        MyEditLoginText login = new MyEditLoginText(activity, attrs().build());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.view_bottom_line).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.view_bottom_line).getVisibility());
    }

    @Test
    public void passwordFieldTogglesShowsClearAndReportsText() {
        MyEditLoginText view = new MyEditLoginText(activity, attrs().addAttribute(R.attr.metInputType, "password").build());
        // The watcher reports this id with each text, so the id is set to tell the reports apart.
        view.setId(R.id.rv_above);
        final List<String> reported = new ArrayList<>();
        view.addTextWatcher(new MyEditLoginText.AfterTextWatcher() {
            @Override
            public void onAfterText(int id, String text) {
                reported.add(id + ":" + text);
            }
        });
        EditText edit = view.findViewById(R.id.et_content);
        CheckBox eyes = view.findViewById(R.id.cb_eyes);
        View clear = view.findViewById(R.id.iv_clear);
        // "password" maps to a text class with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
        // The eye toggle stays hidden while the field is empty.
        assertEquals(View.GONE, eyes.getVisibility());

        view.setText("abc123");
        assertEquals(View.VISIBLE, eyes.getVisibility());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Checking the eye switches the field to a visible password; unchecking it switches back.
        eyes.setChecked(true);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, edit.getInputType());
        eyes.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());

        // Clear empties the field and hides both the eye and the clear button. Reports may arrive
        // in between, so only the first report, "abc123", and the last, empty, are checked.
        clear.performClick();
        assertEquals("", view.getText());
        assertEquals(View.GONE, eyes.getVisibility());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(R.id.rv_above + ":abc123", reported.get(0));
        assertEquals(R.id.rv_above + ":", reported.get(reported.size() - 1));

        // a plain text field never offers the toggle
        MyEditText text = new MyEditText(activity, attrs().build());
        text.setText("abc");
        assertEquals(View.GONE, text.findViewById(R.id.cb_eyes).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void moneyTextPrefixesItsAmount() {
        // Amount 12.5 with prefix "$" renders as "$12.5". The colour and size spans cover index 0
        // to 1, which is only the prefix.
        MoneyTextView view = new MoneyTextView(activity, attrs().addAttribute(R.attr.mtvAmount, "12.5")
                .addAttribute(R.attr.mtvPrefix, "$").addAttribute(R.attr.mtvPrefixColor, "#FF00FF00")
                .addAttribute(R.attr.mtvPrefixSize, "20").build());
        Spanned text = (Spanned) view.getText();
        assertEquals("$12.5", text.toString());
        assertEquals(0xFF00FF00, text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(20, text.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());

        // Without attributes, setText gets the "￥" prefix coloured buy_red.
        MoneyTextView plain = new MoneyTextView(activity, attrs().build());
        plain.setText("3");
        Spanned plainText = (Spanned) plain.getText();
        assertEquals("￥3", plainText.toString());
        assertEquals(ContextCompat.getColor(activity, R.color.buy_red),
                plainText.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void radioButtonStylesItsLeadingPart() {
        // With text "12.5元" and mrbSmallLength 1, the last character is left plain. The red 20 px
        // span therefore runs from 0 to 5 − 1 = 4 and covers "12.5".
        MyRadioButton view = new MyRadioButton(activity, attrs().addAttribute(android.R.attr.text, "12.5元")
                .addAttribute(R.attr.mrbBigColor, "#FFFF0000").addAttribute(R.attr.mrbBigSize, "20px")
                .addAttribute(R.attr.mrbSmallLength, "1").build());
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, colour.getForegroundColor());
        assertEquals(0, text.getSpanStart(colour));
        assertEquals(4, text.getSpanEnd(colour));
        assertEquals(20, text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0].getSize());
    }

    @Test
    public void recyclerViewIsCappedAtItsMaxHeight() {
        // Both views get an EXACTLY 500 height spec. The one with mhrvMaxHeight 100px must still
        // measure at most 100, while the one without it keeps the full 500.
        int exactly500 = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        MaxHeightRecyclerView capped = new MaxHeightRecyclerView(activity,
                attrs().addAttribute(R.attr.mhrvMaxHeight, "100px").build());
        capped.measure(width, exactly500);
        assertTrue(capped.getMeasuredHeight() <= 100);

        MaxHeightRecyclerView free = new MaxHeightRecyclerView(activity, attrs().build());
        free.measure(width, exactly500);
        assertEquals(500, free.getMeasuredHeight());
    }

    @Test
    public void rollingOrdersTakeColourAndNameVisibility() {
        RollingOrderView view = new RollingOrderView(activity, attrs().addAttribute(R.attr.rovColor, "#FF0000FF")
                .addAttribute(R.attr.rovNameVisible, "false").build());
        // Both rolling rows, above and below, must take the colour on both figures and hide the
        // product name.
        for (int row : new int[]{R.id.rv_above, R.id.rv_below}) {
            View item = view.findViewById(row);
            assertEquals(View.GONE, item.findViewById(R.id.tv_item_pro_name).getVisibility());
            assertEquals(Color.BLUE, ((TextView) item.findViewById(R.id.tv_item_rise_fall)).getCurrentTextColor());
            assertEquals(Color.BLUE, ((TextView) item.findViewById(R.id.tv_item_profit_loss)).getCurrentTextColor());
        }
        RollingOrderView plain = new RollingOrderView(activity, attrs().build());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.rv_above).findViewById(R.id.tv_item_pro_name).getVisibility());
    }

    @Test
    public void seekBarTurnsPointsIntoPercentAndMoney() {
        RedSeekBar bar = new RedSeekBar(activity, attrs().build());
        TextView value = bar.findViewById(R.id.tv_value);
        TextView remark = bar.findViewById(R.id.tv_change_remark);
        // The numbers are chosen so the results can be worked out. setMaxMinValue(40, 5, false)
        // gives a bar max of 40 − 5 = 35 with labels "5点" and "40点".
        bar.setUnitPrice(250);
        bar.setSingleProfit(1);
        bar.setAmount(2);
        bar.setMaxMinValue(40, 5, false);
        assertEquals(35, ((SeekBar) bar.findViewById(R.id.sb_progress)).getMax());
        assertEquals("5点", ((TextView) bar.findViewById(R.id.tv_min)).getText().toString());
        assertEquals("40点", ((TextView) bar.findViewById(R.id.tv_max)).getText().toString());

        // For the value 15, "6%" equals 15 / 250 × 100, and "30元" equals 15 points × single profit
        // 1 × amount 2.
        bar.setValue(15);
        assertEquals(15, bar.getValue());
        assertEquals("6%", value.getText().toString());
        assertEquals("(15点 30元)", remark.getText().toString());
        // The add button raises the value by one point.
        bar.findViewById(R.id.bt_add).performClick();
        assertEquals(16, bar.getValue());

        // with zero formatting the bottom of the bar means no limit
        bar.setMaxMinValue(40, 5, true);
        bar.setValue(5);
        assertEquals(0, bar.getValue());
        assertEquals("不限", value.getText().toString());
        assertEquals(View.GONE, remark.getVisibility());
        assertEquals("不限", ((TextView) bar.findViewById(R.id.tv_min)).getText().toString());

        // msbHideMinMax hides both end labels.
        GreenSeekBar hidden = new GreenSeekBar(activity, attrs().addAttribute(R.attr.msbHideMinMax, "true").build());
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_min).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_max).getVisibility());
    }
}
