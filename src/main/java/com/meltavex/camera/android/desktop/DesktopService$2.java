/*
 * Listener for the version-update request. Each reply is wrapped in a DesktopService$2$1 and
 * posted with runOnUiThread, because the dialog it builds must be created on the activity's UI
 * thread.
 */
package com.meltavex.camera.android.desktop;

import android.app.Activity;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

 class DesktopService$2 implements INetResponse {
	 final DesktopService service;

	 final Activity activity;

	 DesktopService$2(DesktopService s, Activity act) {
		this.service = s;
		this.activity = act;
	}

	@Override
	public void response(INetRequest request, JsonValue response) {
		activity.runOnUiThread(new DesktopService$2$1(this, response, request));
	}
}
