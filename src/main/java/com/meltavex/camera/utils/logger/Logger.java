/*
 * Static front for one shared LoggerPrinter: every wrapper below forwards straight to that
 * printer, so all callers work through the same object and its settings. Only getGlobalSettings,
 * start and forTag are public. start should run once at launch so non-debug builds switch the
 * global level to NONE. forTag hands back a tagged Printer that uses the current global method
 * count.
 */
package com.meltavex.camera.utils.logger;

import com.meltavex.camera.android.base.AppConfig;

/**
 * 日志打印工具类。
 * 
 */
public final class Logger {

	/**
	 * LOG_TAG
	 */
	private static final String TAG = "LOGGER";

	/**
	 * Built once when the class is initialised and final, so every call below goes to this same
	 * object.
	 */
	private static final Printer printer = new LoggerPrinter();

	private Logger() {
		// no-op
	}

	/**
	 * @see Printer#withTagAndCount(String, int)
	 */
	private static Printer withTagAndCount(String tag, int methodOffset) {
		return printer.withTagAndCount(tag, methodOffset);
	}

	/**
	 * @see Printer#info(String, Object...)
	 */
	private static void info(String message, Object... args) {
		printer.info(message, args);
	}

	/**
	 * 获取全局配置。
	 * 
	 * @see Printer#getSettings(String)
	 */
	public static Settings getGlobalSettings() {
		// Reads the settings kept under this class's own TAG through getSettings, while start and
		// forTag go through printer.getGlobalSettings().
		return printer.getSettings(TAG);
	}

	/**
	 * @see Printer#warn(String, Object...)
	 */
	private static void warn(String message, Object... args) {
		printer.warn(message, args);
	}

	/**
	 * @see Printer#debug(String, Object...)
	 */
	private static void debug(String message, Object... args) {
		printer.debug(message, args);
	}

	/**
	 * @see Printer#error(String, Object...)
	 */
	private static void error(String message, Object... args) {
		// Passes a null throwable to the two-argument error form, so message-only errors take the
		// same path as errors with an exception.
		printer.error(null, message, args);
	}

	/**
	 * @see Printer#error(Throwable, String, Object...)
	 */
	private static void error(Throwable throwable, String message, Object... args) {
		printer.error(throwable, message, args);
	}

	/**
	 * @see Printer#getSettings(String)
	 */
	private static Settings getSettings(String tag) {
		return printer.getSettings(tag);
	}

	/**
	 * 应用启动后调用：非调试版本不输出日志。
	 */
	public static void start() {
		// Outside debug mode the global level becomes NONE; in debug mode nothing is changed and
		// the level already set stays.
		if (!AppConfig.isDebugMode()) {
			printer.getGlobalSettings().setLogLevel(LogLevel.NONE);
		}
	}

	/**
	 * @see Printer#withTagAndCount(String, int)
	 */
	public static Printer forTag(String tag) {
		// The method count is read from the global settings at the moment forTag is called and
		// passed on as a plain int.
		return printer.withTagAndCount(tag, printer.getGlobalSettings().getMethodCount());
	}

	/**
	 * @see Printer#json(String)
	 */
	private static void json(String json) {
		printer.json(json);
	}

	/**
	 * @see Printer#xml(String)
	 */
	private static void xml(String xml) {
		printer.xml(xml);
	}

	/**
	 * @see Printer#verbose(String, Object...)
	 */
	private static void verbose(String message, Object... args) {
		printer.verbose(message, args);
	}

	/**
	 * @see Printer#withTagAndCount(String, int)
	 */
	private static Printer withMethodCount(int methodOffset) {
		return printer.withTagAndCount(null, methodOffset);
	}

	/**
	 * @see Printer#wtf(String, Object...)
	 */
	private static void wtf(String message, Object... args) {
		printer.wtf(message, args);
	}

}
