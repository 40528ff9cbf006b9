/*
 * Static helpers that turn epoch times into display text, split durations into day, hour, minute
 * and second text, round doubles into fixed or trimmed decimal strings, and convert between
 * Android dp, sp and px sizes. There are no static fields, and every SimpleDateFormat and
 * DecimalFormat is built inside the call that uses it, so nothing is shared between calls or
 * threads. Date output uses the device's default time zone, and number output takes its separator
 * characters from the default locale.
 */
package com.fenvolin.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

	/**
	 * Formats epoch milliseconds as full date and time to the second; the next three helpers
	 * follow the same build, format and return steps with other patterns.
	 */
	public static String getDataYMDFromTimestamp(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date date = new Date(timestamp);
		String dateString = formatter.format(date);
		return dateString;
	}

	public static String getDataMDHMFromTimestamp(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		Date date = new Date(timestamp);
		String dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * Returns only the two-digit hour of day, 00 to 23.
	 */
	public static String getDataHFromTimestamp(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.CHINA);
		Date date = new Date(timestamp);
		String dateString = formatter.format(date);
		return dateString;
	}
	/**
	 * Returns the local calendar day as eight digits, year then month then day, with no
	 * separators.
	 */
	public static String getDataDHMTimestamp(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date date = new Date(timestamp);
		String dateString = formatter.format(date);
		return dateString;
	}
	/**
	 * Puts a ? before that day string, so the result stays the same for every call within one
	 * local day and changes when the day changes.
	 */
	public static String getImageTimeStep() {
		return "?" + FormatUtil.getDataDHMTimestamp(System.currentTimeMillis());
	}

	/**
	 * 两个秒级时间戳之差转为几小时几分
	 * @param unixTime
	 * @param second
	 * @return
	 */
	public static String dateToStamp(String unixTime, String second) {
		// Both arguments are epoch seconds as decimal text, and Long.valueOf throws
		// NumberFormatException on null or non-numeric input. Example: "1000" and "6400" give a
		// difference of 5400000 ms, so h is 1 and min is 30, and the result is 1时30分.
		long time1=Long.valueOf(unixTime)*1000;
		long time2=Long.valueOf(second)*1000;
		long diff=time2-time1;
		// Hours are not wrapped at 24, so a two-day gap reports 48 hours. The day remainder on the
		// next line leaves the minutes unchanged because a day is a whole number of hours.
		int h=(int) (diff/(60*60*1000));
		int min=(int) ((diff%(24*60*60*1000)%(60*60*1000))/(60*1000));
		return h+"时"+min+"分";
	}

	public static String secondToTime(long millisecond) {
		// The input is in milliseconds, and anything below one whole second is dropped. Example:
		// 90061000 ms is 90061 s, which splits into 1 day, 1 hour, 1 minute and 1 second.
		long allSecond=millisecond/1000;
		long day = allSecond / (60 * 60 * 24);
		long hour = (allSecond % (60 * 60 * 24)) / (60 * 60);
		long minute = ((allSecond % (60 * 60 * 24)) % (60 * 60)) / 60;
		long seconds = ((allSecond % (60 * 60 * 24)) % (60 * 60)) % 60;
		// Leading zero units are left out, but inner zero units are kept, so one day and five
		// seconds prints 1天0小时0分5秒.
		if (day > 0){
			return day + "天" + hour + "小时"
					+ minute + "分" + seconds + "秒";
		}else if(hour>0){
			return hour + "小时"
					+ minute + "分" + seconds + "秒";
		}else{
			return minute + "分" + seconds + "秒";
		}

	}
	
	public static String secondToDay(long millisecond) {
		long allSecond=millisecond/1000;
		long day = allSecond / (60 * 60 * 24);
		long hour = (allSecond % (60 * 60 * 24)) / (60 * 60);
		// Shows whole days when there is at least one and otherwise only the hour part. For
		// example, 90000000 ms gives 1天, 7200000 ms gives 2时, and anything under an hour gives 0时.
		if(day > 0){
			return String.valueOf(day)+ "天";
		}else {
			return String.valueOf(hour)+ "时";
		}
	}
	
	/**
	 * 毫秒转为时间
	 * @param millisecond
	 * @return
	 */
	public static String[] secondToTimeByHHS(long millisecond) {
		long allSecond=millisecond/1000;
		// Hours are neither wrapped at 24 nor padded, while minutes and seconds are padded to two
		// digits: 3725000 ms gives {"1", "02", "05"}.
		long hour = allSecond / (60 * 60);
		long minute = (allSecond % (60 * 60)) / 60;
		long second = allSecond % 60;
		String[] timeArr={String.valueOf(hour),minute>=10? String.valueOf(minute):("0"+ String.valueOf(minute)),second>=10?String.valueOf(second):("0"+String.valueOf(second))};	
		return timeArr;
	}
	
	
	/**
	 * 设置字体规则
	 * @param text
	 * @return
	 */
	public static SpannableStringBuilder getStyleText(String text){
		// A null text throws NullPointerException. A text shorter than five characters makes the
		// gray span throw IndexOutOfBoundsException.
		SpannableStringBuilder style=new SpannableStringBuilder(text);      
		//前面字体颜色修改
		ForegroundColorSpan color_prev=new ForegroundColorSpan(Color.BLACK);
		// Black is applied to the whole string first. The gray and red spans set afterwards mark
		// the first five characters and the tail.
		style.setSpan(color_prev, 0,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		//前面字体颜色修改
		ForegroundColorSpan color_prev_1=new ForegroundColorSpan(Color.GRAY);
		style.setSpan(color_prev_1, 0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

		//利字体颜色修改
		int index_shou=text.indexOf("利", 6);
		ForegroundColorSpan color_shou=new ForegroundColorSpan(Color.RED);
		style.setSpan(color_shou,index_shou+1,text.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}
	
	/**
	 * 格式化double为整数（向下取整）
	 * @param d
	 * @return
	 */
	public static String formatDoubleFloor(double d) {
		// Converting through String.valueOf and back returns the same double, so the rounding acts
		// on d itself. A NaN or infinite d makes the BigDecimal constructor throw
		// NumberFormatException. FLOOR rounds toward negative infinity, so 3.9 gives 3 and -3.1
		// gives -4.
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		DecimalFormat df = new DecimalFormat("#");
		df.setRoundingMode(RoundingMode.FLOOR);
		return df.format(bd.doubleValue());
	}
	
	/**
     * 格式化金额，千分位分隔，最多2位小数
     * @param d
     * @return
     */
    public static String formatFollowMoney(double d){
        // The grouping size comes from the last comma, so digits are grouped in threes. Up to two
        // decimals are kept and trailing zeros are dropped: 1234567.125 gives 1,234,567.13 and 5.0
        // gives 5.
        BigDecimal bd = new BigDecimal(String.valueOf(d));
        DecimalFormat df = new DecimalFormat("####,###,###.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(bd.doubleValue());
    }
    
    /**
     * 格式化double为整数
     * @param d
     * @return
     */
    public static String formatDouble(double d){
    	BigDecimal bd = new BigDecimal(String.valueOf(d));
    	DecimalFormat df = new DecimalFormat("#");
    	// HALF_UP sends ties away from zero, so 2.5 gives 3 and -2.5 gives -3.
    	df.setRoundingMode(RoundingMode.HALF_UP);
    	return df.format(bd.doubleValue());
    }

	/**
	 * 格式化double为1位小数点
	 * @param d
	 * @return
	 */
	public static String formatDouble1(double d){
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		// Keeps at most one decimal and drops a trailing zero: 1.25 gives 1.3 and 2.0 gives 2.
		DecimalFormat df = new DecimalFormat("#.#");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(bd.doubleValue());
	}

	/**
	 * 格式化double为2位小数点
	 * @param d
	 * @return
	 */
	public static String formatDouble2(double d){
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		// Keeps at most two decimals: 1.125 gives 1.13 and 1.5 gives 1.5, not 1.50.
		DecimalFormat df = new DecimalFormat("#.##");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(bd.doubleValue());
	}

	/**
	 * 格式化double为4位小数点
	 * @param d
	 * @return
	 */
	public static String formatDouble4(double d){
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		// Keeps up to four decimals with trailing zeros trimmed, so 2.5 stays 2.5.
		DecimalFormat df = new DecimalFormat("#.####");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(bd.doubleValue());
	}

	/**
	 * 格式化double为2位小数
	 * @param d
	 * @return
	 */
	public static String formatMoney(double d){
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		// Unlike formatDouble2, the 0.00 pattern always prints two decimals and a leading zero: 3
		// gives 3.00 and 1.125 gives 1.13.
		DecimalFormat df = new DecimalFormat("0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(bd.doubleValue());
	}
	
	/**
	 * 保留一位小数
	 * @param d
	 * @return
	 */
	public static String formatNumberForOne(double d) {
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		
		// Always prints one decimal: 2 gives 2.0 and 1.25 gives 1.3.
		DecimalFormat df = new DecimalFormat("0.0");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(bd.doubleValue());
	}
	
	public static int dp2px(Context mContext, float dpValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest whole pixel. For
		// example, 10.3 dp at density 2.0 is 20.6, plus 0.5 is 21.1, which gives 21 px. Negative
		// results are truncated toward zero instead.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context mContext, float pxValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Uses the same rounding in the other direction: 45 px at density 2.0 is 22.5, which gives
		// 23 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context cotex, int spValue) {
		// scaledDensity also includes the user's font-size setting, so the same sp value gives
		// more pixels when system text is enlarged.
		float fontScale = cotex.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
	
	
	
	/**
	 * 格式化时间为 今天/昨天/前天 HH:mm，更早的显示完整日期
	 * @param timestamp
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String format(long timestamp) {

		long now = System.currentTimeMillis();
		long thisDay = now;
		Date date1 = new Date(thisDay);
		// Moves thisDay back by the hours, minutes and seconds already elapsed today in local
		// time, so the comparisons below test against the start of today. The int product stays
		// below 86400000 and so cannot overflow.
		thisDay -= (date1.getHours() * 60 * 60 + date1.getMinutes() * 60 + date1.getSeconds()) * 1000;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		// 今天的消息
		if (timestamp >= thisDay) {
			return "今天    " + formatter.format(new Date(timestamp));
		}
		// Each further step moves the boundary back by one 86400000 ms day, so the checks run
		// today, yesterday, the day before, and then fall to the full date.
		thisDay -= 24 * 60 * 60 * 1000;
		// 昨天的消息
		if (timestamp >= thisDay) {
			return "昨天    " + formatter.format(new Date(timestamp));
		}

		// 前天
		thisDay -= 24 * 60 * 60 * 1000;
		if (timestamp >= thisDay) {
			return "前天    " + formatter.format(new Date(timestamp));
		}
		
		// Older timestamps get the full date, with four spaces before the time to match the
		// spacing after the labels.
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd    HH:mm");
		return formatter1.format(new Date(timestamp));
	}

	/**
	 * 根据long值计算时间，例如3天转换为3天前等
	 * @param time 时间戳，秒或毫秒
	 * @return 时间字符串
	 */
	public static String getTimeStateNew(String time) {
		// 秒级时间戳补为毫秒
		if (Long.valueOf(time) / Long.valueOf("1000000000000") < 1 && Long.valueOf(time) / Long.valueOf("1000000000") >= 1) {
			time = time + "000";
		}
		
        Timestamp timestamp = new Timestamp(Long.valueOf(time));
        
        String ret = null;
        Timestamp now = new Timestamp(System.currentTimeMillis());
        
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A future timestamp makes diffTime negative, so every division is zero or below and the
        // result falls through to 刚刚.
        long diffTime = now.getTime()-timestamp.getTime();
        
        // Whole days are truncated, so 3.5 days ago gives 3天前, while four full days or more switch
        // to the absolute date. Example: 5400000 ms ago is 0 days and 1 hour, which gives 1小时前.
        if (diffTime / (1000*60*60*24) <= 3) {            
            if (diffTime / (1000*60*60*24) <= 3 && diffTime / (1000*60*60*24) >= 1) {
                ret = diffTime / (1000*60*60*24)+"天前";
            } else if (diffTime / (1000*60*60) >= 1) {
                ret = diffTime / (1000*60*60)+"小时前";
            } else if(diffTime / (1000*60) >= 1) {
                ret = diffTime / (1000*60)+"分钟前";
            } else {
                ret = "刚刚";
            }           
        } else {
            ret = format.format(timestamp);
        }
        return ret;
    }
}
