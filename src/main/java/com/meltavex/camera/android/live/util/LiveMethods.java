/*
 * Wraps Methods.noError with a throttled final flag. Outside debug builds the flag is passed as
 * true at most once per errorIntervalMillis across all callers, and only for replies that contain
 * error_code; debug builds pass the caller's flag through unchanged.
 */
package com.meltavex.camera.android.live.util;

import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

public class LiveMethods {
	private static final String TAG = LiveMethods.class.getSimpleName();

	private static long errorIntervalMillis = 5 * 60 * 1000;
	/**
	 * Starts at 0, so the first error_code reply after launch gets true. It is shared by every
	 * call in the process.
	 */
	private static long lastErrorTime = 0;

	public static boolean noError(INetRequest request, JsonObject json) {
		return noError(request, json, true);
	}

	public static boolean noError(INetRequest request, JsonObject json,
			boolean hasErrorTime) {
		boolean checkErrorTime = hasErrorTime;
		long now = System.currentTimeMillis();
		// 非调试包下，只有距上次超过 errorIntervalMillis 且含 error_code 时才传 true
		if (!DebugManager.isDebugBuild() && hasErrorTime) {
			if (now - lastErrorTime > errorIntervalMillis
					&& json.containsKey("error_code")) {
				checkErrorTime = true;
				lastErrorTime = now;
			} else {
				checkErrorTime = false;
			}
		}
		return Methods.noError(request, json, checkErrorTime);
	}

}
