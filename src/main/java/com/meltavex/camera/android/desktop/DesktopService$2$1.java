/*
 * Runs on the UI thread to turn a version-update reply into a dialog. It checks the reply with
 * Methods.noError and saves lastTag so the next checkVersionUpdate sends it back. It then reads
 * the button labels and title from configInfo. Type 1 shows a one-button dialog and type 2 a
 * two-button dialog; any other type shows nothing.
 */
package com.meltavex.camera.android.desktop;

import android.content.SharedPreferences;

import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.ParseUpdateInfo;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DesktopService$2$1 implements Runnable {
	/**
	 * The outer listener: its service supplies the context for preferences, and its activity hosts
	 * the dialog and any page opened from it.
	 */
	final DesktopService$2 responseHandler;

	private INetRequest request;

	private JsonValue value;

	private String title;

	DesktopService$2$1(DesktopService$2 d, JsonValue result, INetRequest request) {
		this.responseHandler = d;
		this.value = result;
		this.request = request;
		// Starts empty, so a reply without configInfo shows an empty title rather than null.
		this.title = "";
	}

	@Override
	public void run() {
		if (value instanceof JsonObject) {
			JsonObject jo = (JsonObject) value;
			if (!Methods.noError(request, jo)) {
				return;
			}

			// The getNum result is cast to int, so a fractional type such as 1.0 still selects
			// case 1.
			final int type = (int) jo.getNum("type");
			String info = jo.getString("info");
			final String url = jo.getString("url");
			String positiveText = "确定";
			String negativeText = "取消";
			String lastTag = jo.getString("lastTag");
			// The tag is written before the dialog is built, so it is saved whatever the type is.
			SharedPreferences.Editor editor = responseHandler.service.mContext.getSharedPreferences(
					"setting", 0).edit();
			editor.putString("last_tag", lastTag);
			editor.commit();

			JsonObject configInfo = jo.getJsonObject("configInfo");
			if (configInfo != null) {
				positiveText = configInfo.getString("leftKey");
				// A missing or blank label falls back to the default text set above; rightKey
				// below works the same way.
				if (positiveText == null || positiveText.equals("")) {
					positiveText = "确定";
				}

				negativeText = configInfo.getString("rightKey");
				if (negativeText == null || negativeText.equals("")) {
					negativeText = "取消";
				}
				title = configInfo.getString("title");
			}

			RenrenConceptDialog dialog = null;
			switch (type) {
			case 1:
				dialog = new RenrenConceptDialog.Builder(responseHandler.activity)
						.setTitle(title).setMessage(ParseUpdateInfo.parseInfo(info))
						.setPositiveButton(positiveText, new DesktopService$2$1$1(this, url)).create();
				// Only type 1 turns off auto-dismiss and cancelling; the type-2 dialog keeps the
				// builder's defaults.
				dialog.setAutoDismiss(false);
				dialog.setCancelable(false);
				dialog.show();
				break;
			case 2:
				dialog = new RenrenConceptDialog.Builder(responseHandler.activity).setTitle(title)
						.setMessage(ParseUpdateInfo.parseInfo(info))
						.setPositiveButton(positiveText, new DesktopService$2$1$3(this, url))
						.setNegativeButton(negativeText, new DesktopService$2$1$2(this)).create();
				dialog.show();
				break;
			}
		}
	}
}
