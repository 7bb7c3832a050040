/*
 * Listener for the reply to the device-info request built by getDeviceInfoRequest. When the reply
 * is a JSON object with a non-empty regex_msg, it parses that text as an integer and saves it as
 * phone_type in the speaker_phone_state preferences.
 */
package com.meltavex.camera.android.desktop;

import android.content.SharedPreferences;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DesktopService$1 implements INetResponse {
	private DesktopService service;

	DesktopService$1(DesktopService service) {
		this.service = service;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		if (value instanceof JsonObject) {
			JsonObject jo = (JsonObject) value;
			String tmp = jo.getString("regex_msg");
			if (tmp != null && tmp.length() > 0) {
				// For example, regex_msg "2" stores 2. Text that is not an integer throws
				// NumberFormatException before anything is saved.
				int phone_type = Integer.valueOf(jo.getString("regex_msg"));

				SharedPreferences sp = service.mContext
						.getSharedPreferences("speaker_phone_state", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("phone_type", phone_type);
				editor.commit();
			}
		}
	}
}
