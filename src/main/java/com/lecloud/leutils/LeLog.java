/*
 * Routes debug, info and error messages either to the Android console alone or to the console plus
 * a file logger, depending on which public entry point is called. Every message gets a
 * thread-and-version prefix from getPrefix. Debug and info output, including stack-trace dumps, is
 * dropped unless developer mode is on, while error output is not gated. A shared tag filter stops
 * the console echo for some tags in console-plus-file mode, and file writes also need the
 * sdcard-log flag. The class can also read selected logcat tags back into a diagnostic report and
 * clear the logcat buffer.
 */
package com.lecloud.leutils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.lecloud.config.LeCloudPlayerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@TargetApi(4)
public class LeLog
{
	/**
	 * Tags that, in console-plus-file mode, skip the formatted console line but can still be
	 * written to file; console-only calls ignore this set.
	 */
	private static Set<String> filterTag;
	private static LeFileLogger fileLog;
	/**
	 * Banner text prepended by ePringShenShou, with <br> marking its line breaks.
	 */
	public static String shenshou;

	static {
		LeLog.filterTag = new HashSet<String>();
		LeLog.fileLog = new LeFileLogger();
		LeLog.shenshou = "<br>  \u2503\uff3c\u256d\u256d\u256d\u256d\u256d\uff0f\u2503<br>  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2503 \u3000<br>  \u2503\u3000\u3000\u3000\u2501\u3000\u3000\u3000\u2503<br>  \u2503\u3000\u2533\u251b\u3000\u2517\u2533\u3000\u2503\u7cdf\u7cd5\uff0c\u618b\u4e0d\u4f4f\u62c9\u51fa\u6765\u4e86\u5566\uff5e<br>  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2503<br> \u2503\u3000  \u2570\u252c\u252c\u252c\u256f\u3000 \u2503<br> \u2503\u3000\u3000 \u2570\u2014\u256f\u3000  \u2503 <br> \u2517\u2501\u2513\u3000\u3000\u3000\u250f\u2501\u251b<br>\u3000\u3000  \u2503\u3000\u3000\u3000\u2503\u3000\u3000<br> \u3000\u3000 \u2503\u3000\u3000\u3000\u2503 <br>\u3000\u3000  \u2503\u3000\u3000\u3000\u2517\u2501\u2501\u2501\u2513 <br>\u3000\u3000  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2523\u2501\u2501\u2501\u2501\u2513 <br>\u3000\u3000  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u250f\u2501\u2501\u2501\u2501\u251b \u3000\u3000\u25e2<br> \u3000\u3000 \u2517\u2513\u2513\u250f\u2501\u2533\u2513\u250f\u251b \u3000\u3000\u3000\u3000\u3000\u3000\u25e2\u25e4\u25e2\u25e3<br>\u3000\u3000 \u3000 \u2503\u252b\u252b\u3000\u2503\u252b\u252b \u3000\u3000\u3000\u3000\u3000\u3000\u25e2\u25e3\u25e2\u25e4\u2588\u25e3<br> \u3000\u3000 \u3000\u2517\u253b\u251b\u3000\u2517\u253b\u251b \u3000\u3000\u3000\u3000\u3000\u25e2\u2588\u25e2\u25e3\u25e5\u25e3\u2588\u25e3<br> ";
		LeLog.filterTag.add("console");
		LeLog.filterTag.add("JSBridge");
		LeLog.filterTag.add("JavaJsProxy");
	}
	
    public static void clearLogCate()
    {
        try
        {
            // Asks the logcat tool to clear the device log buffer; the call returns without
            // waiting for the process, and any failure is only printed.
            Runtime.getRuntime().exec("logcat -c");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	private static void d(final LeLog$LeLogMode logMode, final String tag, String msg) {
		// Debug output, including the file copy, is dropped entirely when developer mode is off.
		if (!LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
			return;
		}
		msg = getPrefix() + msg;
		if (LeLog$LeLogMode.KLogConsoleFile == logMode) {
			if (!LeLog.filterTag.contains(tag)) {
				// Example: tag X and message a<br>b on thread main with id 1 give
				// [DEBUG][X][main-1], then the version tag, then a, a newline and b.
				Log.d(tag, new StringBuilder("[DEBUG][").append(tag).append("]").append(msg.replaceAll("<br>", "\n")).toString());
			}
			if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
				// The file copy keeps the raw message, so its <br> markers are not turned into
				// newlines.
				LeLog.fileLog.d(tag, msg);
			}
		}
		else {
			Log.d(tag, msg.replaceAll("<br>", "\n"));
		}
	}

	public static void d(final String tag, final String msg) {
		d(LeLog$LeLogMode.KLogConsoleOnly, tag, msg);
	}

	/**
	 * Console-plus-file variant: it adds the level-and-tag prefix on the console and writes to
	 * file when the sdcard-log flag is set.
	 */
	public static void dPrint(final String tag, final String msg) {
		d(LeLog$LeLogMode.KLogConsoleFile, tag, msg);
	}

	/**
	 * Unlike d and i, errors are logged whatever the developer-mode setting is.
	 */
	private static void e(final LeLog$LeLogMode logMode, final String tag, String msg) {
		msg = getPrefix() + msg;
		if (LeLog$LeLogMode.KLogConsoleFile == logMode) {
			if (!LeLog.filterTag.contains(tag)) {
				Log.e(tag, new StringBuilder("[ERROR][").append(tag).append("]").append(msg.replaceAll("<br>", "\n")).toString());
			}
			if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
				LeLog.fileLog.e(tag, msg);
			}
		}
		else {
			Log.e(tag, msg.replaceAll("<br>", "\n"));
		}
	}

	private static void e(final LeLog$LeLogMode logMode, final String tag, final String msg, final Throwable t) {
		// The trace is empty for a null throwable or for one caused by UnknownHostException, which
		// leaves the message followed by a bare newline.
		e(logMode, tag, msg + '\n' + getStackTraceString(t));
	}

	/**
	 * Always console-only; ePrint is the variant that also reaches the file logger.
	 */
	public static void e(final String tag, final String msg, final Throwable t) {
		e(LeLog$LeLogMode.KLogConsoleOnly, tag, msg + '\n' + getStackTraceString(t));
	}

	public static void ePringShenShou(final String tag, final String msg) {
		String s = LeLog.shenshou + getPrefix() + msg;
		s.replaceAll("<br>", "\n");
		// Goes straight to the file logger and skips the developer-mode check, the tag filter and
		// the sdcard-log flag.
		LeLog.fileLog.e(tag, s);
	}

	public static void ePrint(final String tag, final String msg) {
		e(LeLog$LeLogMode.KLogConsoleFile, tag, msg);
	}

	public static void ePrint(final String tag, final String msg, final Throwable t) {
		e(LeLog$LeLogMode.KLogConsoleFile, tag, msg, t);
	}

	public static void freeLogFiles() {
		LeLog.fileLog.checkAndFreeLogFiles();
	}

	public static String getCurrentLog(int size) {
		// Non-positive sizes fall back to 51200. The value only sets the reader's buffer size and
		// does not cap how much text is returned.
		if (size <= 0) {
			size = 51200;
		}
		final StringBuilder sb = new StringBuilder("");
		sb.append("===============================================================\n");
		sb.append("播放器sdk版本:2016-04-25-17\n");
		sb.append("设备名称:" + DataUtils.getDeviceName()).append("\n");
		sb.append("设备品牌:" + DataUtils.getBrandName()).append("\n");
		sb.append("android版本:" + Build.VERSION.SDK_INT).append("\n");
		// Warns in the report that debug and info lines may be missing, because d and i drop them
		// when developer mode is off.
		if (!LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
			sb.append("开发者设置关闭了developerMode 业务逻辑类的log有可能会缺失\n");
		}
		try {
			final List<String> cmds = new ArrayList<String>();
			cmds.add("logcat");
			cmds.add("-d");
			cmds.add("-v");
			cmds.add("time");
			// -d dumps the buffer and exits, so readLine reaches end of stream. -v time adds
			// timestamps, and -s silences every tag except the ones listed after it.
			cmds.add("-s");
			cmds.add("cdelog");
			cmds.add("LeFileLogger");
			cmds.add("LECMediaPlayer");
			cmds.add("LetvPlayer.java");
			cmds.add("LecPlayerPlus.java");
			final Process p = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
			final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), size);
			try {
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line).append("\n");
				}
			}
			finally {
				// The streams are closed first, and destroy runs even if one of the closes throws.
				try {
					bufferedReader.close();
					p.getErrorStream().close();
					p.getOutputStream().close();
				}
				finally {
					p.destroy();
				}
			}
			sb.append("===============================================================\n");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String getPrefix() {
		// Thread name and id tell concurrent callers apart, for example [main-1]; the version tag
		// is fixed.
		return "[" + Thread.currentThread().getName() + "-" + Thread.currentThread().getId() + "][ver:2016-04-25-17]";
	}
	
    public static String getStackTraceString(final Throwable t) {
        if (t == null) {
            return "";
        }
        // Walks the whole cause chain; an UnknownHostException anywhere in it yields an empty
        // string instead of a trace.
        for (Throwable tmp = t; tmp != null; tmp = tmp.getCause()) {
            if (tmp instanceof UnknownHostException) {
                return "";
            }
        }
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
	
	private static void i(final LeLog$LeLogMode logMode, final String tag, String msg) {
		if (!LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
			return;
		}
		msg = getPrefix() + msg;
		if (LeLog$LeLogMode.KLogConsoleFile == logMode) {
			if (!LeLog.filterTag.contains(tag)) {
				Log.i(tag, new StringBuilder("[INFO][").append(tag).append("]").append(msg.replaceAll("<br>", "\n")).toString());
			}
			if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
				LeLog.fileLog.i(tag, msg);
			}
		}
		else {
			Log.i(tag, msg.replaceAll("<br>", "\n"));
		}
	}

	public static void i(final String tag, final String msg) {
		i(LeLog$LeLogMode.KLogConsoleOnly, tag, msg);
	}

	public static void iPrint(final String tag, final String msg) {
		i(LeLog$LeLogMode.KLogConsoleFile, tag, msg);
	}

	/**
	 * The trace is captured inside this method, so the dump lists frames from here up through its
	 * callers.
	 */
	public static void logStackTrace(final LeLog$LeLogMode logMode, final String tag, final String message) {
		if (!LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
			return;
		}
		final StringBuilder sb = new StringBuilder(getPrefix() + message + " stacktrace:\n");
		final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		final int length = trace.length;
		int i = 0;
		while (i < length) {
			final StackTraceElement ste = trace[i];
			sb.append("    " + ste + "\n");
			++i;
		}
		// Routed through d, so developer mode is checked again and getPrefix is prepended a second
		// time.
		d(logMode, tag, sb.toString());
	}
}
