/*
 * Writes message-center debug logs to an append-only text file on external storage, and writes
 * exceptions to logcat as warnings. Class loading creates the cache directory and talk_net_log.txt
 * and records whether the file exists. Every write path checks that flag and
 * Config.isDebugEnabled, so nothing is written while debug mode is off. Messages flow from warn
 * and v through logAt to writeLine. The shared calendar serves both as timestamp source and as
 * lock, and TLog uses it too.
 */
package com.meltavex.camera.android.network.talk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 消息中心专用日志，包括本地文件日志和logcat两项.
 */
public final class T {

	private static String PACKAGE_NAME = "com.meltavex.camera.android";

	private static String TAG = "talk_log";

	/**
	 * Set once at class load. If the file could not be created, every file write is skipped for
	 * the life of the process.
	 */
	private static Boolean netLogReady;

	private static long bytesWritten;

	private static File netLogFile;

	static {
		String cacheDir = Environment.getExternalStorageDirectory().getPath()
				+ "/Android/data/" + PACKAGE_NAME + "/cache/" + TAG + "/";
		File cacheDirectory = new File(cacheDir);
		if (!cacheDirectory.exists()) {
			cacheDirectory.mkdirs();
		}
		netLogFile = new File(cacheDir + "/" + "talk_net_log" + ".txt");
		if (!netLogFile.exists()) {
			try {
				netLogFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		netLogReady = netLogFile.exists();
		bytesWritten = 0L;
	}

	/**
	 * One mutable Calendar is shared by every writer here and in TLog. It must be set and read
	 * only inside synchronized(calendar), or two threads could interleave setTimeInMillis and
	 * getTime.
	 */
	static final Calendar calendar = Calendar.getInstance(TimeZone
			.getDefault());

	public static void warn(String format, Object... args) {
		if (Config.isDebugEnabled()) {
			// The priority numbers follow android.util.Log levels (WARN is 5), but logAt ignores
			// them, so every level lands in the file in the same form.
			logAt(5, String.format(format, args));
		}
	}

	private static void logInfo(String format, Object... args) {
		if (Config.isDebugEnabled()) {
			logAt(4, String.format(format, args));
		}
	}

	private static void logDebug(String format, Object... args) {
		if (Config.isDebugEnabled()) {
			logAt(3, String.format(format, args));
		}
	}

	private static void logError(String format, Object... args) {
		if (Config.isDebugEnabled()) {
			logAt(6, String.format(format, args));
		}
	}

	/**
	 * 将java的Exception以warning输出到logcat中,并将Exception堆栈内容输出到本地文件.
	 * 
	 * @param throwable
	 */
	public static void e(Throwable throwable) {
		// Sends the throwable with its stack to logcat, then appends the stack trace and a time
		// line to the net log file.
		if ((Config.isDebugEnabled()) && (Config.isDebugEnabled())) {
			String s = String.format("%d:%s", Thread.currentThread().getId(),
					throwable.getMessage());
			Log.w(TAG, throwable);
			appendThrowable(throwable);
		}
	}

	private static void logArgs(Object... args) {
		if (Config.isDebugEnabled()) {
			assert args != null;
			StringBuilder sb = new StringBuilder();
			int len = args.length;
			int i = 0;
			while (i < len) {
				// Example: args ("a", 3) build arg[0]:a,\targ[1]:3,\t, which is logged at info
				// level.
				sb.append("arg[").append(i).append("]:").append(args[i])
						.append(",\t");
				i++;
			}
			logAt(4, sb.toString());
		}
	}

	/**
	 * 将Throwable的堆栈信息，以换行的方式存入日志文件.
	 * 
	 * @param throwable
	 */
	private static void writeThrowable(Throwable throwable) {
		if (Config.isDebugEnabled()) {
			String formatedThrowable = String.format("%d:%s", Thread
					.currentThread().getId(), throwable.getMessage());
			Log.w(TAG, throwable);
			if (netLogReady) {
				FileOutputStream logOut = null;
				try {
					// The stream opens in append mode for each entry and closes in finally, so no
					// stream is held between writes. I/O errors are ignored.
					logOut = new FileOutputStream(netLogFile, true);
					String s;
					synchronized (calendar) {
						calendar.setTimeInMillis(System.currentTimeMillis());
						s = String.format("time:%s \n",
								calendar.getTime().toString());
					}
					PrintStream ps = new PrintStream(logOut);
					throwable.printStackTrace(ps);
					logOut.write(s.getBytes());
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

	/**
	 * Pretty-prints XML by splitting on '<'. Each opening tag gets its own line, indented six
	 * spaces plus two per level. A closing tag that follows text joins that line. Example:
	 * <r><a>x</a></r> yields <r>, then <a>x</a> two spaces deeper, then </r> back at six spaces.
	 */
	private static String formatXml(String str) {
		StringBuilder sb = new StringBuilder();
		String[] tokens = str.split("<");
		int level = 0;
		int length = tokens.length;
		for (int i = 0; i < length; i++) {
			String token = tokens[i];
			if (token.length() == 0) {
				continue;
			}

			// Text before the first '<' is copied as its own unindented line.
			if ((i == 0 && str.charAt(0) != '<')) {
				sb.append(token).append('\n');
			} else {
				token = "<" + token.trim();
				if (!token.startsWith("</")) {
					sb.append(repeat(" ", 6)).append(repeat("  ", level))
							.append(token).append("\n");
					level++;
				} else if (token.startsWith("<")) {
					// Index length-2 is the last character before the trailing newline. If it is
					// not '>', the previous line ended in text, so the newline is removed and the
					// close tag joins that line.
					if (sb.charAt(sb.length() - 2) != '>') {
						sb.delete(sb.length() - 1, sb.length());
						sb.append(token).append("\n");
						level--;
					} else {
						level--;
						sb.append(repeat(" ", 6))
								.append(repeat("  ", level)).append(token)
								.append("\n");
					}
				}
				// Checks the whole buffer, so a self-closing tag that was just counted as opening
				// drops the level back.
				if (sb.toString().trim().endsWith("/>")) {
					level--;
				}
			}
		}
		return sb.toString();
	}

	private static void appendThrowable(Throwable throwable) {
		if (netLogReady) {
			FileOutputStream logOut = null;
			try {
				logOut = new FileOutputStream(netLogFile, true);
				String str;
				synchronized (calendar) {
					calendar.setTimeInMillis(System.currentTimeMillis());
					str = String.format("time:%s \n", calendar.getTime()
							.toString());
				}
				PrintStream ps = new PrintStream(logOut);
				throwable.printStackTrace(ps);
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

	public static void log(String msg) {
		if (Config.isDebugEnabled()) {
			// Adds the message length minus 7 to a running counter, so a message shorter than 7
			// characters makes the counter decrease.
			bytesWritten += (msg.length() - 7);
			writeLine(String.format("%d:%s",
					new Object[] { Long.valueOf(Thread.currentThread().getId()),
							msg }));
		}
	}

	/**
	 * 将String message连同当前时间以换行的方式存入日志文件.
	 * 
	 * @param message
	 */
	private static void writeLine(String message) {
		if ((Config.isDebugEnabled()) && (netLogReady)) {
			FileOutputStream logOut = null;
			try {
				logOut = new FileOutputStream(netLogFile, true);
				String str;
				synchronized (calendar) {
					calendar.setTimeInMillis(System.currentTimeMillis());
					// Entry layout: "time:" plus Date.toString() on one line, then a tab, the
					// thread id, a colon and the message.
					str = String.format("time:%s \n\t%s\n", calendar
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

	private static String callerInfo(int depth) {
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		// depth is clamped to the last frame so it never indexes past the array. Class a.b.Foo
		// gives output such as [12]Foo.bar(42).
		StackTraceElement info = stacks[Math.min(depth, stacks.length - 1)];
		String className = info.getClassName();
		String shortClassName = className.substring(className
				.lastIndexOf(".") + 1);
		String s = String.format("[%d]%s.%s(%d)",
				new Object[] { Long.valueOf(Thread.currentThread().getId()),
						shortClassName, info.getMethodName(),
						Integer.valueOf(info.getLineNumber()) });
		return s;
	}

	/**
	 * Returns an empty string when count is zero or negative.
	 */
	private static String repeat(String s, int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(s);
		}

		return sb.toString();
	}

	/**
	 * @param priority
	 *            : 日志的优先级
	 * @param s
	 *            : 要输出的日志字符串
	 */
	private static void logAt(int priority, String s) {
		if (Config.isDebugEnabled()) {
			writeLine(String.format("%d:%s",
					new Object[] { Long.valueOf(Thread.currentThread().getId()),
							s }));
		}
	}

	public static void v(String format, Object... args) {
		if (Config.isDebugEnabled()) {
			logAt(2, String.format(format, args));
		}
	}

}
