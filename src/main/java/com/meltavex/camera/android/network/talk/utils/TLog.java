/*
 * Keeps a per-day IM log file named talk_log_<userIdText>_<yyyy_MM_dd>.txt in the talk_log cache
 * directory on external storage. Class loading creates the directory and the first file. writeLine
 * checks the date on each call and starts a new file when the day changes or the file was deleted.
 * log first forwards to T.v, so with debug on the message also reaches T's net log, then writes it
 * here. Timestamps reuse T's shared calendar under its lock.
 */
package com.meltavex.camera.android.network.talk.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.TalkManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * IM日志记录.
 */
public class TLog {
	/**
	 * 日志存储的目录.
	 */
	private static String logDir;

	/**
	 * 日志文件名中的日期戳，日志名=talk_log_${userId}_${dateStamp}.txt.
	 */
	private static String dateStamp;

	/**
	 * 用于保存当前日志的文件.
	 */
	private static File logFile;

	/**
	 * true当日志文件存在.
	 */
	private static Boolean logFileReady;

	static {
		logDir = Environment.getExternalStorageDirectory().getPath()
				+ "/Android/data/com.meltavex.camera.android/cache/talk_log/";
		// The file name reads the user id text from TalkManager, so the manager must be usable
		// when this class loads.
		dateStamp = currentDateStamp();
		File cacheDirectory = new File(logDir);
		if (!cacheDirectory.exists()) {
			cacheDirectory.mkdirs();
		}
		createLogFile();
	}

	public static File getLogDir() {
		return new File(logDir);
	}

	private static void createLogFile() {
		String logname = buildLogFileName(dateStamp);
		String logPath = logDir + "/" + logname;
		logFile = new File(logPath);
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reflects only the latest createLogFile call. writeLine itself does not consult this
		// flag.
		logFileReady = logFile.exists();
	}

	private static void refreshLogFile(){
		String currentDate = currentDateStamp();
		if (TextUtils.isEmpty(dateStamp) || !dateStamp.equals(currentDate)
				|| !logFile.exists()) {
			dateStamp = currentDate;
			createLogFile();
		}
	}

	/**
	 * A new SimpleDateFormat on each call keeps this non-thread-safe formatter from being shared
	 * between threads.
	 */
	private static String currentDateStamp() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
		String datestamp = df.format(System.currentTimeMillis());
		return datestamp;
	}

	public static void log(String message, Object... args) {
		T.v(message,args);
		if (logFileReady) {
			// A null or empty message is skipped here, so String.format never receives a null
			// format.
			if (!TextUtils.isEmpty(message)) {
				String formatedLog = String.format(message, args);
				writeLine(formatedLog);
			}
		}
	}

	private static String buildLogFileName(String stamp) {
		return "talk_log" + "_" + TalkManager.INSTANCE.getUserIdText() + "_" + stamp + ".txt";
	}

	/**
	 * 将String message连同当前时间以换行的方式存入当天的日志文件.
	 *
	 * @param message
	 */
	public static void writeLine(String message) {
		if (!TextUtils.isEmpty(message)) {
			String currentDate = currentDateStamp();
			// Same test as refreshLogFile. For example, the first write after the day changes sees
			// a new stamp and starts a fresh file before appending.
			if (TextUtils.isEmpty(dateStamp) || !dateStamp.equals(currentDate)
					|| !logFile.exists()) {
				dateStamp = currentDate;
				createLogFile();
			}
			FileOutputStream logOut = null;
			try {
				logOut = new FileOutputStream(logFile, true);
				String str;
				// Locking on T.calendar also forces T's class initialization, so its net log file
				// is created if it was not already.
				synchronized (T.calendar) {
					T.calendar.setTimeInMillis(System.currentTimeMillis());
					str = String.format("time:%s \n\t%s\n", T.calendar
							.getTime().toString(), message);
				}
				logOut.write(str.getBytes());
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				if (logOut != null) {
					try {
						logOut.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
