/*
 * Formats and parses timestamps through shared formatters, one per pattern. The relative formatter
 * turns epoch milliseconds into short Chinese labels for just now, minutes ago, today, yesterday
 * and the day before; the string variant parses a seconds-precision timestamp and hands the result
 * to it.
 */
package com.beldaren.cmcccontacts.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public final class DateFormatter {
	public static SimpleDateFormat dateMinuteFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
	public static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The English locale keeps day and month names fixed whatever the device language is; the
	 * other formatters use the default locale.
	 */
	public static SimpleDateFormat rfcDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
	public static SimpleDateFormat dateTimeSecondFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	//设置为中文时间格式返回
	public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	public static CharSequence formatRelativeTime(long time) {
		Date date=new Date(time);
		long nowTime=System.currentTimeMillis();
		Date nowDate=new Date(nowTime);
		// Integer division truncates, so a 90-second gap gives 1 minute, which still counts as
		// just now.
		long minuterange = (nowTime - time) / 60000;
		// Compares calendar fields in local time, not elapsed days. On the 1st, a time from the
		// previous month's last day has monthrange 1 and falls to the month-day branch.
		long dayrange=nowDate.getDate()-date.getDate();
		long monthrange=nowDate.getMonth()-date.getMonth();
		if(nowDate.getYear()-date.getYear()!=0){
			return dateMinuteFormat.format(date);
		}else if(monthrange==0&&dayrange==0){
			// Example: now 10:40 and time 10:05 on the same day give 35 minutes, which is past 30,
			// so the result is today plus 10:05.
			if (minuterange <= 1) {
				return "刚刚";
			} else if (minuterange <= 30) {
				return minuterange + " 分钟前";
			} else {
				return "今天 " + timeFormat.format(date);
			}
		}else if(monthrange==0&&dayrange==1){
			return "昨天 " + timeFormat.format(date);
		}else if(monthrange==0&&dayrange==2){
			return "前天 " + timeFormat.format(date);
		}else{
			return monthDayTimeFormat.format(date);
		}
	}

	public static CharSequence formatRelativeTimeString(String dateString) {
		try {
			Date date=dateTimeSecondFormat.parse(dateString);
			return formatRelativeTime(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only when parsing fails, in which case the input is returned unchanged.
		return dateString;
	}
	
	/**
	 * 格式化时长
	 * @param time 秒
	 * @return 3分23秒
	 */
	public static String formatDuration(long time){
		StringBuffer timeString=new StringBuffer();
		// Example: 203 seconds gives 3 and 23. Minutes are not folded into hours, so 3725 gives 62
		// and 5.
		long minute=time/60;
		long second=time%60;
		timeString.append(minute).append("分").append(second).append("秒");
		return timeString.toString();
	}

	public static Date parseDate(String s) {
		String param = "传过来的日期" + s;
		Date date=null;
		SimpleDateFormat dataformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date =dataformat.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String param2 = "date 是否转换为空" + (date == null ? null : new Date(date.getTime()));
        // A string that fails to parse yields the current time rather than null.
        return date == null ? new Date() : date;
    }

	public static String formatDate(Date date) {

			return date != null ? dateFormat.format(date) : "1900-01-01";
	}
	//中文时间格式返回
	public static String formatChineseDateTime(Date date) {

		return date != null ? chineseDateTimeFormat.format(date) : "1900-01-01";
	}

}
