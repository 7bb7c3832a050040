/*
 * On any broadcast it receives, resets Variables.densityDpiA to 0 while holding
 * Variables.cacheLock, so the write is serialized with other code that locks the same object.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.utils.Variables;

public class UploadSucceedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		synchronized (Variables.cacheLock) {
			Variables.densityDpiA = 0;
		}
	}
}
