package com.meltavex.camera.android.network.talk.utils;

/**
 * 消息处理流程的日志，写入talk日志.
 */
public final class TalkNetLogger {
	private TalkNetLogger() {
	}

	public static void v(String format, Object... args) {
		T.v(format, args);
	}

	public static void log(String format, Object... args) {
		TLog.log(format, args);
	}
}
