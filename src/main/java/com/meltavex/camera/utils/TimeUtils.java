package com.meltavex.camera.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day comparisons and time formatting; all times are milliseconds.
 */
public class TimeUtils {
	private static final long HOUR = 60 * 60 * 1000L;

	public static boolean isSameDay(long time1, long time2) {
		return dayStart(time1) == dayStart(time2);
	}

	/**
	 * True when the two times lie at least days calendar days apart, in either order.
	 */
	public static boolean isDaysApart(long time1, long time2, int days) {
		return Math.abs(dayStart(time1) - dayStart(time2)) >= days * 24 * HOUR;
	}

	/**
	 * True when the two times are less than hours apart, in either order.
	 */
	public static boolean isWithinHours(long time1, long time2, int hours) {
		return Math.abs(time2 - time1) < hours * HOUR;
	}

	/**
	 * The last millisecond of today.
	 */
	public static Long getDayEndMillis() {
		return dayStart(System.currentTimeMillis()) + 24 * HOUR - 1;
	}

	/**
	 * Play position as mm:ss, e.g. 75000 gives "01:15".
	 */
	public static String formatTime(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static String formatCountdown(long millis) {
		return formatTime(millis);
	}

	/**
	 * Length as HH:mm:ss, e.g. 3725000 gives "01:02:05".
	 */
	public static String formatDuration(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static String formatDate(long time) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	private static long dayStart(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
