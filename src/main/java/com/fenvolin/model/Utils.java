/*
 * Groups static helpers that keep no state between calls: the only shared fields are the read-only
 * day table and emoji pattern, and getWeekData makes its formatters on each call. The View,
 * TextView and clipboard helpers must run on the UI thread, like any view change.
 */
package com.fenvolin.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small static helpers of the app: sign hashing, forum text, and view and screen helpers.
 */
public class Utils {

    /**
     * Indexed by DAY_OF_WEEK - 1: Calendar.SUNDAY is 1, so index 0 is Sunday and index 6 is
     * Saturday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final Pattern EMOJI_ENTITY = Pattern.compile("&#(x[0-9a-fA-F]+|[0-9]+);");

    /**
     * MD5 of the UTF-8 bytes as 32 hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes and %032x pads them back, so a digest starting
            // with 0x0a prints as 0a... rather than a....
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 and UTF-8 are present on every Java platform; a null text also fails inside the
            // try and surfaces here.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Forum text keeps emoji as numeric character references (&#128512; or &#x1F600;); this turns
     * them back into characters.
     */
    public static String getEmoji(String text) {
        // Without "&#" the same string, or null, comes back and the regex never runs.
        if (text == null || text.indexOf("&#") < 0) {
            return text;
        }
        Matcher m = EMOJI_ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String num = m.group(1);
            String replacement = m.group();
            try {
                // Example: "&#128512;" parses as decimal and "&#x1F600;" as hex, and toChars turns
                // a code point above 0xFFFF into a surrogate pair of two chars. Digits that
                // overflow an int, or values above 0x10FFFF, throw IllegalArgumentException and
                // leave the entity as written.
                int codePoint = num.startsWith("x") ? Integer.parseInt(num.substring(1), 16) : Integer.parseInt(num);
                replacement = new String(Character.toChars(codePoint));
            } catch (IllegalArgumentException e) {
                // not a code point: keep the text as it is
            }
            // quoteReplacement keeps a decoded "$" or "\" literal; without it, "&#36;" would be
            // read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }

    /**
     * {width, height} of the window in pixels.
     */
    public static int[] getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * text with the characters from start to end shown in color.
     */
    public static CharSequence getSpanText(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        // Offsets must satisfy 0 ≤ start ≤ end ≤ text length, or setSpan throws; text later
        // inserted at either edge stays uncolored. Example: "Total 100" with 6 and 9 colors "100".
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Reuses the current params so width and margins stay as they are; setLayoutParams makes
        // the view lay out again.
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Whether the text is a number (as K-line times are).
     */
    public static boolean isStr2Num(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            // Whatever Double.parseDouble accepts counts: " 7 " after trim, "1e3", and also "NaN"
            // and "Infinity".
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getUAInfo(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // If the WebView user agent cannot be read, the http.agent property is used, and ""
            // when that is unset too.
            return System.getProperty("http.agent", "");
        }
    }

    /**
     * Time in milliseconds as "MM-dd 周X HH:mm".
     */
    public static String getWeekData(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timeMillis);
        Date date = calendar.getTime();
        // Uses the default time zone. Example: a Wednesday has DAY_OF_WEEK 4, which is index 3, so
        // the middle part is 周三.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date) + " "
                + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " "
                + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }
}
