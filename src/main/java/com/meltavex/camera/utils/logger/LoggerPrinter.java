package com.meltavex.camera.utils.logger;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 用android.util.Log输出的Printer。每个tag有自己的Settings，LogLevel为NONE时不输出。
 */
final class LoggerPrinter implements Printer {
	private static final String DEFAULT_TAG = "LOGGER";

	private final Map<String, Settings> settingsMap = new HashMap<String, Settings>();
	private final Settings globalSettings = new Settings();
	private final ThreadLocal<String> localTag = new ThreadLocal<String>();

	@Override
	public Printer withTagAndCount(String tag, int methodCount) {
		localTag.set(tag);
		return this;
	}

	@Override
	public Settings getGlobalSettings() {
		return globalSettings;
	}

	@Override
	public synchronized Settings getSettings(String tag) {
		Settings settings = settingsMap.get(tag);
		if (settings == null) {
			settings = new Settings();
			settingsMap.put(tag, settings);
		}
		return settings;
	}

	@Override
	public void info(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	@Override
	public void warn(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}

	@Override
	public void debug(String message, Object... args) {
		log(Log.DEBUG, null, message, args);
	}

	@Override
	public void error(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}

	@Override
	public void error(Throwable throwable, String message, Object... args) {
		log(Log.ERROR, throwable, message, args);
	}

	@Override
	public void json(String json) {
		log(Log.DEBUG, null, json);
	}

	@Override
	public void xml(String xml) {
		log(Log.DEBUG, null, xml);
	}

	@Override
	public void verbose(String message, Object... args) {
		log(Log.VERBOSE, null, message, args);
	}

	@Override
	public void wtf(String message, Object... args) {
		log(Log.ASSERT, null, message, args);
	}

	private void log(int priority, Throwable throwable, String message, Object... args) {
		String tag = localTag.get();
		localTag.remove();
		if (tag == null) {
			tag = DEFAULT_TAG;
		}
		if (getSettings(tag).getLogLevel() == LogLevel.NONE || globalSettings.getLogLevel() == LogLevel.NONE) {
			return;
		}
		String text = message == null ? "" : (args != null && args.length > 0 ? String.format(message, args) : message);
		if (throwable != null) {
			text += "\n" + Log.getStackTraceString(throwable);
		}
		Log.println(priority, tag, text);
	}
}
