package com.meltavex.camera.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.meltavex.camera.android.base.CrashHandlerPopupWindow;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

/**
 * Debug helper for crash logs. The command comes in the intent flags: 1 shows the floating window
 * with the size of the saved logs, 3 (its first button) uploads the logs, 2 (its second button)
 * closes the window.
 */
public class CrashHandlerService extends Service {
	private CrashHandlerPopupWindow popupWindow;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int command = intent == null ? 0 : intent.getFlags();
		if (command == 1) {
			showWindow();
		} else if (command == 3) {
			startService(new Intent(this, UploadCrashLogService.class));
			closeWindow();
		} else if (command == 2) {
			closeWindow();
		}
		return START_NOT_STICKY;
	}

	private void showWindow() {
		if (popupWindow == null) {
			popupWindow = new CrashHandlerPopupWindow(this);
		}
		popupWindow.setFileSize(sizeOf(Methods.getCrashLogDir()) + sizeOf(Methods.getCrashDir(this)));
		if (!popupWindow.getHasAddToWindow()) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(popupWindow, popupWindow.getWindowParams(0, 0));
			popupWindow.setHasAddToWindow(true);
		}
	}

	private void closeWindow() {
		if (popupWindow != null && popupWindow.getHasAddToWindow()) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(popupWindow);
			popupWindow.setHasAddToWindow(false);
		}
		stopSelf();
	}

	private static long sizeOf(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.length();
			}
		}
		return size;
	}
}
