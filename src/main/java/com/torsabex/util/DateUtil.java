package com.torsabex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/** Today as yyyy-MM-dd. */
	public static String currDay() {
		return longToDateTimeString(System.currentTimeMillis(), "yyyy-MM-dd");
	}

	/**
	 * A new formatter on every call, because a SimpleDateFormat keeps state while it works and
	 * must not be shared between threads. The default zone and locale apply.
	 */
	public static String longToDateTimeString(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** The date in the text, or null when it does not match the pattern. */
	public static Date stringtoDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The date the given number of months later. */
	public static Date nextMonth(Date date, int months) {
		// Calendar.add clamps to the target month's length: the 31st plus one month lands on the
		// last day of a shorter month.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.MONTH, months);
		return c.getTime();
	}

	/** Whole days from today until the date (negative once it is past). */
	public static long dayDiffCurrAfter(Date date) {
		// Both ends are cut to local midnight so the time of day does not count. The result is
		// rounded, not truncated, because a day across a daylight-saving change lasts 23 or 25
		// hours.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
	}

	/** Days until a yyyy-MM-dd date (its time of day, if any, is ignored). */
	public static long dayDiffCurrAfter(String date) {
		return dayDiffCurrAfter(stringtoDate(date.split(" ")[0], "yyyy-MM-dd"));
	}

	/** Milliseconds, as the news page reads a duration, as mm:ss, or h:mm:ss from an hour on. */
	public static String formatTime(long millis) {
		// Sub-second remainders are dropped: 3,725,400 ms is 3725 s and shows as 1:02:05, while
		// 65,000 ms shows as 01:05.
		long seconds = millis / 1000;
		if (seconds >= 3600) {
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
