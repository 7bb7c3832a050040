package com.meltavex.camera.android.network.talk.db.orm.util;

/**
 * Logging of the ORM and its callers; forwards to android.util.Log.
 */
public final class Log {
	private static final String TAG = "ActiveAndroid";

	private static boolean sEnabled = true;

	private Log() {
	}

	public static void setEnabled(boolean enabled) {
		sEnabled = enabled;
	}

	public static int v(String msg) {
		return v(TAG, msg);
	}

	public static int v(String tag, String msg) {
		return sEnabled ? android.util.Log.v(tag, String.valueOf(msg)) : 0;
	}

	public static int v(String msg, Throwable tr) {
		return sEnabled ? android.util.Log.v(TAG, msg, tr) : 0;
	}

	public static int d(String msg) {
		return d(TAG, msg);
	}

	public static int d(String tag, String msg) {
		return sEnabled ? android.util.Log.d(tag, String.valueOf(msg)) : 0;
	}

	public static int d(String msg, Throwable tr) {
		return sEnabled ? android.util.Log.d(TAG, msg, tr) : 0;
	}

	public static int i(String msg) {
		return i(TAG, msg);
	}

	public static int i(String tag, String msg) {
		return sEnabled ? android.util.Log.i(tag, String.valueOf(msg)) : 0;
	}

	public static int i(String msg, Throwable tr) {
		return sEnabled ? android.util.Log.i(TAG, msg, tr) : 0;
	}

	public static int e(String msg) {
		return e(TAG, msg);
	}

	public static int e(String tag, String msg) {
		return sEnabled ? android.util.Log.e(tag, String.valueOf(msg)) : 0;
	}

	public static int e(String msg, Throwable tr) {
		return sEnabled ? android.util.Log.e(TAG, msg, tr) : 0;
	}

	public static int e(String tag, String msg, Throwable tr) {
		return sEnabled ? android.util.Log.e(tag, msg, tr) : 0;
	}
}
