/*
 * Runs on the UI thread with the update-check response and dismisses the checking dialog. If the
 * request has no error, it reads the type, info and url fields, plus the optional configInfo
 * object for button labels and title. Type 0 shows info as a toast, type 1 a one-button dialog,
 * and type 2 a dialog with an extra later button; other types show nothing.
 */
package com.meltavex.camera.android.ui;

import android.app.AlertDialog;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.ParseUpdateInfo;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingView$8$1 implements Runnable {
	final SettingView$8 parentResponse;
	private JsonValue response;
	private INetRequest request;

	SettingView$8$1(SettingView$8 parent, JsonValue jsonValue, INetRequest iNetRequest) {
		this.parentResponse = parent;
		this.response = jsonValue;
		this.request = iNetRequest;
	}

	@Override
	public void run() {
		// Dismissed first so the spinner goes away even when the response holds an error or an
		// unknown type.
		this.parentResponse.dialog.dismiss();
		JsonObject jo = (JsonObject) this.response;
		if (Methods.noError(this.request, jo)) {
			int type = (int) jo.getNum("type");
			String info = jo.getString("info");
			String url = jo.getString("url");
			String leftButton = RenrenApplication.getContext().getResources().getString(R.string.common_ok);
			String rightButton = RenrenApplication.getContext().getResources().getString(R.string.about_update_version_later);
			JsonObject configInfoObject = jo.getJsonObject("configInfo");
			String title;
			// Each configInfo label falls back to its resource string when missing or empty.
			// Without configInfo, the default labels above stay and the title is empty.
			if (configInfoObject != null) {
				leftButton = configInfoObject.getString("leftKey");
				if (leftButton == null || leftButton.equals("")) {
					leftButton = RenrenApplication.getContext().getResources().getString(R.string.common_ok);
				}
				rightButton = configInfoObject.getString("rightKey");
				if (rightButton == null || rightButton.equals("")) {
					rightButton = RenrenApplication.getContext().getResources().getString(R.string.about_update_version_later);
				}
				title = configInfoObject.getString("title");
				SettingView.resolveTitle(this.parentResponse.settingView, title);
			} else {
				title = "";
			}
			// For example, type 2 with an empty rightKey gives a dialog whose negative button
			// shows the update-later resource string and whose positive button opens url.
			switch (type) {
			case 0:
				Methods.showToast(info, false);
				break;
			case 1:
				new AlertDialog.Builder(this.parentResponse.settingView).setTitle(title).setMessage(
						ParseUpdateInfo.parseInfo(info)).setPositiveButton(leftButton, new SettingView$8$1$1(this, url))
						.show();
				break;
			case 2:
				new AlertDialog.Builder(this.parentResponse.settingView).setTitle(title).setMessage(
						ParseUpdateInfo.parseInfo(info)).setPositiveButton(leftButton, new SettingView$8$1$2(this, url))
						.setNegativeButton(rightButton, null).show();
				break;
			default:
				break;
			}
		}
    }
}
