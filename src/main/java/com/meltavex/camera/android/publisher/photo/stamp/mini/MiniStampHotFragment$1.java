/*
 * Handles the reply to the guest stamp request. A JSON-object reply is parsed into stamps when the
 * request reports no error, and the result is posted to the UI thread; any other reply does
 * nothing.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class MiniStampHotFragment$1 implements INetResponse {
	final MiniStampHotFragment fragment;

	MiniStampHotFragment$1(MiniStampHotFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void response(INetRequest request, JsonValue jsonValue) {
		if (jsonValue instanceof JsonObject) {
			JsonObject jo = (JsonObject) jsonValue;
			// A reply with an error gives null rather than an empty list, so the UI task leaves
			// the current stamps alone.
			List<Stamp> newStamps = Methods.noError(request, jo) ? fragment.stampParser.parseStampList(jo) : null;
			fragment.activity.runOnUiThread(new MiniStampHotFragment$1$1(this, newStamps));
		}
	}
}
