/*
 * Handles the theme fetch made when no cached stamps exist. A JSON-object reply is parsed, and a
 * non-empty result is added to the list and its JSON cached. The list is then shown on the UI
 * thread.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class MiniStampThemeFragment$3 implements INetResponse {
	final MiniStampThemeFragment fragment;
	MiniStampThemeFragment$3(MiniStampThemeFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
    public void response(INetRequest request, JsonValue response) {
        final List<Stamp> newStamps = new ArrayList<Stamp>();
        if (response instanceof JsonObject) {
			JsonObject jo = (JsonObject) response;
			// Unlike the hot-list handler, no error check runs before parsing, and the UI task is
			// posted even when the reply is not an object.
			List<Stamp> s = fragment.stampParser.parseStampList(jo);
			if (!Methods.isEmptyCollection(s)) {
		        newStamps.addAll(s);
		        StampUtils.saveStampJson("type_stamp_lib_theme", jo.toJsonString());
			}
        }
        fragment.activity.runOnUiThread(new MiniStampThemeFragment$3$1(this, newStamps));
    }
}
