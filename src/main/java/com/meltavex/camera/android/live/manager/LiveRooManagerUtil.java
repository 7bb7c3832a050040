/*
 * Declares a class whose only member is an empty private static method.
 */
package com.meltavex.camera.android.live.manager;

public class LiveRooManagerUtil {

	private static void getInstance() {
	}
}
