/*
 * Exit sequence that runInBackground runs on a worker thread. It sets up networking again, clears
 * notifications, picks the photo path, stops the sound service and clears read-news records. It
 * stops the news push service when bt_notify is false, then syncs emotions and clears Variables.
 * Finally it kills its own process.
 */
package com.meltavex.camera.android.desktop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import com.meltavex.camera.android.ui.emotion.common.EmotionService;

class DesktopService$3 implements Runnable {
	private DesktopService service;

	DesktopService$3(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Any Throwable is logged; a failing step skips every later cleanup step, but
		// killProcess still runs.
		try {
			DesktopService.initNetwork();

			service.clearAllNotifications();

			service.choosePhotoPath();

			service.stopSoundService();

			service.clearReadNewsRecords();

			SharedPreferences sp = service.mContext.getSharedPreferences(
					"setting", Context.MODE_PRIVATE);
			// Defaults to true when the key is unset, so the push service is stopped only after an
			// explicit false.
			boolean flag = sp.getBoolean("bt_notify", true);
			if (flag == false) {
				Intent it = new Intent(
						"com.meltavex.camera.android.NewsPushService");
				it.setPackage(service.mContext.getPackageName());
				service.mContext.stopService(it);
			}

			new EmotionService(service.mContext).syncEmotions();
			DesktopService.clearVariables();
		} catch (Throwable e) {
			Log.e("DesktopService", "exit sequence failed", e);
		} finally {
			Process.killProcess(Process.myPid());
		}
	}
}
