/*
 * Turns millisecond timestamps, Dates and short "month-day hour:minute" strings into display text:
 * relative phrases such as "just now" or "N minutes ago", day labels, weekday names and fixed
 * numeric patterns. Localized pieces come from string resources read through the application
 * context. Several helpers share one static Calendar and always set it to the current time or the
 * input before reading fields. The relative formatters compute local midnight today and midnight
 * on January 1, then test the timestamp against those bounds from newest to oldest, so the first
 * matching branch wins.
 */
package com.meltavex.camera.utils;

import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormat {
	private static final String timeFormat = "HH:mm";
	private static final String monthDayFormat = "MM-dd";
	private static final String yearMonthFormat = "yyyy-MM";
	private static final String dateTimeFormat = "yyyy-MM-dd HH:mm";
	private static final String dateFormat = "yyyy-MM-dd";
	private static final String emptyValue = null;

	/**
	 * Last values produced by getMonthName and getDayName; a call with a number that matches no
	 * case returns whatever the previous call stored, or null before any match.
	 */
	private static String monthName = null;
	private static String dayName = null;

	static {
		RenrenApplication.getContext().getString(R.string.today);
	}

	/**
	 * Resolved once when the class is initialized, so the application context must already exist
	 * the first time any member of this class is touched.
	 */
	private static final String yesterdayLabel = RenrenApplication
			.getContext().getString(R.string.yesterday);
	private static final String dayBeforeYesterdayLabel = RenrenApplication
			.getContext().getString(R.string.label_day_before_yesterday);

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one: Sunday is 1, so it maps to index 0, and Saturday
	 * is 7, mapping to index 6.
	 */
	private static final String[] weekdayNames = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	/**
	 * Shared by several helpers below; each one calls setTime before reading fields, so no value
	 * from an earlier call is ever read.
	 */
	private static Calendar calendar = Calendar.getInstance(TimeZone
			.getDefault());

	// 时间格式转换的函数 : 显示格式
	private static String formatRelativeTime(long baseTime, long curTime) {
		StringBuffer sb = new StringBuffer();
		// Measured as baseTime minus curTime, so any curTime at or after baseTime gives a zero or
		// negative gap and lands in the "just now" branch.
		long lastDataTime = baseTime - curTime;

		// Five minutes is 300000 ms and one hour is 3600000 ms; a gap of 42 minutes (2520000 ms)
		// gives 2520000 / 60 / 1000 = 42 before the minute_ago suffix.
		if (lastDataTime < 1000 * 60 * 5) {
			sb.append(RenrenApplication.getContext().getResources()
					.getString(R.string.just_now));
		} else if (lastDataTime < 1000 * 60 * 60) {
			sb.append(lastDataTime / 60 / 1000
					+ RenrenApplication.getContext().getResources()
							.getString(R.string.minute_ago));
		} else {

			Calendar result = Calendar
					.getInstance(TimeZone.getDefault());
			result.setTimeInMillis(baseTime);

			// Truncates baseTime to its local midnight, which becomes the boundary for the "today"
			// label.
			result.set(Calendar.HOUR_OF_DAY, 0);
			result.set(Calendar.MINUTE, 0);
			result.set(Calendar.SECOND, 0);
			long todayMills = result.getTimeInMillis();

			// 算出今年的时间
			result.set(Calendar.DAY_OF_YEAR, 1);
			// Applied to the calendar that is already at midnight, this moves it to midnight on
			// January 1 of baseTime's year.
			long thisYearMills = result.getTimeInMillis();

			// The calendar is reused for the labelled time only after both bounds have been read
			// out, because setTimeInMillis overwrites them.
			result.setTimeInMillis(curTime);

			if (curTime > todayMills) {
				sb.append(RenrenApplication.getContext().getResources()
						.getString(R.string.today));
			} else if (curTime > (todayMills - 1000 * 60 * 60 * 24)) {
				sb.append(RenrenApplication.getContext().getResources()
						.getString(R.string.yesterday));
			} else {
				// The year prefix appears only for times before January 1 of the reference year;
				// times earlier this year show just the month and day names.
				if (curTime < thisYearMills) { // 标注年份
					sb.append(result.get(Calendar.YEAR));
					sb.append(RenrenApplication.getContext().getResources()
							.getString(R.string.year));
				}

				sb.append(getMonthName(result.get(Calendar.MONTH) + 1));
				sb.append(getDayName(result.get(Calendar.DATE)) + " ");
			}

			// Every branch except the two short-gap ones ends with a zero-padded HH:mm, e.g. hour
			// 9 and minute 5 give "09:05".
			sb.append(padTwoDigits(result.get(Calendar.HOUR_OF_DAY)));
			sb.append(":");
			sb.append(padTwoDigits(result.get(Calendar.MINUTE)));
		}

		return sb.toString();
	}

	/**
	 * Takes a 1-based month and a day of month. It returns the today_date resource when both match
	 * the current date, otherwise month + month suffix + day + day suffix.
	 */
	private static String formatMonthDay(long lastSignInMonth,
			long lastSignInDay) {
		Date date = new Date();
		calendar.setTime(date);

		// Field index 2 is Calendar.MONTH, which is zero-based, hence the +1 before comparing with
		// the 1-based argument.
		if (lastSignInMonth == (calendar.get(2) + 1)
				&& lastSignInDay == calendar.get(Calendar.DATE)) {
			return RenrenApplication.getContext().getResources()
					.getString(R.string.today_date);
		} else {
			return lastSignInMonth
					+ RenrenApplication.getContext().getResources()
							.getString(R.string.month)
					+ lastSignInDay
					+ RenrenApplication.getContext().getResources()
							.getString(R.string.day_of_month);
		}
	}

	private static boolean isSameDay(long basedDate, long currentDate) {
		// A fresh Calendar is used here, so the shared static one is left untouched.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

		calendar.setTimeInMillis(basedDate);
		// Date.getDate returns only the day of month, so two timestamps on the 5th of different
		// months both yield 5 and compare equal.
		int basedDay = calendar.getTime().getDate();
		calendar.setTimeInMillis(currentDate);
		int curDay = calendar.getTime().getDate();

		return basedDay == curDay;
	}

	/**
	 * 以给定的字符串格式显示指定的时间
	 */
	public static String formatDate(Date time, String format) {
		// A null or empty format falls back to this slash pattern; SimpleDateFormat uses the
		// default locale and default time zone.
		String dispFormat = "yyyy/MM/dd HH:mm:ss";
		if (!TextUtils.isEmpty(format))
			dispFormat = format;
		SimpleDateFormat formatter = new SimpleDateFormat(dispFormat);
		return formatter.format(time);
	}

	/**
	 * 将时间拼装成: yyyy/MM/dd HH:mm:ss格式
	 */
	public static String nowSlashDateTime() {
		Date data = new Date();
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTime(data);
		StringBuffer sb = new StringBuffer("");
		// Builds the string field by field: year, month, day and hour appear without padding, and
		// only minutes and seconds are zero-padded. For example, 9:05:07 on the 4th of month 3
		// becomes ".../3/4 9:05:07".
		sb.append(calendar.get(Calendar.YEAR)).append("/");
		// The month round-trips through its English abbreviation and back; for indexes 0 to 11
		// this yields the same index, so MONTH 4 gives "May", then 4, then 5 after the +1.
		sb.append(parseMonthIndex(getMonthAbbrev(calendar.get(Calendar.MONTH))) + 1)
				.append("/");
		sb.append(calendar.get(Calendar.DATE)).append(" ");
		sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.MINUTE))).append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.SECOND)));
		return sb.toString();
	}

	/**
	 * 将时间拼装成: yyyyMMddHHmmss 格式
	 */
	public static String nowCompactTimestamp() {
		Date data = new Date();
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTime(data);
		StringBuffer sb = new StringBuffer("");
		// Every field after the year is zero-padded to two digits, so the result always has
		// fourteen characters for four-digit years, e.g. hour 9, minute 5, second 7 end in
		// "090507".
		sb.append(calendar.get(Calendar.YEAR));
		sb.append(padTwoDigits(parseMonthIndex(getMonthAbbrev(calendar
				.get(Calendar.MONTH))) + 1));
		sb.append(padTwoDigits(calendar.get(Calendar.DATE)));
		sb.append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
		sb.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
		sb.append(padTwoDigits(calendar.get(Calendar.SECOND)));
		return sb.toString();
	}

	/**
	 * 获取当前时间,并将时间格式为: HH:mm
	 */
	private static String nowHourMinute() {
		Date data = new Date();
		// Uses the shared calendar. The hour is not padded while the minute is, so 9:05 prints as
		// "9:05".
		calendar.setTime(data);
		StringBuffer sb = new StringBuffer("");
		sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
		return sb.append(
				padTwoDigits(calendar.get(Calendar.MINUTE))).toString();
	}

	/**
	 * 将时间拼装成: MM-dd HH:mm格式
	 */
	private static String nowMonthDayTime() {
		Date data = new Date();
		calendar.setTime(data);
		StringBuffer sb = new StringBuffer("");
		// All four fields are zero-padded, so month 3, day 4 at 9:05 gives "03-04 09:05".
		sb.append(padTwoDigits(calendar.get(Calendar.MONTH) + 1))
				.append("-");
		sb.append(padTwoDigits(calendar.get(Calendar.DATE)))
				.append(" ");
		sb.append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)))
				.append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
		return sb.toString();
	}

	/**
	 * 将时间拼装成: yyyy-MM-dd HH:mm:ss格式
	 */
	private static String nowDashDateTime() {
		Date data = new Date();
		calendar.setTime(data);
		StringBuffer sb = new StringBuffer("");
		// Same layout as nowSlashDateTime with dashes: month, day and hour unpadded, minutes and
		// seconds padded.
		sb.append(calendar.get(Calendar.YEAR)).append("-");
		sb.append(parseMonthIndex(getMonthAbbrev(calendar.get(Calendar.MONTH))) + 1)
				.append("-");
		sb.append(calendar.get(Calendar.DATE)).append(" ");
		sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.MINUTE))).append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.SECOND)));
		return sb.toString();
	}

	/**
	 * 将时间拼装成: yyyy-MM-dd HH:mm格式
	 */
	private static String nowDashDateTimeNoSeconds() {
		Date data = new Date();
		calendar.setTime(data);
		StringBuffer sb = new StringBuffer("");
		// Like nowDashDateTime but it stops after the padded minutes.
		sb.append(calendar.get(Calendar.YEAR)).append("-");
		sb.append(parseMonthIndex(getMonthAbbrev(calendar.get(Calendar.MONTH))) + 1)
				.append("-");
		sb.append(calendar.get(Calendar.DATE)).append(" ");
		sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
		return sb.toString();
	}

	/**
	 * 返回: RFC822风格的时间字符串, 时区固定为 +0800
	 */
	private static String format(Date data) {
		// Produces "Wkd, D Mon YYYY H:MM:SS +0800" from fields read in the default time zone. The
		// day and hour are unpadded, and the English abbreviations come from the lookup helpers
		// below.
		calendar.setTime(data);
		String weekdayAbbrev = getWeekdayAbbrev(calendar.get(Calendar.DAY_OF_WEEK));

		StringBuffer sb = new StringBuffer("");
		sb.append(weekdayAbbrev).append(", ");
		sb.append(calendar.get(Calendar.DATE)).append(" ");
		sb.append(getMonthAbbrev(calendar.get(Calendar.MONTH))).append(" ");
		sb.append(calendar.get(Calendar.YEAR)).append(" ");
		sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.MINUTE))).append(":");
		sb.append(padTwoDigits(calendar.get(Calendar.SECOND))).append(" ");
		// The offset text is constant and not derived from the calendar's zone.
		sb.append("+0800");
		return sb.toString();
	}

	/**
	 * 普通的时间描述格式化 :
	 * <p>
	 * 五分钟内: just_now; 一小时内: x + minute_ago
	 * <p>
	 * 其余: today / yesterday / [年]月日 + HH:mm
	 * 
	 * @param timeStr
	 */
	public static String formatFriendlyTime(long timeStr) {
		StringBuffer sb = new StringBuffer();
		// Measures the gap from now back to timeStr; a future timeStr gives a negative gap and
		// therefore "just now".
		long curTime = System.currentTimeMillis();
		long lastDataTime = curTime - timeStr;
		if (lastDataTime < 1000 * 60 * 5) {
			sb.append(RenrenApplication.getContext().getResources()
					.getString(R.string.just_now));
		} else if (lastDataTime < 1000 * 60 * 60) {
			// Whole minutes by integer division: a gap of 59 minutes 59 seconds still prints 59.
			sb.append(lastDataTime / 60 / 1000
					+ RenrenApplication.getContext().getResources()
							.getString(R.string.minute_ago));
		} else {
			Calendar result = Calendar
					.getInstance(TimeZone.getDefault());
			// The midnight and January 1 bounds are taken from the current time here, unlike
			// formatRelativeTime, which takes them from its first argument.
			result.setTimeInMillis(curTime);

			result.set(Calendar.HOUR_OF_DAY, 0);
			result.set(Calendar.MINUTE, 0);
			result.set(Calendar.SECOND, 0);
			// 算出当天的时间
			long todayMills = result.getTimeInMillis();

			// 算出今年的时间
			result.set(Calendar.DAY_OF_YEAR, 1);
			long thisYearMills = result.getTimeInMillis();

			// The calendar is switched to timeStr only after both bounds have been captured; the
			// month, day and HH:mm below are read from it.
			result.setTimeInMillis(timeStr);
			// Branch order: after today's midnight gives "today", within the 24 hours before that
			// gives "yesterday", otherwise month and day names, with a year prefix for earlier
			// years.
			if (timeStr > todayMills) {
				sb.append(RenrenApplication.getContext().getResources()
						.getString(R.string.today));
			} else if (timeStr > (todayMills - 1000 * 60 * 60 * 24)) {
				sb.append(RenrenApplication.getContext().getResources()
						.getString(R.string.yesterday));
			} else {
				if (timeStr < thisYearMills) { // 标注年份
					sb.append(result.get(Calendar.YEAR));
					sb.append(RenrenApplication.getContext().getResources()
							.getString(R.string.year));
				}

				sb.append(getMonthName(result.get(Calendar.MONTH) + 1));
				sb.append(getDayName(result.get(Calendar.DATE)) + " ");
			}
			// Every branch past the one-hour cut ends with the padded hour and minute of timeStr.
			sb.append(padTwoDigits(result.get(Calendar.HOUR_OF_DAY)));
			sb.append(":");
			sb.append(padTwoDigits(result.get(Calendar.MINUTE)));
		}

		return sb.toString();
	}
	/**
	 * 普通的时间描述格式化 :
	 * <p>
	 * 五分钟内: just_now; 一小时内: x + minute_ago
	 * <p>
	 * 今天: HH:mm
	 * <p>
	 * 今天之前: 月 + 日
	 * 
	 * @param timeStr
	 */
	public static String formatDayOrTime(long timeStr) {
		StringBuffer sb = new StringBuffer();
		long curTime = System.currentTimeMillis();

		// Uses the same five-minute and one-hour thresholds as formatFriendlyTime; a negative gap
		// from a future timestamp also yields "just now".
		long lastDataTime = curTime - timeStr;
		if (lastDataTime < 1000 * 60 * 5) {
			sb.append(RenrenApplication.getContext().getResources()
					.getString(R.string.just_now));
		} else if (lastDataTime < 1000 * 60 * 60) {
			sb.append(lastDataTime / 60 / 1000
					+ RenrenApplication.getContext().getResources()
							.getString(R.string.minute_ago));
		} else {

			Calendar result = Calendar
					.getInstance(TimeZone.getDefault());
			result.setTimeInMillis(curTime);

			result.set(Calendar.HOUR_OF_DAY, 0);
			result.set(Calendar.MINUTE, 0);
			result.set(Calendar.SECOND, 0);
			// 算出当天的时间
			long todayMills = result.getTimeInMillis();

			result.set(Calendar.DAY_OF_YEAR, 1);
			result.getTimeInMillis();

			result.setTimeInMillis(timeStr);

			// After local midnight the result is just the zero-padded time, e.g. "14:07"; every
			// earlier time gets the month + suffix + day + suffix form instead.
			if (timeStr > todayMills) { // 如果是今天
				sb.append(padTwoDigits(result.get(Calendar.HOUR_OF_DAY)));
				sb.append(":");
				sb.append(padTwoDigits(result.get(Calendar.MINUTE)));
			} else if (timeStr <= todayMills) {
				// The month is shifted from zero-based to 1-based and neither number is padded, so
				// March 4 prints as 3, the month suffix, 4, then the day suffix.
				sb.append(result.get(Calendar.MONTH) + 1);
				sb.append(RenrenApplication.getContext().getResources()
						.getString(R.string.month));
				sb.append(result.get(Calendar.DATE));
				sb.append(RenrenApplication.getContext().getResources()
						.getString(R.string.day_of_month));
			}

		}

		return sb.toString();
	}

	/**
	 * 获取时间戳转换为时分
	 */
	private static String formatHourMinute(long time) {
		// Uses its own Calendar, so the shared one is untouched; both fields are padded inline
		// exactly as padTwoDigits would do it.
		StringBuilder date = new StringBuilder();
		Calendar calendar = Calendar
				.getInstance(TimeZone.getDefault());
		calendar.setTimeInMillis(time);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		String hourStr = hour < 10 ? "0" + hour : hour + "";
		int min = calendar.get(Calendar.MINUTE);
		String minStr = min < 10 ? "0" + min : min + "";
		date.append(hourStr + ":" + minStr);
		return date.toString();
	}

	/**
	 * 未来时间: yyyy-MM-dd HH:mm <br>
	 * 今天: HH:mm <br>
	 * 昨天 + HH:mm <br>
	 * 前天 + HH:mm <br>
	 * 六天内: 星期x + HH:mm <br>
	 * 其余: yyyy-MM-dd HH:mm
	 * 
	 * @param time
	 */
	public static String formatRecentTime(long time) {
		long current = System.currentTimeMillis();
		// A timestamp later than now skips all relative labels and is shown as the full date and
		// minute.
		if (current - time < 0) {
			return formatDate(new Date(time), "yyyy-MM-dd HH:mm");
		}
		Calendar result = Calendar
				.getInstance(TimeZone.getDefault());
		result.setTimeInMillis(current);

		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		// 算出当天的时间
		long todayMills = result.getTimeInMillis();
		// The calendar is reused for the input time after midnight today has been captured from
		// it.
		result.setTimeInMillis(time);
		if (time > todayMills) { // 如果是今天
			return formatDate(result.getTime(), "HH:mm");
		} else if (time > todayMills - 86400000) { // 昨天
			return yesterdayLabel + formatDate(result.getTime(), "HH:mm");
		} else if (time > todayMills - 86400000 * 2) {// 前天
			return dayBeforeYesterdayLabel
					+ formatDate(result.getTime(), "HH:mm");
		} else if (time > todayMills - 86400000 * 6) {// 本周
			// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so day - 1 always indexes within
			// weekdayNames.
			int day = result.get(Calendar.DAY_OF_WEEK);
			return weekdayNames[day - 1]
					+ formatDate(result.getTime(), "HH:mm");
		} else {// 之前
			return formatDate(result.getTime(), "yyyy-MM-dd HH:mm");
		}
	}

	/**
	 * 新鲜事: x秒前, x分钟前, x小时前(5小时内), 今天 HH:mm, 1-3天前, 今年 MM-dd, 之前 yyyy-MM
	 */
	public static String formatTime(long time) {
		// A zero timestamp is treated as absent and yields an empty string before any clock read.
		if (0 == time) {
			return "";
		}

		String result = "";

		long curTime = System.currentTimeMillis();

		long lastDataTime = curTime - time;

		// A future timestamp shows only MM-dd of that time.
		if (lastDataTime < 0) {
			return formatDate(new Date(time), "MM-dd");
		}

		if (lastDataTime < 1000 * 60) { // 10秒, 30秒
			// Whole seconds are shown; a gap under one second rounds down to 0 and is raised to 1,
			// so 400 ms shows as 1 second. The count is passed as a format argument to the
			// resource string.
			long mins = (lastDataTime / 1000);
			if (mins == 0) {
				mins = 1;
			}
			result = RenrenApplication.getContext().getResources()
					.getString(R.string.seconds_ago, mins);
		} else if (lastDataTime < 1000 * 60 * 60) { // 1 - 60分钟

			// Gaps from 60000 ms up to just under one hour give 1 to 59 minutes.
			long mins = (lastDataTime / 60 / 1000);
			result = RenrenApplication.getContext().getResources()
					.getString(R.string.minutes_ago, mins);
		} else if (lastDataTime < 1000 * 3600 * 5) { // 1 -4小时

			// The five-hour bound is 18000000 ms, so this branch reports 1 to 4 hours.
			long hours = lastDataTime / 60 / 60 / 1000;

			result = RenrenApplication.getContext().getResources()
					.getString(R.string.hours_ago, hours);
		} else {
			// Beyond five hours the checks switch from the elapsed gap to calendar bounds computed
			// from the current time.
			Calendar calCurTime = Calendar.getInstance(TimeZone.getDefault());
			calCurTime.setTimeInMillis(curTime);

			calCurTime.set(Calendar.HOUR_OF_DAY, 0);
			calCurTime.set(Calendar.MINUTE, 0);
			calCurTime.set(Calendar.SECOND, 0);
			// 算出当天的时间
			long todayMills = calCurTime.getTimeInMillis();

			// 算出今年的时间
			calCurTime.set(Calendar.DAY_OF_YEAR, 1);
			long thisYearMills = calCurTime.getTimeInMillis();

			calCurTime.setTimeInMillis(time);
			// Times after today's midnight but more than five hours ago show clock time; each
			// earlier whole-day window before midnight maps to days_ago with 1, 2 or 3.
			if (time > todayMills) {
				return formatDate(calCurTime.getTime(), "HH:mm");
			} else if (time > todayMills - 86400000) { // 昨天
				return RenrenApplication.getContext().getResources()
						.getString(R.string.days_ago, 1);
			} else if (time > todayMills - 86400000 * 2) {// 前天
				return RenrenApplication.getContext().getResources()
						.getString(R.string.days_ago, 2);
			} else if (time > todayMills - 86400000 * 3) {// 3天
				return RenrenApplication.getContext().getResources()
						.getString(R.string.days_ago, 3);
			} else if (time > thisYearMills) {// 今年的某月
				// Past the three-day window, times since January 1 show MM-dd and anything older
				// shows only yyyy-MM.
				return formatDate(calCurTime.getTime(), "MM-dd");
			} else {// 之前
				return formatDate(calCurTime.getTime(), "yyyy-MM");
			}
		}
		return result;
	}

	/**
	 * 返回某条目的标签时间 :
	 * <p>
	 * 当天:HH:mm
	 * <p>
	 * "昨天"
	 * <p>
	 * "前天"
	 * <p>
	 * 六天内: "星期x"
	 * <p>
	 * "MM-dd"
	 * <p>
	 * "yyyy-MM-dd"
	 * 
	 * @param time
	 */
	public static String formatDateLabel(long time) {

		// Zero yields an empty string; unlike formatTime, future times are not special-cased and
		// fall into the "today" branch.
		if (0 == time) {
			return "";
		}

		String result = "";

		long curTime = System.currentTimeMillis();

		// 基于当前日期的
		Calendar calCurTime = Calendar.getInstance(TimeZone.getDefault());
		calCurTime.setTimeInMillis(curTime);

		calCurTime.set(Calendar.HOUR_OF_DAY, 0);
		calCurTime.set(Calendar.MINUTE, 0);
		calCurTime.set(Calendar.SECOND, 0);
		// 算出当天的时间
		long todayMills = calCurTime.getTimeInMillis();

		// 算出今年的时间
		calCurTime.set(Calendar.DAY_OF_YEAR, 1);
		long thisYearMills = calCurTime.getTimeInMillis();

		// This is the same Calendar object, not a copy; it is safe to move only because todayMills
		// and thisYearMills were already read as longs.
		Calendar calDestTime = calCurTime;
		calDestTime.setTimeInMillis(time);

		// Branch order mirrors formatRecentTime but returns labels without the time part, except
		// for today, which shows only HH:mm.
		if (time > todayMills) { // 如果是今天
			return formatDate(calDestTime.getTime(), "HH:mm");
		} else if (time > todayMills - 86400000) { // 昨天
			return yesterdayLabel;
		} else if (time > todayMills - 86400000 * 2) {// 前天
			return dayBeforeYesterdayLabel;
		} else if (time > todayMills - 86400000 * 6) {
			// 六天内
			int day = calDestTime.get(Calendar.DAY_OF_WEEK);
			// Reached for times 2 to 6 days before today's midnight; DAY_OF_WEEK - 1 selects from
			// the Sunday-first table.
			return weekdayNames[day - 1];
		} else if (time > thisYearMills) {
			// 今  年
			return formatDate(calDestTime.getTime(), "MM-dd");
		} else {
			// 之前
			return formatDate(calDestTime.getTime(), "yyyy-MM-dd");
		}
	}

	private static String formatFullDateTime(long time) {
		// The US locale fixes the digits and pattern symbols regardless of device settings. The
		// long is accepted because DateFormat.format treats a Number as epoch milliseconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.US);
		return format.format(time);
	}

	private static int getMonth() {
		// Returns the current zero-based month, 0 to 11, from the shared calendar.
		Date data = new Date();
		calendar.setTime(data);
		return calendar.get(Calendar.MONTH);
	}

	private static String describeTimestamp(String timestamp) {
		// Expects text of the form "M-D H:mm..." with a 1-based month, and returns a coarse "how
		// long ago" label. The input itself is returned when no branch assigns a label or when
		// parsing fails.
		String timeString = timestamp;
		int spaceIndex = timestamp.indexOf(' ');
		int dashIndex = timestamp.indexOf('-');
		int colonIndex = timestamp.indexOf(':');
		int monthIndex, day, hour, currentMonth, currentDay, currentHour;

		// Without a dash or a space the text cannot be split and is returned unchanged.
		if (dashIndex < 0 || spaceIndex < 0) {
			return timestamp;
		}

		try {
			// The month is taken from the start up to the first dash, the day from after the dash
			// up to the first space, and the hour from after the space up to the first colon. A
			// missing colon gives index -1, and that substring throws an exception that is caught
			// below.
			String m = timestamp.substring(0, dashIndex);
			String d = timestamp.substring(dashIndex + 1, spaceIndex);
			String h = timestamp.substring(spaceIndex + 1, colonIndex);
			monthIndex = Integer.parseInt(m) - 1;
			day = Integer.parseInt(d);
			hour = Integer.parseInt(h);

			// Get the current month and day:
			Date date = new Date();
			calendar.setTime(date);
			currentMonth = calendar.get(Calendar.MONTH);
			// Matching is done field by field against now: the month first, then the day, then the
			// hour. Earlier years are not considered, so a different year in the same month and
			// day still counts as the same day.
			if (monthIndex == currentMonth) {
				currentDay = calendar.get(Calendar.DATE);
				if (day == currentDay) {
					currentHour = calendar.get(Calendar.HOUR_OF_DAY);
					// The bucket is chosen from the hour difference via the highest threshold it
					// exceeds: at 15:xx with hour 12 the difference 3 passes "> 2" and picks
					// two_hours_ago. An hour later than now leaves the input text as the result.
					if (hour == currentHour) {

						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.this_hour);
					} else if (currentHour - hour > 10) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.more_than_10_hours_ago);
					} else if (currentHour - hour > 9) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.nine_hours_ago);
					} else if (currentHour - hour > 8) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.eight_hours_ago);
					} else if (currentHour - hour > 7) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.seven_hours_ago);
					} else if (currentHour - hour > 6) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.six_hours_ago);
					} else if (currentHour - hour > 5) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.five_hours_ago);
					} else if (currentHour - hour > 4) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.four_hours_ago);
					} else if (currentHour - hour > 3) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.three_hours_ago);
					} else if (currentHour - hour > 2) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.two_hours_ago);
					} else if (currentHour - hour > 1) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.an_hour_ago);
					} else if (currentHour - hour > 0) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.less_than_an_hour_ago);
					}
				} else {
					// Same-month day differences: 22 or more, 15 to 21, 8 to 14, 2 to 7, and
					// exactly 1. A day later than today keeps the input text.
					if (currentDay - day > 21) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.more_than_21_days_ago);
					} else if (currentDay - day > 14) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.fourteen_days_ago);
					} else if (currentDay - day > 7) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.seven_days_ago);
					} else if (currentDay - day > 1) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.two_days_ago);
					} else if (currentDay - day > 0) {
						timeString = RenrenApplication.getContext()
								.getResources()
								.getString(R.string.a_day_ago);
					}
				}
			} else {
				// With monthIndex parsed as 0 to 11 the difference can only exceed 11 if the month
				// text was 0. Months 6 to 11 back, 2 to 5 back, and 1 back map to the next three
				// resources.
				if ((currentMonth - monthIndex) > 11) {
					timeString = RenrenApplication.getContext()
							.getResources()
							.getString(R.string.more_than_11_months_ago);
				} else if ((currentMonth - monthIndex) > 5) {
					timeString = RenrenApplication.getContext()
							.getResources()
							.getString(R.string.five_months_ago);
				} else if ((currentMonth - monthIndex) > 1) {
					timeString = RenrenApplication.getContext()
							.getResources()
							.getString(R.string.two_months_ago);
				} else if ((currentMonth - monthIndex) > 0) {
					timeString = RenrenApplication.getContext()
							.getResources()
							.getString(R.string.a_month_ago);
				} else {
					// A parsed month later than the current one has a negative difference and is
					// labelled as more than eleven months ago.
					timeString = RenrenApplication.getContext()
							.getResources()
							.getString(R.string.more_than_11_months_ago);
				}
			}
		} catch (Exception ex) {
			// A parse failure is only printed, and the method still returns the original input.
			ex.printStackTrace();
		}
		return timeString;
	}

	private static String formatShortDateTime(String timestamp) {
		// Relies on fixed positions in a "yyyy-MM-dd HH:mm..." string: characters 5 to 9 are
		// "MM-dd" and 11 to 15 are "HH:mm". Input shorter than 16 characters makes substring
		// throw.
		StringBuffer sb = new StringBuffer(timestamp.substring(5, 10));
		sb.append(" ").append(timestamp.substring(11, 16));
		return sb.toString();
	}

	/**
	 * 解析月份的序号
	 */
	private static int parseMonthIndex(String monthAbbrev) {

		// Inverse of getMonthAbbrev for the twelve English abbreviations; the match is
		// case-sensitive.
		if ("Jan".equals(monthAbbrev)) {
			return 0;
		} else if ("Feb".equals(monthAbbrev)) {
			return 1;
		} else if ("Mar".equals(monthAbbrev)) {
			return 2;
		} else if ("Apr".equals(monthAbbrev)) {
			return 3;
		} else if ("May".equals(monthAbbrev)) {
			return 4;
		} else if ("Jun".equals(monthAbbrev)) {
			return 5;
		} else if ("Jul".equals(monthAbbrev)) {
			return 6;
		} else if ("Aug".equals(monthAbbrev)) {
			return 7;
		} else if ("Sep".equals(monthAbbrev)) {
			return 8;
		} else if ("Oct".equals(monthAbbrev)) {
			return 9;
		} else if ("Nov".equals(monthAbbrev)) {
			return 10;
		} else if ("Dec".equals(monthAbbrev)) {
			return 11;
		} else {
			// Any other text, including null, maps to 0 as if it were January.
			return 0;
		}
	}

	/**
	 * 获取月份的缩写名称
	 * 
	 * @param monthIndex
	 */
	private static String getMonthAbbrev(int monthIndex) {

		// Takes a zero-based Calendar.MONTH value; indexes outside 0 to 11 fall back to "Jan".
		switch (monthIndex) {
		case 0:
			return "Jan";
		case 1:
			return "Feb";
		case 2:
			return "Mar";
		case 3:
			return "Apr";
		case 4:
			return "May";
		case 5:
			return "Jun";
		case 6:
			return "Jul";
		case 7:
			return "Aug";
		case 8:
			return "Sep";
		case 9:
			return "Oct";
		case 10:
			return "Nov";
		case 11:
			return "Dec";
		default:
			return "Jan";
		}
	}

	/**
	 * 获得星期的短名称
	 * 
	 * @param dayOfWeek
	 */
	private static String getWeekdayAbbrev(int dayOfWeek) {

		// Takes a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday; anything else
		// falls back to "Sun".
		switch (dayOfWeek) {
		case 1:
			return "Sun";
		case 2:
			return "Mon";
		case 3:
			return "Tue";
		case 4:
			return "Wed";
		case 5:
			return "Thu";
		case 6:
			return "Fri";
		case 7:
			return "Sat";
		default:
			return "Sun";
		}
	}

	private static String padTwoDigits(int digit) {
		String num = "";
		// Values 0 to 9 gain a leading zero, e.g. 7 becomes "07"; 10 and above are returned as
		// plain text.
		if (digit < 10) {
			num = "0" + digit;
		} else {
			num = "" + digit;
		}

		return num;
	}

	private static String getMonthName(int month) {
		// Maps a 1-based month to its resource string and stores it in the static monthName before
		// returning it.
		switch (month) {
		case 1:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_one);
			break;
		case 2:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_two);
			break;
		case 3:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_three);
			break;
		case 4:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_four);
			break;
		case 5:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_five);
			break;
		case 6:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_six);
			break;
		case 7:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_seven);
			break;
		case 8:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_eight);
			break;
		case 9:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_nine);
			break;
		case 10:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_ten);
			break;
		case 11:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_eleven);
			break;
		case 12:
			monthName = RenrenApplication.getContext()
					.getResources().getString(R.string.month_twelve);
			break;
		}
		// For a month outside 1 to 12 no case assigns, so this returns the result of the previous
		// call.
		return monthName;
	}

	private static String getDayName(int day) {
		// Maps each day of month from 1 to 31 to its own resource string and keeps it in the
		// static dayName.
		switch (day) {
		case 1:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_one);
			break;
		case 2:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_two);
			break;
		case 3:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_three);
			break;
		case 4:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_four);
			break;
		case 5:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_five);
			break;
		case 6:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_six);
			break;
		case 7:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_seven);
			break;
		case 8:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_eight);
			break;
		case 9:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_nine);
			break;
		case 10:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_ten);
			break;
		case 11:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_1);
			break;
		case 12:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_2);
			break;
		case 13:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_3);
			break;
		case 14:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_4);
			break;
		case 15:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_5);
			break;
		case 16:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_6);
			break;
		case 17:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_7);
			break;
		case 18:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_8);
			break;
		case 19:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_9);
			break;
		case 20:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_01);
			break;
		case 21:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_11);
			break;
		case 22:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_12);
			break;
		case 23:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_13);
			break;
		case 24:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_14);
			break;
		case 25:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_15);
			break;
		case 26:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_16);
			break;
		case 27:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_17);
			break;
		case 28:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_18);
			break;
		case 29:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_19);
			break;
		case 30:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_02);
			break;
		case 31:
			dayName = RenrenApplication.getContext()
					.getResources().getString(R.string.day_21);
			break;
		}
		// For a day outside 1 to 31 the value from the previous call is returned, or null if no
		// earlier call matched.
		return dayName;
	}
}
