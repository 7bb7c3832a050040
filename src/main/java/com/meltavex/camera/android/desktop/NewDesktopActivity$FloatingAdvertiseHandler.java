/*
 * Handler that, for any message it receives, requests activity info from ServiceProvider with a
 * callback that may open a web page. The message contents are never read.
 */
package com.meltavex.camera.android.desktop;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.service.ServiceProvider;

public class NewDesktopActivity$FloatingAdvertiseHandler extends Handler {
	private static String TAG = "FloatingAdvertise";
	final NewDesktopActivity desktopActivity;

	public NewDesktopActivity$FloatingAdvertiseHandler(NewDesktopActivity activity) {
		this.desktopActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ServiceProvider.getActivityInfo(new NewDesktopActivity$FloatingAdvertiseHandler$1(this), false);
	}
}
